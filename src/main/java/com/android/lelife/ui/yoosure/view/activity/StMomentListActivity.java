/*
 * Shows a paged list of moments in one of two modes, everyone's moments (ALL) or the user's own
 * (MY). initData or a bottom-of-list scroll asks StMomentListPresenter for a page through
 * loadData. The presenter answers through addDataList, cancelLoading, showError and showLogin,
 * which update the adapter, its footer and the paging flags pageIndex, isGoEnd and isLoading. Taps
 * in StMomentAdapter arrive as Messages on handler, which calls the shared static onMomentAction
 * and also handles image preview and deletion itself.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.circle.view.activity.CircleArticleAddActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.contract.StMomentListContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.presenter.StMomentListPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.ImagePreviewDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StMomentListActivity extends BaseActivity implements StMomentListContract.View {

    /**
     * ALL and MY are the two values of model, read from the "model" extra. DELETE_MOMENT is the
     * message code the adapter sends for a delete.
     */
    public static final int ALL = 1;
    public static final int MY = 0;
    public static final int DELETE_MOMENT = 7;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.linearLayout_article)
    LinearLayout linearLayout_article;
    @BindView(R.id.relativeLayout_add)
    RelativeLayout relativeLayout_add;
    @BindView(R.id.linearLayout_myArticle)
    LinearLayout linearLayout_myArticle;

    /**
     * Stays ALL only when the intent carries no extras. A bundle without a "model" key yields
     * getInt's default 0, which is MY.
     */
    private int model = ALL;
    StMomentAdapter adapter;
    /**
     * Pages are 1-based. initData resets this to 1, and each scroll to the bottom adds 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when a page comes back empty and cleared when one has items. While set, scrolling
     * requests no further pages.
     */
    private boolean isGoEnd = false;
    /**
     * Guards against overlapping page requests. It is set before each load and cleared in
     * addDataList and cancelLoading.
     */
    private boolean isLoading = false;

    /**
     * Created with this view, so every presenter callback lands on this activity.
     */
    StMomentListPresenter presenter = new StMomentListPresenter(this);

    public StMomentListActivity() {
    }

    // handler类接收消息
    private android.os.Handler handler = new android.os.Handler() {
        // The adapter posts here: what 0 opens an image preview, DELETE_MOMENT deletes a moment, and
        // onMomentAction takes the author, follow and thumb-up taps.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message goes to onMomentAction first. That method returns without acting on
            // codes other than 5, 20, 21 and 22, so codes 0 and DELETE_MOMENT fall through to the
            // checks below.
            onMomentAction(StMomentListActivity.this, msg);
            if (msg.what == 0) {
                JSONObject obj = (JSONObject) msg.obj;
                // A missing or empty "imgs" list opens no dialog. "pos" gives the index the
                // preview starts on.
                ArrayList list = (ArrayList) obj.get("imgs");
                if (list == null || list.size() == 0) {
                    return;
                }
                Integer integer = obj.getInteger("pos");
                ImagePreviewDialog dialog = new ImagePreviewDialog(StMomentListActivity.this, list, integer);
                dialog.show();
            }
            if (msg.what == DELETE_MOMENT) {
                StMoment moment = (StMoment) msg.obj;
                // Only moments of type 0 are deleted. For any other type the message is dropped
                // without feedback.
                if (moment.getMomentType() != 0) {
                    return;
                }
                showProgress("正在提交请求,请稍后...");
                String momentId = moment.getMomentId().toString();
                // The later observeOn decides where the callbacks run, so onNext, onError and
                // onCompleted all run on the main thread and can show dialogs.
                StMomentModel.getInstance()
                        .stMomentDelete(ApiUtils.getAuthorization(), momentId)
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
                                showAlert("删除失败，请稍后重试");
                            }

                            @Override
                            public void onNext(JSONObject obj) {
                                try {
                                    // Code 0 shows the server message, and dismissing it reloads
                                    // from page 1 so the deleted moment disappears. Other codes
                                    // show the message and route on dismiss: 401 to login, 402 to
                                    // authentication, 10103 to student info. Any other code just
                                    // closes.
                                    int code = obj.getInteger("code");
                                    if (code == 0) {
                                        String msg = obj.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                initData();
                                            }
                                        });
                                    } else {
                                        String msg = obj.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);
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
    };

    /**
     * StMomentAdapter 的 5（作者主页）、20/21（关注/取关作者）、22（点赞/取消点赞，obj 带点击前的状态），
     * 本页与游学首页共用
     */
    static void onMomentAction(final BaseActivity activity, Message msg) {
        // Code 5 carries a CmsCircleAuthor and opens that author's page. No request is made.
        if (msg.what == 5) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", (CmsCircleAuthor) msg.obj);
            activity.startActivity(AuthorMainPageActivity.class, bundle);
            return;
        }
        if (msg.what != 20 && msg.what != 21 && msg.what != 22) {
            return;
        }
        StMomentModel model = StMomentModel.getInstance();
        String token = ApiUtils.getAuthorization();
        Observable<JSONObject> request;
        if (msg.what == 22) {
            StMoment moment = (StMoment) msg.obj;
            // getThumbuped true sends cancelStar, false sends stMomentStar.
            request = moment.getThumbuped() ? model.cancelStar(token, moment.getMomentId()) : model.stMomentStar(token, moment.getMomentId());
        } else {
            // For 20 and 21, msg.obj must be a Long id. Code 20 subscribes and 21 unsubscribes.
            request = msg.what == 20 ? model.stMomentleSubscribe(token, (Long) msg.obj) : model.stMomentleUnSubscribe(token, (Long) msg.obj);
        }
        // Only failures are reported to the user. The list is not reloaded here, so any change
        // shown in the row must come from the adapter.
        request.subscribeOn(Schedulers.newThread())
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
                    public void onNext(JSONObject obj) {
                        // 401 sends the user to login, any other non-zero code toasts the server
                        // message, and 0 shows nothing.
                        if (obj.getInteger("code") == 401) {
                            activity.toLogin();
                        } else if (obj.getInteger("code") != 0) {
                            ToastUtils.showShort(obj.getString("msg"));
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_dynamics;
    }

    @Override
    public void initView() {
        // Mode, title and adapter are all fixed here before the list is attached. The extra true
        // argument is passed only in MY mode.
        setStatusBar(R.color.colorMainTitleOrange);
        LayoutInflater inflater = LayoutInflater.from(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = bundle.getInt("model");
        }
        if (model == MY) {
            textView_title.setText("我的动态");
            adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler, true);
        } else if (model == ALL) {
            adapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler);
            textView_title.setText("发现");
        }
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_data.setAdapter(adapter);
        // A spacer header is added above the first moment.
        View headView = inflater.inflate(R.layout.view_space, null);
        adapter.addHeaderView(headView);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.getData().clear();
                initData();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relativeLayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code 10086 is matched in onActivityResult to reload after a
                // successful post.
                startActivityForResult(CircleArticleAddActivity.class, 10086);
            }
        });
        linearLayout_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs changes model and reloads from page 1. The adapter created in
                // initView is kept.
                model = ALL;
                textView_title.setText("发现");
                initData();
            }
        });
        linearLayout_myArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView_title.setText("我的动态");
                model = MY;
                initData();
            }
        });
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 可见区域底部相对内容顶部的位置
                int visibleBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();

                int range = recyclerView.computeVerticalScrollRange();//内容的高度
                // Fires when the visible bottom reaches the content height. For example, extent
                // 1200 plus offset 3800 reaches range 5000, so with no load running and the end
                // not reached, pageIndex goes from 1 to 2 and page 2 is requested.
                if (visibleBottom >= range && isGoEnd == false && !isLoading) {
                    isLoading = true;
                    pageIndex += 1;
                    loadData();

                }
            }
        });
    }

    @Override
    public void initData() {
        // Clearing and notifying first empties the list on screen. Old rows then cannot mix with
        // page 1.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Marked as loading so that a scroll during the first request does not also ask for page
        // 2. isGoEnd is left alone here and is only reset by a non-empty page.
        isLoading = true;
        loadData();
    }

    @Override
    public void addDataList(List<StMoment> list) {
        isLoading = false;
        progress.showContent();
        // A null or empty page means the end has been reached, so load-more is switched off and
        // further scroll loads stop.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            // New items are appended to what is already shown, and load-more is reopened with the
            // page size.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Old footers are removed first so the list keeps a single footer. isLoadMore picks the
        // "loading" or "loaded" layout.
        adapter.removeAllFooterView();
        if (adapter.isLoadMore()) {
            View loading = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loading);
        } else {
            View loaded = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
            adapter.addFooterView(loaded);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String s) {
        swipeLayout.setRefreshing(false);
        showAlert(s);
    }

    @Override
    public void showLogin(String msg) {
        // Replaces the content with an error view whose button leads to login.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", msg, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toLogin();
            }
        });
    }

    private void loadData() {
        // Two separate checks, but model holds a single value, so at most one request is sent.
        if (model == MY) {
            this.presenter.loadStMomentPrivateList(pageIndex, pageSize);
        }
        if (model == ALL) {
            this.presenter.loadStMomentList(pageIndex, pageSize);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen reloads the list from page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

}
