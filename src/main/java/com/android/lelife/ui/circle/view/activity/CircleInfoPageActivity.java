/*
 * Shows one interest circle: a header with its name, description, icon, counts and join or quit
 * button, above a paged list of moments sorted by latest or hot. initView reads the circle's
 * category id from the intent extra "objKey". loadData sends that id with each page request to
 * CircleInfoPresenter, and results come back through the ICircleInfoContract.View methods:
 * addDataList appends a page and cancelLoading resets the loading state and footer. The paging
 * fields are shared by the scroll listener, initData and those callbacks. Row taps from
 * StMomentAdapter arrive as Messages on the handler, while join, quit and a WeChat mini-program
 * share act on the current category.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.circle.contract.ICircleInfoContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.model.bean.SubscribeItem;
import com.android.lelife.ui.circle.presenter.CircleInfoPresenter;
import com.android.lelife.ui.common.view.dialog.PosterInfoDialog;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ImagePreviewDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:兴趣圈子详情页
 */
public class CircleInfoPageActivity extends BaseActivity implements ICircleInfoContract.View {
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_vertical)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.linearLayout_hot)
    LinearLayout linearLayout_hot;
    @BindView(R.id.textView_subHot)
    TextView textView_subHot;
    @BindView(R.id.textView_subHotRed)
    TextView textView_subHotRed;
    @BindView(R.id.textView_hot)
    TextView textView_hot;
    @BindView(R.id.linearLayout_latest)
    LinearLayout linearLayout_latest;
    @BindView(R.id.textView_subLatest)
    TextView textView_subLatest;
    @BindView(R.id.textView_subLatestRed)
    TextView textView_subLatestRed;
    @BindView(R.id.textView_latest)
    TextView textView_latest;
    @BindView(R.id.imageView_bg)
    ImageView imageView_bg;
    @BindView(R.id.view_vertical)
    View view_vertical;
    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;
    @BindView(R.id.textView_circleTitle)
    TextView textView_circleTitle;
    @BindView(R.id.textView_circleSummary)
    TextView textView_circleSummary;
    @BindView(R.id.linearLayout_joined)
    LinearLayout linearLayout_joined;
    @BindView(R.id.linearLayout_join)
    LinearLayout linearLayout_join;
    @BindView(R.id.textView_worksCount)
    TextView textView_worksCount;
    @BindView(R.id.textView_joinCount)
    TextView textView_joinCount;
    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;
    /**
     * The presenter is given this activity as its view, so the results it produces land in the
     * contract methods further down.
     */
    CircleInfoPresenter presenter = new CircleInfoPresenter(this);
    BaseQuickAdapter adapter;

    /**
     * Sort key sent with each page request; only "latest" and "hot" are ever assigned, by the two
     * tab listeners.
     */
    private String mSort = "latest";
    /**
     * Stays 0 unless the intent's CmsCircle supplies a category. It is sent as categoryId with
     * every page and also used by join, quit and share.
     */
    private Long mCategoryId = 0L;
    /**
     * One-based page number. initData resets it to 1, a bottom scroll raises it, and cancelLoading
     * lowers it again when a next page did not arrive.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty, which stops the scroll listener from asking for more; a
     * later non-empty page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * Prevents several next-page requests from queuing while one is pending. The scroll listener
     * sets it; addDataList and cancelLoading clear it.
     */
    private boolean isLoading = false;
    /**
     * Picasso keeps targets only weakly, so the share target is held in this field so it is not
     * collected before the icon finishes loading.
     */
    private Target shareTarget;
    /**
     * Filled only by initBaseInfo; until then the share button only shows an alert.
     */
    CmsCircle mCmsCircle;

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * activity. Both the adapter's messages and the scroll listener's delayed runnable go through
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //点击作者头像，进入作者主页
            if (msg.what == 5) {
                // The tapped author is passed on to the author page under the "obj" extra.
                CmsCircleAuthor obj = (CmsCircleAuthor) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", obj);
                startActivity(AuthorMainPageActivity.class, bundle);
            }
            //开始图片预览
            if (msg.what == 0) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // The adapter is expected to put an ArrayList under "imgs" and the tapped index
                // under "pos"; a missing or empty list returns before any dialog is built.
                ArrayList<String> pictures = (ArrayList<String>) jsonObject.get("imgs");
                if (pictures == null || pictures.size() == 0) return;
                Integer pos = jsonObject.getInteger("pos");
                new ImagePreviewDialog(CircleInfoPageActivity.this, pictures, pos).show();
            }

            //进入圈子详情
            if (msg.what == 3) {
                // The circle is opened as a new instance of this activity, with the item under the
                // same "objKey" extra that initView reads.
                SubscribeItem obj = (SubscribeItem) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable(("objKey"), obj);
                startActivity(CircleInfoPageActivity.class, bundle);
            }

            //关注、取消关注作者，点赞、取消点赞
            if (msg.what == 20 || msg.what == 21 || msg.what == 22) {
                Observable<JSONObject> observable = null;
                if (msg.what == 20) {
                    observable = StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), (Long) msg.obj);
                } else if (msg.what == 21) {
                    observable = StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), (Long) msg.obj);
                } else if (((StMoment) msg.obj).getThumbuped() != null && ((StMoment) msg.obj).getThumbuped()) {
                    observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), ((StMoment) msg.obj).getMomentId());
                } else {
                    observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), ((StMoment) msg.obj).getMomentId());
                }
                showProgress("正在提交请求,请稍后..");
                // The last observeOn decides where callbacks are delivered, so onNext, onError and
                // onCompleted run on the main thread, where the progress dialog and toasts can be
                // touched.
                observable.subscribeOn(Schedulers.newThread())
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
                            public void onNext(JSONObject s) {
                                // A 401 sends the user to login, and the server's msg is toasted
                                // in every case; the list is not reloaded after the action.
                                int code = s.getInteger("code");
                                if (code == 401) {//未认证
                                    toLogin();
                                }
                                ToastUtils.showShort(s.getString("msg"));
                            }
                        });
            }
        }
    };

    @Override
    public void initView() {
        initState();
        int statusHeight = AppUtil.getStatusBarHeight(this);
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this,R.color.transparent),statusHeight);
        // The category id must be read from the extras here, before any page is requested;
        // otherwise loadData sends the default 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CmsCircle cmsCircle = (CmsCircle) bundle.getSerializable("objKey");
            if (cmsCircle != null) {
                CmsCircle.addToCache(cmsCircle);
                mCategoryId = cmsCircle.getCategoryId();
            }
        }
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));
        // The adapter posts its clicks to this handler: what 0 previews images, 3 opens a circle,
        // 5 opens an author's page, 20/21 follow or unfollow the author, 22 toggles a like.
        adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler);
        recyclerView_vertical.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh goes through the same throttled reload as the sort tabs.
                initData();
            }
        });

        //返回
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //滚动监听
        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible child's top is 0 or more only when the list is scrolled fully
                // up; a top of -35, for example, disables pull to refresh. The app bar listener
                // also toggles the swipe layout, and whichever fires last decides.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Example of the bottom test: an extent of 800 plus an offset of 1200, against a
                // range of 2000, gives 2000 >= 2000, so the end of the list has been reached.
                boolean isBottom =
                        recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
                if (isBottom) {
                    if (!isGoEnd && !isLoading) {//没有更多数据，则不做处理
                        // isLoading is set before the delayed post, so further scroll events
                        // during the 100 ms wait and the request itself do not queue another page.
                        isLoading = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // pageIndex is raised inside the runnable, so it only changes at
                                // the moment the request is made.
                                pageIndex++;
                                loadData();
                            }
                        }, 100);
                    }
                }
            }
        });

        //查询最新数据
        linearLayout_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //最新
                textView_latest.setTextColor(ContextCompat.getColor(CircleInfoPageActivity.this, R.color.colorMainTitleRed));
                textView_subLatest.setVisibility(View.GONE);
                textView_subLatestRed.setVisibility(View.VISIBLE);
                //热度
                textView_hot.setTextColor(ContextCompat.getColor(CircleInfoPageActivity.this, R.color.blackText1));
                textView_subHot.setVisibility(View.VISIBLE);
                textView_subHotRed.setVisibility(View.GONE);
                // Switching sort starts again from page 1 with an emptied list through initData,
                // so the two orders are never mixed.
                mSort = "latest";
                initData();
            }
        });

        //查询热度数据
        linearLayout_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //最新
                textView_latest.setTextColor(ContextCompat.getColor(CircleInfoPageActivity.this, R.color.blackText1));
                textView_subLatest.setVisibility(View.VISIBLE);
                textView_subLatestRed.setVisibility(View.GONE);
                //热度
                textView_hot.setTextColor(ContextCompat.getColor(CircleInfoPageActivity.this, R.color.colorMainTitleRed));
                textView_subHot.setVisibility(View.GONE);
                textView_subHotRed.setVisibility(View.VISIBLE);
                mSort = "hot";
                initData();
            }
        });

        //折叠时显示分隔线，展开到顶时才允许下拉刷新
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset runs from 0 when the bar is fully expanded down to minus the total
                // scroll range when it is collapsed. With a range of 400, an offset of -400 shows
                // the divider and any other offset hides it.
                if (Math.abs(verticalOffset) == appbar.getTotalScrollRange()) {//达到顶部
                    view_vertical.setVisibility(View.VISIBLE);
                } else {
                    view_vertical.setVisibility(View.GONE);
                }
                // Only the fully expanded position, offset 0, allows pull to refresh.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        //加入圈子
        linearLayout_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // join receives the category id taken from the intent in initView.
                join(mCategoryId);
            }
        });

        //退出圈子
        linearLayout_joined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quit runs from the dismiss listener only when the dialog reports it was
                // confirmed, so closing it any other way leaves membership unchanged.
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(CircleInfoPageActivity.this, "您是否确定要退出兴趣圈子？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (centerConfirmDialog.isConfirmed())
                            quit(mCategoryId);
                    }
                });
                centerConfirmDialog.show();
            }
        });

        //圈子简介
        textView_circleSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whatever text the summary view currently holds, which initBaseInfo fills
                // from the circle's description.
                PosterInfoDialog posterInfoDialog = new PosterInfoDialog(CircleInfoPageActivity.this, textView_circleSummary.getText().toString(), "圈子简介");
                posterInfoDialog.show();
            }
        });

        //去分享
        relativeLayout_share_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IWXAPI api = SecApplication.getInstance().getWeChatApi();
                // This check runs before the circle check, so a missing WeChat app is reported
                // first.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                // mCmsCircle stays null until initBaseInfo has run, so sharing before the header
                // has loaded only shows the network alert.
                if (mCategoryId == null || mCmsCircle == null) {
                    showAlert("网络异常，请稍后重试");
                    return;
                }
                final String imageUrl = mCmsCircle.getIcon();
                //初始化WXMiniProgramObject
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "www.circle-share.example"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                SPUtils.getInstance().getString("access_token");
                // For a categoryId of 12, the path becomes
                // "/pages/circle/circle_info?categoryId=12".
                miniProgramObj.path = "/pages/circle/circle_info?categoryId=" + String.valueOf(mCategoryId);            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现 传参效果，如：传入 "?foo=bar"

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "兴趣圈推荐之" + mCmsCircle.getName();                    // 小程序消息title
                msg.description = mCmsCircle.getDescription();               // 小程序消息desc
                // The icon is scaled to 200x200 before it becomes the message thumbnail. The share
                // request is sent only from onBitmapLoaded, so if the icon fails to load nothing
                // is shared and an alert is shown.
                Picasso.with(CircleInfoPageActivity.this).load(imageUrl).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction label is the same fixed string for every share.
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  //分享到会话
                        api.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        showAlert("网络异常，请稍后重试");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // When InvokeIntervalUtils.isFastInvoke returns true, the list is cleared and page 1 is
        // requested; otherwise only a toast is shown and nothing reloads.
        if (InvokeIntervalUtils.isFastInvoke()) {
            if (adapter != null && adapter.getData() != null) {
                // The list is cleared before the request, so a refresh or sort change replaces it
                // instead of appending. isGoEnd keeps its old value until the first page answers.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            pageIndex = 1;
            loadData();
        } else {
            ToastUtils.showShort("请勿频繁刷新");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_infopage;
    }


    /**
     * 功能描述:数据装载
     */
    private void loadData() {
        // Builds the query from the shared paging and sort state, for example {pageNo: 2,
        // pageSize: 10, sort: "hot", categoryId: 12} for the second hot page. The presenter makes
        // the actual request.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        map.put("sort", mSort);
        map.put("categoryId", mCategoryId);
        presenter.loadData(map);
    }

    @Override
    public void showLoading(String title) {
        // The title argument is ignored; only the refresh spinner is shown.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Replaces the footer after each load: a "loading" footer while more pages may follow, and
        // a "loaded" footer once load-more has been switched off.
        if (adapter != null) {
            adapter.removeAllFooterView();
            // isLoadMore reflects the last openLoadMore call made in addDataList.
            if (adapter.isLoadMore()) {
                View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_vertical.getParent(), false);
                adapter.addFooterView(view);
            } else {
                View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_vertical.getParent(), false);
                adapter.addFooterView(view);
            }
        }
    }

    @Override
    public void addDataList(JSONArray result) {
        // Cleared first, so that cancelLoading afterwards sees a page that arrived and does not
        // roll pageIndex back.
        isLoading = false;
        List<StMoment> datas = JSONObject.parseArray(result.toJSONString(), StMoment.class);
        // Paging ends on the first empty page, not on a short one. With 23 moments, pages 1 to 3
        // return 10, 10 and 3 items; only the empty page 4 sets isGoEnd and turns load-more off.
        if (result == null || result.size() == 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageNo", pageIndex);
            map.put("pageSize", pageSize);
            map.put("sort", mSort);
            map.put("categoryId", mCategoryId);
            // The query of the empty page is rebuilt here only so it can be logged.
            LogUtils.e("查询参数:" + JSON.toJSONString(map));
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        } else {
            adapter.addData(datas);
            // Each non-empty page turns load-more back on with the page size, which cancelLoading
            // then shows as the loading footer.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void initBaseInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        // The whole response is parsed into the CmsCircle that sharing uses, while the two counts
        // are read from the raw JSON.
        mCmsCircle = JSONObject.parseObject(jsonObject.toJSONString(), CmsCircle.class);
        // A count missing from the response is shown as 0.
        Integer joinCount = jsonObject.getInteger("joinCount") == null ? 0 : jsonObject.getInteger("joinCount");
        Integer worksCount = jsonObject.getInteger("worksCount") == null ? 0 : jsonObject.getInteger("worksCount");
        textView_worksCount.setText(StringUtils.getCount(worksCount) + "篇内容");
        textView_joinCount.setText(StringUtils.getCount(joinCount) + "人参与");
        //初始化其它基本信息
        if (mCmsCircle != null) {
            textView_circleTitle.setText(mCmsCircle.getName());
            textView_circleSummary.setText(mCmsCircle.getDescription());
            ImageUtils.loadImgByPicasso(this, mCmsCircle.getIcon(), imageView_bg);
            // Status 1 shows the joined block, whose click offers to quit; any other status shows
            // the join block.
            if (mCmsCircle.getStatus() == 1) {
                linearLayout_joined.setVisibility(View.VISIBLE);
                linearLayout_join.setVisibility(View.GONE);
            } else {
                linearLayout_joined.setVisibility(View.GONE);
                linearLayout_join.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 功能描述:加入圈子
     *
     * @param categoryId
     */
    private void join(final Long categoryId) {
        // A null id returns before the progress dialog appears, so no dialog is left open.
        if (categoryId == null) return;
        showProgress("正在提交请求,请稍后...");
        // Uses the same threading as the handler's requests, so the subscriber runs on the main
        // thread.
        CmsCircleModel.getInstance().circleJoin(ApiUtils.getAuthorization(), categoryId)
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
                    public void onNext(JSONObject s) {
                        try {
                            final int code = s.getInteger("code");
                            // Code 0 toasts the message and reloads the list through initData,
                            // which is subject to the same interval check. Any other code shows
                            // the server message in an alert, and only a 401 leads to login when
                            // the alert's button is pressed.
                            if (code == 0) {//成功
                                ToastUtils.showShort(s.getString("msg"));
                                initData();
                            } else {
                                String msg = s.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (code == 401) {//未认证
                                            toLogin();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing code, is
                            // only logged and leaves the screen unchanged.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 功能描述:退出圈子
     *
     * @param categoryId
     */
    private void quit(final Long categoryId) {
        // Follows the same steps as join but calls circleQuit; the response handling is identical.
        if (categoryId == null) return;
        showProgress("正在提交请求,请稍后...");
        CmsCircleModel.getInstance().circleQuit(ApiUtils.getAuthorization(), categoryId)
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
                    public void onNext(JSONObject s) {
                        try {
                            final int code = s.getInteger("code");
                            if (code == 0) {//成功
                                ToastUtils.showShort(s.getString("msg"));
                                initData();
                            } else {
                                String msg = s.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (code == 401) {//未认证
                                            toLogin();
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

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLogin(String msg) {

    }

}
