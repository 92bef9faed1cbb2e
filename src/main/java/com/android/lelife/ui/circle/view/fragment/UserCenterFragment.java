/*
 * Shows the signed-in user's own profile page in the circle section: the header counts, avatar and
 * nickname, above a paged list that switches between three modes held in dataModel (dynamics,
 * works, thumb-ups). onResume reads the cached user, fills the header and calls refreshData, which
 * fetches the counts, builds a fresh adapter for the current mode, resets pageIndex to 1 and calls
 * loadData; loadData hands the request to the presenter, and the results are consumed by the
 * contract callbacks addDataList, cancelLoading and showLogin. The scroll listener and those
 * callbacks share pageIndex, isGoEnd and isLoadingMore to page through the list. The adapters
 * receive the handler, and the handler turns their messages into thumb-up, delete and navigation
 * actions.
 */
package com.android.lelife.ui.circle.view.fragment;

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
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.SecApplication;
import com.android.lelife.bean.UserInfo;
import com.android.lelife.ui.circle.contract.IAuthorModuelContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CircleDynamic;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.presenter.AuthorPageListPresenter;
import com.android.lelife.ui.circle.view.activity.CirCleAuthorListActivity;
import com.android.lelife.ui.circle.view.activity.CirCleFansListActivity;
import com.android.lelife.ui.circle.view.activity.CircleInfoPageActivity;
import com.android.lelife.ui.circle.view.activity.FindFriendsActivity;
import com.android.lelife.ui.circle.view.activity.MomentRecordActivity;
import com.android.lelife.ui.circle.view.adapter.CircleDynamicAdapter;
import com.android.lelife.ui.mine.view.activity.UserInfoActivity;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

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
 * Profile screen that acts as the view side of IAuthorModuelContract, so the presenter created
 * with this fragment can drive its loading indicator, list contents and login prompt.
 */
public class UserCenterFragment extends BaseFragment implements IAuthorModuelContract.View {

    // 1. 组件
    @BindView(R.id.linearLayout_nickName)
    LinearLayout linearLayout_nickName;

    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progress)
    ProgressActivity progress;
    /**
     * Replaced with a new instance on every refreshData, so a mode switch never mixes
     * CircleDynamic and StMoment rows in one list; it is null until the first refresh.
     */
    BaseQuickAdapter adapter;

    @BindView(R.id.textView_nickName)
    TextView textView_nickName;
    @BindView(R.id.linearLayout_followCount)
    LinearLayout linearLayout_followCount;
    @BindView(R.id.linearLayout_fansNum)
    LinearLayout linearLayout_fansNum;
    @BindView(R.id.linearLayout_clicks)
    LinearLayout linearLayout_clicks;
    @BindView(R.id.linearLayout_dynamic)
    LinearLayout linearLayout_dynamic;
    @BindView(R.id.textView_followCount)
    TextView textView_followCount;
    @BindView(R.id.textView_fansNum)
    TextView textView_fansNum;
    @BindView(R.id.textView_clicks)
    TextView textView_clicks;
    @BindView(R.id.imageView_bg)
    ImageView imageView_bg;
    @BindView(R.id.relativeLayout_vistor)
    RelativeLayout relativeLayout_vistor;
    @BindView(R.id.imageView_mine)
    ImageView imageView_mine;
    @BindView(R.id.textView_dynamic)
    TextView textView_dynamic;
    @BindView(R.id.linearLayout_thumbup)
    LinearLayout linearLayout_thumbup;
    @BindView(R.id.textView_thumbup)
    TextView textView_thumbup;
    @BindView(R.id.textView_nickDesc)
    TextView textView_changeAvatar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.linearLayout_work)
    LinearLayout linearLayout_work;
    @BindView(R.id.textView_work)
    TextView textView_work;
    @BindView(R.id.relativeLayout_share_nobg)
    RelativeLayout relativeLayout_share_nobg;
    @BindView(R.id.linearLayout_findFriends)
    LinearLayout linearLayout_findFriends;
    @BindView(R.id.imageView_authority)
    ImageView imageView_authority;
    @BindView(R.id.textView_subDynamicRed)
    TextView textView_subDynamicRed;
    @BindView(R.id.textView_subDynamic)
    TextView textView_subDynamic;
    @BindView(R.id.textView_subThumbupRed)
    TextView textView_subThumbupRed;
    @BindView(R.id.textView_subThumbup)
    TextView textView_subThumbup;
    @BindView(R.id.textView_subWorkRed)
    TextView textView_subWorkRed;
    @BindView(R.id.textView_subWork)
    TextView textView_subWork;


    // 2. 变量
    private UserInfo userInfo;

    // 2.1 数据初始值为动态0;作品1；点赞2
    private Integer dataModel = 0;
    /**
     * One-based page number sent as pageNo; the scroll listener raises it before requesting,
     * refreshData resets it to 1, and cancelLoading lowers it again when a load-more request ends
     * without data.
     */
    private int pageIndex = 1;
    /**
     * Sent as pageSize with each request and also passed to adapter.openLoadMore after every
     * non-empty page.
     */
    private int pageSize = 10;
    /**
     * Becomes true only when a page comes back empty, and false only when a non-empty page
     * arrives; while true, reaching the bottom of the list requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * Blocks a second next-page request while one is in flight, because onScrolled fires many
     * times while the list sits at the bottom.
     */
    private boolean isLoadingMore = false;
    /**
     * Held in a field so the Target stays strongly reachable while the avatar loads for sharing;
     * Picasso keeps targets only through weak references, and a local would let the callback be
     * dropped.
     */
    private Target shareTarget;
    /**
     * Built during field initialization with this fragment as its view.
     */
    AuthorPageListPresenter presenter = new AuthorPageListPresenter(this);

    // 3. handle
    public static final int DELETE_DYNAMIC = 8;
    /**
     * Receives messages from the adapters, which get this handler in refreshData; each branch
     * reads msg.obj as the type that branch expects, so a sender must match what and payload.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Toggles the star on the StMoment in msg.obj: already starred cancels, otherwise
                // stars.
                case 22:
                    final StMoment momentHandle = (StMoment) msg.obj;
                    // A message without a moment is dropped before any progress dialog is shown.
                    if (momentHandle == null) {
                        return;
                    }

                    Observable<JSONObject> star = null;
                    // A null thumbuped flag is treated as not starred, so the request adds a star.
                    if (momentHandle.getThumbuped() != null && momentHandle.getThumbuped()) {
                        // 取消点赞
                        star = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), momentHandle.getMomentId());
                    } else {
                        // 点赞
                        star = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), momentHandle.getMomentId());
                    }

                    showProgress("正在提交请求,请稍后..");
                    // Only the last observeOn decides where the callbacks run, so onNext and
                    // onError run on the main thread and may touch views and toasts.
                    star.subscribeOn(Schedulers.newThread())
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
                                public void onNext(JSONObject object) {
                                    Integer code = object.getInteger("code");
                                    String msg = object.getString("msg");
                                    // A 401 goes to login, and the server message is still toasted
                                    // afterwards, whatever the code.
                                    if (code == 401) {
                                        toLogin();
                                    }
                                    ToastUtils.showShort(msg);
                                }
                            });

                    break;


                // Deletes the StMoment in msg.obj by its moment id, sent as a string.
                case 7:

                    // 提交删除请求
                    final StMoment moment = (StMoment) msg.obj;
                    showProgress("正在提交请求,请稍后...");
                    String id = moment.getMomentId().toString();
                    StMomentModel.getInstance().stMomentDelete(ApiUtils.getAuthorization(), id)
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
                                public void onNext(JSONObject object) {
                                    try {
                                        Integer code = object.getInteger("code");
                                        // Success reloads the profile counts and the list from
                                        // page 1, so the deleted row disappears without editing
                                        // the adapter by hand.
                                        if (code == 0) {
                                            String msg = object.getString("msg");
                                            refreshData();
                                            ToastUtils.showShort(msg);
                                        } else {
                                            String msgError = object.getString("msg");
                                            // Any non-zero code shows the server message in an
                                            // alert; only when it is 401 does dismissing that
                                            // alert go to login.
                                            showAlert(msgError, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (code == 401) {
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
                    break;

                // Same flow as the moment delete, but msg.obj here must be the Long id of a circle
                // dynamic and the request goes through CmsCircleModel.
                case DELETE_DYNAMIC:
                    Long deleteId = (Long) msg.obj;
                    showProgress("正在提交请求,请稍后...");
                    CmsCircleModel.getInstance().circleDynamicDelete(ApiUtils.getAuthorization(), deleteId)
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
                                public void onNext(JSONObject object) {
                                    try {
                                        Integer code = object.getInteger("code");
                                        if (code == 0) {
                                            String msg = object.getString("msg");
                                            refreshData();
                                            ToastUtils.showShort(msg);


                                        } else {
                                            String msgError = object.getString("msg");
                                            showAlert(msgError, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (code == 401) {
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
                    break;

                // Opens the circle that a tapped dynamic belongs to; msg.obj must be a
                // CircleDynamic.
                case 3:
                    // 跳转页面
                    // 跳转划水圈.
                    CircleDynamic dynamic = (CircleDynamic) msg.obj;
                    // Only category id, name and icon are copied into the CmsCircle, so the circle
                    // page receives just those three fields under objKey.
                    CmsCircle circle = new CmsCircle();
                    circle.setCategoryId(dynamic.getCategoryId());
                    circle.setName(dynamic.getName());
                    circle.setIcon(dynamic.getIcon());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", circle);
                    startActivity(CircleInfoPageActivity.class, bundle);
                    break;

                default:
                    break;

            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_circle_user;
    }

    @Override
    public void initView() {
        // Lays the list out vertically, which the bottom-of-list check in onScrolled relies on.
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBaseInfo(JSONObject baseInfo) {

    }

    @Override
    public void initListener() {

        // Pull-to-refresh runs the same full reset as a tab switch: counts, new adapter, page 1.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新
                refreshData();
            }
        });

        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // scroll to top时启用下拉刷新

                int firstViewTop = 0;
                // The first child's top is negative once the list is partly scrolled up; with no
                // children it stays 0, so refresh is allowed on an empty list.
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstViewTop = recyclerView.getChildAt(0).getTop();
                }
                // The appbar listener writes the same enabled flag, so whichever of the two events
                // fires last wins.
                swipeLayout.setEnabled(firstViewTop >= 0);

                // 监听滑动到页面底部, 开加载更多
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    // 判断是否到底的标志位
                    if (!isGoEnd && !isLoadingMore) {
                        // The page number goes up before the request; if no page arrives,
                        // cancelLoading steps it back so the next scroll asks for the same page.
                        pageIndex = pageIndex + 1;
                        isLoadingMore = true;
                        loadData();
                    }
                }
            }
        });

        // Each of the three tab listeners colours its own title red, shows its red underline and
        // resets the other two tabs to black.
        linearLayout_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
                textView_subDynamic.setVisibility(View.GONE);
                textView_subDynamicRed.setVisibility(View.VISIBLE);

                textView_work.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subWork.setVisibility(View.VISIBLE);
                textView_subWorkRed.setVisibility(View.GONE);

                textView_thumbup.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subThumbup.setVisibility(View.VISIBLE);
                textView_subThumbupRed.setVisibility(View.GONE);

                // Tapping the tab that is already active only restyles it; the list reloads only
                // when the mode actually changes.
                if (dataModel != 0) {
                    dataModel = 0;
                    refreshData();
                }

            }
        });

        // Selects works mode (1), whose adapter is built with true as its last argument.
        linearLayout_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subDynamic.setVisibility(View.VISIBLE);
                textView_subDynamicRed.setVisibility(View.GONE);

                textView_work.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
                textView_subWork.setVisibility(View.GONE);
                textView_subWorkRed.setVisibility(View.VISIBLE);

                textView_thumbup.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subThumbup.setVisibility(View.VISIBLE);
                textView_subThumbupRed.setVisibility(View.GONE);

                if (dataModel != 1) {
                    dataModel = 1;
                    refreshData();
                }
            }
        });

        // Selects thumb-up mode (2), which uses the same StMoment adapter and layout as works,
        // built with false.
        linearLayout_thumbup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_dynamic.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subDynamic.setVisibility(View.VISIBLE);
                textView_subDynamicRed.setVisibility(View.GONE);

                textView_work.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackText1));
                textView_subWork.setVisibility(View.VISIBLE);
                textView_subWorkRed.setVisibility(View.GONE);

                textView_thumbup.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleRed));
                textView_subThumbup.setVisibility(View.GONE);
                textView_subThumbupRed.setVisibility(View.VISIBLE);

                if (dataModel != 2) {
                    dataModel = 2;
                    refreshData();
                }
            }
        });

        linearLayout_nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });

        // The view bound to R.id.textView_nickDesc opens the same profile editor as the nickname
        // row.
        textView_changeAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserInfoActivity.class);
            }
        });

        relativeLayout_vistor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MomentRecordActivity.class);
            }
        });

        linearLayout_findFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FindFriendsActivity.class);
            }
        });

        // 追踪列表
        linearLayout_followCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CirCleAuthorListActivity.class);
            }
        });

        // 粉丝列表
        linearLayout_fansNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CirCleFansListActivity.class);
            }
        });

        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // pull-to-refresh works only with the header fully shown.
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

        // 分享用户信息
        relativeLayout_share_nobg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs WeChat installed and a loaded userInfo; otherwise it stops with a
                // toast or an alert and nothing is sent.
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                boolean check = weChatApi.isWXAppInstalled();

                if (!check) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                } else {
                    if (userInfo == null) {
                        showAlert("网络异常，请稍后重试");
                    } else {
                        String imgUrl = userInfo.getAvatar();
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "www.share-site.example"; // 兼容低版本的网页链接
                        miniProgramObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id

                        // The mini program page receives this user's id and source=1 as query
                        // parameters.
                        miniProgramObj.path = "/pages/circle/author?userId=" + userInfo.getUserId() + "&source=" + 1;            //小程序页面路径;
                        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = userInfo.getUsername();                    // 小程序消息title
                        msg.description = userInfo.getUsername();               // 小程序消息desc
                        // The avatar is resized to 200 by 200 and centre-cropped before it becomes
                        // the message thumbnail; the request is sent only from onBitmapLoaded, so
                        // a failed image load means no share at all.
                        Picasso.with(getActivity()).load(imgUrl).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "WeChatShare";
                                req.message = msg;
                                // WXSceneSession sends the card to a WeChat chat rather than to
                                // the Moments timeline.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                weChatApi.sendReq(req);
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

                }

            }
        });

    }

    /**
     * Order matters: the old rows are cleared before the adapter is replaced, and pageIndex is
     * reset before loadData so the new adapter starts from page 1; isGoEnd is not reset here.
     */
    private void refreshData() {

        // 加载资料
        loadUserInfo();

        // 清理数据
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        // 根据dataModel判断跟换适配器
        switch (dataModel) {
            // A dataModel outside 0 to 2 matches no case and keeps the previous adapter.
            case 0:
                // 活动动态
                adapter = new CircleDynamicAdapter(handler);
                break;
            case 1:
                // 作品
                adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler, true);
                break;
            case 2:
                // 点赞
                adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler, false);
                break;
        }

        // Passing true lets the RecyclerView drop the views of the old adapter instead of
        // recycling them into the new one, since the row types differ between modes.
        recyclerView_vertical.swapAdapter(adapter, true);

        // 加载数据
        pageIndex = 1;
        loadData();
    }

    /**
     * Builds the page request from the shared pageIndex and pageSize and dispatches it by mode;
     * results arrive through addDataList.
     */
    private void loadData() {
        Map<String, Object> req = new HashMap();
        // authorId is sent as 0, the same id loadUserInfo passes for the author info.
        req.put("authorId", 0);
        req.put("pageNo", pageIndex);
        req.put("pageSize", pageSize);

        switch (dataModel) {
            case 0:
                presenter.loadDynamic(req);
                break;
            case 1:
                presenter.loadWorks(req);
                break;
            case 2:
                presenter.loadThumbList(req);
                break;
        }
    }

    /**
     * Fills the header counts and official badge; it runs on every refresh and does not show or
     * hide any progress indicator.
     */
    private void loadUserInfo() {

        CmsCircleModel.getInstance()
                .circleAuthorInfo(ApiUtils.getAuthorization(), (long) 0)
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
                    public void onNext(JSONObject object) {
                        try {
                            Integer code = object.getInteger("code");
                            String msg = object.getString("msg");
                            if (code == 0) {
                                JSONObject data = object.getJSONObject("data");

                                // Each count is formatted by StringUtils.getCount from the raw
                                // value in data.
                                textView_clicks.setText(StringUtils.getCount(data.get("clicks")));
                                textView_fansNum.setText(StringUtils.getCount(data.get("fansCount")));
                                textView_followCount.setText(StringUtils.getCount(data.get("followCount")));

                                // 判断用户是否为官方
                                boolean official = data.getBoolean("official");
                                // Hidden first so a refresh after the flag turns false also
                                // removes the badge.
                                imageView_authority.setVisibility(View.GONE);
                                if (official) {
                                    imageView_authority.setVisibility(View.VISIBLE);
                                }

                            } else if (code == 401) {
                                // A 401 replaces the page content with the login prompt from
                                // showLogin.
                                showLogin(msg);
                            } else {
                                ToastUtils.showShort(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses the same avatar URL for the header background and the small profile image, and does
     * nothing while userInfo is null.
     */
    private void setNickInfo() {
        // 头像和标题
        if (userInfo != null) {
            ImageUtils.loadImgByPicasso(getActivity(), userInfo.getAvatar(), imageView_bg);
            ImageUtils.loadImgByPicassoPerson(getActivity(), userInfo.getAvatar(), R.mipmap.teacher, imageView_mine);
            textView_nickName.setText(userInfo.getUsername());
        }
    }

    /**
     * Runs on every return to the screen, so changes made in UserInfoActivity show up and the list
     * restarts from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 昵称和头像
        userInfo = getUserInfo();
        setNickInfo();

        refreshData();
    }


    // 页面回调functions

    @Override
    public void showLoading(String title) {
        // The title is ignored; loading is shown only through the swipe spinner.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoadingMore && pageIndex > 1) {
            pageIndex--;
        }
        // addDataList clears this flag before cancelLoading runs, so a page that did arrive is not
        // rolled back; only a request that ended without addDataList is.
        isLoadingMore = false;
        // The adapter must already exist, which refreshData guarantees once onResume has run. The
        // footer shows "loading" while load-more is open and "loaded" otherwise. The previous
        // footer is removed first, so only one stays.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_vertical.getParent(), false);
            adapter.addFooterView(inflate);
        } else {
            View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_vertical.getParent(), false);
            adapter.addFooterView(inflate);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void addDataList(JSONArray dataList) {

        // Any answer, even an empty one, switches the progress view back to the content.
        progress.showContent();
        isLoadingMore = false;

        // Only an empty page marks the end; a short page, e.g. 4 items with pageSize 10, still
        // leaves isGoEnd false, so the next scroll requests page 2 and its empty answer then stops
        // paging.
        if (dataList == null || dataList.size() == 0) {
            // 显示没有更多数据
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Rows are parsed with the class matching the mode: CircleDynamic for dynamics,
            // StMoment for works and thumb-ups through the fall-through from case 1 into case 2.
            List dynamicList = new ArrayList<>();
            switch (dataModel) {
                case 0:
                    // 划水圈动态
                    dynamicList = JSONObject.parseArray(dataList.toJSONString(), CircleDynamic.class);
                    break;
                case 1:
                    // 作品
                case 2:
                    // 点赞
                    dynamicList = JSONObject.parseArray(dataList.toJSONString(), StMoment.class);
                    break;
            }
            // 添加数据
            adapter.addData(dynamicList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }

    }

    @Override
    public void showLogin(String errorMsg) {
        // Replaces the list area with an error view whose button goes to login, showing the server
        // message as detail.
        progress.showError(
                ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry),
                "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转
                        toLogin();
                    }
                });
    }
}
