/*
 * Shows a member's enrollment state for one activity by swapping between three fragments in a
 * single container. initView builds the fragments and shows the team selector first, and initData
 * fetches the member record. The subscriber then picks the fragment from the returned status and
 * passes the team and payment details to the team fragment as arguments. switchFragment tracks
 * which fragment is visible and hides it before adding or showing the next one. The public handler
 * lets a RELOAD message start the fetch again.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.MemberAttach;
import com.android.lelife.ui.veteran.view.fragment.MemberRegisterFragment;
import com.android.lelife.ui.veteran.view.fragment.TeamFragment;
import com.android.lelife.ui.veteran.view.fragment.TeamSelectorFragment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnrollMainActivity extends BaseActivity {
    public static final int REJECT = 2;
    public static final int RELOAD = 1;
    /**
     * Read from the "activityId" extra in initView and sent with every fetch.
     */
    Long activityBaseId;
    ImageView imageView_back;
    TextView textView_right;
    TextView textView_title;
    /**
     * The fragment that switchFragment treats as visible; it must already be in the container,
     * because switchFragment hides it.
     */
    private BaseFragment currentFragment;
    private FragmentManager fragmentManager;
    private MemberRegisterFragment memberRegisterFragment;
    private TeamFragment teamFragment;
    private TeamSelectorFragment teamSelectorFragment;
    /**
     * Only RELOAD triggers a refetch. Every other code, REJECT included, is ignored
     * here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.what == RELOAD) {
                EnrollMainActivity.this.initData();
            }
        }
    };

    @Override
    public void initView() {
        this.textView_title.setText("我的报名");
        findViewById(R.id.relativeLayout_title).setVisibility(View.GONE);
        // Throws if the intent has no extras at all; if only the key is missing, getLong gives 0.
        this.activityBaseId = Long.valueOf(getIntent().getExtras().getLong("activityId"));
        this.memberRegisterFragment = new MemberRegisterFragment();
        this.teamSelectorFragment = new TeamSelectorFragment();
        this.teamFragment = new TeamFragment();
        // The team selector is added here by replace, so a later switchFragment to it while it is
        // current does nothing.
        this.currentFragment = this.teamSelectorFragment;
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentManager.beginTransaction().replace(R.id.linearLayout_content, this.teamSelectorFragment).commit();
    }

    @Override
    public void initListener() {
        // The back button is made visible here and again whenever a response carries a code.
        this.imageView_back.setVisibility(View.VISIBLE);
        this.imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnrollMainActivity.this.finish();
            }
        });
        this.textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right-hand button, labelled by the team cases below, returns the user to the
                // team selector.
                EnrollMainActivity.this.switchFragment(EnrollMainActivity.this.teamSelectorFragment);
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在获取数据，请稍后...");
        // Callbacks run on the main thread because the last observeOn wins, so the subscriber may
        // touch views directly.
        ActivityEnrollModel.getInstance().initMember(ApiUtils.getAuthorization(), SPUtils.getInstance().getString("access_token"), this.activityBaseId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                EnrollMainActivity.this.cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                EnrollMainActivity.this.cancelProgress();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Stays 0 when the response has no payFee key.
                Long payFee = 0L;
                try {
                    String code = jsonObject.getString("code");
                    if (code != null) {
                        // Any non-null code shows the back button; only code "0" goes on to choose
                        // a fragment.
                        EnrollMainActivity.this.imageView_back.setVisibility(View.VISIBLE);
                        if (code.equals("0")) {
                            // If status is absent, status.intValue() throws and the catch at the
                            // end only logs the error, leaving the current fragment in place.
                            Integer status = jsonObject.getJSONObject("data").getInteger("status");
                            String attachJson = jsonObject.getJSONObject("data").getString("attach");
                            jsonObject.getJSONObject("data").getString("items");
                            // Defaults to 1 when payStatus is absent; for example, data {status:1,
                            // attach:{…}} with neither pay key gives the team fragment payStatus 1
                            // and payFee 0.
                            Integer payStatus = 1;
                            if (jsonObject.getJSONObject("data").containsKey("payStatus"))
                                payStatus = jsonObject.getJSONObject("data").getInteger("payStatus");
                            if (jsonObject.getJSONObject("data").containsKey("payFee"))
                                payFee = jsonObject.getJSONObject("data").getLong("payFee");
                            // attach may come out null, and both team cases check for that.
                            MemberAttach attach = JSONObject.parseObject(attachJson, MemberAttach.class);
                            // Status 0 opens registration; 1 opens the team fragment, or the
                            // selector if there is no attach; 2 (REJECT) opens the team fragment
                            // or, without attach, leaves the screen as it is; any other value
                            // changes nothing.
                            switch (status.intValue()) {
                                case 0:
                                    EnrollMainActivity.this.switchFragment(EnrollMainActivity.this.memberRegisterFragment);
                                    return;
                                case 1:
                                    if (attach == null) {
                                        EnrollMainActivity.this.switchFragment(EnrollMainActivity.this.teamSelectorFragment);
                                        return;
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("activityId", attach.getActivityBaseId());
                                    bundle.putLong("teamId", attach.getTeamId());
                                    bundle.putInt("showTitle", 1);
                                    bundle.putInt("payStatus", payStatus);
                                    bundle.putLong("payFee", payFee);
                                    // The arguments are set on the same fragment instance each
                                    // time, so a reload replaces the values the team fragment
                                    // sees.
                                    EnrollMainActivity.this.teamFragment.setArguments(bundle);
                                    EnrollMainActivity.this.textView_right.setVisibility(View.VISIBLE);
                                    EnrollMainActivity.this.textView_right.setText("选择团队");
                                    EnrollMainActivity.this.switchFragment(EnrollMainActivity.this.teamFragment);
                                    return;
                                case REJECT:
                                    if (attach == null) {
                                        return;
                                    }
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putLong("activityId", attach.getActivityBaseId());
                                    bundle2.putLong("teamId", attach.getTeamId());
                                    bundle2.putInt("showTitle", 1);
                                    bundle2.putInt("payStatus", payStatus);
                                    bundle2.putLong("payFee", payFee);
                                    EnrollMainActivity.this.teamFragment.setArguments(bundle2);
                                    EnrollMainActivity.this.textView_right.setVisibility(View.VISIBLE);
                                    EnrollMainActivity.this.textView_right.setText("选择团队");
                                    EnrollMainActivity.this.switchFragment(EnrollMainActivity.this.teamFragment);
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Hides the current fragment and either adds the target to linearLayout_content the first time
     * or shows it again if it was added before.
     */
    private void switchFragment(BaseFragment to) {
        // Gets the manager on demand, so a call made before initView still has one.
        if (this.fragmentManager == null) {
            this.fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        // Switching to the fragment that is already current does nothing.
        if (this.currentFragment != to) {
            try {
                if (!to.isAdded()) {
                    transaction.hide(this.currentFragment).add(R.id.linearLayout_content, to).commit();
                } else {
                    // Calls onResume by hand, since only hiding and showing would not trigger it
                    // for an added fragment.
                    to.onResume();
                    transaction.hide(this.currentFragment).show(to).commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Even when the transaction throws, the target is recorded as current, so the next
                // switch will hide it.
                this.currentFragment = to;
                return;
            }
            this.currentFragment = to;
        }
    }

    /**
     * Only passes the result on to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_enrollmain;
    }
}
