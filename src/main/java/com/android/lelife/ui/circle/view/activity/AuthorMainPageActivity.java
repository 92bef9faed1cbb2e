/*
 * Shows one author's profile page: a header with counts and follow state, and a paged list that
 * switches between three tabs (dynamics, works, liked posts). The author comes in the intent
 * extras under "obj", and initView stores it. initData then fetches the header and calls
 * refreshData, which builds the tab's adapter, resets to page 1 and asks AuthorPageListPresenter
 * for data through loadData. The presenter answers through the IAuthorModuelContract.View
 * callbacks: addDataList appends a page, cancelLoading ends a request and sets the footer, and
 * scrolling to the bottom asks for the next page. Follow, unfollow, WeChat share and adapter-sent
 * like toggles run in the listeners and the handler, all sharing dataModel, pageIndex, isLoading,
 * isGoEnd and adapter.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.circle.contract.IAuthorModuelContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CircleDynamic;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.AuthorPageListPresenter;
import com.android.lelife.ui.circle.view.adapter.CircleDynamicAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;

import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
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

public class AuthorMainPageActivity extends BaseActivity implements IAuthorModuelContract.View {

    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.imageView_bg)
    ImageView imageView_bg;
    @BindView(R.id.imageView_mine)
    ImageView imageView_mine;
    @BindView(R.id.textView_nickName)
    TextView textView_nickName;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_clicks)
    TextView textView_clicks;
    @BindView(R.id.textView_fansNum)
    TextView textView_fansNum;
    @BindView(R.id.textView_followCount)
    TextView textView_followCount;
    @BindView(R.id.linearLayout_nickName)
    LinearLayout linearLayout_nickName;
    @BindView(R.id.linearLayout_followed)
    LinearLayout linearLayout_followed;
    @BindView(R.id.linearLayout_follow)
    LinearLayout linearLayout_follow;
    @BindView(R.id.relativeLayout_back)
    RelativeLayout relativeLayout_back;
    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;
    @BindView(R.id.imageView_authority)
    ImageView imageView_authority;
    @BindView(R.id.textView_dynamic)
    TextView textView_dynamic;
    @BindView(R.id.textView_subDynamic)
    TextView textView_subDynamic;
    @BindView(R.id.textView_subDynamicRed)
    TextView textView_subDynamicRed;
    @BindView(R.id.linearLayout_dynamic)
    LinearLayout linearLayout_dynamic;
    @BindView(R.id.textView_work)
    TextView textView_work;
    @BindView(R.id.linearLayout_work)
    LinearLayout linearLayout_work;
    @BindView(R.id.textView_subWork)
    TextView textView_subWork;
    @BindView(R.id.textView_subWorkRed)
    TextView textView_subWorkRed;
    @BindView(R.id.textView_thumbup)
    TextView textView_thumbup;
    @BindView(R.id.linearLayout_thumbup)
    LinearLayout linearLayout_thumbup;
    @BindView(R.id.textView_subThumbup)
    TextView textView_subThumbup;
    @BindView(R.id.textView_subThumbupRed)
    TextView textView_subThumbupRed;

    /**
     * Profile being shown, taken from the "obj" extra. loadUserInfo and loadData read its user id
     * without a null check, while the follow, unfollow and share listeners return early when it is
     * null.
     */
    private CmsCircleAuthor author;
    /**
     * Refreshed from getUserInfo on every onResume.
     */
    private UserInfo userInfo;
    private Integer dataModel = 0;//0：动态 1：作品； 2：点赞
    /**
     * 1-based page number sent as pageNo. refreshData resets it to 1, the scroll listener raises
     * it before each next-page request, and cancelLoading steps it back when that request ends
     * without data arriving.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize with every request, and passed to openLoadMore when a non-empty page
     * arrives.
     */
    private int pageSize = 10;
    /**
     * Current list adapter, replaced by refreshData on each tab change or refresh:
     * CircleDynamicAdapter for tab 0, StMomentAdapter for tabs 1 and 2.
     */
    BaseQuickAdapter adapter;
    /**
     * Set when a page comes back empty; while it is true the scroll listener requests no more
     * pages.
     */
    private boolean isGoEnd = false;
    /**
     * True from loadData until addDataList or cancelLoading clears it, so a second next-page
     * request cannot start while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Picasso keeps only a weak reference to a Target, so the share callback is held here to stay
     * reachable until the avatar loads.
     */
    private Target shareTarget;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_author;
    }

    @Override
    public void initBaseInfo(JSONObject obj) {

    }

    /**
     * Built with the activity as its view, so results come back through showLoading, addDataList,
     * cancelLoading and showLogin.
     */
    AuthorPageListPresenter presenter = new AuthorPageListPresenter(this);

    @Override
    public void initView() {
        initState();
        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), statusBarHeight);
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(this));

        // The author is read before setNickInfo so the header shows the name and avatar at once;
        // with no extras, author stays null and the header stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            author = (CmsCircleAuthor) bundle.get("obj");
        }
        setNickInfo();
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads page 1 of the current tab only; the header counts are not
        // refetched here.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        relativeLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each tab listener restyles all three tabs: the chosen title turns red and its red sub
        // view replaces the plain one, while the other two go back to black.
        linearLayout_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.colorMainTitleRed));
                textView_subDynamic.setVisibility(View.GONE);
                textView_subDynamicRed.setVisibility(View.VISIBLE);

                textView_work.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subWork.setVisibility(View.VISIBLE);
                textView_subWorkRed.setVisibility(View.GONE);

                textView_thumbup.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subThumbup.setVisibility(View.VISIBLE);
                textView_subThumbupRed.setVisibility(View.GONE);

                // Reloads only when the tab actually changes; tapping the selected tab again just
                // restyles it.
                if (dataModel != 0) {
                    dataModel = 0;
                    refreshData();
                }
            }
        });
        linearLayout_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subDynamic.setVisibility(View.VISIBLE);
                textView_subDynamicRed.setVisibility(View.GONE);

                textView_work.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.colorMainTitleRed));
                textView_subWork.setVisibility(View.GONE);
                textView_subWorkRed.setVisibility(View.VISIBLE);

                textView_thumbup.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subThumbup.setVisibility(View.VISIBLE);
                textView_subThumbupRed.setVisibility(View.GONE);

                if (dataModel != 1) {
                    dataModel = 1;
                    refreshData();
                }
            }
        });
        linearLayout_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subDynamic.setVisibility(View.VISIBLE);
                textView_subDynamicRed.setVisibility(View.GONE);

                textView_work.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.blackText1));
                textView_subWork.setVisibility(View.VISIBLE);
                textView_subWorkRed.setVisibility(View.GONE);

                textView_thumbup.setTextColor(ContextCompat.getColor(AuthorMainPageActivity.this, R.color.colorMainTitleRed));
                textView_subThumbup.setVisibility(View.GONE);
                textView_subThumbupRed.setVisibility(View.VISIBLE);

                if (dataModel != 2) {
                    dataModel = 2;
                    refreshData();
                }
            }
        });

        // Two jobs: pull-to-refresh stays enabled only while the first visible child starts at or
        // below the top, and reaching the bottom asks for the next page.
        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stays 0 when the list has no children, so an empty list keeps refresh enabled.
                int firstViewTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstViewTop = recyclerView.getChildAt(0).getTop();
                }

                swipeLayout.setEnabled(firstViewTop >= 0 ? true : false);
                int scrollBottom = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset();
                int scrollAll = recyclerView.computeVerticalScrollRange();
                // Extent plus offset reaching the range means the bottom is visible. isGoEnd and
                // isLoading guard loading the next page. isGoEnd becomes true after an empty page and
                // false again after a non-empty one.
                if (scrollBottom >= scrollAll && !isGoEnd && !isLoading) {
                    // Example: an extent of 1200 plus an offset of 800 reaches a range of 2000, so
                    // pageIndex goes from 1 to 2 and loadData asks for page 2.
                    pageIndex++;
                    loadData();
                }
            }

        });
        // Refresh is enabled only while the app bar is fully expanded (offset 0); any collapse
        // gives a negative offset and disables it. This listener and the scroll listener set the
        // same flag, so whichever fires last decides.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
        linearLayout_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (author == null) {
                    return;
                }
                // Follow request; the subscriber runs on the main thread because the last
                // observeOn chooses it.
                StMomentModel.getInstance()
                        .stMomentleSubscribe(ApiUtils.getAuthorization(), author.getUserId())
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
                            public void onNext(JSONObject jsonObject) {
                                int code = jsonObject.getInteger("code");
                                String msg = jsonObject.getString("msg");
                                if (code == 0) {// 成功
                                    // On success the header is reloaded, and its status field then
                                    // swaps the follow and followed buttons.
                                    loadUserInfo();
                                } else if (code == 401) {// 未登陆
                                    ToastUtils.showShort(msg);
                                    // On 401 the server message is shown before the login screen
                                    // opens.
                                    toLogin();
                                } else {
                                    ToastUtils.showShort(msg);
                                }
                            }
                        });
            }
        });
        linearLayout_followed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (author == null) {
                    return;
                }
                // Unfollow asks for confirmation first. The dismiss listener fires however the
                // dialog closes, but sends the request only when isConfirmed is true.
                CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(AuthorMainPageActivity.this, "您是否确定要取关该作者？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            StMomentModel.getInstance()
                                    .stMomentleUnSubscribe(ApiUtils.getAuthorization(), author.getUserId())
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
                                        public void onNext(JSONObject jsonObject) {
                                            int code = jsonObject.getInteger("code");
                                            String msg = jsonObject.getString("msg");
                                            if (code == 0) {// 成功
                                                // Same handling as follow: reload the header on
                                                // success, go to login on 401, toast the message
                                                // otherwise.
                                                loadUserInfo();
                                            } else if (code == 401) {// 未登陆
                                                ToastUtils.showShort(msg);
                                                toLogin();
                                            } else {
                                                ToastUtils.showShort(msg);
                                            }
                                        }
                                    });
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        relativeLayout_share_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI wxApi = SecApplication.getInstance().getWeChatApi();
                // WeChat must be installed before anything else is checked; after that, a missing
                // author shows an alert instead of sharing.
                if (!wxApi.isWXAppInstalled()) {// 没有安装微信
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                if (author == null) {
                    showAlert("网络异常，请稍后重试");
                    return;
                }

                String imgUrl = author.getAvatar();
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "www.share-host.example";
                miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
                // The mini-program path carries the author's id; for example, userId 42 gives
                // "/pages/circle/author?userId=42&source=1".
                miniProgramObj.path = "/pages/circle/author?userId=" + author.getUserId() + "&source=1";
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                // The share card's title is the author's name and its description is the
                // department name.
                msg.title = author.getUserName();
                msg.description = author.getDeptName();

                // The avatar is fetched at 200x200, center-cropped, and used as the share
                // thumbnail. The share request is sent only from onBitmapLoaded. If the image
                // fails to load, nothing is shared and an alert is shown.
                Picasso.with(AuthorMainPageActivity.this).load(imgUrl).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The loaded bitmap becomes the message thumbnail bytes, and only then is
                        // the request built and sent.
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        // WXSceneSession sends the card to a chat.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxApi.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // A failed avatar load ends the share with an alert; no card without a
                        // thumbnail is sent.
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
        // Uses the author set in initView. The header request and the first page load are
        // independent, so their results may arrive in either order.
        loadUserInfo();
        refreshData();
    }

    private void loadUserInfo() {
        // Fetches counts, the official flag and follow status for the author; the subscriber runs
        // on the main thread.
        CmsCircleModel.getInstance().circleAuthorInfo(ApiUtils.getAuthorization(), author.getUserId())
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
                            String msg = jsonObject.getString("msg");
                            if (code == 0) {// 数据获取成功
                                JSONObject obj = jsonObject.getJSONObject("data");
                                // Each count goes through StringUtils.getCount on the raw JSON
                                // value before display.
                                textView_clicks.setText(StringUtils.getCount(obj.get("clicks")));
                                textView_fansNum.setText(StringUtils.getCount(obj.get("fansCount")));
                                textView_followCount.setText(StringUtils.getCount(obj.get("followCount")));
                                // getBoolean returns null when the field is missing, and unboxing
                                // it throws; the catch below logs that, and the fields after this
                                // line stay as they were.
                                boolean official = obj.getBoolean("official");
                                // Hidden first so that a reload clears a badge shown earlier.
                                imageView_authority.setVisibility(View.GONE);
                                if (official) {
                                    imageView_authority.setVisibility(View.VISIBLE);
                                }
                                // Status 1 shows the followed button, any other value shows the
                                // follow button, and null leaves both as they are.
                                Integer status = StringUtils.getInt(obj.get("status"));
                                if (status != null) {
                                    if (status == 1) {//已关注
                                        linearLayout_followed.setVisibility(View.VISIBLE);
                                        linearLayout_follow.setVisibility(View.GONE);
                                    } else {
                                        linearLayout_followed.setVisibility(View.GONE);
                                        linearLayout_follow.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (code == 401) {// 未登陆
                                // On 401 the alert is shown first, and login opens when it is
                                // dismissed.
                                showAlert(msg, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        toLogin();
                                    }
                                });
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Adapters receive this handler. Message 5 carries a CmsCircleAuthor in obj and opens another
     * instance of this page for that author; 22 carries a StMoment whose like is toggled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {// 跳转作者主页
                CmsCircleAuthor author = (CmsCircleAuthor) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", author);
                // The key "obj" matches what initView reads, so the new page opens on the tapped
                // author.
                startActivity(AuthorMainPageActivity.class, bundle);
            }
            if (msg.what == 22) {// 点赞、取消点赞
                StMoment moment = (StMoment) msg.obj;
                Observable<JSONObject> observable = null;
                // A null thumbuped counts as not liked, so the like call is sent.
                if (moment.getThumbuped() != null && moment.getThumbuped()) {
                    observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), moment.getMomentId());
                } else {
                    observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), moment.getMomentId());
                }
                // The progress dialog opens before subscribing, and onCompleted or onError closes
                // it.
                showProgress("正在提交请求,请稍后..");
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
                            public void onNext(JSONObject jsonObject) {
                                int code = jsonObject.getInteger("code");
                                // On 401 the login screen opens; the server message is toasted in
                                // every case.
                                if (code == 401) {// 未登陆
                                    toLogin();
                                }
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        });
            }
        }
    };

    /**
     * The same avatar URL loads both the background and the avatar view, with R.mipmap.teacher
     * passed for the avatar. Runs from initView and onResume, and changes nothing while author is
     * null.
     */
    private void setNickInfo() {
        if (author != null) {
            ImageUtils.loadImgByPicasso(this, author.getAvatar(), imageView_bg);
            ImageUtils.loadImgByPicassoPerson(this, author.getAvatar(), R.mipmap.teacher, imageView_mine);
            textView_nickName.setText(author.getUserName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user info and redraws the header each time the page returns to the
        // front.
        userInfo = getUserInfo();
        setNickInfo();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The body runs only when InvokeIntervalUtils.isFastInvoke(500) returns true; otherwise
        // the call does nothing.
        if (InvokeIntervalUtils.isFastInvoke(500)) {
            if (adapter != null && adapter.getData() != null) {
                // Empties the old adapter's data list before the adapter is replaced.
                adapter.getData().clear();
            }
            switch (dataModel) {
                case 0:
                    // Every adapter gets the handler, so the messages they send reach
                    // handleMessage; tabs 1 and 2 use the same StMomentAdapter layout.
                    adapter = new CircleDynamicAdapter(handler, false);
                    break;
                case 1:
                    adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler, false);
                    break;
                case 2:
                    adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler, false);
                    break;
            }
            // Passing true to swapAdapter removes and recycles the old adapter's views.
            recyclerView_vertical.swapAdapter(adapter, true);
            // Resets to page 1 so the first request fills the new, empty adapter.
            pageIndex = 1;
            loadData();
        }
    }

    /**
     * 加载当前页数据
     */
    private void loadData() {
        // Marked before the request so the scroll listener cannot start another page while this
        // one is pending.
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        // Example: the second page of works sends authorId, pageNo 2 and pageSize 10 to loadWorks.
        params.put("authorId", author.getUserId());
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        switch (dataModel) {
            case 0:
                presenter.loadDynamic(params);
                break;
            case 1:
                presenter.loadWorks(params);
                break;
            case 2:
                presenter.loadThumbList(params);
                break;
        }
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading(String msg) {
        // Shows the refresh spinner; cancelLoading hides it.
        swipeLayout.setRefreshing(true);
    }

    /**
     * Needs adapter to exist, so refreshData must have run first. Each call replaces the footer: the
     * loading footer while load-more is open, otherwise the end-of-list footer.
     */
    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 3 was requested, and cancelLoading arrives while isLoading is still
            // true, so pageIndex drops to 2 and the next scroll asks for page 3 again. If
            // addDataList ran first, it already cleared isLoading and no step back happens.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // Old footers are removed first so only one footer is left.
        adapter.removeAllFooterView();
        // isLoadMore follows openLoadMore in addDataList: on after a non-empty page, off after an
        // empty one.
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_vertical.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_vertical.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }


    @Override
    public void addDataList(JSONArray arrays) {
        // Cleared here so that a cancelLoading after a delivered page does not step pageIndex
        // back.
        isLoading = false;
        List list = new ArrayList();
        // Tab 0 parses to CircleDynamic and tabs 1 and 2 to StMoment, matching the adapter types
        // chosen in refreshData.
        switch (dataModel) {
            case 0:
                list = JSONObject.parseArray(arrays.toJSONString(), CircleDynamic.class);
                break;
            case 1:
                list = JSONObject.parseArray(arrays.toJSONString(), StMoment.class);
                break;
            case 2:
                list = JSONObject.parseArray(arrays.toJSONString(), StMoment.class);
                break;
        }
        // Example: page 4 comes back empty, so isGoEnd is set and load-more is turned off, and
        // cancelLoading then shows the end footer. A non-empty page is appended, load-more reopens
        // with pageSize, and isGoEnd is cleared.
        if (arrays == null || arrays.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String msg) {
        // The login screen opens only after the alert is dismissed.
        showAlert(msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }
}
