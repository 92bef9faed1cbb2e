/*
 * Shows one enrollment passed in through the intent, with a details tab and a ratings tab, and
 * lets the user start signing up for it. initView reads the enrollment from the extras. initData
 * then builds both fragments from it and wires them to the ViewPager and tab strip. Tapping the
 * sign-up button sends the enrollment id to the server for validation. On success the confirm
 * screen opens with the returned enrollment and agreement. Any other server code shows the
 * server's message, and closing that message may route the user to login, authentication or the
 * student info screen.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.university.model.bean.UnAgreement;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.view.fragment.StEnrollDetialFragment;
import com.android.lelife.ui.yoosure.view.fragment.StRatingListFragment;
import com.android.lelife.utils.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件名：StEnrollInfoActivity
 * 描  述：学生端报名信息界面
 */

public class StEnrollInfoActivity extends BaseActivity{

    /**
     * Set by StEnrollInfoActivity_ViewBinding, which sits in the same package and assigns these
     * package-private fields directly.
     */
    ImageView imageView_back;
    SlidingTabLayout stl_tab;
    ViewPager viewPager_content;
    TextView textView_signUp;
    LinearLayout linearLayout_signup;

    StEnrollDetialFragment enrollDetialFragment;
    StRatingListFragment ratingListFragment;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels in order; entry i labels fragments entry i, so a new tab needs a title and a
     * fragment added at the same index.
     */
    private String[] tabTitles = {"详情","评价"};
    /**
     * Read from the extras under "objKey". It stays null when the intent has no extras; then the
     * sign-up tap does nothing and both fragments are built from null.
     */
    private StEnrollEntity stEnrollEntity;

    @Override
    public int getContentView() {
        return R.layout.activity_st_enroll_info;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            stEnrollEntity = (StEnrollEntity) bundle.getSerializable("objKey");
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

        textView_signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != stEnrollEntity){
                    validateSignup(stEnrollEntity);
                }
            }
        });
    }

    @Override
    public void initData() {
        // initTabData reads stEnrollEntity, so the enrollment must already be loaded before these
        // fragments are turned into pages.
        enrollDetialFragment = new StEnrollDetialFragment();
        ratingListFragment = new StRatingListFragment();
        initTabData();
    }

    /**
     * 初始化详情页tab
     */
    private void initTabData() {
        // Copies the titles into a list because BasePagerAdapter takes a List of titles next to
        // the List of fragments.
        List<String> tabs =  new ArrayList<String>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.add(tabTitles[i]);
        }
        // Added in the same order as tabTitles: page 0 is details, page 1 is ratings.
        fragments.add(enrollDetialFragment.newInstance(stEnrollEntity));
        fragments.add(ratingListFragment.newInstance(stEnrollEntity));
        BasePagerAdapter homeAdapter = new BasePagerAdapter(this.getSupportFragmentManager(), fragments, tabs);
        viewPager_content.setAdapter(homeAdapter);
        // Starts on the details page. setViewPager then makes the tab strip follow the pager's
        // pages and titles.
        viewPager_content.setCurrentItem(0);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        stl_tab.setViewPager(viewPager_content);

        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Asks the server whether this enrollment can be signed up for, with a progress dialog shown
     * until the request completes or fails. Code 0 opens StSignupConfirmAcitvity with the returned
     * data. Any other code shows the server's "msg", and closing it sends 401 to login, 402 to
     * AuthenticationActivity and 10103 to StudentInfoActivity; other codes just close.
     */
    private void validateSignup(final StEnrollEntity entity){
        showProgress("正在验证您的报名信息,请稍后...");
        // The request body carries only the enrollment id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("enrollId",entity.getEnrollId());
        // The last observeOn sets the callback thread, so onNext and onError run on the main
        // thread, where dialogs and startActivity can be used.
        YoosureModel.getInstance().yoosureEnrollValidate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                        // On a network or HTTP failure the dialog is closed and the error is only
                        // logged; the user sees no message.
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            final int code = jsonObject.getInteger("code");
                            if (0 == code) { //查询成功
                                // data.info and data.clauses are read as text and parsed into an
                                // enrollment and an agreement for the confirm screen.
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                StEnrollEntity mEntity = JSONObject.parseObject(dataObj.getString("info"), StEnrollEntity.class);
                                UnAgreement mEgreement = JSONObject.parseObject(dataObj.getString("clauses"), UnAgreement.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("agreement",mEgreement);
                                bundle.putSerializable("objkey",mEntity);
                                startActivity(StSignupConfirmAcitvity.class,bundle);
                                // Finishing takes this screen off the back stack, so going back
                                // from the confirm screen does not return here.
                                finish();
                            }else{
                                String msg = jsonObject.getString("msg");
                                // Routing waits until the alert is dismissed, so the message is
                                // read before any screen change.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if(code == 401){ //invalid token
                                            toLogin();
                                        }else if(code == 402){
                                            startActivity(AuthenticationActivity.class);
                                        }else if(code == 10103){ //未完善班级信息
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });
                            }
                        }catch (Exception e){
                            // Any failure while handling the reply, such as a missing "code" or
                            // "data", is only logged. onCompleted still closes the progress
                            // dialog.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
