/*
 * Shows the replies under one comment as a paged list and lets the user reply to the comment
 * itself or to any reply in it. initView reads the StComment passed under "objKey" and keeps its
 * moment id, comment id and author id, and every page request and reply request reuses them.
 * initData restarts at page 1, and scrolling to the bottom asks the presenter for the next page.
 * The presenter answers through the contract callbacks: addDataList appends a page, cancelLoading
 * ends a request, and successCallBack reloads after a reply is sent. isLoading and isGoEnd decide
 * whether another page may be requested. Leaving through the back key or the right-hand title text
 * sets RESULT_OK.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.contract.CommentRepliesContract;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StReply;
import com.android.lelife.ui.yoosure.presenter.CommentRepliesPresenter;
import com.android.lelife.ui.yoosure.view.adapter.StRepliesAdapter;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.CommentDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

/**
 * 评论的回复列表
 */

public class StCommentRepliesActivity extends BaseActivity implements CommentRepliesContract.View {


    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Built with this activity as its View, so every result comes back through the
     * CommentRepliesContract.View methods below.
     */
    CommentRepliesPresenter presenter = new CommentRepliesPresenter(this);
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.linearLayout_comment)
    LinearLayout linearLayout_comment;
    /**
     * Rows are appended page by page in addDataList and cleared only by initData.
     */
    StRepliesAdapter adapter;
    //当前页
    private int pageIndex = 1;
    //每页大小
    private int pageSize = 10;
    //是否滑动到底部了
    private boolean isGoEnd = false;
    /**
     * True from the moment a page request is sent until addDataList or cancelLoading runs, so the
     * scroll listener, which fires many times at the bottom, sends only one request at a time.
     */
    private boolean isLoading = false;
    /**
     * These stay null when no StComment was passed, and they are then sent to the presenter as
     * null.
     */
    Long _momentId;
    Long _parentCommentId;
    Long _toUser;

    //回复消息的what值
    public final static int REPLY = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_st_comment_replies;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            StComment stComment = (StComment) bundle.getSerializable("objKey");
            if (stComment != null) {
                // The title starts from the count carried by the passed comment; initCommentCount
                // overwrites it later.
                textView_title.setText(stComment.getReplySize() + "条评论");
                _momentId = stComment.getMomentId();
                _parentCommentId = stComment.getCommentId();
                _toUser = stComment.getUserId();
            }
        }
        recyclerView_data.setLayoutManager(new WrapContentLinearLayoutManager(StCommentRepliesActivity.this, LinearLayoutManager.VERTICAL, false));
        // The handler is given to the adapter so that a row can send a REPLY message back here.
        adapter = new StRepliesAdapter(R.layout.item_st_comment, handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh drops the loaded rows and starts again from page 1.
                initData();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithReturnValue();
            }
        });
        linearLayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar replies to the parent comment itself, addressed to that comment's
                // author.
                final CommentDialog commentDialog = new CommentDialog(StCommentRepliesActivity.this);
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing the dialog without confirming sends nothing.
                        if (commentDialog.getConfirm()) {
                            String content = commentDialog.getCommentContent();
                            presenter.replyComment(_momentId, content, _toUser, _parentCommentId);
                        }
                    }
                });
                commentDialog.show();
            }
        });
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //已滑动到列表底部
                boolean isAtBottom = recyclerView.computeVerticalScrollExtent()
                        + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange();
                // The list is at the bottom when the visible extent plus the scroll offset reaches
                // the range; for example, with a range of 2000, an extent of 800 and an offset of
                // 1200 the sum is 2000, so the next page is requested unless an empty page already
                // set isGoEnd or a request is still running.
                if (isAtBottom && isGoEnd == false && !isLoading) {
                    isLoading = true;
                    //刷新到了底部,加载更多
                    pageIndex += 1;
                    presenter.loadDataList(pageIndex, pageSize, _momentId, _parentCommentId);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key also goes through finishWithReturnValue, so the caller gets RESULT_OK
            // on both exit paths.
            finishWithReturnValue();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithReturnValue() {
        // setResult is called before finish so that the result reaches the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initData() {
        // The rows are cleared first because addDataList only appends, so without this a reload
        // would repeat page 1 after the old rows.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        // Marking the request as running stops the scroll listener from asking for page 2 before
        // page 1 arrives.
        isLoading = true;
        presenter.loadDataList(pageIndex, pageSize, _momentId, _parentCommentId);
    }

    @Override
    public void addDataList(List<StReply> list) {
        isLoading = false;
        progress.showContent();
        // A null or empty page means there are no more replies, so isGoEnd stops any further
        // bottom-scroll requests. pageIndex keeps the number of that empty page.
        if (list == null || list.size() == 0) {
            //没有数据
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            // A non-empty page turns load-more back on and clears isGoEnd, so the next bottom
            // scroll can request the following page.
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
        swipeLayout.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // isLoading is still true here only when no page arrived for this request. For
            // example, if page 3 fails, pageIndex falls back to 2 and the next bottom scroll
            // computes 3 again. Page 1 is never stepped back.
            pageIndex--;
        }
        isLoading = false;
        // Exactly one footer is kept: a loading footer while the adapter is still in load-more
        // mode, otherwise a loaded footer.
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
    public void showError(String message) {
        swipeLayout.setRefreshing(false);
        showAlert(message);
    }

    @Override
    public void showLogin(String message) {
        // A login problem replaces the list with an error view whose button calls toLogin.
        progress.showError(ContextCompat.getDrawable(this, R.mipmap.view_icon_data_emtry), "请重新登录", message, "点击登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void initCommentCount(final int count) {
        textView_title.setText(count + "条评论");
    }

    @Override
    public void successCallBack(String message) {
        showAlert(message, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The list is reloaded from page 1 only after the alert closes, so the new reply
                // appears in it.
                initData();
            }
        });
    }

    //region Handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A REPLY message carries the tapped StReply in obj. The reply is addressed to that
            // reply's author and uses its moment id, but it stays under the same parent comment,
            // and the dialog shows that reply's username.
            if (msg.what == REPLY) {
                final StReply data = (StReply) msg.obj;
                final CommentDialog commentDialog = new CommentDialog(StCommentRepliesActivity.this, data.getUsername());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (commentDialog.getConfirm()) {
                            String content = commentDialog.getCommentContent();
                            presenter.replyComment(data.getMomentId(), content, data.getUserId(), _parentCommentId);
                        }
                    }
                });
                commentDialog.show();
            }
        }
    };
    //endregion
}
