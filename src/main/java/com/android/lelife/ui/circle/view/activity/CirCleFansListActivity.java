/*
 * Shows a paged, searchable list of fans, each of which can be followed, unfollowed or opened.
 * initData clears the adapter and asks for page 1. loadData sends the keyword and page to
 * CircleAuthorListPresenter, and the results come back through addDataList and cancelLoading.
 * Scrolling to the bottom asks for the next page, unless isGoEnd or isLoading says not to. The
 * adapter posts follow, unfollow and detail taps to handler, and a successful follow or unfollow
 * reloads the whole list from page 1.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.CircleAuthorListPresenter;
import com.android.lelife.ui.circle.view.adapter.CircleAuthorAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兴趣圈子 粉丝列表
 * <p>
 * 关注
 * 取消关注
 */
public class CirCleFansListActivity extends BaseActivity implements BaseListContract.View {
    /**
     * Message code that handler treats as a tap that opens a fan. Its obj must be the
     * CmsCircleAuthor to open.
     */
    public static final int DETAIl = 1;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.editText_query)
    ClearEditText editText_query;

    /**
     * One-based page number sent as pageNo. initData puts it back to 1, and the scroll listener
     * adds one before each further request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared by the next non-empty page; while it is set,
     * reaching the bottom asks for nothing. initData does not clear it, but it calls loadData
     * directly, so a refresh still loads page 1.
     */
    private boolean isGoEnd;
    /**
     * True while a page request is pending. Reaching the bottom does not request another page
     * until it finishes.
     */
    private boolean isLoading;
    CircleAuthorListPresenter presenter = new CircleAuthorListPresenter(this);

    //RecyclerView 适配器
    CircleAuthorAdapter adapter;
    /**
     * Search text sent as keywords. It stays null until the first search and is kept for later
     * refreshes and pages.
     */
    private String mKeyWord;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        textView_title.setText("粉丝列表");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //适配器
        adapter = new CircleAuthorAdapter(R.layout.item_circle_follow, handler);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CirCleFansListActivity.this.finish();
            }
        });
        //刷新监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        //使用RecyclerView的OnScrollListener来做这个监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top edge of the first visible row; an empty list counts as 0, which keeps
                // pull-to-refresh enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();

                // Pull-to-refresh is allowed only while the first visible row's top is on screen,
                // so pulling down in the middle of the list scrolls instead of refreshing.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // The list is at the bottom when the visible height plus the scrolled distance
                // reaches the full content height, e.g. 800 + 1200 >= 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd == false && !isLoading) {
                        CirCleFansListActivity.this.pageIndex = CirCleFansListActivity.this.pageIndex + 1;
                        CirCleFansListActivity.this.loadData();
                    }
                }
            }
        });
        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // The query is stored so later pages and refreshes use the same keyword, and
                    // the list restarts at page 1.
                    mKeyWord = editText_query.getText().toString();
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Old rows are dropped before the request so that page 1 is not appended after them.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", mKeyWord);
        map.put("pageNo", pageIndex); //第几页开始
        map.put("pageSize", pageSize); //每页条数
        isLoading = true;
        presenter.loadFansList(map);
    }

    @Override
    public void showError(String errorMessage) {

    }

    /**
     * Stops the refresh spinner and clears isLoading so the next page can be requested. It then
     * replaces the footer with one that shows either more loading or the end of the list,
     * depending on the adapter's load-more state.
     */
    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        isLoading = false;
        if (adapter != null) {
            // The old footer is removed first so only one footer is ever shown.
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                //显示加载更多
                View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loadingView);
            } else {
                //显示加载完毕
                View loadedView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loadedView);
            }
        }
    }

    @Override
    public void addDataList(JSONArray ja) {

        // Rows are parsed into CmsCircleAuthor objects by turning the array back into JSON text.
        List<CmsCircleAuthor> dataList = com.alibaba.fastjson.JSONObject.parseArray(ja.toJSONString(), CmsCircleAuthor.class);

        //如果数据为空
        if (ja == null || ja.size() == 0) {
            isGoEnd = true; //到底部了
            adapter.openLoadMore(false);//关闭加载更多
            adapter.notifyDataSetChanged();
            return;
        } else {
            // The page is appended after the rows already shown, and load more stays on with the
            // page size.
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);//打开加载更多
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showLogin(String msg) {

    }

    /**
     * Handles row taps from the adapter. Code 20 follows and code 21 unfollows the user whose id
     * is in obj, and DETAIl opens the author's page.
     */
    Handler handler = new Handler() {
        //UI线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //关注
                case 20: {
                    showProgress("正在发送请求，请稍后...");
                    // obj must be a Long id; any other type throws ClassCastException here.
                    Long obj = (Long) msg.obj;
                    // The second observeOn is the one that applies, so onNext and the other
                    // callbacks run on the main thread, where they can change views.
                    StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), obj)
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
                                public void onNext(JSONObject jo) {
                                    // Code 0 reloads from page 1 so the row shows its new state.
                                    // Code 401 shows the message and opens login, and any other
                                    // code only shows the server message.
                                    int code = jo.getInteger("code");
                                    String msg = jo.getString("msg");
                                    if (code == 0) {
                                        initData();//刷新数据
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                }
                break;
                //取消关注
                case 21: {
                    showProgress("正在发送请求，请稍后...");
                    // Same flow as the follow case, using the unsubscribe request.
                    Long obj = (Long) msg.obj;
                    StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), obj)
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
                                public void onNext(JSONObject jo) {
                                    int code = jo.getInteger("code");
                                    String msg = jo.getString("msg");
                                    if (code == 0) {
                                        initData();//刷新数据
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                }
                break;
                case DETAIl: {
                    CmsCircleAuthor obj = (CmsCircleAuthor) msg.obj;
                    Bundle bundle = new Bundle();
                    // The chosen fan is passed to AuthorMainPageActivity in the bundle under the
                    // key "obj".
                    bundle.putSerializable("obj", obj);
                    startActivity(AuthorMainPageActivity.class, bundle);
                }
                break;
                default:

                    break;
            }
        }
    };

}
