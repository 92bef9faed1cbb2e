/*
 * Hosts the circle section: a tab strip over a ViewPager of five child fragments, opening on the
 * second tab, and a floating button that opens a dialog for choosing what kind of content to add.
 * Tapping the button rotates it and shows the dialog. When the dialog is dismissed the user info
 * is fetched, and a 401 reply leads to login while any other reply starts the editor for the
 * chosen content type. Reselecting a tab or calling refreshFragment reloads child fragments, and
 * results for request code 2001 forward a video path to the short video screen.
 */
package com.android.lelife.ui.home.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BasePagerAdapter;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.ui.circle.view.activity.CircleArticleAddActivity;
import com.android.lelife.ui.circle.view.activity.CircleShortVideoActivity;
import com.android.lelife.ui.circle.view.activity.VideoShootActivity;
import com.android.lelife.ui.circle.view.fragment.FindFragment;
import com.android.lelife.ui.circle.view.fragment.FollowFragment;
import com.android.lelife.ui.circle.view.fragment.RecommendFragment;
import com.android.lelife.ui.circle.view.fragment.ShortVideoFragment;
import com.android.lelife.ui.circle.view.fragment.UserCenterFragment;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CircleContentTypeDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleFragment extends BaseFragment {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stl_tab;
    @BindView(R.id.viewPager_content)
    ViewPager viewPager_content;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.imageView_add)
    ImageView imageView_add;
    @BindView(R.id.btn_addItem)
    FloatingActionButton btn_addItem;

    /**
     * Pager pages in tab order; initTabData rebuilds the list so each fragment's index matches its
     * title in tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    FollowFragment followFragment;
    RecommendFragment recommendFragment;
    FindFragment findFragment;
    ShortVideoFragment shortVideoFragment;
    UserCenterFragment userCenterFragment;
    private CircleContentTypeDialog contentTypeDialog;
    /**
     * Flipped by every showOrHiddenMenu call; it is true from the button tap until the dialog's
     * dismissal.
     */
    private boolean reverse = false;

    private String[] tabTitles = new String[]{"关注", "推荐", "发现", "短视频", "个人主页"};

    public static final int REQUEST_CODE = 100;
    /**
     * Request code checked in onActivityResult; a screen's result is handled here only if it was
     * started with 2001.
     */
    private static final int REQUEST_RECORD = 2001;

    @Override
    public int getContentView() {
        return R.layout.fragment_circle;
    }


    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR draws dark status bar icons so they stay visible on the
        // white bar; it replaces any other visibility flags set on the decor view.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        int statusBarHeight = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.colorWhite), statusBarHeight);
        // Created once and reused; its chosen content type is read after each dismissal.
        contentTypeDialog = new CircleContentTypeDialog(getActivity());
    }


    public void initListener() {
        btn_addItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the check, so from the initial false state reverse becomes true
                // and the dialog opens.
                showOrHiddenMenu();
                if (reverse) {
                    contentTypeDialog.show();
                }
                //添加dialog隐藏事件监听
                contentTypeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //判断登录状况
                        MineModel.getInstance().userInfo(ApiUtils.getAuthorization()).
                                subscribeOn(Schedulers.newThread()).
                                observeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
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
                                    String msg = jsonObject.getString("msg");
                                    // A 401 reply shows the message and opens login when the alert
                                    // is confirmed, without opening an editor.
                                    if (code == 401) {
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                toLogin();
                                            }
                                        });
                                    } else {

                                        // 1, 2 and 3 open the article, essay and video shooting
                                        // screens; any other value, such as the -1 stored below,
                                        // opens nothing.
                                        int contentType = contentTypeDialog.getContentType();
                                        switch (contentType) {
                                            case 1:
                                                startActivity(CircleArticleAddActivity.class);
                                                break;
                                            case 2:
                                                startActivity(CirCleEssayAddActivity.class);
                                                break;
                                            case 3:
                                                startActivity(VideoShootActivity.class);
                                                break;
                                        }
                                        // Reset after each use, so a later dismissal opens nothing
                                        // unless the dialog sets a new type.
                                        contentTypeDialog.setContentType(-1);

                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }

                        });

                        // Runs at once, before the request replies, flipping reverse back to
                        // false; since reverse is true here, the button turns from 0 to -90
                        // degrees.
                        showOrHiddenMenu();
                    }
                });
            }
        });


    }

    /**
     * Each call starts the rotation from 0, to 135 degrees when reverse is false or to -90 when it
     * is true, over 400 ms, then flips reverse. So a tap turns the button to 135, and the
     * dismissal then turns it from 0 to -90.
     */
    private void showOrHiddenMenu() {
        float start = 0;
        float end = 135;
        if (reverse) {
            end = -90;
        }
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(btn_addItem, "rotation", start, end);
        rotationAnimator.setDuration(400);
        rotationAnimator.start();
        reverse = !reverse;
    }

    /**
     * New child fragments are created on every call, so initTabData always fills the pager with
     * fresh instances.
     */
    public void initData() {

        followFragment = new FollowFragment();
        recommendFragment = new RecommendFragment();

        findFragment = new FindFragment();
        shortVideoFragment = new ShortVideoFragment();
        userCenterFragment = new UserCenterFragment();
        initTabData();
    }


    private void initTabData() {
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.add(tabTitles[i]);
        }

        // Clearing first keeps the list at five entries when initData runs again.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }

        fragments.add(followFragment);
        fragments.add(recommendFragment);
        fragments.add(findFragment);
        fragments.add(shortVideoFragment);
        fragments.add(userCenterFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        BasePagerAdapter pagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragments, tabList);
        viewPager_content.setAdapter(pagerAdapter);
        stl_tab.setIndicatorGravity(Gravity.BOTTOM);
        stl_tab.setViewPager(viewPager_content);
        // Index 1 is the second title, so the pager opens on the recommend tab.
        stl_tab.setCurrentTab(1);
        stl_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.e("选中项:" + tabTitles[position]);
            }

            @Override
            public void onTabReselect(int position) {
                // The reselected tab is reloaded only when InvokeIntervalUtils.isFastInvoke(600)
                // returns true; the short video and personal page tabs have no reload here.
                if (InvokeIntervalUtils.isFastInvoke(600)) {
                    switch (position) {
                        case 0:
                            if (followFragment != null)
                                followFragment.initData();
                            break;
                        case 1:
                            if (recommendFragment != null)
                                recommendFragment.initData();
                            break;
                        case 2:
                            if (findFragment != null)
                                findFragment.initData();
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reloads four of the five children, leaving the short video fragment as it is; fragments not
     * yet created by initData are skipped.
     */
    public void refreshFragment() {
        if (followFragment != null)
            followFragment.initData();
        if (recommendFragment != null)
            recommendFragment.initData();
        if (findFragment != null)
            findFragment.initData();
        if (userCenterFragment != null)
            userCenterFragment.initData();

    }

    /**
     * The path goes to CircleShortVideoActivity under videoFile; it is started without a request
     * code, so no result comes back here.
     */
    private void jumpToVideo(String path) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), CircleShortVideoActivity.class);
        bundle.putString("videoFile", path);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only for request code 2001 with RESULT_OK and a non-null intent; result_type
        // 4001 forwards crop_path, 4002 forwards output_path, and any other type, including the
        // default 0, does nothing.
        if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra("result_type", 0);
            if (type == 4001) {
                jumpToVideo(data.getStringExtra("crop_path"));
            } else if (type == 4002) {
                jumpToVideo(data.getStringExtra("output_path"));
            }
        }
    }
}
