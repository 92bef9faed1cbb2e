/*
 * Searches for authors by phone number or nickname and lists them in pages of ten, with
 * pull-to-refresh and automatic loading of the next page at the bottom of the list. A search, a
 * refresh or a follow change calls initData to empty the list and go back to page 1, then calls
 * loadData, which sends the keyword and page to AuthorSearchPresenter. Results come back through
 * addDataList, and the end of each load through cancelLoading. pageIndex, isLoading and isGoEnd
 * are shared by the scroll listener and these callbacks, and they decide when another page may be
 * requested. The adapter sends row actions to the Handler: open an author's page, follow, or
 * unfollow.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.AuthorSearchPresenter;
import com.android.lelife.ui.circle.view.adapter.CircleAuthorAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：用来搜索用户的
 */
public class FindFriendsActivity extends BaseActivity implements BaseListContract.View {

    /**
     * Message code for opening an author's page; msg.obj must be a CmsCircleAuthor.
     */
    public static final int DETAIl = 0x01;

    ImageView imageView_back;
    TextView textView_title;
    RecyclerView mRecyclerView; //列表容器
    SwipeRefreshLayout swipeLayout; //刷新控件

    LinearLayout linearLayout_search;
    ClearEditText editText_query;

    /**
     * The page number sent to the server, starting at 1; the scroll listener raises it, and
     * initData resets it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false; //判断是否滑动到了最后一页
    private boolean isLoading = false; //是否有请求正在进行

    CircleAuthorAdapter adapter;

    AuthorSearchPresenter presenter = new AuthorSearchPresenter(this);

    private String mKeyWord;

    /**
     * Handles the adapter's row actions: DETAIl, then 20 to follow and 21 to unfollow, each with
     * the author id as a Long in msg.obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DETAIl:
                    CmsCircleAuthor author = (CmsCircleAuthor) msg.obj;
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("obj", author);
                    startActivity(AuthorMainPageActivity.class, bundle3);
                    break;
                case 20: //关注
                    showProgress("正在发送请求，请稍后...");
                    Long subId = (Long) msg.obj;
                    // The last observeOn decides where the callbacks run, so onNext and the
                    // progress dialog calls run on the main thread.
                    StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), subId)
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
                                public void onNext(JSONObject element) {
                                    int code = element.getInteger("code");
                                    String msg = element.getString("msg");
                                    // On success the list is rebuilt from page 1, so the changed
                                    // follow state shows for that author; 401 sends the user to
                                    // log in after showing the server's message.
                                    if (code == 0) {
                                        initData();
                                        loadData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;
                case 21: //取消关注
                    showProgress("正在发送请求，请稍后...");
                    Long unSubId = (Long) msg.obj;
                    // Same flow as following, with the unsubscribe call; success also reloads the
                    // list from page 1.
                    StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), unSubId)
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
                                public void onNext(JSONObject element) {
                                    int code = element.getInteger("code");
                                    String msg = element.getString("msg");
                                    if (code == 0) {
                                        initData();
                                        loadData();
                                    } else if (code == 401) {
                                        ToastUtils.showShort(msg);
                                        toLogin();
                                    } else {
                                        ToastUtils.showShort(msg);
                                    }
                                }
                            });
                    break;
            }
        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        textView_title.setText("找好友");
        linearLayout_search.setVisibility(View.VISIBLE);
        editText_query.setHint("输入手机号或昵称搜索");
        //创建一个管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //创建适配器
        adapter = new CircleAuthorAdapter(R.layout.item_circle_follow, handler);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Resets only the list contents and the page number; mKeyWord and isGoEnd are left as they
     * are, and each caller follows this with loadData.
     */
    @Override
    public void initData() {
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        pageIndex = 1;
    }

    /**
     * mKeyWord is the last search text that passed validation, so refresh, paging and follow
     * reloads all repeat that search.
     */
    private void loadData() {
        Map<String, Object> condition = new HashMap<>();
        condition.put("keywords", mKeyWord);
        condition.put("pageNo", pageIndex);
        condition.put("pageSize", pageSize);
        // Set before the request starts, so scroll events that arrive while it runs cannot start a
        // second request; addDataList or cancelLoading clears it.
        isLoading = true;
        presenter.loadData(condition);
    }

    @Override
    public void initListener() {
        //点击左侧返回上一个页面
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新列表
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                loadData();
            }
        });

        //滑动到底部自动加载下一页
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh works only while the first attached row's top is not above the
                // list's edge. An empty list counts as 0, so refresh stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // Detects the bottom: for example, a range of 2000 with extent 800 and offset 1200
                // gives 2000 >= 2000, so the next page is requested unless the last page was empty
                // or a load is running.
                if ((recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        // The page is advanced before the request; cancelLoading steps it back if
                        // this load ends without data.
                        pageIndex++;
                        loadData();
                    }
                }
            }
        });

        //输入框点击搜索键时查询
        editText_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                    String query = editText_query.getText().toString();
                    // Empty text and one-character text such as "a" are rejected with an alert,
                    // and no search starts.
                    if (StringUtils.isEmpty(query)) {
                        showAlert("请输入查询条件");
                        return false;
                    } else {
                        if (query.length() < 2) {
                            showAlert("请至少输入2个字");
                            return false;
                        }
                    }
                    // The keyword is saved before the throttle check, so a search blocked as too
                    // frequent still changes what a later refresh or page load asks for.
                    mKeyWord = query;
                    if (InvokeIntervalUtils.isFastInvoke(1000)) {
                        initData();
                        loadData();
                    } else {
                        ToastUtils.showShort("您操作太频繁了，请稍后再试");
                    }
                    // The search action counts as handled even when the throttle blocked the
                    // request.
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_recyclerview;
    }

    /**
     * This screen ignores the login, loading and error callbacks; showLoading and showError do
     * nothing either.
     */
    @Override
    public void showLogin(String text) {

    }

    @Override
    public void showLoading(String text) {

    }

    /**
     * Called when a load ends. It stops the refresh spinner and replaces the footer: a "loading"
     * footer while load-more is on, or a "loaded" footer once it is off.
     */
    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: a request for page 3 ends with isLoading still true, so the page returns to
            // 2, and the next bottom scroll asks for page 3 again.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
        if (adapter != null) {
            // Old footers are removed first, so the list never shows more than one footer.
            adapter.removeAllFooterView();
            // isLoadMore reflects the last openLoadMore call made in addDataList.
            if (adapter.isLoadMore()) {
                View loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loading);
            } else {
                View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
                adapter.addFooterView(loaded);
            }
        }
    }

    @Override
    public void showError(String text) {

    }

    /**
     * An empty or null page marks the end of the results and turns load-more off. Otherwise the
     * rows are appended and load-more is turned on again.
     */
    @Override
    public void addDataList(JSONArray dataList) {
        // Clearing the flag here means cancelLoading, if it runs after this, does not step the
        // page back.
        isLoading = false;
        if (dataList == null || dataList.size() == 0) {
            // isGoEnd stays true until a later load returns rows, which stops the scroll listener
            // from asking for more pages.
            isGoEnd = true;
            //关闭自动显示加载更多的功能
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // Converts the raw JSON array into typed author beans by writing it out as a string
            // and parsing it again.
            List<CmsCircleAuthor> models = JSONObject.parseArray(dataList.toJSONString(), CmsCircleAuthor.class);
            isGoEnd = false;
            adapter.addData(models);
            // Turns load-more on with the page size, so a full page of ten suggests that more rows
            // may follow.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
        }
    }
}
