/*
 * Shows one team member's details, fetched by a relation id and rendered once the response comes
 * back. initView reads the id from the serialized member under "objKey", and initData starts
 * loadMemberInfo. On code 0, loadMemberInfo parses "data" and passes the member through the
 * handler, which fills the views and stores the phone number. Tapping the phone row opens a
 * confirm dialog. A confirmed dismiss asks for CALL_PHONE through PermissionApplyUtil and dials
 * the stored number if it is granted. onRequestPermissionsResult forwards grant results to the
 * current helper, so the helper must stay in a field.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.model.StTeamInfoModel;
import com.android.lelife.ui.yoosure.model.bean.StTeamMember;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StMemberInfoActivity extends BaseActivity {

    /**
     * Relation id sent to the detail request; it stays 0 when the extras carry no member.
     */
    Long _relationId = 0L;
    /**
     * Number to dial; it is empty until the handler fills it, so a call attempt before the load
     * finishes asks for permission but then returns without dialing.
     */
    String mobile = "";

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_avatar)
    ImageView imageView_avatar;
    @BindView(R.id.textView_idNo)
    TextView textView_idNo;
    @BindView(R.id.textView_mamberName)
    TextView textView_mamberName;
    @BindView(R.id.textView_mobile)
    TextView textView_mobile;

    @BindView(R.id.textView_leaderMarker)
    TextView textView_leaderMarker;

    @BindView(R.id.textView_memberMarker)
    TextView textView_memberMarker;

    @BindView(R.id.linearLayout_mobile)
    LinearLayout linearLayout_mobile;

    private PermissionApplyUtil permissionApplyUtil;

    @Override
    public int getContentView() {
        return R.layout.activity_st_memberinfo;
    }

    @Override
    public void initView() {
        textView_title.setText("成员信息");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // StMemberListActivity puts the tapped member under this same "objKey" key, so the two
            // must stay in step.
            StTeamMember objKye = (StTeamMember) bundle.getSerializable("objKey");
            if(objKye!=null){
                _relationId= objKye.getRelationId();
            }
        }
    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(StMemberInfoActivity.this, "您确定要拨打该成员的电话吗？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a confirmed dismiss goes on; cancelling or dismissing any other way
                        // does nothing.
                        if(centerConfirmDialog.isConfirmed()){

                            List<PermissionApplyUtil.PermissionData> permission = new ArrayList<>();
                            permission.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CALL_PHONE, "拨打电话", ""));
                            // A new helper is built on each confirm and kept in the field, so
                            // onRequestPermissionsResult forwards results to the latest request.
                            permissionApplyUtil = new PermissionApplyUtil(StMemberInfoActivity.this, permission);
                            permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                                @Override
                                public void permissionRequestResult(boolean isSuc) {
                                    if (isSuc) {
                                        // Guards against dialing before the details have loaded or
                                        // when the member has no number.
                                        if(StringUtils.isEmpty(mobile)){
                                            return ;
                                        }
                                        // ACTION_CALL dials at once without a dialer step and
                                        // needs CALL_PHONE, which is why it runs only inside a
                                        // successful permission result.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                                        startActivity(intent);
                                    }
                                }
                            });
                            permissionApplyUtil.apply();

                        }
                    }
                });
                centerConfirmDialog.show();

            }
        });
    }

    @Override
    public void initData() {

        loadMemberInfo();
    }

    private void loadMemberInfo() {

        // The spinner is cleared in onCompleted or onError, whichever ends the stream.
        swipeLayout.setRefreshing(true);

        StTeamInfoModel.getInstance()
                .yoosureTeamMemberDetail(ApiUtils.getAuthorization(),_relationId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        try {
                            // fastjson getInteger returns an Integer, so a missing "code" throws
                            // on unboxing and lands in the catch below.
                            int code = response.getInteger("code");
                            if (code == 0) {

                                // The parsed member goes through the handler as an INIT_FORM
                                // message.
                                StTeamMember result = JSONObject.parseObject(response.getString("data"), StTeamMember.class);
                                Message msg = new Message();
                                msg.what = INIT_FORM;
                                msg.obj = result;
                                handler.sendMessage(msg);

                            } else if (code == 401) {
                                // For 401 the server message is shown, and pressing the dialog
                                // button goes to login.
                                String msg = response.getString("msg");
                                showAlert(msg,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        toLogin();
                                    }
                                });
                            } else {
                                // Any other code only shows the server message as a toast.
                                ToastUtils.showShort(response.getString("msg"));

                            }
                        } catch (Exception ex) {
                            // Parse failures are only logged; the views keep their layout
                            // defaults, and onCompleted still clears the spinner.
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }


    /**
     * Message code for the member details parsed in onNext.
     */
    private final int INIT_FORM=0;

    /**
     * A Handler made without a Looper on the main thread binds to the main looper, so
     * handleMessage runs on the UI thread after onNext returns.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case INIT_FORM:
                    StTeamMember teamMember=(StTeamMember) msg.obj;
                    if(teamMember!=null){
                        // Kept for the dial step in initListener.
                        mobile= teamMember.getMobile();
                        // Exactly one of the leader and member markers is visible after this
                        // branch.
                        if(teamMember.getLeader()){
                            textView_leaderMarker.setVisibility(View.VISIBLE);
                            textView_memberMarker.setVisibility(View.GONE);
                        }else{
                            textView_leaderMarker.setVisibility(View.GONE);
                            textView_memberMarker.setVisibility(View.VISIBLE);
                        }
                        ImageUtils.loadImgByPicasso(StMemberInfoActivity.this,teamMember.getAvatar(),imageView_avatar);
                        textView_idNo.setText(teamMember.getIdNo());
                        textView_mamberName.setText(teamMember.getRealname());
                        textView_mobile.setText(teamMember.getMobile());
                    }
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only when a call attempt has created a helper; before that they go
        // to the base class alone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
