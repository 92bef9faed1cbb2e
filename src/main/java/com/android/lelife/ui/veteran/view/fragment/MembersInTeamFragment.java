/*
 * Shows one team's details, its leader and its member list, and lets a leader approve or reject
 * pending members. setTeamId must be called before initData, which loads the team through
 * VeteranModel and fills the header, the leader card and the adapter on the main thread. The
 * adapter gets the fragment's handler and sends AGREE or REJECT messages carrying a MemberInfo;
 * handleMessage turns each one into an approve call, and each successful approval reloads the
 * whole team. Pull-to-refresh repeats the load, and the next row hands control to
 * EnrollStepsActivity.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.MemberInfo;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.adapter.TeamMemberAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MembersInTeamFragment extends BaseFragment {
    @BindView(R.id.relativeLayout_next)
    RelativeLayout relativeLayout_next;
    @BindView(R.id.textView_summary)
    TextView textView_summary;
    @BindView(R.id.textView_teamName)
    TextView textView_teamName;
    @BindView(R.id.imageView_team)
    ImageView imageView_team;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_memberCount)
    TextView textView_memberCount;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_memberName)
    TextView textView_memberName;
    @BindView(R.id.textView_memberSex)
    TextView textView_memberSex;
    @BindView(R.id.textView_memberAge)
    TextView textView_memberAge;
    @BindView(R.id.textView_memberPhone)
    TextView textView_memberPhone;
    @BindView(R.id.imageView_member)
    ImageView imageView_member;
    @BindView(R.id.imageView_memberSex)
    ImageView imageView_sex;

    /**
     * Created empty in initView. loadTeamMembers replaces its rows and its role flag after each
     * successful fetch.
     */
    TeamMemberAdapter teamMemberAdapter;
    /**
     * The team whose data is fetched. It stays 0 unless setTeamId runs before initData.
     */
    private long teamId;
    private long activityId;


    /**
     * These values are also sent to the server as joinStatus, so they must keep matching its
     * meaning of 1 for agree and 2 for reject.
     */
    public static final int AGREE = 1;
    public static final int REJECT = 2;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment, normally the main thread. Messages from the adapter are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == AGREE) {
                // msg.obj must carry the row's MemberInfo. A message without one reaches approve
                // with null and throws when the relation id is read.
                MemberInfo memberInfo = (MemberInfo) msg.obj;
                approve(memberInfo, AGREE);
            }

            if (msg.what == REJECT) {
                MemberInfo memberInfo = (MemberInfo) msg.obj;
                approve(memberInfo, REJECT);
            }

        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_members_in_team;
    }

    public void setTeamId(long id) {
        this.teamId = id;
    }

    public void setActivityId(long id) {
        this.activityId = id;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with null data and keeps the handler, so its rows can send approval
        // messages back here.
        teamMemberAdapter = new TeamMemberAdapter(R.layout.item_member, null, handler);
        recyclerView.setAdapter(teamMemberAdapter);
    }


    @Override
    public void initData() {
        loadTeamMembers();
    }

    @Override
    public void initListener() {
        // The cast requires EnrollStepsActivity as the host; the click hands control to its
        // stepUpdate.
        relativeLayout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EnrollStepsActivity) getActivity()).stepUpdate();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared right after the request starts, not when the reload ends.
                // The list updates later, when onNext runs.
                initData();
                swipeLayout.setRefreshing(false);
            }
        });


    }

    private void loadTeamMembers() {
        // Only teamId is sent. The reply holds team, leader, me, isLeader and members under
        // "data".
        VeteranModel.getInstance().initTeam(ApiUtils.getAuthorization(), teamId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // A missing code or isLeader throws on unboxing and is caught below,
                            // leaving the screen as it was.
                            int code = response.getInteger("code");
                            if (code == 0) {
                                // The list comes from "members".
                                String teamJson = response.getJSONObject("data").getString("team");
                                String leaderJson = response.getJSONObject("data").getString("leader");
                                String me = response.getJSONObject("data").getString("me");
                                int isLeader = response.getJSONObject("data").getInteger("isLeader");
                                String membersJson = response.getJSONObject("data").getString("members");

                                MemberInfo meInfo = null;
                                if (isLeader == 1) {
                                    meInfo = null;
                                } else {
                                    meInfo = JSONObject.parseObject(me, MemberInfo.class);
                                }

                                List<MemberInfo> memberInfos = JSONObject.parseArray(membersJson, MemberInfo.class);
                                MemberInfo leaderInfo = JSONObject.parseObject(leaderJson, MemberInfo.class);
                                TeamBean team = JSONObject.parseObject(teamJson, TeamBean.class);

                                // The team and leader sections are updated only when their JSON
                                // parsed to an object; otherwise the previous texts and images
                                // remain.
                                if (team != null) {
                                    textView_teamName.setText(team.getTeamName());
                                    textView_summary.setText(team.getTeamSummary());
                                    ImageUtils.loadImgByPicasso(getActivity(), team.getTeamImgurl(), R.mipmap.view_icon_data_emtry, imageView_team);
                                }
                                if (leaderInfo != null) {
                                    textView_memberName.setText("姓名:" + leaderInfo.getMemberName());
                                    textView_memberSex.setText("性别:" + leaderInfo.getMemberSex());
                                    textView_memberAge.setText("年龄:" + leaderInfo.getMemberAge());
                                    textView_memberPhone.setText("电话:" + leaderInfo.getMemberPhone());

                                    // Only the exact values "男" and "女" switch the icons. Any
                                    // other non-empty value keeps whatever images were shown
                                    // before.
                                    if (!StringUtils.isEmpty(leaderInfo.getMemberSex())) {
                                        if (leaderInfo.getMemberSex().equals("男")) {
                                            imageView_sex.setImageResource(R.mipmap.man);
                                            imageView_member.setImageResource(R.mipmap.header2);
                                        }
                                        if (leaderInfo.getMemberSex().equals("女")) {
                                            imageView_sex.setImageResource(R.mipmap.woman);
                                            imageView_member.setImageResource(R.mipmap.header3);
                                        }
                                    }

                                }

                                // The role flag is set before the rows are replaced, so rows bound
                                // from the new data use the current role.
                                teamMemberAdapter.setIsLeader(isLeader);
                                teamMemberAdapter.setNewData(memberInfos);
                                teamMemberAdapter.notifyDataSetChanged();

                                // When the parsed list is null, the count shows 0 and the adapter
                                // is given null.
                                if (memberInfos == null) {
                                    textView_memberCount.setText(String.valueOf(0));
                                } else {
                                    textView_memberCount.setText(String.valueOf(memberInfos.size()));
                                }
                            } else {
                                // On a non-zero code, the "data" text is only logged; nothing is
                                // shown to the user.
                                LogUtils.e(response.getString("data"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 审批队员信息
     *
     * @param member
     * @param joinStatus 参加的状态，1：同意，2：拒绝
     */
    private void approve(MemberInfo member, Integer joinStatus) {
        // The body carries the row's relationId with joinStatus. For example, an AGREE message for
        // a row with relationId 42 posts relationId 42 and joinStatus 1.
        JSONObject params = new JSONObject();
        params.put("access_token", SPUtils.getInstance().getString("access_token"));
        params.put("relationId", member.getRelationId());
        params.put("joinStatus", joinStatus);//参加的状态，1：同意，2：拒绝
        VeteranModel.getInstance().memberApprove(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort(Constant.ERROR_CONTEXT);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // On success, the whole team is fetched again rather than the row
                            // being edited, so counts and row states come from the server.
                            if (jsonObject.getInteger("code") == 0) {
                                loadTeamMembers();
                                ToastUtils.showShort("操作成功");
                            } else {
                                // On failure the server's "data" message is shown as the toast.
                                ToastUtils.showShort(jsonObject.getString("data"));
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as a reply without "code", is logged and
                            // shows the generic error text.
                            LogUtils.e(e.getMessage());
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }
                });
    }
}
