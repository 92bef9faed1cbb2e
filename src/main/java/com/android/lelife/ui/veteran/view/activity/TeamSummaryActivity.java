/*
 * Shows one team's summary text and image, loaded by the team id passed in the intent. initData
 * fetches the team and fills the views. The edit button is made visible only when the response
 * says the user leads the team. The edit button opens TeamInfoActivity with request code 10086,
 * and any return carrying that code triggers a reload so that edits show up.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 队伍详细描述
 */

public class TeamSummaryActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_summary)
    TextView textView_summary;
    @BindView(R.id.imageView_team)
    ImageView imageView_team;
    @BindView(R.id.textView_right)
    TextView textView_right;
    /**
     * Read from the "teamId" extra; a missing key gives 0 through Bundle.getLong.
     */
    private Long teamId;

    @Override
    public void initView() {
        teamId = getIntent().getExtras().getLong("teamId");
        textView_title.setText("团队介绍");
        // The edit label is set on every visit, but only the leader check in initData makes the
        // button visible; this class never hides it again.
        textView_right.setText("编辑团队");
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("teamId", teamId);
                startActivityForResult(TeamInfoActivity.class, bundle, 10086);
            }
        });
    }

    @Override
    public void initData() {
        // The last observeOn decides where the subscriber runs, so the view updates below happen
        // on the main thread.
        VeteranModel.getInstance().initTeam(ApiUtils.getAuthorization(), teamId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is only logged, so the screen keeps whatever it showed before.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Any exception while reading the response, such as a missing data object or a
                // null isLeader, is caught and logged instead of crashing the screen.
                try {
                    if(jsonObject.getInteger("code")==0){
                        // "team" is read as a JSON string and then parsed into a TeamBean, while
                        // "isLeader" is read from the same data object.
                        String team = jsonObject.getJSONObject("data").getString("team");
                        Integer isLeader = jsonObject.getJSONObject("data").getInteger("isLeader");
                        TeamBean teamBean = JSONObject.parseObject(team, TeamBean.class);
                        if(teamBean!=null){
                            textView_summary.setText(teamBean.getTeamSummary());
                            if(isLeader==1){
                                //队长
                                textView_right.setVisibility(View.VISIBLE);
                            }
                            // An empty image URL leaves the current image unchanged; otherwise
                            // Picasso loads it with the empty-data icon as the placeholder.
                            if(!StringUtils.isEmpty(teamBean.getTeamImgurl())){
                                ImageUtils.loadImgByPicasso(TeamSummaryActivity.this, teamBean.getTeamImgurl(), R.mipmap.view_icon_data_emtry, imageView_team);
                            }
                        }
                    }else {
                        // A non-zero code carries a message in data, which is shown as a toast.
                        String data = jsonObject.getString("data");
                        ToastUtils.showShort(data);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_teamsummary;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 10086 whatever the result code, so cancelling the edit screen also
        // refetches the team.
        if(requestCode==10086){
            initData();
        }
    }
}
