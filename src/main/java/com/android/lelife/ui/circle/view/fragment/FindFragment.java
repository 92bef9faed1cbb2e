/*
 * Shows a horizontal strip of recently viewed circles, read from the CmsCircle cache, above a
 * paged vertical list of circles requested through CircleListPresenter. initData resets to page 1
 * and requests it, and scrolling to the bottom requests the next page. addDataList appends each
 * returned page, and cancelLoading ends a load and sets the footer; pageIndex, isLoading and
 * isGoEnd are the paging state these calls keep in step. Both adapters report taps to one Handler,
 * which joins or quits a circle, previews images, opens a circle page or toggles a like, with
 * server calls made over RxJava.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.content.DialogInterface;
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
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.presenter.CircleListPresenter;
import com.android.lelife.ui.circle.view.activity.CirCleListActivity;
import com.android.lelife.ui.circle.view.activity.CircleInfoPageActivity;
import com.android.lelife.ui.circle.view.activity.GoodAuthorListActivity;
import com.android.lelife.ui.circle.view.adapter.CircleAdapter;
import com.android.lelife.ui.circle.view.adapter.SubscribeAdapter;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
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

public class FindFragment extends BaseFragment implements BaseListContract.View {

    /**
     * Page number sent as pageNo. It starts at 1, is reset to 1 by initData, is raised by the
     * scroll listener, and is lowered again by cancelLoading if a load ended without addDataList
     * running.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set once an empty page arrives and cleared by the next non-empty one; while it is set,
     * reaching the bottom requests nothing more.
     */
    private boolean isGoEnd = false;
    /**
     * True from loadData until addDataList or cancelLoading runs, so scroll events during a
     * request don't ask for another page.
     */
    private boolean isLoading = false;

    CircleListPresenter presenter = new CircleListPresenter(this);

    CircleAdapter circleAdapter;
    SubscribeAdapter adapter;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.linearLayout_authorList)
    LinearLayout linearLayout_authorList;
    @BindView(R.id.linearLayout_circleList)
    LinearLayout linearLayout_circleList;

    @BindView(R.id.recyclerView_horizontal)
    RecyclerView recyclerView_horizontal;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;

    @BindView(R.id.linearLayout_clear)
    LinearLayout linearLayout_clear;
    @BindView(R.id.relativeLayout_circleViewedList)
    RelativeLayout relativeLayout_circleViewedList;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLogin(String msg){

    }

    @Override
    public void initView() {

        //recently viewed circles
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(getActivity());
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_horizontal.setLayoutManager(mLinearLayoutManager2);
        // Both adapters get the same handler, so taps in either list end up in handleMessage
        // below.
        adapter = new SubscribeAdapter(R.layout.item_subscribe, handler);
        recyclerView_horizontal.setAdapter(adapter);

        //all list
        circleAdapter = new CircleAdapter(handler);
        recyclerView_vertical.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView_vertical.setAdapter(circleAdapter);
    }

    @Override
    public void initListener() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh re-reads the cached strip and restarts the list from page 1.
                initData();
            }
        });

        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean enable = true;
                // getChildAt(0) is the first child currently laid out, not necessarily item 0. A
                // top of 0 or more means the list sits at its start, so pull-to-refresh is allowed
                // only then; an empty list leaves refresh enabled.
                if (recyclerView != null && recyclerView.getChildCount() != 0){
                    // 获取第一个条目的顶部
                    int top = recyclerView.getChildAt(0).getTop();
                    // 设置是否允许下拉刷新
                    enable = top >= 0;
                }

                swipeLayout.setEnabled(enable);

                int scrollRange = recyclerView.computeVerticalScrollRange();
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                int scrollExtent = recyclerView.computeVerticalScrollExtent();
                // The bottom is reached when the visible extent plus the offset covers the whole
                // range; for example, range 2000, offset 1200 and extent 800 give 2000 >= 2000.
                boolean isScrollEnd = scrollExtent + scrollOffset >= scrollRange;

                // pageIndex is raised before loadData reads it. loadData sets isLoading at once,
                // so further scroll events are ignored until the page arrives or loading is
                // cancelled.
                if(isScrollEnd && isGoEnd == false && !isLoading)
                {
                    pageIndex++;
                    loadData();
                }
            }

        });

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the app bar is fully expanded, and any negative offset
                // disables refresh. This listener and the list's scroll listener both set the same
                // flag, and whichever runs last wins.
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        linearLayout_authorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GoodAuthorListActivity.class);
            }
        });

        linearLayout_circleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The list screen receives its title through the bundle under the key title.
                bundle.putString("title", "热门圈子");
                startActivity(CirCleListActivity.class, bundle);
            }
        });

        linearLayout_clear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(getActivity(), "是否确定清除圈子浏览记录？", 1);
                // The dismiss listener fires for both choices, so isConfirmed decides whether the
                // cache is cleared and the strip hidden.
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            CmsCircle.clearCache();
                            relativeLayout_circleViewedList.setVisibility(View.GONE);
                            recyclerView_horizontal.setVisibility(View.GONE);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        // The strip is shown only when the cache holds at least one circle; a null or empty list
        // hides both its header and the horizontal list.
        List<CmsCircle> list = CmsCircle.getCacheList();
        if(list != null && list.size() > 0) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();

            relativeLayout_circleViewedList.setVisibility(View.VISIBLE);
            recyclerView_horizontal.setVisibility(View.VISIBLE);
        }
        else {
            relativeLayout_circleViewedList.setVisibility(View.GONE);
            recyclerView_horizontal.setVisibility(View.GONE);
        }

        // Old rows are dropped without a notify, and the next addDataList call notifies the
        // adapter. isGoEnd is not reset here, but the next non-empty page clears it.
        if (circleAdapter != null && circleAdapter.getData() != null)
            circleAdapter.getData().clear();
        pageIndex = 1;
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Only page number and size are sent; after one scroll to the bottom, for example, pageNo
        // is 2 and pageSize is 10.
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);

        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void addDataList(JSONArray resArray) {
        isLoading = false;

        // A null or empty page marks the end: isGoEnd stops further scroll requests, load-more is
        // switched off, and the list redraws in that state.
        if (resArray == null || resArray.size() == 0) {

            isGoEnd = true;
            circleAdapter.openLoadMore(false);
            circleAdapter.notifyDataSetChanged();
            return;
        }

        // The array is written back to a JSON string and parsed again as CmsCircle objects.
        // addData appends them after the rows already shown, and load-more is switched back on
        // with pageSize.
        List<CmsCircle> resList = JSONObject.parseArray(resArray.toJSONString(), CmsCircle.class);
        circleAdapter.addData(resList);
        circleAdapter.openLoadMore(pageSize, true);
        circleAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void cancelLoading() {
        // Stops the refresh spinner, then replaces the footer: the loading view while load-more is
        // on, otherwise the end-of-list view.
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;

        // The footer is rebuilt on each call, and removeAllFooterView keeps footers from piling up
        // across loads. Inflating against the list's parent with attachToRoot false gives the
        // footer layout params without adding it to that parent.
        if(circleAdapter != null) {
            circleAdapter.removeAllFooterView();
            if (circleAdapter.isLoadMore()) {
                View loading_view = (getLayoutInflater()).inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_vertical.getParent(), false);
                circleAdapter.addFooterView(loading_view);
            } else {
                View end_view = (getLayoutInflater()).inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_vertical.getParent(), false);
                circleAdapter.addFooterView(end_view);
            }
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that built the fragment. Codes: JOIN,
     * QUIT, 0 image preview, 3 open circle, 22 toggle like.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The circle is marked joined (status 1) and the list redrawn before the join request
            // is sent. join reacts to the reply only with an alert when the code is nonzero.
            if(msg.what == JOIN){
                final CmsCircle item = (CmsCircle)msg.obj;
                item.setStatus(1);
                ToastUtils.showShort("加圈成功");
                circleAdapter.notifyDataSetChanged();
                join(item.getCategoryId());
            }

            if(msg.what == QUIT){
                final CmsCircle item = (CmsCircle)msg.obj;

                // Quitting asks first. Status 0, the redraw and the quit request all happen only
                // if the dialog ends confirmed.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(getActivity(), "您是否确定要退出兴趣圈子？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed()) {
                            item.setStatus(0);
                            ToastUtils.showShort("退圈成功");
                            circleAdapter.notifyDataSetChanged();
                            quit(item.getCategoryId());
                        }
                    }
                });
                centerConfirmDialog.show();
            }

            if(msg.what == 0){
                // The payload is a JSONObject holding the image list under imgs and the start
                // index under pos; a missing or empty list shows nothing.
                JSONObject obj = (JSONObject) msg.obj;
                ArrayList<String> list = (ArrayList) obj.get("imgs");
                if(list == null || list.size() == 0){
                    return;
                }

                Integer pos = obj.getInteger("pos");
                ImagePreviewDialog previewDialog = new ImagePreviewDialog(getActivity(),list,pos);
                previewDialog.show();
            }

            if (msg.what == 3) {
                CmsCircle item = (CmsCircle) msg.obj;
                Bundle bundle = new Bundle();
                // The whole circle object goes to CircleInfoPageActivity as a Serializable under
                // objKey.
                bundle.putSerializable("objKey", item);
                startActivity(CircleInfoPageActivity.class, bundle);
            }

            if (msg.what == 22) {
                //点赞
                StMoment item = (StMoment) msg.obj;
                if (item == null) {
                    return;
                }

                Observable<JSONObject> fdObservable = null;
                // A null thumbuped flag counts as not liked, so a like is sent; only a true flag
                // sends the cancel.
                if (item.getThumbuped() != null && item.getThumbuped()) {
                    fdObservable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), item.getMomentId());
                } else {
                    fdObservable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), item.getMomentId());
                }

                showProgress("正在提交请求,请稍后..");
                // subscribeOn runs the request on a new thread. The last observeOn decides where
                // the Subscriber callbacks run, so they run on the Android main thread, where
                // progress dialogs and toasts can touch the UI.
                fdObservable.subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // The progress dialog is closed by whichever ends the stream,
                                // completion or error.
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject requestObject) {
                                int code = requestObject.getInteger("code");
                                String msg = requestObject.getString("msg");
                                // A 401 opens login, and the server's msg is toasted on every
                                // reply, 401 included.
                                if (code == 401) {
                                    toLogin();
                                }

                                ToastUtils.showShort(msg);
                            }

                        });
            }
        }
    };

    private void join(Long cid){
        // A null id returns before any progress dialog is shown, so there is nothing to cancel.
        if(cid == null){
            return;
        }

        showProgress("正在提交请求,请稍后...");
        CmsCircleModel.getInstance().circleJoin(ApiUtils.getAuthorization(), cid)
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
                    public void onNext(final JSONObject requestObject) {
                        try {
                            // getInteger returns an Integer, so a missing code fails when unboxed,
                            // and the catch below logs it. Code 0 shows nothing; any other code
                            // shows msg in an alert, and for 401 its button leads to login.
                            final int code = requestObject.getInteger("code");
                            if (code == 0) {
                                String msg = requestObject.getString("msg");

                            } else {
                                String msg = requestObject.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (code == 401) {
                                            toLogin();
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    private void quit(Long cid){
        // Same flow as join but with circleQuit. The status change was already made in the
        // handler's confirm callback.
        if(cid == null){
            return;
        }
        showProgress("正在提交请求,请稍后...");
        CmsCircleModel.getInstance().circleQuit(ApiUtils.getAuthorization(), cid)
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
                    public void onNext(final JSONObject requestObject) {
                        try {
                            final int code = requestObject.getInteger("code");
                            if (code == 0) {
                                String msg = requestObject.getString("msg");

                            } else {
                                String msg = requestObject.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (code == 401) {
                                            toLogin();
                                        }
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }
    /**
     * These must equal the msg.what values that CircleAdapter sends for join and quit.
     */
    public final static int JOIN = 5;
    public final static int QUIT = 6;

    @Override
    public int getContentView() {
        return R.layout.fragment_circle_find;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
