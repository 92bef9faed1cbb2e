/*
 * Runs a multi-step activity enrollment flow in a pager of nine fragments. On start it reads
 * activityId and stepsId from the launching intent, builds the fragments and asks the server for
 * the current step record. Each successful server reply replaces enrollSteps, and toPageByStatus
 * maps that record's joinType and stepsStatus to a page index for changePage. The public step
 * methods send progress updates and all pass through updateSteps, which attaches the record's
 * stepsId. The back icon and the back key close at once only in a finished state and otherwise ask
 * for confirmation.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.EnrollStepModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollSteps;
import com.android.lelife.ui.veteran.view.fragment.CreateTeamFragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep1Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep2Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep3Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep4Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep5Fragment;
import com.android.lelife.ui.veteran.view.fragment.MembersInTeamFragment;
import com.android.lelife.ui.veteran.view.fragment.PersonEnrollFragment;
import com.android.lelife.ui.veteran.view.fragment.TeamEnrollFragment;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.FragmentViewPagerAdapter;
import com.android.lelife.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EnrollStepsActivity extends BaseActivity {

    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;


    /**
     * Kept as fields because changePage calls initData on these two each time their pages are
     * shown.
     */
    MembersInTeamFragment membersInTeamFragment;
    PersonEnrollFragment personEnrollFragment;


    /**
     * Kept as fields so changePage can pass ids from the current step record and trigger loading
     * or order creation.
     */
    EnrollStep3Fragment step3Fragment;
    EnrollStep4Fragment step4Fragment;
    EnrollStep5Fragment step5Fragment;

    //需要展示的fragment
    private List<Fragment> fragmentList;
    //管理fragment
    private FragmentViewPagerAdapter fragmentViewPagerAdapter;

    //活动ID
    private long activityId;

    /**
     * Read from the intent and sent by initEnrollSteps; in changePage a value of zero or below
     * makes page 8 call step5Fragment.initView.
     */
    private long stepsId;

    /**
     * Starts as an empty record and is replaced by every successful server reply; changePage,
     * toPageByStatus and the back handling read its joinType, stepsStatus, teamId and activityId.
     */
    ActivityEnrollSteps enrollSteps = new ActivityEnrollSteps();

    /**
     * Stays null until page 2 or page 3 is shown: page 2 (TeamEnrollFragment) sets 1 and page 3
     * (PersonEnrollFragment) sets 0. stepBuildTeam sends whichever value was set last.
     */
    private Integer joinType = null;

    public long getActivityId() {
        return activityId;
    }

    public long getStepsId() {
        return stepsId;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_enroll_steps;
    }

    @Override
    public void initView() {

        // Without extras, activityId and stepsId stay 0, and those zeros reach the fragments and
        // the init request.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            this.activityId = bundle.getLong("activityId");
            this.stepsId=bundle.getLong("stepsId");
        }

        textView_title.setText("活动报名");
        int statusHeight = AppUtil.getStatusBarHeight(this);

        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.colorMainColor), statusHeight);

        fragmentList = new ArrayList<>();

        EnrollStep2Fragment step2Fragment = new EnrollStep2Fragment();

        TeamEnrollFragment teamEnrollFragment = new TeamEnrollFragment();

        CreateTeamFragment createTeamFragment = new CreateTeamFragment();
        step3Fragment = new EnrollStep3Fragment();
        step5Fragment = new EnrollStep5Fragment();
        step4Fragment = new EnrollStep4Fragment();

        // Ids are handed to fragments only after the intent is read; moving these calls above the
        // bundle read would pass 0.
        createTeamFragment.setActivityId(activityId);

        membersInTeamFragment = new MembersInTeamFragment();

        personEnrollFragment = new PersonEnrollFragment();
        personEnrollFragment.setActivityId(activityId);

        step3Fragment.setActivityId(activityId);

        // The order of these adds fixes the page indexes used everywhere: 0 step 1, 1 step 2, 2
        // team enroll, 3 person enroll, 4 create team, 5 step 3, 6 members, 7 step 4, 8 step 5.
        // Reordering means updating both switches in this class and the showPreviousStepLink
        // arguments.
        fragmentList.add(new EnrollStep1Fragment());
        fragmentList.add(step2Fragment);
        fragmentList.add(teamEnrollFragment);
        fragmentList.add(personEnrollFragment);
        fragmentList.add(createTeamFragment);
        fragmentList.add(step3Fragment);
        fragmentList.add(membersInTeamFragment);
        fragmentList.add(step4Fragment);
        fragmentList.add(step5Fragment);

        viewPager.setVisibility(View.GONE);
        viewPager.setSlide(false);
        fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // Keeps up to five pages on each side attached; for example, from page 0, pages 1 to 5
        // stay attached while pages 6 to 8 may be torn down.
        viewPager.setOffscreenPageLimit(5);

        // Shows page 0 at once. The reply handled in initEnrollSteps later moves to the page that
        // matches the stored status.
        changePage(0);
    }

    /**
     * Page numbers are indexes into fragmentList (0 to 8). Each case prepares its fragment before
     * the pager switches to it. The right-hand link is hidden first and comes back only in cases
     * that call showPreviousStepLink. Other numbers match no case, but the pager is still moved.
     */
    public void changePage(final int page) {

        textView_right.setVisibility(View.GONE);

        switch (page) {
            case 0:
                textView_title.setText("资料填写");
                break;
            case 1:
                textView_title.setText("报名方式");
                break;

            case 2:
                // Records the chosen join type locally so stepBuildTeam can send it before the
                // server record carries it.
                this.joinType = 1;

                this.showPreviousStepLink(1);
                textView_title.setText("团队报名");
                break;

            case 3:

                this.joinType = 0;
                this.showPreviousStepLink(1);

                // Called on every visit, so the person page reloads each time it is entered,
                // including when returning through the link.
                personEnrollFragment.initData();

                textView_title.setText("个人报名");
                break;
            case 4:
                this.showPreviousStepLink(2);
                textView_title.setText("创建团队");
                break;
            case 5:
                // Pages 5 and 6 take teamId and activityId from the server record, not from the
                // intent, so they depend on enrollSteps having been refreshed first.
                step3Fragment.setTeamId(enrollSteps.getTeamId());
                step3Fragment.setActivityId(enrollSteps.getActivityId());

                step3Fragment.initData();

                textView_title.setText("上报节目");
                break;
            case 6:
                this.membersInTeamFragment.setTeamId(enrollSteps.getTeamId());
                this.membersInTeamFragment.setActivityId(enrollSteps.getActivityId());
                this.membersInTeamFragment.initData();

                textView_title.setText("成员审核");
                break;
            case 7:
                step4Fragment.setActivityId(enrollSteps.getActivityId());

                // The order depends on the record's joinType: 0 first dismisses the progress
                // dialog and then creates a person order, 1 creates a team order for the record's
                // teamId, and any other value creates no order.
                if (this.enrollSteps.getJoinType() == 0) {
                    this.cancelProgress();
                    step4Fragment.createPersonPayOrder();
                }

                if (this.enrollSteps.getJoinType() == 1) {
                    step4Fragment.createTeamPayOrder(enrollSteps.getTeamId());
                }

                textView_title.setText("缴费");
                break;
            case 8:
                step5Fragment.setEnrollSteps(this.enrollSteps);

                //如果是还没有报名的步骤，需要刷新信息
                if (this.stepsId == 0 || this.stepsId < 0) {
                    step5Fragment.initView();
                }

                textView_title.setText("报名完成");
                break;
        }
        viewPager.setCurrentItem(page);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Each call replaces the previous click listener. Pages 2 and 3 go back to page 1, and page 4
     * goes back to page 2. Because changePage hides the link first, it appears only on those three
     * pages.
     */
    public void showPreviousStepLink(final int page) {
        textView_right.setText("上一步");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePage(page);
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the two finished states, the same ones toPageByStatus sends to page 8:
                // person join (0) with status 3, or team join (1) with status 5.
                if (enrollSteps != null &&
                        ((enrollSteps.getJoinType() == 0 && enrollSteps.getStepsStatus() == 3) ||
                                (enrollSteps.getJoinType() == 1 && enrollSteps.getStepsStatus() == 5))

                ) {
                    finish();
                    return;

                }
                //退出
                AlertDialog.Builder builder = new AlertDialog.Builder(EnrollStepsActivity.this);
                // In every other state the user must confirm; only the positive button finishes
                // the activity.
                builder.setMessage("您确认要退出活动报名吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();


            }
        });
    }

    @Override
    public void initData() {

        //获取步骤初始化
        initEnrollSteps();
    }


    /**
     * 更新为资料完善完成状态
     */
    public void stepBlankInfo() {
        // Sends only the stepId that updateSteps adds, so the step record in the reply alone
        // decides the next page.
        updateSteps(new JSONObject());
    }

    /**
     * 更新状态
     */
    public void stepUpdate() {
        // Same request as stepBlankInfo: an empty body apart from stepId.
        updateSteps(new JSONObject());
    }

    /**
     * 更新订单状态
     */
    public void stepPay(String orderNo) {
        // Sends the payment order number with the stepId.
        JSONObject paraJson = new JSONObject();
        paraJson.put("orderNo", orderNo);
        updateSteps(paraJson);
    }

    /**
     * 更新团队信息
     */
    public void stepBuildTeam(Long teamId) {
        JSONObject paraJson = new JSONObject();
        paraJson.put("teamId", teamId);

        // Taken from the last of page 2 or page 3 shown; it is still null if neither has been
        // shown.
        paraJson.put("joinType", this.joinType);

        updateSteps(paraJson);
    }

    /**
     * 更新步骤信息
     */
    private void updateSteps(JSONObject paraJson) {
        // The progress dialog opened here is closed in onCompleted or onError.
        this.showProgress("正在提交数据，请稍后...");

        // Uses the stepsId of the current server record, under the key "stepId", not the intent
        // value sent at init.
        paraJson.put("stepId", this.enrollSteps.getStepsId());

        // The call runs off the main thread, and the final observeOn returns callbacks to the main
        // thread, where views and fragments are touched.
        EnrollStepModel.getInstance().updateSteps(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(paraJson))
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject o) {
                        // A reply without code, data or step throws here; it is only logged, and
                        // the page stays as it was.
                        try {
                            // On code 0, data.step holds a JSON string that is parsed into a new
                            // record and replaces enrollSteps. Any other code shows data as a
                            // toast.
                            if (o.getInteger("code") == 0) {
                                String strStep = o.getJSONObject("data").getString("step");

                                enrollSteps = JSONObject.parseObject(strStep, ActivityEnrollSteps.class);
                                //转换
                                toPageByStatus();

                            } else {
                                //回调错误
                                ToastUtils.showShort(o.getString("data"));
                            }

                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }


                    }
                });

    }

    /**
     * For joinType 0, status maps 0→0, 1→1, 2→7 and 3→8. For joinType 1, status maps 0→0, 1→1,
     * 2→5, 3→6, 4→7 and 5→8. For example, team status 3 opens page 6 and loads members for the
     * record's teamId. Any other joinType or status leaves the page unchanged.
     */
    private void toPageByStatus() {
        //转换
        LogUtils.e("toPageByStatus:" + JSONObject.toJSONString(this.enrollSteps));


        if (this.enrollSteps.getJoinType() == 0) {

            int stepStatus = this.enrollSteps.getStepsStatus();

            switch (stepStatus) {
                case 0: //资料填写
                    changePage(0);
                    break;
                case 1://报名方式
                    changePage(1);
                    break;
                case 2: //缴费
                    changePage(7);
                    break;
                case 3: //报名完成
                    changePage(8);
                    break;
            }
        }
        if (this.enrollSteps.getJoinType() == 1) {

            int stepStatus = this.enrollSteps.getStepsStatus();

            switch (stepStatus) {
                case 0: //资料填写
                    changePage(0);
                    break;
                case 1://报名方式
                    changePage(1);
                    break;
                case 2: //上报节目
                    changePage(5);
                    break;
                case 3://成员审核
                    changePage(6);
                    break;
                case 4: //缴费
                    changePage(7);
                    break;

                case 5: //报名完成
                    changePage(8);
                    break;
            }
        }

    }

    /**
     * Back is handled here without calling super, so the default back behaviour is never reached;
     * all other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果是已经报名成功
        if (keyCode == KeyEvent.KEYCODE_BACK && this.enrollSteps != null) {

            // In a finished state the back key closes the activity without confirmation.
            if (
                    (this.enrollSteps.getJoinType() == 1 && this.enrollSteps.getStepsStatus() == 5) ||
                            (this.enrollSteps.getJoinType() == 0 && this.enrollSteps.getStepsStatus() == 3)

                    ) {
                finish();
                return false;
            }

        }

        // Outside the finished states the back key shows the same confirmation dialog as the back
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EnrollStepsActivity.this);
            builder.setMessage("您确认要退出活动报名吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends activityId and stepsId so the server can return the step record to resume from.
     */
    private void initEnrollSteps() {
        JSONObject paraJson = new JSONObject();
        paraJson.put("activityId", this.activityId);
        paraJson.put("stepsId", this.stepsId);
        this.showProgress("正在初始化报名流程，请稍后...");
        EnrollStepModel.getInstance().initSteps(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(paraJson))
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject o) {

                        // Closes the progress dialog as soon as a reply arrives, before
                        // onCompleted runs.
                        cancelProgress();

                        if (o.getInteger("code") == 0) {
                            String strStep = o.getJSONObject("data").getString("step");
                            enrollSteps = JSONObject.parseObject(strStep, ActivityEnrollSteps.class);
                            //转换
                            toPageByStatus();

                        } else {
                            //回调错误
                            ToastUtils.showShort(o.getString("data"));

                            // On a failed init the flow jumps to page 1 (join method), whatever
                            // state was stored.
                            changePage(1);
                        }
                    }
                });
    }
}
