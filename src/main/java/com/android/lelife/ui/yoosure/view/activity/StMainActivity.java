/*
 * Shows the study-tour home screen as a RecyclerView whose rows are five prebuilt views: an ad
 * banner, a college bar, a module grid, a section label and an inner list of moments. initData
 * reads the college stored under "college" and either asks the presenter to load that college's
 * data or opens the selector when no college is stored. addBanners, addMoments and the loading and
 * error methods are the View callbacks that fill or reset the screen. collegeId and the cached
 * _spCollege are the state shared by loading, the selector result and the click handlers. Moment
 * items post taps to the handler, which previews images or deletes a moment and then reloads.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerCornerImageStrLoader;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.view.activity.CircleArticleAddActivity;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.home.view.adapter.ModuleAdapter;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.contract.YoosureMainContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StBanner;
import com.android.lelife.ui.yoosure.model.bean.StCollege;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.presenter.YoosureMainPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ImagePreviewDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 游学 main
 */
public class StMainActivity extends BaseActivity implements YoosureMainContract.View {

    /**
     * Parsed copy of the stored college. It is null until first read, and onActivityResult resets
     * it to null so the next read parses the preference again.
     */
    private StCollege _spCollege;

    /**
     * Parses the JSON stored under "college" into a StCollege on first use and caches it. When the
     * stored value parses to null, nothing is cached and each later call parses again.
     */
    private StCollege getSpCollege() {
        if (_spCollege == null) {
            String collegeJson = SPUtils.getInstance().getString("college");

            _spCollege = JSONObject.parseObject(collegeJson, StCollege.class);
        }
        return _spCollege;
    }

    /**
     * Banner data in display order. Banner clicks index into this list, so it must stay in step
     * with the image list given to the Banner.
     */
    List<StBanner> banners;
    RelativeLayout relativeLayout_add;
    LinearLayout linearLayout_article, linearLayout_myArticle;
    SwipeRefreshLayout swipeLayout;
    ProgressActivity progress;
    ImageView imageView_back;
    TextView textView_title;
    RecyclerView recyclerView;
    TextView textView_collegeName, textView_signUp;

    private View viewAdBanner, viewCollegeNotify;
    private View viewModules;
    /**
     * Row views in display order. datalist gets one index string per entry, so five views give "0"
     * to "4".
     */
    private List<View> viewList = new ArrayList<>();
    List<String> datalist = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;

    /**
     * Creates every row view before the adapter is built, then wires the banner and the module
     * grid. Both init calls need viewAdBanner and viewModules to be inflated first. The method
     * also uses the bound recyclerView and fills the college text fields that initData writes
     * later.
     */
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        LayoutInflater inflater = LayoutInflater.from(StMainActivity.this);

        banners = new ArrayList<>();

        // The college bar is kept only as a local view; its two text views are stored in fields so
        // initData and onActivityResult can update them.
        View collegeView = inflater.inflate(R.layout.view_st_college, null);
        textView_collegeName = collegeView.findViewById(R.id.textView_collegeName);
        textView_signUp = collegeView.findViewById(R.id.textView_signUp);

        viewAdBanner = inflater.inflate(R.layout.view_banner, null);
        // Gives the banner background the same color as the status bar set above.
        viewAdBanner.findViewById(R.id.view_background).setBackgroundColor(ContextCompat.getColor(StMainActivity.this, R.color.colorMainTitleOrange));

        viewCollegeNotify = inflater.inflate(R.layout.view_recyclerview, null);
        // Tapping the college bar opens the selector with request 10086, and the choice comes back
        // through onActivityResult.
        collegeView.findViewById(R.id.linearLayout_collegeSelector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toYoosureSelector();
            }
        });
        viewModules = inflater.inflate(R.layout.view_modules_noborder, null);
        viewList.add(viewAdBanner);
        viewList.add(collegeView);
        viewList.add(viewModules);
        // Section label with a visible "more" link. The last argument of -1 keeps the layout's own
        // icon.
        viewList.add(getLabelView(inflater, "游学动态", R.color.colorMainTitleOrange, View.VISIBLE, "查看更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Reads collegeId when tapped, so it follows the college set by the latest initData
                // or selection result.
                bundle.putLong("schoolId", collegeId);
                bundle.putInt("model", 1);
                startActivity(StMomentListActivity.class, bundle);
            }
        }, -1));
        viewList.add(viewCollegeNotify);

        // datalist and viewList must keep the same length and order, because MenuAdapter receives
        // both lists.
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i + "");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(this, datalist, viewList);
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        initAdBannerView();
        initModulesView();
    }

    /**
     * Inflates a section header and always sets its title and colored bar. handlerName is applied
     * only when it is not empty, the icon only when imgResId is not -1, and the listener only when
     * it is non-null; in each other case the layout default stays.
     */
    private View getLabelView(LayoutInflater inflater, String title, int titleColor, int moreVisibility, String handlerName, View.OnClickListener onClickListener, int imgResId) {
        View viewLabel = inflater.inflate(R.layout.view_label, null);
        View view_v = viewLabel.findViewById(R.id.view_v);
        view_v.setBackgroundColor(ContextCompat.getColor(StMainActivity.this, titleColor));
        view_v.setVisibility(View.VISIBLE);
        LinearLayout linearLayout_more = viewLabel.findViewById(R.id.linearLayout_more);
        TextView textView_title = viewLabel.findViewById(R.id.textView_title);
        TextView textView_handlerName = viewLabel.findViewById(R.id.textView_handlerName);
        ImageView imageView_handler = viewLabel.findViewById(R.id.imageView_handler);
        if (!StringUtils.isEmpty(handlerName)) {
            textView_handlerName.setText(handlerName);
        }
        if (imgResId != -1) {
            imageView_handler.setImageResource(imgResId);
        }
        textView_title.setText(title);
        linearLayout_more.setVisibility(moreVisibility);
        if (onClickListener != null) {
            linearLayout_more.setOnClickListener(onClickListener);
        }
        return viewLabel;
    }

    private Banner banner;
    /**
     * College whose data is shown. It stays 0 until initData or a selector result sets it, and the
     * "more" link reads it at click time.
     */
    private Long collegeId = 0L;

    private void initAdBannerView() {
        banner = (Banner) viewAdBanner.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new BannerCornerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1000 * 10);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // position - 1 maps the listener's position onto the 0-based banners index. A null
                // entry opens nothing.
                StBanner bannerItem = banners.get(position - 1);
                if (bannerItem != null) {
                    // Only the enroll id, package id and package name are copied over.
                    // StEnrollInfoActivity receives them as one Serializable under "objKey".
                    StEnrollEntity enrollEntity = new StEnrollEntity();
                    enrollEntity.setEnrollId(bannerItem.getEnrollId());
                    enrollEntity.setPackageId(bannerItem.getPackageId());
                    enrollEntity.setPackageName(bannerItem.getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", enrollEntity);
                    startActivity(StEnrollInfoActivity.class, bundle);
                }

            }
        });
    }

    /**
     * Places seven module entries in a four-column grid, so they fill one full row and three cells
     * of a second row. ModuleAdapter receives each entry's target activity class.
     */
    private void initModulesView() {
        List<ModuleItem> moduleItems = new ArrayList<>();

        moduleItems.add(new ModuleItem("游学报名", false, R.mipmap.st_enroll, StSignupActivity.class));
        moduleItems.add(new ModuleItem("报名记录", false, R.mipmap.st_record, StRecordListActivity.class));
        moduleItems.add(new ModuleItem("我的信息", false, R.mipmap.studentinfo, StudentInfoActivity.class));
        moduleItems.add(new ModuleItem("我的团队", false, R.mipmap.st_team, StTeamListActivity.class));
        moduleItems.add(new ModuleItem("游学评价", false, R.mipmap.college_menu6, StYoosureRatingListActivity.class));
        moduleItems.add(new ModuleItem("游学证书", false, R.mipmap.st_certificate, StCertGranListActivity.class));
        moduleItems.add(new ModuleItem("游学反馈", false, R.mipmap.st_feedback, StFeedBackListActivity.class));

        GridView gvModules = (GridView) viewModules.findViewById(R.id.list_mainModules);
        final int columns = 4;
        gvModules.setNumColumns(columns);
        gvModules.setAdapter(new ModuleAdapter(StMainActivity.this, moduleItems));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // This is the RecyclerView inside viewCollegeNotify, not the activity's bound recyclerView
        // field.
        RecyclerView recyclerView = viewCollegeNotify.findViewById(R.id.recyclerView_data);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<StMoment> momentList = new ArrayList<>();

        // The adapter gets the activity handler so item actions can post the messages handled
        // below (0 preview, 7 delete; author, follow and thumb-up through onMomentAction).
        momentAdapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler);
        recyclerView.setAdapter(momentAdapter);

    }

    @Override
    public void initListener() {
        // Pull-to-refresh reruns the whole load, including the fallback to the selector when no
        // college is stored.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The back arrow only closes this screen; it sets no result.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Refresh stays enabled only while the first visible child's top is at or below
                // the list top. For example, a top of -120 after scrolling disables it, while an
                // empty list leaves 0 and keeps it enabled.
                int topDistance = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topDistance = recyclerView.getChildAt(0).getTop();
                }
                swipeLayout.setEnabled(topDistance >= 0);

            }
        });

        //跳转到发表文章页面
        relativeLayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the post editor for a fixed category. Request code 10086 is shared with
                // the college selector, so this screen's result also passes through
                // onActivityResult.
                bundle.putLong("categoryId", 1418023176384049153L);
                startActivityForResult(CircleArticleAddActivity.class, bundle, 10086);
            }
        });

        linearLayout_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // These two links differ only in the "model" value, 1 here and 0 below, and
                // neither passes a schoolId, unlike the "more" link on the section label.
                bundle.putInt("model", 1);
                startActivity(StMomentListActivity.class, bundle);
            }
        });

        linearLayout_myArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("model", 0);
                startActivity(StMomentListActivity.class, bundle);
            }
        });
    }

    /**
     * Created during construction, with this activity as its View.
     */
    YoosureMainPresenter presenter = new YoosureMainPresenter(this);

    @Override
    public void initData() {

        // With a stored college, fills the college label and the title, sets collegeId and asks
        // the presenter to load data for that id. Without one, it opens the selector and waits for
        // onActivityResult.
        if (getSpCollege() != null) {
            textView_collegeName.setText(getSpCollege() == null ? "" : getSpCollege().getCollegeName());
            textView_title.setText(getSpCollege() != null ? getSpCollege().getCollegeName() : "");
            textView_signUp.setText("选择学院");
            collegeId = getSpCollege() == null ? 0L : getSpCollege().getCollegeId();
            presenter.loadStIndex(collegeId);
        } else {
            // The screen stays unfilled until a selection returns, because nothing else is loaded
            // in this branch.
            startActivityForResult(StSelectorActivity.class, 10086);
        }
    }

    /**
     * Reacts only to request 10086 with RESULT_OK. When data is present but carries no college
     * under "objkey", the method stops here. Otherwise the college's id and name are applied at
     * once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 10086 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // When data is null the labels keep their text, and only the cache reset and the reload
        // below run.
        if (data != null) {
            StCollege obj = (StCollege) data.getSerializableExtra("objkey");
            if (obj == null) {
                return;
            }
            collegeId = obj.getCollegeId();
            textView_signUp.setText("选择学院");

            textView_collegeName.setText(obj.getCollegeName());
        }
        // Dropping the cache makes initData re-read the preference, and a stored college there
        // replaces the collegeId set above.
        _spCollege = null;
        initData();
    }


    /**
     * A null list leaves the current banner untouched. clear() empties the old list before beans
     * replaces it, and images are added in list order so click positions line up with banners. The
     * titles list stays empty.
     */
    @Override
    public void addBanners(List<StBanner> beans) {
        LogUtils.e(JSON.toJSONString(beans));
        if (beans != null) {
            StMainActivity.this.banners.clear();
            banners = beans;
            List<String> imgUrls = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (StBanner banner : beans) {
                imgUrls.add(banner.getImgUrls());
            }
            banner.setBannerTitles(titles);
            banner.setImages(imgUrls);
            banner.start();
        }
    }

    StMomentAdapter momentAdapter;

    /**
     * A null list becomes an empty one, so a null result clears the moments already shown.
     */
    @Override
    public void addMoments(List<StMoment> beans) {
        List<StMoment> momentList;
        if (beans == null) {
            momentList = new ArrayList<>();
        } else {
            momentList = beans;
        }
        momentAdapter.setNewData(momentList);
        momentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Stops the refresh spinner and shows the error view, whose button reruns initData.
     */
    @Override
    public void showError() {
        swipeLayout.setRefreshing(false);
        progress.showError(ContextCompat.getDrawable(StMainActivity.this, R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * Every message first goes to StMomentListActivity.onMomentAction. The checks below then add
     * this screen's own handling for image preview and deletion.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StMomentListActivity.onMomentAction(StMainActivity.this, msg);
            // 0：点击图片预览
            if (msg.what == 0) {
                // For what 0, obj is a JSONObject holding "imgs", a list of image strings, and
                // "pos", the tapped index. A missing or empty image list shows no dialog.
                JSONObject jsonObject = (JSONObject) msg.obj;
                ArrayList<String> imgList = (ArrayList<String>) jsonObject.get("imgs");

                if (imgList == null || imgList.size() == 0) {
                    return;
                }
                Integer position = jsonObject.getInteger("pos");
                new ImagePreviewDialog(StMainActivity.this, imgList, position).show();
            }

            // 7：删除动态
            if (msg.what == StMomentListActivity.DELETE_MOMENT) {
                // For DELETE_MOMENT, obj is the StMoment to remove.
                StMoment moment = (StMoment) msg.obj;

                //仅类型为0的动态可以删除
                if (moment.getMomentType() != 0) {
                    return;
                }

                // The progress dialog shown here is closed in onCompleted or in onError.
                showProgress("正在提交请求,请稍后...");
                final Long momentId = moment.getMomentId();
                // The delete request sends the current authorization and the moment id as text.
                // The last observeOn runs every callback on the main thread, where the alerts are
                // shown.
                final String authorization = ApiUtils.getAuthorization();
                //删除动态
                StMomentModel.getInstance().stMomentDelete(authorization, momentId.toString())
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
                                showAlert("删除失败，请稍后重试");
                            }

                            @Override
                            public void onNext(final JSONObject jsonObject) {
                                try {
                                    // A response without "code" fails when unboxed here and is
                                    // only logged by the catch below.
                                    final int code = jsonObject.getInteger("code");
                                    // On success the server message is shown, and closing the
                                    // alert reruns initData.
                                    if (code == 0) {
                                        String message = jsonObject.getString("msg");
                                        showAlert(message, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                initData();
                                            }
                                        });
                                    } else {
                                        String message = jsonObject.getString("msg");
                                        showAlert(message, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The error code picks the step after the alert: 401
                                                // goes to login, 402 to authentication and 10103 to
                                                // student info. Any other code only closes the
                                                // alert.
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else {
                                                    if (code == 10103) {
                                                        startActivity(StudentInfoActivity.class);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });

            }
        }
    };

    /**
     * Uses the same request code as initData, so the chosen college arrives in onActivityResult.
     */
    private void toYoosureSelector() {
        startActivityForResult(StSelectorActivity.class, 10086);
    }

    /**
     * Layout holding the views that StMainActivity_ViewBinding looks up by id.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_yoosure;
    }
}
