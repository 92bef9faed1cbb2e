/*
 * Shows a paged, searchable list of interest circles that can be joined, quit, opened, or picked
 * and returned to the caller. The launch extras set a mode, and the mode picks both the adapter
 * and the presenter call that fills the list. initData restarts at page 1, and the scroll listener
 * asks for the next page; results come back through addDataList and cancelLoading. isGoEnd and
 * isLoading decide whether a scroll may load more. handler receives row taps, and join and quit
 * reload the list from page 1 after a successful request.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.presenter.CircleListPresenter;
import com.android.lelife.ui.circle.view.adapter.CircleAdapter;
import com.android.lelife.ui.circle.view.adapter.MoreCircleSelectorAdapter;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.CircleFontIconView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.sortlistview.ClearEditText;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兴趣圈子
 */
public class CirCleListActivity extends BaseActivity implements BaseListContract.View {
    /**
     * Message codes for handler: JOIN joins the CmsCircle in obj, and QUIT asks for confirmation
     * and then quits it.
     */
    public static final int JOIN = 5;
    public static final int QUIT = 6;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.fontIconView_back)
    CircleFontIconView fontIconView_back;
    @BindView(R.id.editText_query)
    ClearEditText editText_query;

    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by an empty page and cleared by a non-empty one. It blocks loading on scroll, but not a
     * refresh or a search.
     */
    private boolean isGoEnd;
    /**
     * True from loadData until addDataList or cancelLoading runs. cancelLoading also reads it to
     * tell a page that arrived from one that did not.
     */
    private boolean isLoading;
    CircleListPresenter presenter = new CircleListPresenter(this);

    //RecyclerView 适配器
    BaseQuickAdapter circleAdapter;
    private String mKeyWord;
    /**
     * -1 means the activity was started without extras. Otherwise it holds the "model" extra,
     * which Bundle.getInt returns as 0 when the key is absent.
     */
    private Integer mMode = -1;

    @Override
    public int getContentView() {
        return R.layout.activity_circle_list;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMode = bundle.getInt("model");
            if (mMode == null) {
                mMode = 0;
            }
            editText_query.setHint("搜索兴趣圈子");
        }
        // For example, model 2 uses MoreCircleSelectorAdapter, while model 0 or no extras uses
        // CircleAdapter.
        if (mMode > 0) {
            circleAdapter = new MoreCircleSelectorAdapter(handler);
        } else {
            circleAdapter = new CircleAdapter(handler);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setAdapter(circleAdapter);
    }

    @Override
    public void initListener() {
        fontIconView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CirCleListActivity.this.finish();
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
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0)
                        ? 0 : recyclerView.getChildAt(0).getTop();

                // Refresh is enabled only while the first visible row's top edge is on screen.
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // The list is at the bottom when the visible height plus the scroll offset reaches
                // the full content height.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd == false && !isLoading) {
                        pageIndex = pageIndex + 1;
                        loadData();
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
        // The old rows are removed before reloading so that page 1 replaces them instead of being
        // appended.
        if (circleAdapter != null && circleAdapter.getData() != null) {
            circleAdapter.getData().clear();
            circleAdapter.notifyDataSetChanged();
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
        // Mode -1 (no extras) loads the joined circles; any other mode loads through loadData with
        // the same keyword and page fields.
        if (mMode != -1) {
            presenter.loadData(map);
        } else {
            presenter.loadJoinedList(map);
        }
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void cancelLoading() {
        // Stops the refresh spinner and replaces the footer with one showing whether more can load.
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: page 3 fails, so pageIndex goes back to 2 and the next scroll to the bottom
            // asks for page 3 again. If addDataList already ran for that page, isLoading is false
            // and the index stays.
            pageIndex--;
        }
        isLoading = false;
        if (circleAdapter != null) {
            // The old footer is removed first so only one footer shows.
            circleAdapter.removeAllFooterView();
            if (circleAdapter.isLoadMore()) {
                //显示加载更多
                View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
                circleAdapter.addFooterView(loadingView);
            } else {
                //显示加载完毕
                View loadedView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
                circleAdapter.addFooterView(loadedView);
            }
        }
    }

    @Override
    public void addDataList(JSONArray ja) {

        // Null input skips parsing; otherwise rows are parsed into CmsCircle objects through JSON
        // text.
        List<CmsCircle> dataList = ja == null ? null : com.alibaba.fastjson.JSONObject.parseArray(ja.toJSONString(), CmsCircle.class);
        // Cleared here so that the cancelLoading that follows keeps pageIndex for a page that did
        // arrive.
        isLoading = false;

        //如果数据为空
        if (ja == null || ja.size() == 0) {
            isGoEnd = true; //到底部了
            circleAdapter.openLoadMore(false);//关闭加载更多
            circleAdapter.notifyDataSetChanged();
            return;
        } else {
            // Appends the page after the circles already listed.
            circleAdapter.addData(dataList);
            circleAdapter.openLoadMore(pageSize, true);//打开加载更多
            circleAdapter.notifyDataSetChanged();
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
     * Each tap code is checked with its own if. 0 opens images, 3 opens the circle's info page,
     * and CirCleEssayAddActivity.SELECTED returns the chosen circle.
     */
    private Handler handler = new Handler() {
        //UI线程
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == JOIN) {
                CmsCircle obj = (CmsCircle) msg.obj;
                join(obj.getCategoryId());//加入兴趣圈子
            }
            if (msg.what == QUIT) {
                final CmsCircle item = (CmsCircle) msg.obj;
                CenterConfirmDialog dialog = new CenterConfirmDialog(CirCleListActivity.this, "您是否确定要退出兴趣圈子？");
                // The quit request is sent from the dialog's dismiss callback, only when it was
                // confirmed. item is final so the listener can read it.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (((CenterConfirmDialog) dialog).isConfirmed())
                            quit(item.getCategoryId());//退出兴趣圈子
                    }
                });
                dialog.show();
            }
            //查看图片
            if (msg.what == 0) {
                JSONObject obj = (JSONObject) msg.obj;
                List<String> imgs = (List<String>) obj.get("imgs");
                if (imgs == null || imgs.size() == 0) {
                    return;
                }
                Integer pos = obj.getInteger("pos");
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", (Serializable) imgs);
                bundle.putInt("pos", pos);
                startActivity(ImageLookActivity.class, bundle);
            }
            if (msg.what == 3) {
                CmsCircle obj = (CmsCircle) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("objKey", obj);
                startActivity(CircleInfoPageActivity.class, bundle);
            }
            // The picked circle goes back to the caller in the extra "circle" with result code
            // 10088, and this screen closes.
            if (msg.what == CirCleEssayAddActivity.SELECTED) {
                CmsCircle obj = (CmsCircle) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("circle", obj);
                setResult(10088, intent);
                CirCleListActivity.this.finish();
            }
        }
    };

    /**
     * 加入圈子
     */
    private void join(Long CategoryId) {
        // A null id sends nothing and shows no progress dialog.
        if (CategoryId == null) {
            return;
        }
        showProgress("正在提交请求,请稍后...");
        // The later observeOn is the one that applies, so the callbacks run on the main thread.
        CmsCircleModel.getInstance().circleJoin(ApiUtils.getAuthorization(), CategoryId)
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
                        try {
                            // A response with no code makes the unboxing throw, and the catch
                            // below logs it.
                            final int code = jo.getInteger("code");
                            //加入圈子
                            if (code == 0) {
                                ToastUtils.showShort(jo.getString("msg"));
                                initData();
                            } else {//显示错误对话框
                                String msg = jo.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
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
    }

    /**
     * 退出圈子
     */
    private void quit(Long CategoryId) {
        // Same steps as join, but calls circleQuit.
        if (CategoryId == null) {
            return;
        }
        showProgress("正在提交请求,请稍后...");
        CmsCircleModel.getInstance().circleQuit(ApiUtils.getAuthorization(), CategoryId).subscribeOn(Schedulers.newThread())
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
                        try {
                            final int code = jo.getInteger("code");
                            //退出圈子
                            if (code == 0) {
                                ToastUtils.showShort(jo.getString("msg"));
                                initData();
                            } else {//显示错误对话框
                                String msg = jo.getString("msg");
                                showAlert(msg, new DialogInterface.OnClickListener() {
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
    }
}
