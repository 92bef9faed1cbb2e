/*
 * Shows the user's followed authors in a horizontal list and a paged feed of moments in a vertical
 * list inside a pull-to-refresh layout, with the data coming from FollowMomentsPresenter. The
 * presenter reports back through the contract callbacks: addHorizontalList fills the author row,
 * and addDataList appends one page of moments. The scroll listener, loadData, addDataList and
 * cancelLoading share pageIndex, isLoading and isGoEnd to decide when the next page is requested.
 * Clicks from both adapters arrive as Messages on the handler field, which opens screens or sends
 * follow, unfollow and like requests. initView must run before initData, because initView creates
 * the adapters that the callbacks use.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.FollowMomentsPresenter;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.circle.view.activity.CirCleAuthorListActivity;
import com.android.lelife.ui.circle.view.adapter.CircleAuthorAdapter;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowFragment extends BaseFragment implements ICircleRecommendContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_horizontal)
    RecyclerView recyclerView_horizontal;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.linearLayout_more)
    LinearLayout linearLayout_more;
    @BindView(R.id.textView_mTitle)
    TextView textView_mTitle;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Author row adapter; a tapped author comes back through handler as a DETAIl message whose obj
     * is the CmsCircleAuthor.
     */
    CircleAuthorAdapter adapter;

    /**
     * Moments feed adapter; each page is appended to its data, and it posts image, follow,
     * unfollow and like events to handler.
     */
    StMomentAdapter circleTopicAdapter;

    /**
     * Starts at 1. initData resets it to 1, a scroll to the bottom raises it by one, and
     * cancelLoading lowers it again when that page request never reached addDataList.
     */
    private int pageIndex = 1;//页数
    private int pageSize = 10;//每页显示个数
    /**
     * Set when a page comes back empty, and cleared by the next non-empty page. While it is true,
     * the scroll listener requests no more pages.
     */
    private boolean isGoEnd = false;
    /**
     * True from loadData until addDataList or cancelLoading runs, so the many onScrolled calls at
     * the bottom start only one request.
     */
    private boolean isLoading = false;

    /**
     * Built during field initialisation with this fragment as its view, so the presenter's
     * callbacks land in the contract methods below.
     */
    FollowMomentsPresenter presenter = new FollowMomentsPresenter(this);

    @Override
    public void initView() {
        //横向显示
        LinearLayoutManager hManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_horizontal.setLayoutManager(hManager);
        // Both adapters receive handler, which already exists here because field initialisers run
        // before initView is called.
        adapter = new CircleAuthorAdapter(R.layout.item_circle_author, handler);
        recyclerView_horizontal.setAdapter(adapter);
        textView_mTitle.setText("我关注的用户");

        circleTopicAdapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler);
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_vertical.setAdapter(circleTopicAdapter);
    }

    @Override
    public void initListener() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts the feed: initData clears the list and loads page 1.
                initData();
            }
        });

        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the top edge of the first visible child, which is negative once the list
                // has scrolled past its start. Refresh stays enabled only while that child sits at
                // or below the top, so a pull gesture in mid-list scrolls instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                //判断是否到达底部了
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        // pageIndex is raised before loadData, because loadData reads it into the
                        // request.
                        pageIndex++;
                        loadData();
                    }
                }
            }
        });

        linearLayout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CirCleAuthorListActivity.class);
            }
        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses, so a pull refreshes only with the bar expanded. The list's scroll
                // listener also toggles the same flag, and whichever fires last decides.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Guards against a call before initView has created the adapter.
        if (circleTopicAdapter != null) {
            circleTopicAdapter.getData().clear();
            circleTopicAdapter.notifyDataSetChanged();
        }
        // isGoEnd is not reset here; a non-empty first page clears it in addDataList.
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        // The request carries the 1-based page number and the fixed page size under the keys
        // pageNo and pageSize.
        Map<String, Object> paramMap = new HashMap();
        paramMap.put("pageNo", pageIndex);
        paramMap.put("pageSize", pageSize);
        // Set before the presenter call, so a scroll during the request cannot start a second one.
        isLoading = true;
        presenter.loadData(paramMap);
    }

    @Override
    public void showLoading(String msg) {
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
        // The footer, replaced on each load, depends on the load-more state that addDataList set
        // on the adapter.
        circleTopicAdapter.removeAllFooterView();
        // isLoadMore follows addDataList: openLoadMore(pageSize, true) after a non-empty page
        // gives the loading footer, and openLoadMore(false) after an empty page gives the loaded
        // footer.
        if (circleTopicAdapter.isLoadMore()) {
            // The parent is passed only so the footer gets layout params; attachToRoot is false
            // because the adapter adds the view itself.
            View loadView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_vertical.getParent(), false);
            circleTopicAdapter.addFooterView(loadView);
        } else {
            View loadView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_vertical.getParent(), false);
            circleTopicAdapter.addFooterView(loadView);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(JSONArray jsonArray) {
        // Clearing the flag here means that a cancelLoading call after a delivered page sees false
        // and keeps pageIndex.
        isLoading = false;
        // A null or empty page marks the end; pageIndex stays at the empty page, and isGoEnd stops
        // further scroll loads.
        if (jsonArray == null || jsonArray.size() == 0) {
            isGoEnd = true;
            circleTopicAdapter.openLoadMore(false);
            circleTopicAdapter.notifyDataSetChanged();
            return;
        }
        // The array is written back to a JSON string and parsed into StMoment objects.
        List<StMoment> momentList = JSONObject.parseArray(jsonArray.toJSONString(), StMoment.class);
        circleTopicAdapter.addData(momentList);
        circleTopicAdapter.openLoadMore(pageSize, true);
        //刷新
        circleTopicAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void showLogin(String msg) {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_subscribe;
    }

    @Override
    public void addHorizontalList(JSONArray array) {
        // Round-trips the array through a JSON string to map it into CmsCircleAuthor beans, then
        // replaces the row's contents instead of appending.
        List<CmsCircleAuthor> cmsCircleAuthorList = JSON.parseArray(JSON.toJSONString(array), CmsCircleAuthor.class);
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (cmsCircleAuthorList != null) {
            adapter.setNewData(cmsCircleAuthorList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The what codes that the adapters post to handler; the other cases below match the literal
     * codes 0, 20, 21 and 22.
     */
    public static final int DETAIl = 0x05;
    public static final int AD_CLICKED = 0x1e;

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DETAIl:
                    //查看用户主页
                    CmsCircleAuthor item = (CmsCircleAuthor) msg.obj;
                    Bundle bundle = new Bundle();
                    // The author is passed as a Serializable under the key "obj", the key that
                    // AuthorMainPageActivity is handed.
                    bundle.putSerializable("obj", item);
                    startActivity(AuthorMainPageActivity.class, bundle);
                    break;
                case AD_CLICKED:
                    //点击广告
                    BannerBean banner = (BannerBean) msg.obj;
                    if (banner == null || banner.getModule() == null) {
                        return;
                    }

                    // productIds is a comma-separated id list; a null or empty value gives ids ==
                    // null, and then neither module branch starts anything.
                    String[] ids = StringUtils.isEmpty(banner.getProductIds()) ? null : banner.getProductIds().split(",");
                    switch (banner.getModule()) {
                        // Module 0 opens shop screens: "12,34" gives two ids and opens the banner
                        // product list, while "12" opens the detail screen for product 12. Each id
                        // must be numeric, or Long.valueOf throws NumberFormatException.
                        case 0:
                            //商城
                            if (ids != null && ids.length > 1) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("banner", banner);
                                startActivity(BannerProductsActivity.class, bundle2);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putLong("productId", Long.valueOf(ids[0]));
                                startActivityForResult(GoodsDetailActivity.class, bundle2, 10086);
                            }
                            break;
                        // Module 1 applies the same one-versus-many rule to courses; any other
                        // module value does nothing.
                        case 1:
                            //教育
                            if (ids != null && ids.length > 1) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("banner", banner);
                                startActivity(BannerCoursesActivity.class, bundle3);
                            }
                            if (ids != null && ids.length == 1) {
                                Bundle bundle3 = new Bundle();
                                bundle3.putLong("id", Long.valueOf(ids[0]));
                                startActivity(CourseActivity.class, bundle3);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 0:
                    //查看图片
                    JSONObject json = (JSONObject) msg.obj;
                    // msg.obj is a JSONObject holding the image URL list under "imgs" and the
                    // start index under "pos"; a missing or empty list shows nothing.
                    ArrayList<String> arrayList = (ArrayList<String>) json.get("imgs");
                    if (arrayList == null || arrayList.size() == 0) {
                        return;
                    }
                    Integer position = json.getInteger("pos");
                    ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(getActivity(), arrayList, position);
                    imagePreviewDialog.show();
                    break;
                case 20:
                    //关注
                    showProgress("正在发送请求，请稍后...");
                    Long authorId = (Long) msg.obj;
                    StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), authorId)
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
                                    if (code == 0) {
                                        initData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;
                case 21:
                    //取消关注
                    showProgress("正在发送请求，请稍后...");
                    Long authorIdCancel = (Long) msg.obj;
                    StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), authorIdCancel)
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
                                    if (code == 0) {
                                        initData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;
                case 22:
                    //点赞
                    StMoment stMoment = (StMoment) msg.obj;
                    if (stMoment == null) {
                        return;
                    }
                    Observable<JSONObject> observable = null;
                    // A null thumbuped counts as not liked and sends a like; only an explicit true
                    // sends the cancel request.
                    if (stMoment.getThumbuped() != null && stMoment.getThumbuped()) {
                        observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), stMoment.getMomentId());
                    } else {
                        observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), stMoment.getMomentId());
                    }
                    showProgress("正在提交请求,请稍后..");
                    observable.subscribeOn(Schedulers.newThread())
                            .observeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())//observeOn切换线程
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
                                    // Unlike follow and unfollow, a success here does not reload
                                    // the feed, and the server message is shown for every code.
                                    if (code == 401) {
                                        toLogin();
                                    }
                                    ToastUtils.showShort(msg);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }
}
