/*
 * Shows one team's detail screen as a vertical list of three pre-built views: a team card, a
 * leader card and a nested member list, all filled from a single team request. initView reads
 * teamId and the view flag from the intent extras, inflates the three views, hands them to
 * MenuAdapter and caches their child widgets. initData then calls loadTeamMembers, whose isLeader
 * flag picks between leader controls (edit team, disband team) and member controls (leave team,
 * own info card). Member decisions reach the activity through the shared handler as AGREE or
 * REJECT messages and go to approve, which reloads the team on success. Pull-to-refresh, and any
 * child screen returning RESULT_OK for request 10086, reload the same data.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.MemberInfo;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.adapter.MenuAdapter;
import com.android.lelife.ui.veteran.view.adapter.TeamMemberAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTeamDetailActivity extends BaseActivity {
    /**
     * Bound by MyTeamDetailActivity_ViewBinding together with mRecyclerView, textView_title,
     * imageView_back and textView_right; every other widget field is found inside the three
     * inflated views instead.
     */
    SwipeRefreshLayout swipeLayout;

    RecyclerView mRecyclerView;
    TeamMemberAdapter teamMemberAdapter;
    /**
     * Holds one label per entry in viewList ("0", "1", "2" for the three views), built in initView
     * and passed to MenuAdapter with viewList.
     */
    List<String> datalist = new ArrayList<>();
    TextView textView_title;
    ImageView imageView_back;
    TextView textView_right;
    // 队伍显示
    private View viewTeam;
    // 领队显示
    private View viewLeader;
    // 成员显示
    private View viewMembers;
    /**
     * The insertion order in initView fixes the row order of the outer list: team card, leader
     * card, member list.
     */
    private List<View> viewList;

    ImageView imageView_sex,imageView_member;
    ImageView imageView_mineSex,imageView_mineMember;

    /**
     * Hidden for leaders; for other members it is shown, then hidden again if the "me" part of the
     * response parses to null.
     */
    LinearLayout linearLayout_myInfo;
    /**
     * Visible only when the response says isLeader is 1.
     */
    LinearLayout linearLayout_cancelTeam;

    /**
     * Taken from the "teamId" extra and sent with every request and every child screen opened from
     * here.
     */
    Long teamId;
    /**
     * Starts at 0 and takes the team's activityId after each successful load; the items-row click
     * passes whatever value it holds at that moment.
     */
    Long activityId = 0L;

    TextView textView_mineMemberName,textView_mineMemberAge;
    TextView textView_mineMemberPhone,textView_status;
    TextView textView_summary,textView_cancelTeam;

    TextView textView_memberName,textView_memberSex;
    TextView textView_memberAge,textView_memberPhone;
    TextView textView_agree,textView_reject;//同意、拒绝
    TextView textView_remark;


    @Override
    public void initView() {
        // getExtras() is used without a null check, so the launching intent has to carry extras; a
        // missing "teamId" or "view" key reads as 0.
        Bundle bundle = this.getIntent().getExtras();
        teamId = bundle.getLong("teamId");
        // A value of 1 hides textView_right after every load, so the screen offers no edit or
        // leave action.
        isView = bundle.getInt("view");
        viewList = new ArrayList<>();

        // loadTeamMembers later replaces this right-hand label with the edit or leave text chosen
        // by isLeader.
        textView_title.setText("我的团队");
        textView_right.setText("团队编辑");

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        viewTeam = layoutInflater.inflate(R.layout.view_team,null);
        viewLeader = layoutInflater.inflate(R.layout.item_member,null);
        viewMembers = layoutInflater.inflate(R.layout.view_base_recycler,null);

        // Order matters: datalist labels and MenuAdapter rows follow this list's indices.
        viewList.add(viewTeam);
        viewList.add(viewLeader);
        viewList.add(viewMembers);


        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // With three views this adds "0", "1" and "2" as string labels.
        for (int i = 0; i < viewList.size(); i++){
            datalist.add(i + "");
        }
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        // MenuAdapter gets the labels together with the three already-inflated views rather than
        // building rows itself from data.
        MenuAdapter mAdapter = new MenuAdapter(this,datalist,viewList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // These three calls cache the child widgets that loadTeamMembers and the disband listener
        // write to, so those fields stay null until they have run.
        initTeamView();
        initCurrMember();
        initMembersView();
    }

    private void initTeamView(){
        // Request code 10086 is shared by every child screen opened here; onActivityResult reloads
        // the team when any of them returns RESULT_OK.
        viewTeam.findViewById(R.id.linearLayout_team).setOnClickListener(
                v->{
                    Bundle bundle = new Bundle();
                    bundle.putLong("teamId",teamId);
                    startActivityForResult(TeamSummaryActivity.class,bundle,10086);
                }
        );
        //我自己的信息
        linearLayout_myInfo = (LinearLayout)viewTeam.findViewById(R.id.linearLayout_myInfo);
        textView_summary = (TextView)viewTeam.findViewById(R.id.textView_summary);
        // The items row starts hidden; nothing in this class shows it again, but its listener
        // still opens ShowItemsActivity with the current teamId and activityId.
        viewTeam.findViewById(R.id.relativeLayout_showItems).setVisibility(View.GONE);
        viewTeam.findViewById(R.id.relativeLayout_showItems).setOnClickListener(
                v->{
                    Bundle bundle = new Bundle();
                    bundle.putLong("teamId",teamId);
                    bundle.putLong("activityId",activityId);
                    startActivityForResult(ShowItemsActivity.class,bundle,10086);
                }
        );

        // The disband controls exist in the team card for everyone; loadTeamMembers makes
        // linearLayout_cancelTeam visible only for leaders.
        textView_cancelTeam = (TextView)viewTeam.findViewById(R.id.textView_cancelTeam);
        linearLayout_cancelTeam = (LinearLayout)viewTeam.findViewById(R.id.linearLayout_cancelTeam);

        // These own-info widgets are filled from the "me" part of the response in the non-leader
        // branch only.
        textView_mineMemberName = (TextView)viewTeam.findViewById(R.id.textView_mineMemberName);
        textView_mineMemberAge = (TextView)viewTeam.findViewById(R.id.textView_mineMemberAge);
        textView_mineMemberPhone = (TextView)viewTeam.findViewById(R.id.textView_mineMemberPhone);
        textView_status = (TextView)viewTeam.findViewById(R.id.textView_status);

        imageView_mineMember = (ImageView)viewTeam.findViewById(R.id.imageView_mineMember);
        imageView_mineSex = (ImageView)viewTeam.findViewById(R.id.imageView_mineMemberSex);

    }

    // 初始化领导的信息
    private void initCurrMember(){
        ((TextView)viewLeader.findViewById(R.id.textView_title)).setText("领队");
        // The leader card reuses item_member, the same row layout handed to TeamMemberAdapter,
        // with its team-info section shown.
        viewLeader.findViewById(R.id.relativeLayout_myTeamInfo).setVisibility(View.VISIBLE);

        textView_memberName = (TextView)viewLeader.findViewById(R.id.textView_memberName);
        textView_memberSex = (TextView)viewLeader.findViewById(R.id.textView_memberSex);
        textView_memberAge = (TextView)viewLeader.findViewById(R.id.textView_memberAge);
        textView_memberPhone = (TextView)viewLeader.findViewById(R.id.textView_memberPhone);
        textView_agree = (TextView)viewLeader.findViewById(R.id.textView_agree);
        textView_reject = (TextView)viewLeader.findViewById(R.id.textView_reject);
        textView_remark = (TextView)viewLeader.findViewById(R.id.textView_remark);

        imageView_member = (ImageView)viewLeader.findViewById(R.id.imageView_member);
        imageView_sex = (ImageView)viewLeader.findViewById(R.id.imageView_memberSex);

        // The relativeLayout_op section of the shared row layout is hidden on the leader card
        // only.
        viewLeader.findViewById(R.id.relativeLayout_op).setVisibility(View.GONE);
    }

    //初始化成员信息
    private void initMembersView(){
        TextView textView_title =(TextView)viewMembers.findViewById(R.id.textView_title);
        // The nested list's linearLayout_more section is hidden, so only the "成员" title and the
        // members are shown.
        viewMembers.findViewById(R.id.linearLayout_more).setVisibility(View.GONE);
        textView_title.setText("成员");

        RecyclerView mRecyclerView_1 = (RecyclerView)viewMembers.findViewById(R.id.recovery_modules);

        LinearLayoutManager manage = new LinearLayoutManager(this);
        manage.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView_1.setLayoutManager(manage);

        // Starts with a null list; loadTeamMembers fills it via setNewData. The handler passed
        // here expects messages whose what is AGREE or REJECT and whose obj is a MemberInfo.
        teamMemberAdapter = new TeamMemberAdapter(R.layout.item_member,null,handler);
        mRecyclerView_1.setAdapter(teamMemberAdapter);
    }


    /**
     * 加载团队相关信息
     */
    private void loadTeamMembers(){
        // The dialog is closed in onCompleted or onError, so it stays up until the stream ends
        // either way, including when onNext catches an exception.
        showProgress("正在初始化数据,请稍后...");

        // The request is subscribed on a new thread and results are delivered on the Android main
        // thread, where all the view updates below run.
        VeteranModel.getInstance().initTeam(ApiUtils.getAuthorization(), teamId).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Any code other than 0 shows the server's "data" text as a toast and
                            // leaves the screen as it was.
                            if (jsonObject.getInteger("code") == 0){
                                // Each part of "data" is read back as a JSON string and parsed
                                // separately below; isLeader is unboxed to int, so a missing value
                                // throws and ends in the catch block.
                                String team = jsonObject.getJSONObject("data").getString("team");
                                String leader = jsonObject.getJSONObject("data").getString("leader");
                                String me = jsonObject.getJSONObject("data").getString("me");
                                int isLeader = jsonObject.getJSONObject("data").getInteger("isLeader");
                                String members = jsonObject.getJSONObject("data").getString("members");

                                // Leader branch: disband controls shown, the right label opens
                                // TeamInfoActivity for editing, and the own-info card is hidden.
                                if (isLeader == 1){
                                    linearLayout_cancelTeam.setVisibility(View.VISIBLE);

                                    textView_right.setText("编辑团队");
                                    textView_right.setVisibility(View.VISIBLE);

                                    linearLayout_myInfo.setVisibility(View.GONE);
                                    textView_right.setOnClickListener(
                                            view -> {
                                                Bundle bundle = new Bundle();
                                                bundle.putLong("teamId",teamId);
                                                startActivityForResult(TeamInfoActivity.class,bundle,10086);
                                            }
                                    );
                                }else {
                                    // Member branch: the right label asks for confirmation and
                                    // then calls leaveTheTeam, and the own-info card is filled
                                    // from "me".
                                    linearLayout_cancelTeam.setVisibility(View.GONE);
                                    textView_right.setText("退出团队");
                                    textView_right.setOnClickListener(
                                            view -> {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(MyTeamDetailActivity.this);
                                                builder.setTitle("温馨提示");
                                                builder.setMessage("是否确认要退出该团队");
                                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        leaveTheTeam(teamId);
                                                    }
                                                });
                                                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });
                                                AlertDialog alertDialog = builder.create();
                                                alertDialog.setCanceledOnTouchOutside(true); //点击外边可以关闭
                                                alertDialog.show();
                                            }
                                    );
                                    textView_right.setVisibility(View.VISIBLE);
                                    linearLayout_myInfo.setVisibility(View.VISIBLE);
                                    MemberInfo meInfo = JSONObject.parseObject(me, MemberInfo.class);
                                    if (meInfo != null){
                                        textView_mineMemberName.setText("姓名:" +  meInfo.getMemberName());
                                        textView_mineMemberAge.setText("年龄:" +  meInfo.getMemberAge());
                                        textView_mineMemberPhone.setText("电话:" +  meInfo.getMemberPhone());

                                        // Only the exact texts "男" and "女" change the icons; any
                                        // other value leaves whatever images the layout or an
                                        // earlier load set.
                                        if (!StringUtils.isEmpty(meInfo.getMemberSex())){
                                            if (meInfo.getMemberSex().equals("男")){
                                                imageView_mineSex.setImageResource(R.mipmap.man);
                                                imageView_mineMember.setImageResource(R.mipmap.header1);
                                            }
                                            if (meInfo.getMemberSex().equals("女")){
                                                imageView_mineSex.setImageResource(R.mipmap.woman);
                                                imageView_mineMember.setImageResource(R.mipmap.header4);
                                            }
                                        }
                                    } else {
                                        linearLayout_myInfo.setVisibility(View.GONE);
                                    }
                                }

                                List<MemberInfo> memberInfos = JSONObject.parseArray(members, MemberInfo.class);
                                MemberInfo leaderInfo = JSONObject.parseObject(leader, MemberInfo.class);

                                // Runs after both role branches set textView_right visible, so a
                                // view flag of 1 overrides them and hides it.
                                if (isView == 1){
                                    textView_right.setVisibility(View.GONE);
                                }

                                // activityId is refreshed here and read later by the items-row
                                // click.
                                TeamBean teamBean = JSONObject.parseObject(team,TeamBean.class);
                                if (teamBean != null){
                                    activityId = teamBean.getActivityId();
                                    TextView textView_teamName = (TextView)viewTeam.findViewById(R.id.textView_teamName);
                                    ImageView imageView_team = (ImageView)viewTeam.findViewById(R.id.imageView_team);
                                    textView_teamName.setText(teamBean.getTeamName());
                                    textView_summary.setText(teamBean.getTeamSummary());
                                    // Loads the team image with Picasso, with view_icon_data_emtry
                                    // as the fallback image.
                                    ImageUtils.loadImgByPicasso(MyTeamDetailActivity.this,teamBean.getTeamImgurl(),R.mipmap.view_icon_data_emtry,imageView_team);
                                }

                                if (leaderInfo != null){
                                    textView_memberName.setText("姓名:" +  leaderInfo.getMemberName());
                                    // Unlike the own-info card, the leader card also shows the sex
                                    // as text, in addition to the icon.
                                    textView_memberSex.setText("性别:" +  leaderInfo.getMemberSex());
                                    textView_memberAge.setText("年龄:" +  leaderInfo.getMemberAge());
                                    textView_memberPhone.setText("电话:" +  leaderInfo.getMemberPhone());

                                    if (!StringUtils.isEmpty(leaderInfo.getMemberSex())){
                                        if (leaderInfo.getMemberSex().equals("男")){
                                            imageView_sex.setImageResource(R.mipmap.man);
                                            imageView_member.setImageResource(R.mipmap.header2);
                                        }
                                        if (leaderInfo.getMemberSex().equals("女")){
                                            imageView_sex.setImageResource(R.mipmap.woman);
                                            imageView_member.setImageResource(R.mipmap.header3);
                                        }
                                    }
                                }
                                // The adapter receives isLeader before its list is replaced, then
                                // notifyDataSetChanged redraws all member rows.
                                teamMemberAdapter.setIsLeader(isLeader);
                                teamMemberAdapter.setNewData(memberInfos);
                                teamMemberAdapter.notifyDataSetChanged();

                            }else {
                                ToastUtils.showShort(jsonObject.getString("data"));
                            }
                        }catch (Exception ex){
                            // Parse or view errors are only logged; the screen keeps its previous
                            // data and the dialog still closes through onCompleted.
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }


    @Override
    public void initListener() {
        //下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // setRefreshing(false) runs right after the request starts, so the swipe spinner
                // stops at once and the progress dialog from loadTeamMembers shows instead.
                loadTeamMembers();
                swipeLayout.setRefreshing(false);
            }
        });

        // 列表滚动到顶部时才允许下拉刷新
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list counts as top 0. If the first visible child's top is negative, for
                // example -40 after scrolling, pull-to-refresh is disabled until that row is back
                // at 0 or lower.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                        : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        imageView_back.setOnClickListener(
                view -> {
                    finish();
                }
        );
        // 解散团队
        textView_cancelTeam.setOnClickListener(
                v->{
                    AlertDialog.Builder builder = new AlertDialog.Builder(MyTeamDetailActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("是否确定要解散该团队?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button disbands the team; the negative button and
                            // a tap outside just close the dialog.
                            cancelTeam(teamId);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(true); //点击外边可以关闭
                    alertDialog.show();
                }
                );
    }

    @Override
    public void initData() {
        // Also called by onActivityResult, so a child screen's success reloads the team through
        // the same path.
        loadTeamMembers();
    }

    /**
     * Sends the join decision for one member's relationId. The handler passes AGREE (1) for agree
     * and REJECT (2) for removal. No progress dialog is shown, and errors are only logged.
     */
    private void approve(MemberInfo memberInfo, Integer joinStatus){
        // The token is sent both in the body, read from SPUtils under "access_token", and in the
        // Authorization header.
        JSONObject para = new JSONObject();
        para.put("access_token", SPUtils.getInstance().getString(
                "access_token"));
        para.put("relationId",memberInfo.getRelationId());
        para.put("joinStatus",joinStatus);
        VeteranModel.getInstance().memberApprove(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(para)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Success reloads the whole team so the member list shows the new
                            // status. Failure shows the server's "data" text.
                            if (jsonObject.getInteger("code") == 0){
                                loadTeamMembers();
                                ToastUtils.showShort("操作成功");
                            }else {
                                ToastUtils.showShort(jsonObject.getString("data"));
                            }
                        }catch (Exception ex){
                            LogUtils.e(ex.getMessage());
                            // A failure to read the reply shows the generic Constant.ERROR_CONTEXT
                            // text after logging.
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Posts teamId to teamLeave. Any reply that reaches onNext has its "data" text toasted and
     * closes the screen, because the code field is not read.
     */
    private void leaveTheTeam(Long teamId){
        showProgress("正在发送请求,请稍后...");
        JSONObject para = new JSONObject();
        para.put("teamId",teamId);
        ActivityEnrollModel.getInstance().teamLeave(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(para))
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            ToastUtils.showShort(object.getString("data"));
                           // Closing here returns to the previous screen without setting a result.
                           finish();
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }
                });
    }

    /**
     * Same flow as leaveTheTeam but posts teamId to teamCancel: every reply reaching onNext toasts
     * its "data" text and closes the screen.
     */
    private void cancelTeam(Long teamId){
        showProgress("正在发送请求,请稍后...");
        JSONObject para = new JSONObject();
        para.put("teamId",teamId);
        ActivityEnrollModel.getInstance().teamCancel(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(para))
                .subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            ToastUtils.showShort(object.getString("data"));
                            finish();
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                            ToastUtils.showShort(Constant.ERROR_CONTEXT);
                        }
                    }
                });
    }

    /**
     * Read from the "view" extra in initView and checked in loadTeamMembers.
     */
    private int isView = 0;

    /**
     * Created with the activity on the main thread, so messages from the member list are handled
     * there. AGREE calls approve at once; REJECT first asks for confirmation, since it removes the
     * member.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The two checks are independent, but AGREE and REJECT differ, so at most one branch
            // runs per message.
            if (msg.what == AGREE) {
                MemberInfo memberInfo = (MemberInfo)msg.obj;
                approve(memberInfo,AGREE);
            }
            if(msg.what == REJECT){
                MemberInfo memberInfo = (MemberInfo)msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(MyTeamDetailActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("是否确定要移除该成员?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends REJECT; closing the dialog leaves the
                        // member unchanged.
                        approve(memberInfo,REJECT);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(true); //点击外边可以关闭
                alertDialog.show();
            }
        }
    };

    /**
     * These values serve both as handler message codes and as the joinStatus sent to the server,
     * so changing them changes the request.
     */
    public static final   int   AGREE        = 1;
    public static final   int   REJECT       = 2;


    /**
     * Activity返回回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child screen here uses 10086, so any of them returning RESULT_OK triggers a full
        // reload; cancelled returns change nothing.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
    
    @Override
    public int getContentView() {
        // This layout has to contain swipeLayout, recyclerView_data, textView_title,
        // imageView_back and textView_right for the view binding to succeed.
        return R.layout.activity_recyclerview;
    }
}
