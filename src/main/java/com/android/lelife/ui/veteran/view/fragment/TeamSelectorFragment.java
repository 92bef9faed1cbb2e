/*
 * Lists the teams of one activity with a search box, and lets the user apply to join a team or,
 * after a confirm dialog, go create one. initView takes the activity id from the host's intent,
 * builds TeamAdapter around the public handler, and keeps the host EnrollMainActivity's handler.
 * JOIN_TEAM messages on the handler lead to joinTeam. A successful join, or a return from team
 * creation with 10086, sends RELOAD to the host instead of reloading here. loadTeams serves both
 * the first load and search, and its failures are only logged.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.VeteranModel;
import com.android.lelife.ui.veteran.model.bean.TeamBean;
import com.android.lelife.ui.veteran.view.activity.BuildTeamActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollMainActivity;
import com.android.lelife.ui.veteran.view.adapter.TeamAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamSelectorFragment extends BaseFragment {
    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.editText_searchContent)
    EditText editText_searchContent;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_cancel)
    TextView textView_cancel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.relativeLayout_buildTeam)
    RelativeLayout relativeLayout_buildTeam;

    /**
     * Its rows are replaced as a whole on each successful loadTeams reply.
     */
    BaseQuickAdapter adapter;

    //加入团队
    public static int JOIN_TEAM = 2;

    //活动ID
    private Long activityBaseId;

    //前页的handler
    private Handler homeHandler ;
    @Override
    public void initView() {

        textView_title.setText("团队选择");

        // The host intent must carry extras, or getExtras() returns null here; a missing key
        // yields 0.
        activityBaseId = getActivity().getIntent().getExtras().getLong("activityId");

        //清除焦点
        editText_searchContent.clearFocus();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit text's window token closes any keyboard opened for the search field as the
        // screen appears.
        imm.hideSoftInputFromWindow(editText_searchContent.getWindowToken(),0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty and receives the handler; handleMessage expects JOIN_TEAM with
        // a TeamBean in obj.
        adapter = new TeamAdapter(R.layout.item_team_selector,null,handler);
        recyclerView.setAdapter(adapter);

        // The host must be EnrollMainActivity or this cast throws. Its handler receives RELOAD
        // after a join attempt or a return from team creation.
        homeHandler = ((EnrollMainActivity)getActivity()).handler;
    }

    @Override
    public void initListener() {
        //返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        //取消搜索
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text and reloading with empty search restores the full list.
                editText_searchContent.setText("");
                initData();
            }
        });

        //申请创建团队
        relativeLayout_buildTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Leader" opens BuildTeamActivity and passes the id under "activityBaseId", a
                // different key from the "activityId" this fragment reads. "Member" only closes
                // the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示");
                builder.setMessage("'创建团队'操作主要由领队成员完成，普通成员只需申请加入团队即可");
                builder.setPositiveButton("我是领队", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("activityBaseId",activityBaseId);
                        // Request code 10086 routes the return to onActivityResult, which asks the
                        // host to reload.
                        startActivityForResult(BuildTeamActivity.class,bundle, 10086);
                    }
                });
                builder.setNegativeButton("我是队员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        //搜索
        editText_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击search按钮
                if(actionId==EditorInfo.IME_ACTION_GO){

                }else if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Only IME_ACTION_SEARCH runs a search; the GO branch is empty.
                    String searchContent = editText_searchContent.getText().toString();
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Here the keyboard is closed with the decor view's token, so it hides
                    // whichever view holds focus.
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);

                    loadTeams(searchContent);
                }

                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        loadTeams("");
    }
    private void loadTeams(String searchContent){
        // Passes "all" where TeamFragment passes null, and sends the search text as typed; an
        // empty string lists every team.
        VeteranModel.getInstance().teamList(ApiUtils.getAuthorization(),1,100,"all",activityBaseId,searchContent)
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            // Non-zero codes and transport errors leave the current rows
                            // unchanged, and the user sees no message.
                            if(code==0){
                                List<TeamBean> teamBeans = JSONObject.parseArray(jsonObject.getString("data"),TeamBean.class);
                                adapter.setNewData(teamBeans);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_teamselector;
    }

    /**
     * Public so the adapter can post to it. Messages other than JOIN_TEAM are ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg!=null){
                if(msg.what == TeamSelectorFragment.JOIN_TEAM){
                    // obj must be a TeamBean carrying the team to join.
                    TeamBean teamBean = (TeamBean) msg.obj;
                    joinTeam(teamBean.getTeamId());
                }
            }
        }
    };

    /**
     * 申请加入团队
     */
    private void joinTeam(Long teamId){
        JSONObject jsonObject = new JSONObject();
        // The body carries only teamId.
        jsonObject.put("teamId",teamId);
        ActivityEnrollModel.getInstance().joinTeam(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject))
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
                        ToastUtils.showShort("申请失败，请检查网络后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // data is toasted whatever the code; only code 0 tells the host to
                        // refresh. A failed request logs and tells the user.
                        int code = jsonObject.getInteger("code");
                        ToastUtils.showShort(jsonObject.getString("data"));
                        if(code==0){
                            // homeHandler is set in initView, so a join reply must arrive after
                            // initView has run.
                            Message message = new Message();
                            message.what=EnrollMainActivity.RELOAD;
                            homeHandler.sendMessage(message);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored: any return from BuildTeamActivity asks the host to reload rather
        // than calling loadTeams here.
        if(requestCode == 10086){
            //刷新页面
            Message message = new Message();
            message.what=EnrollMainActivity.RELOAD;
            homeHandler.sendMessage(message);
        }
    }
}
