/*
 * Shows the lecturers the user follows as a paged list with pull-to-refresh, and lets the user
 * open a lecturer's page or unfollow one. Page requests go through loadData to FollowPresenter,
 * and results come back through the BaseListContract.View methods: addDataList appends a page or
 * marks the end, and cancelLoading rolls back a failed page and sets the footer. The scroll
 * listener, initData and those callbacks share pageIndex, isLoading and isGoEnd. Item actions
 * arrive on the Handler as DETAIL or DEL_FOLLOW messages that carry an EduFollow, and each change
 * of follow state ends in initData reloading from page 1.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduFollow;
import com.android.lelife.ui.edu.presenter.FollowPresenter;
import com.android.lelife.ui.edu.view.adapter.EduFollowAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowActivity extends BaseActivity implements BaseListContract.View {

    /**
     * These view fields are assigned by FollowActivity_ViewBinding from the layout, and unbind
     * sets them back to null.
     */
    SwipeRefreshLayout swipeLayout;
    TextView textView_title;
    ImageView imageView_back;
    RecyclerView mRecyclerView;
    ProgressActivity progress;
    TextView textView_right;

    /**
     * Built when the field initialises, with this activity passed in as its view.
     */
    FollowPresenter presenter = new FollowPresenter(this);
    EduFollowAdapter adapter;
    /**
     * The page number is 1-based and is sent as pageNo. The page size is fixed at 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty or null, and cleared only when a non-empty page arrives.
     * While it is set, scrolling to the bottom requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from loadData until addDataList or cancelLoading clears it. cancelLoading reads it to
     * tell whether the pending page never arrived.
     */
    private boolean isLoading = false;

    /**
     * Message codes tested in handleMessage. Both kinds of message must carry an EduFollow in obj,
     * or the cast throws ClassCastException.
     */
    public static int DETAIL = 2;
    public static int DEL_FOLLOW = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * dialogs and activity starts run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Opens the lecturer page for result with request code 10086, which onActivityResult
            // matches to reload the list.
            if (msg.what == DETAIL) {
                EduFollow entity = (EduFollow) msg.obj;
                Bundle b = new Bundle();
                b.putLong("lecturerId", entity.getLecturerId());
                startActivityForResult(LecturerActivity.class, b, 10086);
            }
            // Unfollowing always asks first, and only a confirmed dismissal sends the request.
            if (msg.what == DEL_FOLLOW) {
                final EduFollow entity = (EduFollow) msg.obj;
                final CenterConfirmDialog confirmDialog = new CenterConfirmDialog(FollowActivity.this, "您是否确定要取消关注该作者?");
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The listener runs on every dismissal, whichever way the dialog closed,
                        // so isConfirmed decides whether anything is sent.
                        if (confirmDialog.isConfirmed()) {
                            // Callbacks run on the main thread because the last observeOn decides
                            // delivery, and they need it because they show dialogs. onError logs
                            // and alerts the user.
                            EduHomeModel.getInstance().authorUnCollect(ApiUtils.getAuthorization(), entity.getLecturerId())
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
                                            showAlert("取关失败");
                                        }

                                        @Override
                                        public void onNext(JSONObject object) {
                                            try {
                                                // getInteger returns an Integer, so a response
                                                // without code throws NullPointerException when
                                                // unboxed. The catch below only logs it.
                                                int code = object.getInteger("code");
                                                String msg = object.getString("msg");
                                                // Code 0 is success, 401 sends the user to login
                                                // after the alert, and any other code shows the
                                                // server's msg.
                                                if (code == 0) {
                                                    showAlert("取关成功", new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
                                                            // Reloads from page 1, so the unfollowed lecturer
                                                            // drops out of the list.
                                                            initData();
                                                        }
                                                    });
                                                } else if (code == 401) {
                                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialogInterface) {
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
                    }
                });
                confirmDialog.show();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("我的关注");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is handed the handler that processes DETAIL and DEL_FOLLOW messages.
        adapter = new EduFollowAdapter(handler);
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

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging to page 1 through initData.
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Extent plus offset reaching range means the list is scrolled to its bottom. This
                // fires on every scroll event there. isLoading skips it while a page request is
                // pending, and isGoEnd once a page comes back empty.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    if (isGoEnd || isLoading) {
                        return;
                    }
                    // For example, with page 1 shown, reaching the bottom asks for page 2. If that
                    // request fails, cancelLoading puts pageIndex back to 1.
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        // pageNo starts at 1, reset by initData. A bottom scroll adds one, a failed page undoes it.
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        // Set before the request so the repeated bottom-scroll events that follow do not start a
        // second request.
        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void initData() {
        // The old rows are cleared first so that page 1 replaces them instead of being appended.
        // The null checks let this run before the adapter or its list exists.
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        // isGoEnd is not reset here. It stays set until a non-empty page comes back through
        // addDataList.
        pageIndex = 1;
        if (presenter != null) {
            loadData();
        }
    }

    @Override
    public void showLoading(String title) {
        // The title argument is ignored, and only the swipe spinner is shown.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // If addDataList already handled this request, isLoading is false at this point and
        // pageIndex is left unchanged.
        isLoading = false;
        // Any earlier footer is removed so exactly one is shown. The loading footer shows while
        // load-more is on, and the loaded footer shows after an empty page turned it off.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        } else {
            View view = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            adapter.addFooterView(view);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the spinner so a failed request does not leave it running.
        swipeLayout.setRefreshing(false);
        showAlert(errorMsg);
    }

    @Override
    public void addDataList(JSONArray data) {
        isLoading = false;
        // Switches the progress container to the list, which hides any login error state set by
        // showLogin.
        progress.showContent();
        // Both null and an empty array mean there are no more pages.
        if (data == null || data.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            // The array is serialised back to a string and parsed as EduFollow, so the JSON keys
            // must match the bean's properties.
            List<EduFollow> list = JSONObject.parseArray(data.toJSONString(), EduFollow.class);
            adapter.addData(list);
            // Load-more is turned on again after each non-empty page, with pageSize passed in (10
            // here).
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLogin(String errorMsg) {
        // Replaces the content with an error view whose button leads to login, instead of showing
        // a dialog.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", errorMsg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used for LecturerActivity. It returns RESULT_OK after a
        // successful follow or unfollow, so the list is reloaded to match.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }
}
