/*
 * Shows one team's details, taken from the StTeamInfo that newInstance puts in the arguments under
 * "objKey". initView reads the object and copies its name, leader, phone, summary, upper limit and
 * invite code into the text views, then loads the team icon from its URL. No data is loaded later,
 * and no listeners are set.
 */
package com.android.lelife.ui.yoosure.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.yoosure.model.bean.StTeamInfo;
import com.android.lelife.utils.ImageUtils;

/**
 * 团队信息
 */
public class TeamInfoFragment extends BaseFragment {
    @BindView(R.id.imageView_team)
    ImageView imageView_team;
    @BindView(R.id.textView_teamName)
    TextView textView_teamName;
    @BindView(R.id.textView_leaderName)
    TextView textView_leaderName;
    @BindView(R.id.textView_leaderPhone)
    TextView textView_leaderPhone;
    @BindView(R.id.textView_summary)
    TextView textView_summary;
    @BindView(R.id.textView_memberCount)
    TextView textView_memberCount;
    @BindView(R.id.textView_inviteCode)
    TextView textView_inviteCode;
    /**
     * Read only from the arguments; when it is null, every view keeps its layout content.
     */
    StTeamInfo teamInfo;

    @Override
    public int getContentView() {
        return R.layout.fragment_yoosure_teaminfo;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        teamInfo = (StTeamInfo) bundle.getSerializable("objKey");
        if (teamInfo != null) {
            textView_teamName.setText(teamInfo.getTeamName());
            textView_leaderName.setText(teamInfo.getLeaderName());
            textView_leaderPhone.setText(teamInfo.getLeaderPhone());
            textView_summary.setText(teamInfo.getSummary());
            // Appending "" turns the upper limit into a String, so setText shows it as text.
            textView_memberCount.setText(teamInfo.getUpperLimit() + "");
            textView_inviteCode.setText(teamInfo.getInviteCode());
            // The icon is loaded from the team's icon URL into imageView_team through ImageUtils,
            // using the activity as context.
            ImageUtils.loadImgByPicasso(getActivity(),teamInfo.getIconUrl(), imageView_team);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * The team object must be Serializable; initView reads it back under the same "objKey" key.
     */
    public static TeamInfoFragment newInstance(StTeamInfo teamInfo) {
        TeamInfoFragment fragment = new TeamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("objKey", teamInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
