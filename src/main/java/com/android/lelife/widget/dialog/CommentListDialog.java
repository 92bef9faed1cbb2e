/*
 * A full-screen, bottom-anchored dialog that lists the comments on one moment page by page and
 * lets the user post a comment or reply to one. onCreate builds the window, initView wires the
 * adapter, scroll and click listeners, and initData clears the list and asks the presenter for
 * page 1. The view callbacks addDataList and cancelLoading share pageIndex, isLoading and isGoEnd
 * with the scroll listener, which requests the next page only when neither flag is set. Item
 * actions reach handleMessage through the handler given to the adapter. A successful post reloads
 * the list from page 1.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.yoosure.contract.CommentListContract;
import com.android.lelife.ui.yoosure.contract.IMomentContract;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.presenter.CommentListPresenter;
import com.android.lelife.ui.yoosure.view.activity.StCommentRepliesActivity;
import com.android.lelife.ui.yoosure.view.adapter.StCommentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.CircleFontIconView;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论列表dialog
 */

public class CommentListDialog extends Dialog implements IMomentContract.View, CommentListContract.View {

    /**
     * Message codes that handleMessage dispatches on. REPLY opens a reply input and DETAIL opens
     * the replies screen, so the two values must stay distinct.
     */
    final public int REPLY = 1;
    public int DETAIL = 2;

    private CircleFontIconView fontIconView_close;
    private TextView textView_title;
    private RecyclerView recyclerView_data;
    private ProgressActivity progress;
    private AppBarLayout appbar;
    private Context context;
    private StMoment moment;
    private LinearLayout linearLayout_content;

    StCommentAdapter adapter;

    //分页索引
    private int pageIndex = 1;
    /**
     * Sent with every page request and also passed to the adapter's openLoadMore.
     */
    private int pageSize = 10;
    //标识是否已经到头了
    private boolean isGoEnd = false;
    /**
     * Set before each request and cleared by addDataList or cancelLoading. It keeps the scroll
     * listener, which fires many times per gesture, from requesting a page while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Built in a field initializer, so it exists before the constructor body and onCreate run. It
     * receives this dialog as its view.
     */
    CommentListPresenter presenter = new CommentListPresenter(this);

    /**
     * Created lazily by the first showProgress call and reused for every later submission.
     */
    private ProgressDialog progressDialog;


    /**
     * moment must be non-null: initView reads its user id and loadData reads its moment id.
     */
    public CommentListDialog(Context context, StMoment moment) {
        super(context, R.style.inputDialogStyle);
        this.context = context;
        this.moment = moment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Android framework requires this call before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 让dailog无标题
        setContentView(R.layout.dialog_comment);

        // initView must run first, because initData clears the adapter it creates and the data
        // callbacks write into its adapter and progress views.
        initView();
        initData();

        // Stretches the window to full width and height, anchors it to the bottom and gives it the
        // slide animation. Adjust-pan lets the keyboard pan the content instead of resizing it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        this.setCanceledOnTouchOutside(true);

    }

    private void initView() {
        fontIconView_close = (CircleFontIconView) findViewById(R.id.fontIconView_close);
        textView_title = (TextView) findViewById(R.id.textView_title);
        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerView_data);
        linearLayout_content = (LinearLayout) findViewById(R.id.linearLayout_content);
        progress = (ProgressActivity) findViewById(R.id.progress);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        appbar.setExpanded(true);  // 默认展开


        // handler is an instance field, so it is already set when this runs even though it is
        // declared further down. Passing it lets the adapter post messages that handleMessage acts
        // on.
        adapter = new StCommentAdapter(R.layout.item_st_comment, handler, moment.getUserId());
        recyclerView_data.setLayoutManager(new LinearLayoutManager(context));
        recyclerView_data.setAdapter(adapter);


        fontIconView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListDialog.this.dismiss();
            }
        });


        // Bottom test: with range 2000, extent 800 and offset 1200, 800 + 1200 >= 2000, so the
        // list is at its end. The top check only logs.
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是否滑到顶
                if (!recyclerView.canScrollVertically(-1)) {
                    LogUtils.e("滑到顶了...");
                }

                // 表示滑动到底了
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        // isLoading is set before pageIndex++, so further onScrolled calls during
                        // the same fling skip this block.
                        isLoading = true;
                        pageIndex++;
                        loadData();
                    }
                }
            }
        });


        // Posts a top-level comment on this moment. The request is sent only if the input dialog
        // was confirmed when it closed.
        findViewById(R.id.textView_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final CommentDialog inputDialog = new CommentDialog(context);
                inputDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (inputDialog.getConfirm()) {
                            showProgress("正在提交数据,请稍后...");
                            String commentContent = inputDialog.getCommentContent();

                            JSONObject param = new JSONObject();
                            param.put("content", commentContent);
                            // The last observeOn decides where the Subscriber runs, which is the
                            // main thread. That keeps the progress, toast and list calls on the UI
                            // thread.
                            StMomentModel.getInstance().stMomentleComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(param), moment.getMomentId())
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
                                            if(code == 0){
                                                // Clears the list and reloads from page 1 so the new
                                                // comment appears in server order instead of being
                                                // appended.
                                                initData();
                                            }else{
                                                ToastUtils.showShort(msg);
                                            }
                                        }
                                    });
                        }
                    }
                });
                inputDialog.show();
            }
        });


        // Only logs. The offset goes negative once the app bar starts to collapse.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i < 0) {
                    LogUtils.e("#####折叠到底了。。。");
                }
            }
        });

        // These two views act like the area outside the sheet, so tapping them closes the dialog.
        findViewById(R.id.view_appbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.view_tool_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


    }

    /**
     * Resets paging to page 1 after emptying any shown items. isGoEnd is left alone here; it is
     * cleared only when addDataList receives a non-empty page.
     */
    private void initData() {
        //判断是否有数据
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        if (presenter != null) {
            loadData();
        }
    }


    /**
     * Requests page pageIndex for this moment. For example, after two scroll loads it asks for
     * page 3 with 10 items per page.
     */
    private void loadData() {
        isLoading = true;
        presenter.loadDataList(pageIndex, pageSize, moment.getMomentId());
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so
     * handleMessage runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //查看评论详情
            if (msg.what == DETAIL) {
                // msg.obj must hold an StComment, or this cast throws.
                StComment comment = (StComment) msg.obj;
                Bundle mBundle = new Bundle();
                // The whole comment goes to StCommentRepliesActivity under "objKey". context must
                // be able to start activities.
                mBundle.putSerializable("objKey", comment);
                Intent it = new Intent(context, StCommentRepliesActivity.class);
                it.putExtras(mBundle);
                context.startActivity(it);
            }

            //回复评论
            if (msg.what == REPLY) {
                final StComment comment = (StComment) msg.obj;
                // The username is handed to the input dialog for the comment being answered.
                final CommentDialog inputDialog = new CommentDialog(context, comment.getUsername());
                inputDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (inputDialog.getConfirm()) {
                            showProgress("正在提交数据,请稍后...");
                            String commentContent = inputDialog.getCommentContent();

                            JSONObject param = new JSONObject();
                            // A reply adds the target user and parent comment id to the body. It
                            // is posted to the comment's own moment id, not this.moment's.
                            param.put("toUser", comment.getUserId());
                            param.put("content", commentContent);
                            param.put("parentCommentId", comment.getCommentId());
                            StMomentModel.getInstance().stMomentleComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(param), comment.getMomentId())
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
                                            } else {
                                                ToastUtils.showShort(msg);
                                            }
                                        }
                                    });
                        }
                    }
                });
                inputDialog.show();
            }
        }
    };

    /**
     * On a non-empty page, the items are appended and paging stays open. On a null or empty page,
     * isGoEnd stops further scroll loads. The empty view appears only if the list holds nothing at
     * all. Example: page 1 returns 10 items and they are shown; page 2 returns 0, so isGoEnd
     * becomes true and the 10 items stay on screen.
     */
    @Override
    public void addDataList(List<StComment> dataList) {
        isLoading = false;
        if (dataList != null && dataList.size() != 0) {
            progress.showContent();
            adapter.addData(dataList);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            //没有数据，显示到头了cancelLoading已经做了
            isGoEnd = true;
            adapter.openLoadMore(false);

            if (adapter.getData() == null || adapter.getData().size() == 0) {
                progress.showEmpty(ContextCompat.getDrawable(context, R.mipmap.no_order), "暂时还没有评论", "");
            } else {
                progress.showContent();
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void successCallBack(String msg) {

    }

    @Override
    public void initOtherAttr(boolean subscribed, int shareCount, int starCount, int commentCount, Boolean isThumbuped) {
        // Only the comment count is used: 12 gives "评论（12）". The other arguments are
        // ignored.
        textView_title.setText("评论（" + commentCount + "）");
    }

    @Override
    public void showLogin(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // Replaces any footer: a loading footer while the adapter is still in load-more mode, a
        // loaded footer otherwise. The inflater comes from casting context, so the dialog must be
        // created with a BaseActivity.
        if (adapter != null) {
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View view = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
                adapter.addFooterView(view);
            } else {
                View view = ((BaseActivity) context).getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_data.getParent(), false);
                adapter.addFooterView(view);
            }
        }

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void addAdDetail(BannerBean eventJsonSync) {

    }


    /**
     * On the first call the dialog is shown, cancelled and shown again. On later calls it is
     * cancelled if visible, then shown with the new message.
     */
    public void showProgress(String msg) {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Safe to call before any progress was shown, since it does nothing while progressDialog is
     * null.
     */
    public void cancelProgress() {
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    /**
     * Setting a dismiss listener on this dialog also hides any progress dialog still on screen.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        cancelProgress();
    }

}
