/*
 * Shows one moment: its page loads in a WebView, and the screen adds a share and thumb-up panel, a
 * spacer, a comments label and a paged comment list, all stacked as rows of one outer
 * RecyclerView. When the page first reaches full progress, loadData fills in the author and the
 * counts and asks CommentListPresenter for page 1. Scrolling to the bottom asks for the next page,
 * and pageIndex, isLoading and isGoEnd keep those requests from overlapping.
 * StMomentContentPresenter handles thumb-up, follow, comment and reply actions, and its
 * successCallBack reloads the comments. A WeChat mini-program share, a share-success broadcast, or
 * a RESULT_OK from a child screen also triggers a reload.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.yoosure.contract.CommentListContract;
import com.android.lelife.ui.yoosure.contract.IMomentContract;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.presenter.CommentListPresenter;
import com.android.lelife.ui.yoosure.presenter.StMomentContentPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StCommentAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NetworkUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.CommentDialog;
import com.android.lelife.widget.dialog.ShareDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 精彩内容详情
 */
public class StMomentContentActivity extends BaseActivity implements IMomentContract.View , CommentListContract.View {
    /**
     * Reassigned in initCommentsView to the progress view inside viewComments, so empty and
     * content states apply to the comment area.
     */
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.linearLayout_comment)
    LinearLayout linearLayout_comment;
    @BindView(R.id.linearLayout_share)
    LinearLayout linearLayout_share;
    @BindView(R.id.linearLayout_thumbup)
    LinearLayout linearLayout_thumbup;
    @BindView(R.id.textView_follow)
    TextView textView_follow;
    @BindView(R.id.textView_unFollow)
    TextView textView_unFollow;
    /**
     * This and the other panel fields below are reassigned in initView to views found inside
     * viewShareAndThumb, so their listeners and texts act on the inflated panel row.
     */
    @BindView(R.id.linearLayout_thumbNum)
    LinearLayout linearLayout_thumbNum;
    @BindView(R.id.linearLayout_shareToWx)
    LinearLayout linearLayout_shareToWx;
    @BindView(R.id.textView_thumbNumCount)
    TextView textView_thumbNumCount;
    @BindView(R.id.textView_adTitle)
    TextView textView_adTitle;
    @BindView(R.id.imageView_ad)
    ImageView imageView_ad;
    @BindView(R.id.imageView_thumbup)
    ImageView imageView_thumbup;
    @BindView(R.id.imageView_authority)
    ImageView imageView_authority;
    @BindView(R.id.textView_commentCount)
    TextView textView_commentCount;
    @BindView(R.id.textView_thumbupCount)
    TextView textView_thumbupCount;
    @BindView(R.id.textView_shareCount)
    TextView textView_shareCount;
    @BindView(R.id.textView_comment)
    TextView textView_comment;
    @BindView(R.id.imageView_author)
    ImageView imageView_author;
    @BindView(R.id.linearLayout_author)
    LinearLayout linearLayout_author;
    @BindView(R.id.textView_author)
    TextView textView_author;
    @BindView(R.id.imageView_right)
    ImageView imageView_right;
    /**
     * Reassigned in initCommentsView to the list inside viewComments, which is the list that shows
     * commentAdapter.
     */
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_comments;

    @BindView(R.id.fontIconView_thumbup)
    FontIconView fontIconView_thumbup;

    /**
     * Points at the title of the last label built by getLabelView. initView builds only the
     * comments label, so initOtherAttr writes the comment count into that label.
     */
    TextView textView_labelTitle;
    /**
     * Shows viewList as rows of mRecyclerView, one row per entry of datalist.
     */
    MenuAdapter adapter;//精彩内容的适配器
    StCommentAdapter commentAdapter;
    /**
     * Row order is the WebView (added by initWebView), then the share panel, spacer, comments
     * label and comments, at positions 0 to 4.
     */
    private List<View> viewList = new ArrayList<>();

    WebView webView;
    private View viewShareAndThumb;
    private View viewComments;

    StMoment stMoment;
    UserInfo userInfo;

    /**
     * Holds one placeholder string per row ("0" to "4") so that the adapter's item count matches
     * viewList.
     */
    List<String> datalist = new ArrayList<>();
    /**
     * Added to the moment's own counts in loadData. _commentCount grows by one in successCallBack
     * after each comment or reply sent from this screen.
     */
    private int _thumbupCount = 0;//点赞数
    private int _shareCount = 0;//分享数
    private int _commentCount = 0;//评论数
    boolean _subscribed = false;//是否订阅
    /**
     * Becomes true after the first full page load. It stops loadData from running again on later
     * progress events, and comment paging on scroll waits for it.
     */
    private boolean _isLoaded;
    /**
     * Can be null when the server gives no value, and null is treated as not thumbed up.
     */
    Boolean _isThumbuped = false;
    private ShareCallBackReceiver shareCallBackReceiver;
    /**
     * Set just before a comment or reply request so that the next successCallBack counts one extra
     * comment and then clears it.
     */
    private boolean isComment = false;
    StMomentContentPresenter presenter = new StMomentContentPresenter(this);

    /**
     * Paging state: pageIndex is the last page requested, isGoEnd marks that an empty page came
     * back, and isLoading blocks a second request while one is pending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    private boolean isLoading = false;
    /**
     * Toggles between 0 (the page) and 3 (the comments label) each time the comment button is
     * tapped.
     */
    private int _toPosition = 0;
    /**
     * Holds a strong reference to the Picasso target, because Picasso keeps targets only weakly
     * and an anonymous target could otherwise be collected before the thumbnail arrives.
     */
    private Target shareTarget;
    CommentListPresenter commentPresenter = new CommentListPresenter(this);


    /**
     * Message codes that the comment adapter posts through handler, which it receives at
     * construction.
     */
    public static final int REPLY = 1;
    public static final int REPLY_LIST = 2;
    /**
     * Created on the main thread with the activity, so the dialogs and screen starts below run on
     * the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply opens a dialog addressed to the commenter. When confirmed, it sends the text
            // with the commenter's user id and comment id, so the reply attaches to that comment.
            if (msg.what == REPLY) {
                StComment stComment = (StComment) msg.obj;
                CommentDialog commentDialog = new CommentDialog(StMomentContentActivity.this, stComment.getUsername());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // getConfirm tells a send apart from a plain dismissal. Only a send
                        // triggers a request.
                        if (commentDialog.getConfirm()) {
                            isComment = true;
                            String val = commentDialog.getCommentContent();
                            presenter.replyComment(stMoment.getMomentId(), val, stComment.getUserId(), stComment.getCommentId());
                        }
                    }
                });
                commentDialog.show();
            }
            // Opens the reply thread with request code 10086, and onActivityResult reloads the
            // comments when that screen returns RESULT_OK.
            if (msg.what == REPLY_LIST) {
                StComment stComment = (StComment) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("objKey", stComment);
                startActivityForResult(StCommentRepliesActivity.class, bundle, 10086);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_moment;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        imageView_authority.setVisibility(View.GONE);
        // Asks for dark status bar icons to go with the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // stMoment comes from the "objKey" extra. Later lines call it without a null check, so the
        // caller must pass it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            stMoment = (StMoment) extras.getSerializable("objKey");
            // The authority badge is shown only for official moments and stays hidden otherwise.
            if (stMoment != null && stMoment.isOfficial()) {
                imageView_authority.setVisibility(View.VISIBLE);
            }
        }

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        imageView_right.setVisibility(View.GONE);
        viewShareAndThumb = layoutInflater.inflate(R.layout.view_thumb_and_share, null);
        viewComments = layoutInflater.inflate(R.layout.view_recyclerview, null);
        viewComments.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The adapter gets the handler for reply actions and the moment author's user id.
        commentAdapter = new StCommentAdapter(R.layout.item_st_comment, handler, stMoment.getUserId());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Runs before the other rows are added so that the WebView sits at position 0.
        initWebView();
        viewList.add(viewShareAndThumb);
        View view_space = layoutInflater.inflate(R.layout.view_space, null);
        viewList.add(view_space);
        // Builds the comments label with the "more" link hidden, no click listener and -1 for the
        // icon, which keeps the layout's default icon.
        View view_label_comments = getLabelView(layoutInflater, "精彩评论", R.color.colorWhite, View.GONE, "全部评论", null, -1);
        viewList.add(view_label_comments);
        viewList.add(viewComments);

        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i + "");
        }

        adapter = new MenuAdapter(this, datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        // Must run after commentAdapter is created, because it attaches that adapter to the
        // comment list.
        initCommentsView();

        shareCallBackReceiver = new ShareCallBackReceiver();
        // Only senders that hold the permission can deliver the "WeChatShare" action. onDestroy
        // unregisters the receiver.
        registerReceiver(shareCallBackReceiver, new IntentFilter("WeChatShare"), LoginActivity.WeChatCallbackPermission, null);//注册微信分享结果的广播接收器

        // Reassigns the bound fields to the copies inside the panel row. initListener attaches
        // clicks to these views and initOtherAttr writes counts into them.
        linearLayout_thumbNum = viewShareAndThumb.findViewById(R.id.linearLayout_thumbNum);
        textView_thumbNumCount = viewShareAndThumb.findViewById(R.id.textView_thumbNumCount);

        imageView_ad = viewShareAndThumb.findViewById(R.id.imageView_ad);
        textView_adTitle = viewShareAndThumb.findViewById(R.id.textView_adTitle);

        fontIconView_thumbup = viewShareAndThumb.findViewById(R.id.fontIconView_thumbup);

        linearLayout_shareToWx = viewShareAndThumb.findViewById(R.id.linearLayout_shareToWx);
    }

    /**
     * Inflates one section header. An empty textMore keeps the layout's "more" text, and resIcon
     * -1 keeps its icon. It also stores the title view in textView_labelTitle, replacing any
     * earlier value.
     */
    private View getLabelView(LayoutInflater layoutInflater, String label, int background, int moreVisibility, String textMore, View.OnClickListener listener, int resIcon) {
        View view = layoutInflater.inflate(R.layout.view_label, null);
        view.findViewById(R.id.view_v).setBackgroundColor(ContextCompat.getColor(this, background));

        LinearLayout linearLayout = view.findViewById(R.id.linearLayout_more);
        textView_labelTitle = view.findViewById(R.id.textView_title);
        TextView textView_more = view.findViewById(R.id.textView_handlerName);
        ImageView imageView = view.findViewById(R.id.imageView_handler);
        if (!StringUtils.isEmpty(textMore)) {
            textView_more.setText(textMore);
        }
        if (resIcon != -1) {
            imageView.setImageResource(resIcon);
        }
        textView_labelTitle.setText(label);
        linearLayout.setVisibility(moreVisibility);
        if (listener != null) {
            linearLayout.setOnClickListener(listener);
        }
        return view;
    }


    private void initWebView() {
        webView = new WebView(mRecyclerView.getContext());
        WebSettings webSettings = webView.getSettings();
        // Network images are blocked here and unblocked a few lines down, so they end up allowed.
        webSettings.setBlockNetworkImage(true);//暂不加载网络图片
        webSettings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The cache mode is fixed once, at creation. Offline, the page can only come from the
        // WebView cache.
        if (NetworkUtils.isConnected()) {//判断网络
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//没网，则从本地获取，即离线加载
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);//恢复加载网络图片
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);//支持放大和缩小
        // Lets http resources load inside an https page on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The page address is built from the server root plus the moment id.
        webView.loadUrl(Constant.url_root + "api/cms/moment/" + stMoment.getMomentId());
        // The name "imagelistner" must match the window.imagelistner call in the script injected
        // by addImageClickListner.
        webView.addJavascriptInterface(new JsInterface(this), "imagelistner");//js中通过 window.imagelistner 调用该接口
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient());
        viewList.add(webView);

        // Reports a view of this moment once each time the WebView is built.
        addClicks();
    }

    /**
     * Fire-and-forget request: the result is ignored and a failure is only logged. The last
     * observeOn decides the callback thread, so callbacks run on the main thread.
     */
    private void addClicks(){
        CmsCircleModel.getInstance().addClicks(ApiUtils.getAuthorization(), stMoment.getMomentId())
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
                    public void onNext(JSONObject s) {
                    }
                });
    }

    /**
     * Binds the comment list inside viewComments to commentAdapter with a vertical layout.
     */
    private void initCommentsView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        progress = viewComments.findViewById(R.id.progress);
        recyclerView_comments = viewComments.findViewById(R.id.recyclerView_data);
        recyclerView_comments.setLayoutManager(linearLayoutManager);
        recyclerView_comments.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
        recyclerView_comments.setAdapter(commentAdapter);
    }

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        // A WebView holds only one chrome client, so this one replaces the MyWebChromeClient set
        // in initWebView. At 100 percent progress it starts the first loadData and then sets
        // _isLoaded so that later progress events skip it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100 && !_isLoaded) {
                    loadData();
                    _isLoaded = true;
                }
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares an article-path link through ShareDialog. initView hides imageView_right,
                // so this listener only takes effect if the icon is shown.
                new ShareDialog(StMomentContentActivity.this, Constant.url_root + "api/cms/article/" + stMoment.getMomentId(), stMoment.getTitle(), stMoment.getTitle()).show();
            }
        });
        linearLayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the target. For example, with _toPosition at 0 a tap sets it to 3
                // and jumps to the comments label, and the next tap sets it back to 0 and jumps to
                // the page.
                if (_toPosition == 0) {
                    _toPosition = 3;
                } else {
                    _toPosition = 0;
                }
                mRecyclerView.scrollToPosition(_toPosition);
            }
        });
        // The count button in the panel and the bottom-bar thumb button both run clickThumbup.
        linearLayout_thumbNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickThumbup();
            }
        });
        linearLayout_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickThumbup();
            }
        });

        // Both share buttons use the same WeChat mini-program share.
        linearLayout_shareToWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx();
            }
        });

        linearLayout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWx();
            }
        });


        // A top-level comment uses the same dialog as a reply but sends null as the last argument.
        // The dialog is then passed into its own dismiss listener.
        textView_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog commentDialog = new CommentDialog(StMomentContentActivity.this);
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (commentDialog.getConfirm()) {
                            isComment = true;
                            String val = commentDialog.getCommentContent();
                            presenter.submitComment(stMoment.getMomentId(), val, null);
                        }
                    }
                });
                commentDialog.show();
            }
        });

        // Follow and unfollow swap visibility in initOtherAttr, so only one of the two is shown at
        // a time.
        textView_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.subscribe(stMoment.getUserId());
            }
        });

        textView_unFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.unSubscribe(stMoment.getUserId());
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //该方法当RecyclerView发生滚动时调用//dx:RecyclerView水平方向滚动的距离,dy:垂直方向滚动的距离
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    //获得recyclerView的第一个item
                    View topView = recyclerView.getChildAt(0);
                    //获得第一个item的顶部位置
                    int top = topView.getTop();
                }
                // The list is at its bottom when the visible extent plus the scroll offset reaches
                // the full range. For example, extent 1200 plus offset 1800 against a range of
                // 3000 triggers a load.
                if ((recyclerView.computeVerticalScrollExtent() +recyclerView.computeVerticalScrollOffset() ) >= recyclerView.computeVerticalScrollRange()) {
                    // pageIndex is advanced before the request, and cancelLoading steps it back if
                    // the request fails.
                    if (!isGoEnd&&_isLoaded&&!isLoading) {
                        isLoading = true;
                        pageIndex = pageIndex+1;
                        commentPresenter.loadDataList(pageIndex, pageSize, stMoment.getMomentId());
                    }
                }
            }
            //RecyclerView滚动状态发生改变时调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Builds an author summary from the moment's own fields and opens the author page with it
        // under the "obj" key.
        linearLayout_author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmsCircleAuthor author = new CmsCircleAuthor();
                author.setUserId(stMoment.getUserId());
                author.setUserName(stMoment.getUsername());
                author.setAvatar(stMoment.getAvatar());
                author.setClicks(stMoment.getClicks());
                author.setStarCount(stMoment.getStarCount());
                author.setShareCount(stMoment.getShareCount());
                Bundle bundle = new Bundle();
                bundle.putSerializable("obj", author);
                startActivity(AuthorMainPageActivity.class, bundle);
            }
        });
    }

    /**
     * Shares the moment as a mini-program card. It returns early if WeChat is missing or the
     * moment is null, and returns silently if the moment has no images, because the first image is
     * needed for the thumbnail.
     */
    private void shareToWx() {
        IWXAPI wxapi = SecApplication.getInstance().getWeChatApi();
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
            return;
        }
        if (stMoment == null) {
            showAlert("网络异常，请稍后重试");
            return;
        }
        if (stMoment.getStImgList() == null || stMoment.getStImgList().isEmpty()) {
            return;
        }
        // Saves the moment id in shared preferences before the share leaves the app.
        SPUtils.getInstance().put("momentId", stMoment.getMomentId());
        String thumbUrl = stMoment.getStImgList().get(0);

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.app.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";
        // The mini-program path carries the moment id and source=1.
        miniProgramObj.path = "/pages/circle/moment?momentId=" + stMoment.getMomentId() + "&source=1";
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = stMoment.getTitle(); // 小程序消息title
        msg.description = stMoment.getTitle(); // 小程序消息desc

        // The first image is fetched at 200x200 and center-cropped. The request is sent only after
        // the bitmap loads, and a failed load shows a toast and sends nothing.
        Picasso.with(this)
                .load(thumbUrl)
                .resize(200, 200)
                .centerCrop()
                .into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        // Sends to a WeChat chat session scene.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        wxapi.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        ToastUtils.showShort("分享失败，请稍后重试");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    /**
     * Receives the "WeChatShare" broadcast. Only an extra of shareSuccess=true reloads; a missing
     * extra defaults to false and does nothing.
     */
    public class ShareCallBackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.getBoolean("shareSuccess", false)) {
                loadData();
            }
        }
    }

    /**
     * Turns JavaScript on again at the start and end of each page load. Once the page finishes, it
     * injects the image click script.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * The injected script gathers every img src in document order and gives each image its
         * index as pos. Its onclick then calls window.imagelistner.openImage with all the URLs
         * joined by commas (from Array.toString) and that index.
         */
        @Override
        public void onPageFinished(WebView view, String url) {//网页加载完成
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);

            //添加点击图片图片放大支持
            addImageClickListner();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//网页开始请求加载
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Only passes calls to the default behavior, and initListener replaces it.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        //点击图片时由js调用
        @JavascriptInterface
        public void openImage(String imgs, int pos) {
            // Splits the comma-joined URL list back into a list. For example, "a.jpg,b.jpg" with
            // pos 1 opens the viewer on the second image. An empty string opens nothing.
            LogUtils.e("imgs:" + imgs);
            List<String> images = new ArrayList<>();
            if (!StringUtils.isEmpty(imgs)) {
                String[] _imgs = imgs.split(",");
                for (String img : _imgs) {
                    images.add(img);
                }
            }
            if (images.size() == 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("images", (Serializable) images);
            bundle.putInt("pos", pos);
            startActivity(ImageLookActivity.class, bundle);
        }
    }

    //js通信接口
    private void addImageClickListner() {
        //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "var imgUrls=[];" +//获取所有图片URL
                "for(var i=0;i<objs.length;i++){" +
                "imgUrls.push(objs[i].src);" +
                "} " +
                "for(var i=0;i<objs.length;i++)  " +
                "{ " +
                "objs[i].pos=i;" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(imgUrls.toString(),this.pos);  " +//openImage为js调用native的函数
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * 点赞
     */
    private void clickThumbup() {
        // The thumb-up logic runs only when InvokeIntervalUtils.isFastInvoke(500) returns true,
        // which limits how quickly repeated taps send requests.
        if (InvokeIntervalUtils.isFastInvoke(500)) {
            // Without a logged-in user, the tap leads to login and no request is made.
            userInfo = getUserInfo();
            if (userInfo == null) {
                toLogin();
                return;
            }
            // null or false sends a star, and true cancels it. The icons change only after
            // initOtherAttr brings back the new state.
            if (_isThumbuped != null && _isThumbuped) {
                presenter.cancelStar(stMoment.getMomentId());
            } else {
                presenter.star(stMoment.getMomentId());
            }
        }
    }


    /**
     * Runs after any presenter action succeeds. The comment counter grows only when isComment was
     * set, then loadData resets the comments to page 1.
     */
    @Override
    public void successCallBack(String msg) {
        if (isComment) {
            _commentCount++;
            isComment = false;
        }
        ToastUtils.showShort(msg);
        loadData();
    }

    /**
     * Handles the result for any page. A null or empty page marks the end and turns off load-more.
     * If nothing was ever loaded it shows the empty state, otherwise the content. For example,
     * with 23 comments, pages 1 to 3 return 10, 10 and 3, and page 4 comes back empty and sets
     * isGoEnd.
     */
    @Override
    public void addDataList(List<StComment> data) {
        isLoading = false;
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            commentAdapter.openLoadMore(false);
            commentAdapter.notifyDataSetChanged();
            if (commentAdapter.getData() == null || commentAdapter.getData().size() == 0) {
                progress.showEmpty(ContextCompat.getDrawable(this, R.mipmap.no_order), "暂时还没有评论", "");
            } else {
                progress.showContent();
            }
            return;
        }
        commentAdapter.addData(data);
        // isGoEnd is reset after any non-empty page, even a short one, so only an empty page stops
        // paging.
        commentAdapter.openLoadMore(pageSize, true);
        commentAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    /**
     * Takes the server's view of follow state, thumb-up state and counts. A null isThumbuped
     * leaves the thumb icons as they were.
     */
    @Override
    public void initOtherAttr(boolean subscribed, int shareCount, int starCount, int commentCount,Boolean isThumbuped) {
        this._subscribed = subscribed;
        this._isThumbuped = isThumbuped;
        if (subscribed) {
            textView_follow.setVisibility(View.GONE);
            textView_unFollow.setVisibility(View.VISIBLE);
        } else {
            textView_follow.setVisibility(View.VISIBLE);
            textView_unFollow.setVisibility(View.GONE);
        }
        if (_isThumbuped != null) {
            if (_isThumbuped) {
                fontIconView_thumbup.setText(R.string.icon_thumbed);
                imageView_thumbup.setImageResource(R.mipmap.thumbuped);
            } else {
                imageView_thumbup.setImageResource(R.mipmap.st_thumbup);
                fontIconView_thumbup.setText(R.string.icon_thumb);
            }
        }

        textView_commentCount.setText(""+StringUtils.getCount(commentCount));
        textView_thumbupCount.setText(""+StringUtils.getCount(starCount));
        textView_shareCount.setText(""+StringUtils.getCount(shareCount));
        textView_thumbNumCount.setText(""+StringUtils.getCount(starCount));
        // The label shows the count only when it is above zero. For example, 12 gives "精彩评论(12)",
        // and 0 keeps the plain title.
        if(commentCount>0){
            textView_labelTitle.setText("精彩评论"+"("+commentCount+")");
        }
    }

    @Override
    public void showLoading() {
        showProgress("处理中,请稍后...");
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        cancelProgress();
    }

    @Override
    public void showError(String msg) {
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {
        // The user goes to the login screen only after the alert is dismissed.
        showAlert(msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }

    /**
     * Shows the ad block with its image and title. A click routes by module: 0 is products and 1
     * is courses. Two or more ids open the list screen, exactly one id opens its detail screen,
     * and other modules or no ids do nothing. An id that is not a number makes Long.valueOf throw.
     */
    @Override
    public void addAdDetail(BannerBean bannerBean) {
        viewShareAndThumb.findViewById(R.id.relativeLayout_ad).setVisibility(View.VISIBLE);
        ImageUtils.loadImgByPicasso(this, bannerBean.getImgUrl(), imageView_ad);
        textView_adTitle.setText(bannerBean.getTitle());
        viewShareAndThumb.findViewById(R.id.relativeLayout_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerBean == null || bannerBean.getModule() == null) {
                    return;
                }
                String[] ids = StringUtils.isEmpty(bannerBean.getProductIds()) ? null : bannerBean.getProductIds().split(",");
                Bundle bundle;
                switch (bannerBean.getModule()) {
                    //0-商品 1-课程
                    case 0:
                        if (ids != null && ids.length > 1) {
                            bundle = new Bundle();
                            bundle.putSerializable("banner", bannerBean);
                            startActivity(BannerProductsActivity.class, bundle);
                        }
                        if (ids != null && ids.length == 1) {
                            bundle = new Bundle();
                            bundle.putLong("productId", Long.valueOf(ids[0]));
                            startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                        }
                        break;
                    case 1:
                        if (ids != null && ids.length > 1) {
                            bundle = new Bundle();
                            bundle.putSerializable("banner", bannerBean);
                            startActivity(BannerCoursesActivity.class, bundle);
                        }
                        if (ids != null && ids.length == 1) {
                            bundle = new Bundle();
                            bundle.putLong("id", Long.valueOf(ids[0]));
                            startActivity(CourseActivity.class, bundle);
                        }
                        break;
                }
            }
        });
    }

    private void loadData() {
        userInfo = getUserInfo();
        if (stMoment != null) {
            ImageUtils.loadImgByPicassoPerson(this, stMoment.getAvatar(), R.mipmap.teacher, imageView_author);
            textView_author.setText(stMoment.getUsername());
            // Because of the ternary's precedence, a null server count shows 0 and ignores
            // _commentCount. Otherwise the two are added: a server count of 5 plus one new local
            // comment shows 6.
            textView_commentCount.setText("" + StringUtils.getCount(stMoment.getCommentCount() == null ? 0 : stMoment.getCommentCount() + _commentCount));
            textView_thumbupCount.setText("" + StringUtils.getCount(stMoment.getStarCount() + _thumbupCount));
            textView_shareCount.setText("" + StringUtils.getCount(stMoment.getShareCount() + _shareCount));
        }

        // Clears the list and restarts at page 1 with isLoading set, so scroll paging waits until
        // this request comes back.
        if (commentAdapter != null) {
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        isLoading = true;
        commentPresenter.loadDataList(pageIndex, pageSize, stMoment.getMomentId());
    }

    /**
     * Unregisters the share receiver that initView registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareCallBackReceiver != null) {
            unregisterReceiver(shareCallBackReceiver);
        }
    }

    /**
     * Request code 10086 is used by both the reply thread and the goods detail screen. A RESULT_OK
     * from either reloads the counts and comments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    loadData();
                }
                break;
        }
    }
}
