/*
 * Shows the signed-in user's course table as a pull-to-refresh list. Each row can open either a
 * route in an installed map app or the school timetable. The adapter is given the handler and
 * reports row taps by sending it messages: NAVI carries a CourseTableBean and COURSE_TABLE carries
 * a SchoolCourseBean. initData fetches the table with the authorization value and shows an empty
 * placeholder, the rows, a login prompt on 401, or the server message. Each of the three
 * navigation methods checks that its app's package is installed and then launches it through a URI
 * intent.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.MyBaseData;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.CourseTableBean;
import com.android.lelife.ui.university.model.bean.SchoolCourseBean;
import com.android.lelife.ui.university.view.adapter.SchoolCourseAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.CoodinateCovertor;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ChooseNavigationDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseTableActivity extends BaseActivity {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Filled by dealData, which flattens each parent entry followed by its children.
     */
    List<MyBaseData> dataList;
    SchoolCourseAdapter adapter;

    /**
     * These are the what codes the adapter uses when it posts row taps to handler. The values only
     * need to differ from each other.
     */
    public static final int NAVI = 1;
    public static final int COURSE_TABLE = 2;

    /**
     * Created in a field initializer on the main thread with no Looper argument, so it runs on the
     * main looper and may show dialogs and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NAVI) {
                final CourseTableBean bean = (CourseTableBean) msg.obj;
                if (bean != null) {
                    String GpsPoint = bean.getGpsPoint();//POINT (116.40579002 39.92783976)
                    if (!StringUtils.isEmpty(GpsPoint)) {
                        // Strips the wrapper, so "POINT (10.5 20.25)" becomes "10.5 20.25". The
                        // first number is then taken as longitude and the second as latitude.
                        String point = GpsPoint.replace("POINT (", "").replace(")", "");
                        // Point text without a space leaves the split with a single element, and
                        // index 1 then throws.
                        final String lat = point.split(" ")[1];
                        final String lng = point.split(" ")[0];
                        final ChooseNavigationDialog chooseNavigationDialog
                                = new ChooseNavigationDialog(CourseTableActivity.this);
                        // The choice is read when the dialog closes, so a chooseType that matches
                        // none of the three cases launches nothing.
                        chooseNavigationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                int chooseType = chooseNavigationDialog.getChooseType();
                                switch (chooseType) {
                                    case ChooseNavigationDialog.CHOOSE_BAIDU://百度
                                        navigationByBaidu(lat, lng, bean.getPartAddress());
                                        break;
                                    case ChooseNavigationDialog.CHOOSE_GAODE://高德
                                        navigationByGaode(lat, lng, bean.getPartAddress());
                                        break;
                                    case ChooseNavigationDialog.CHOOSE_TENCENT://腾讯
                                        navigationByTencent(lat, lng, bean.getPartAddress());
                                        break;
                                }
                            }
                        });
                        chooseNavigationDialog.show();
                    } else {
                        // Shown instead of the dialog when the course's point text is null or
                        // empty.
                        showAlert("此课程没有配置上课位置数据");
                    }
                }
            }

            // Opens SchoolTableActivity with the row's schoolId and yearId as long extras.
            if (msg.what == COURSE_TABLE) {
                final SchoolCourseBean bean = (SchoolCourseBean) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putLong("schoolId", bean.getSchoolId());
                bundle.putLong("yearId", bean.getYearId());
                startActivity(SchoolTableActivity.class, bundle);
            }
        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("我的课程");
        // The right-hand title action is hidden on this screen.
        textView_right.setVisibility(View.GONE);
        dataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter gets the handler rather than a callback, so row taps arrive as messages in
        // handleMessage above.
        adapter = new SchoolCourseAdapter(R.layout.item_coursetable, handler);
        recyclerView_data.setLayoutManager(layoutManager);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表在顶部或没有子view时才允许下拉刷新
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 :
                        recyclerView.getChildAt(0).getTop();
                // For example, a first child whose top is at -40 after scrolling down disables the
                // swipe layout, and once it returns to 0 the pull gesture works again.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is closed by cancelProgress in onCompleted or onError, and that also stops a
        // running pull refresh.
        showProgress("正在初始化数据，请稍后...");
        //我的课程表：
        UniversityModel.getInstance().courseTable(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A missing code makes this unboxing throw. The catch only logs it,
                            // and the dialog still closes when the stream completes.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                List<SchoolCourseBean> courseList = JSONObject.parseArray(jsonObject.getString("data"), SchoolCourseBean.class);
                                // A null or empty list switches the progress wrapper to its empty
                                // state. Otherwise it switches back to content, so a later refresh
                                // that returns rows leaves the empty view.
                                if (courseList == null || courseList.size() == 0) {
                                    progress.showEmpty(ContextCompat.getDrawable(CourseTableActivity.this, R.mipmap.no_order),
                                            "没有数据", "没有相关课程表数据");
                                } else {
                                    progress.showContent();
                                    adapter.setNewData(courseList);
                                    adapter.notifyDataSetChanged();
                                }
                            }else if(code == 401){
                                String msg = jsonObject.getString("msg");
                                showAlert(msg,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick (DialogInterface dialog,int which){
                                        toLogin();
                                    }
                                });
                            } else {
                                // Any other nonzero code shows only the server's msg text and
                                // keeps the current rows.
                                String msg = jsonObject.getString("msg");
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Rebuilds dataList as each parent bean followed by all the child items from its getList, then
     * refreshes the adapter. For example, two parents with 2 and 3 children give 7 entries.
     */
    private void dealData(List<SchoolCourseBean> list) throws JSONException {
        if (dataList != null) {//每次请求后清空数据重写拼接
            dataList.clear();
        }
        for (SchoolCourseBean bean : list) {
            dataList.add(bean);
            dataList.addAll(bean.getList());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 高德地图导航
     *
     * @param lat lat
     * @param lng lng
     */
    private void navigationByGaode(String lat, String lng, String address) {
        // Checks that the app's package is installed before building the URI, and shows a toast
        // otherwise.
        if (AppUtil.isPackageExist(this, "com.autonavi.minimap")) {
            Intent intent = null;
            try {
                // Builds the app's own URI scheme with the place name URI-encoded and the
                // coordinates passed as received. A malformed URI is only printed.
                intent = Intent.parseUri(
                        "androidamap://navi?sourceApplication=" + "com.android.lelife" +
                                "&poiname=" + Uri.encode(address) +
                                "&lat=" + lat +
                                "&lon=" + lng +
                                "&dev=" + "0", Intent.URI_INTENT_SCHEME);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(this, "您尚未安装高德地图!");
        }
    }

    /**
     * 百度地图导航
     *
     * @param lat
     * @param lng
     */
    private void navigationByBaidu(String lat, String lng, String address) {
        if (AppUtil.isPackageExist(this, "com.baidu.BaiduMap")) {
            Intent intent = null;
            try {
                // The converter takes longitude first, and the URI below writes element 1 of its
                // result before element 0.
                double[] doubles = CoodinateCovertor.gaoDeToBaidu(Double.valueOf(lng), Double.valueOf(lat));
                intent = Intent.parseUri(
                        "intent://map/direction?destination=latlng:" +
                                doubles[1] + "," + doubles[0] + "|name:" + Uri.encode(address) +
                                "&mode=driving&src=" + "com.android.lelife" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                        Intent.URI_INTENT_SCHEME);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(this, "您尚未安装百度地图!");
        }
    }

    private void navigationByTencent(String lat, String lng, String address) {
        if (AppUtil.isPackageExist(this, "com.tencent.map")) {
            Intent intent = null;
            try {
                // tocoord takes latitude first, followed by longitude, matching the order the
                // handler split them in.
                intent = Intent.parseUri("qqmap://map/routeplan?type=drive&to=" +
                        Uri.encode(address) + "&tocoord=" + lat + "," + lng
                        + "&policy=1&referer=com.android.lelife", Intent.URI_INTENT_SCHEME);
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(this, "您尚未安装腾讯地图!");
        }
    }

    @Override
    public int getContentView() {
        // The layout must contain every id bound for this class, textView_right included.
        return R.layout.activity_un_recyclerview;
    }
}
