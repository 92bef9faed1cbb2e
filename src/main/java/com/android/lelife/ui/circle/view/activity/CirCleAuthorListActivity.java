/*
 * Shows a paged, searchable list of CmsCircleAuthor rows with pull-to-refresh, paging when
 * scrolled to the bottom, and an unfollow action. initData empties the adapter and restarts at
 * page 1. loadData sends keywords, pageNo and pageSize to the presenter, and the view callbacks
 * addDataList and cancelLoading then update the rows and the paging state. pageIndex, isLoading
 * and isGoEnd are shared between the scroll listener and those callbacks and decide whether
 * another page is asked for. Messages to the handler either open an author page or send an
 * unsubscribe request and reload the list on success.
 */
package com.android.lelife.ui.circle.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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

public class CirCleAuthorListActivity extends BaseActivity implements BaseListContract.View {

    /**
     * Handler message code whose msg.obj is a CmsCircleAuthor to open. The unfollow message uses
     * the literal 21 instead.
     */
    public static final int DETAIl = 0x01;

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
     * Page number sent as pageNo, starting at 1. initData resets it, the scroll listener raises
     * it, and cancelLoading can roll it back.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every request and also passed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Search text sent as keywords. It is null until the first search and is kept for refreshes
     * and later pages.
     */
    private String mKeyWord;
    /**
     * Set when a page comes back empty, which stops further page requests until a non-empty page
     * arrives.
     */
    private boolean isGoEnd = false;
    /**
     * True while a page request is outstanding, so reaching the bottom requests no further page.
     */
    private boolean isLoading = false;

    CircleAuthorAdapter adapter;
    CircleAuthorListPresenter presenter = new CircleAuthorListPresenter(this);


    @Override
    public int getContentView() {
        return R.layout.activity_circle_recyclerview;
    }

    @Override
    public void initView() {
        //初始化view
        setStatusBar(R.color.colorWhite);
        // The light-status-bar flag draws dark status bar icons so they stay visible on the white
        // status bar set above.
        View decorView = getWindow().getDecorView();
        int options = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(options);

        textView_title.setText("我关注的作者");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Passes the handler, whose DETAIl and 21 messages below open an author page or unfollow
        // one.
        adapter = new CircleAuthorAdapter(R.layout.item_circle_follow, handler);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //初始化事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Top of the first laid-out child. Pull-to-refresh is enabled only while it sits
                // at or below the list's top edge, and an empty list counts as 0 and keeps refresh
                // on.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Extent plus offset reaching the range means the visible window touches the end
                // of the content. For example, extent 800 and offset 1200 against range 2000 gives
                // 2000 >= 2000, so the bottom is reached.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >=
                        recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        // A scroll callback at the bottom advances the page while isGoEnd is
                        // false and no page is loading.
                        pageIndex++;
                        loadData();
                    }
                }
            }
        });

        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Other actions return false, so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                                    0);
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
        // Empties the list at once, so a refresh or a new search shows no old rows while the first
        // page loads.
        if (adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", mKeyWord);
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Set before the request so scroll callbacks that arrive meanwhile do not ask for the same
        // page again. addDataList and cancelLoading clear it.
        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void showLoading(String loadText) {

    }

    /**
     * Stops the refresh spinner, clears isLoading and rebuilds the footer. When addDataList has
     * already run it has cleared isLoading, so the rollback below touches only a request that
     * produced no data callback; for example, a failed page 3 leaves pageIndex at 2.
     */
    @Override
    public void cancelLoading() {
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        if (adapter != null) {
            // The old footer is removed first, so only one footer, loading or loaded, is shown at
            // a time.
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View loadingView = getLayoutInflater()
                        .inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loadingView);
            } else {
                View loadedView = getLayoutInflater()
                        .inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loadedView);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLogin(String errorMsg) {

    }

    @Override
    public void addDataList(JSONArray data) {
        isLoading = false;
        // A missing or empty page marks the end of the list: paging stops and load-more is turned
        // off, and the rows already loaded stay.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // Round-trips the array through a JSON string to map each element onto a CmsCircleAuthor.
        List<CmsCircleAuthor> list = JSONObject.parseArray(data.toJSONString(), CmsCircleAuthor.class);
        adapter.addData(list);
        adapter.openLoadMore(pageSize, true);
        adapter.notifyDataSetChanged();
        // A non-empty page turns paging back on, even after an earlier empty page.
        isGoEnd = false;
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the activity, and its messages run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DETAIl:
                    CmsCircleAuthor cmsCircleAuthor = (CmsCircleAuthor) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", cmsCircleAuthor);
                    startActivity(AuthorMainPageActivity.class, bundle);
                    break;
                // Unfollow: msg.obj must be a Long author id. The progress dialog stays up until
                // the request completes or fails.
                case 21:
                    showProgress("正在发送请求，请稍后...");
                    Long authorId = (Long) msg.obj;
                    // Callbacks are delivered on the main thread, where they close the progress
                    // dialog and reload the list.
                    StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), authorId)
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
                                    // Code 0 reloads from page 1, so the unfollowed author drops
                                    // out of the list. 401 shows the message and goes to login,
                                    // and any other code only shows the message.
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
                default:
                    break;
            }
        }
    };
}
