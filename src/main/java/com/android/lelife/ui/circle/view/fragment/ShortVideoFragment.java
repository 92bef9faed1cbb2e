/*
 * Shows short-video moments in a two-column staggered grid that pages in ten at a time through
 * RecommendPresenter.loadVideos. Refresh and initData start again at page 1. Scrolling to the
 * bottom raises pageIndex and loads the next page; isLoading and isGoEnd block extra scroll
 * requests, and cancelLoading rolls back a page that never arrived. The contract callbacks manage
 * the spinner, the footer and the appended pages. Messages with code 22 sent to the handler toggle
 * a moment's thumb-up on the server.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.presenter.RecommendPresenter;
import com.android.lelife.ui.circle.view.adapter.ShortVideoAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoFragment extends BaseFragment implements ICircleRecommendContract.View {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * pageIndex is 1-based and sent as pageNo. isGoEnd records that an empty page was reached, and
     * isLoading that a request is still pending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private boolean isGoEnd = false;
    private boolean isLoading = false;

    private boolean isFirstInit = true;


    ShortVideoAdapter adapter;

    RecommendPresenter presenter = new RecommendPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initView() {
        // The adapter is given the handler below, which acts only on code 22.
        adapter = new ShortVideoAdapter(handler);

        recyclerView_data.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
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
                // Pull-to-refresh is allowed only while the first child's top is at or below the
                // list's top edge, or when the grid is empty.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // The bottom is reached when the extent plus the offset meets the range, for
                // example 900 + 1100 >= 2000. The flags keep repeated scroll events at the bottom
                // from requesting several pages.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clears the grid so page 1 replaces what was shown rather than adding to it.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
        isFirstInit = false;
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Set before the call so the scroll listener waits for this page.
        isLoading = true;
        presenter.loadVideos(params);
    }

    @Override
    public void showLoading(String tip) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, page 2's request never delivered: isLoading is still true, so pageIndex
            // falls back to 1 and the next bottom scroll asks for 2 again.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);

        // Only one footer is shown at a time: the loading one while the adapter can load more, or
        // the end one after an empty page turned load-more off.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loadingView);
        } else {
            View endView = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(endView);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(JSONArray dataList) {
        isLoading = false;
        // A null or empty page ends paging. A filled page is parsed into StMoment beans, appended,
        // and turns load-more back on with the page size.
        if (dataList == null || dataList.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            List<StMoment> array = JSONObject.parseArray(dataList.toJSONString(), StMoment.class);
            isGoEnd = false;
            adapter.addData(array);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogin(String message) {
        // Only clears isLoading and stops the spinner; no login screen is opened here.
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    /**
     * The grid has no horizontal strip, so this contract callback does nothing.
     */
    @Override
    public void addHorizontalList(JSONArray dataList) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the Looper of the thread that created the fragment. super.handleMessage is reached
     * after the thumb-up branch, except when a null moment returns early.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 22: toggle the thumb-up state of a moment
            if (msg.what == 22) {
                StMoment moment = (StMoment) msg.obj;
                if (moment == null) {
                    return;
                }
                Observable<JSONObject> observable = null;
                // true cancels the existing thumb-up, while false or null sends a new one. The
                // moment itself is not updated; only the server's msg is shown as a toast.
                if (moment.getThumbuped() != null && moment.getThumbuped().booleanValue()) {
                    observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), moment.getMomentId());
                } else {
                    observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), moment.getMomentId());
                }
                showProgress("正在提交请求,请稍后..");

                // The request runs on a new thread, and the final observeOn delivers the callbacks
                // on the main thread for the dialog and the toast.
                observable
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
                                int code = object.getInteger("code");
                                String msg = object.getString("msg");
                                // Code 401 opens login before the toast; every other code only
                                // shows the msg.
                                if (code == 401) {
                                    toLogin();
                                }
                                ToastUtils.showShort(msg);
                            }
                        });
            }
            super.handleMessage(msg);
        }
    };
}
