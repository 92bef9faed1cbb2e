/*
 * Shows one comment as a header above a paged, pull-to-refresh list of its replies, and posts new
 * replies. The comment comes serialized in the intent's "comment" extra, and its id goes to
 * RepliesPresenter as commentId for every page, with pageIndex, isLoading and isGoEnd controlling
 * paging. The bottom bar replies to that comment, and a REPLY message replies to one listed reply.
 * Both build a JSON body, post it through EduHomeModel.addComment and reload from page 1 after the
 * success alert closes. A DETAIL message opens the tapped reply in a new ReplyActivity, and
 * initComment fills the header.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.edu.contract.IEduRepliesView;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.android.lelife.ui.edu.presenter.RepliesPresenter;
import com.android.lelife.ui.edu.view.adapter.CommentAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.CommentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyActivity extends BaseActivity implements IEduRepliesView {

    @BindView(R.id.recyclerView_replies)
    RecyclerView recyclerView_replies;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.linearLayout_bottom)
    LinearLayout linearLayout_bottom;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.imageView_avatar)
    ImageView imageView_avatar;
    @BindView(R.id.textView_userName)
    TextView textView_userName;
    @BindView(R.id.textView_time)
    TextView textView_time;
    @BindView(R.id.textView_replySize)
    TextView textView_replySize;
    @BindView(R.id.textView_content)
    TextView textView_content;

    /**
     * Starts at 1 and is sent as pageNo. A bottom scroll advances it, and cancelLoading steps it
     * back when a request ends without addDataList having run.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set by a null or empty page and cleared by a non-empty one; while it is set, scrolling
     * requests nothing.
     */
    private boolean isGoEnd = false;
    /**
     * True from loadData until addDataList or cancelLoading runs; both the scroll check and the
     * page step-back read it.
     */
    private boolean isLoading = false;
    RepliesPresenter presenter = new RepliesPresenter(this);

    CommentAdapter adapter;
    /**
     * Stays null when the intent carries no comment, yet is still sent as commentId and used as
     * parentId by the bottom bar.
     */
    private Long commentId;
    private EduComment comment;

    /**
     * The msg.what values the handler answers: REPLY opens a reply dialog and DETAIL opens that
     * reply's own thread.
     */
    public static final int REPLY = 1;//回复
    public static int DETAIL = 2;

    @Override
    public int getContentView() {
        return R.layout.activity_edu_reply;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The whole comment is passed serialized; its id, course and author feed both the page
            // queries and new replies.
            comment = (EduComment) bundle.getSerializable("comment");
            if (comment != null) commentId = comment.getId();
        }

        // The adapter is handed the handler, which answers REPLY and DETAIL messages.
        adapter = new CommentAdapter(handler);
        recyclerView_replies.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_replies.setAdapter(adapter);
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
                initData();
            }
        });

        //给RecyclerView添加滚动事件的监听器
        recyclerView_replies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //在RecyclerView滚动到底部时执行加载更多的数据
                int visibleBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset();
                // The bottom is reached when visible extent plus offset reaches the range, e.g.
                // 900 + 1100 >= 2000. The isLoading check keeps repeated scroll events from
                // stacking requests.
                if (visibleBottom >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
        // The bottom bar replies to the header comment itself: toUser is its author and parentId
        // is commentId.
        linearLayout_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentDialog commentDialog = new CommentDialog(ReplyActivity.this);
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Nothing is sent unless the dialog was confirmed; a plain dismiss ends
                        // here.
                        if (commentDialog.getConfirm()) {
                            String commentContent = commentDialog.getCommentContent();
                            JSONObject object = new JSONObject();
                            object.put("courseId", comment.getCourseId());
                            object.put("toUser", comment.getUserId());
                            object.put("parentId", commentId);
                            object.put("content", commentContent);
                            // Of the two observeOn calls the last one applies to the subscriber,
                            // so onNext and onError run on the main thread and may show alerts.
                            EduHomeModel.getInstance().addComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<JSONObject>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed request is only logged, and the user sees
                                            // no alert.
                                            LogUtils.e(e.getMessage());
                                        }

                                        @Override
                                        public void onNext(JSONObject response) {
                                            try {
                                                // Code 0 shows msg and reloads from page 1 once the
                                                // alert closes, so the new reply appears; 401 sends
                                                // the user to login; other codes just show msg. A
                                                // missing code unboxes null and lands in the catch.
                                                int code = response.getInteger("code");
                                                String msg = response.getString("msg");
                                                if (code == 0) {
                                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            initData();
                                                        }
                                                    });
                                                } else if (code == 401) {
                                                    toLogin();
                                                } else showAlert(msg);
                                            } catch (Exception e) {
                                                LogUtils.e(e.getMessage());
                                            }
                                        }
                                    });
                        }
                    }
                });
                commentDialog.show();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The two checks are separate ifs on distinct what values, so a message triggers at
            // most one.
            if (msg.what == DETAIL) {
                EduComment comment = (EduComment) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", comment);
                // Opens this same screen for the tapped reply under request code 10086;
                // onActivityResult reloads this list when that screen returns RESULT_OK.
                startActivityForResult(ReplyActivity.class, bundle, 10086);
            }

            if (msg.what == REPLY) {
                final EduComment comment = (EduComment) msg.obj;
                // This dialog is built with the tapped reply's username, unlike the bottom bar's
                // dialog.
                final CommentDialog commentDialog = new CommentDialog(ReplyActivity.this, comment.getUsername());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (commentDialog.getConfirm()) {
                            String commentContent = commentDialog.getCommentContent();
                            JSONObject object = new JSONObject();
                            object.put("courseId", comment.getCourseId());
                            object.put("toUser", comment.getUserId());
                            // Here the new reply points at the tapped reply: parentId is its id,
                            // not commentId, and toUser is its author.
                            object.put("parentId", comment.getId());
                            object.put("content", commentContent);
                            // Uses the same request chain and response handling as the bottom bar
                            // reply, with callbacks delivered on the main thread.
                            EduHomeModel.getInstance().addComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(object))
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
                                        }

                                        @Override
                                        public void onNext(JSONObject response) {
                                            try {
                                                int code = response.getInteger("code");
                                                String msg = response.getString("msg");
                                                if (code == 0) {
                                                    showAlert(msg, new DialogInterface.OnDismissListener() {
                                                        @Override
                                                        public void onDismiss(DialogInterface dialog) {
                                                            initData();
                                                        }
                                                    });
                                                } else if (code == 401) {
                                                    toLogin();
                                                } else showAlert(msg);
                                            } catch (Exception e) {
                                                LogUtils.e(e.getMessage());
                                            }
                                        }
                                    });
                        }
                    }
                });
                commentDialog.show();
            }
        }
    };

    @Override
    public void initData() {
        // Rows are cleared before page 1 is requested because addDataList appends. This also runs
        // after a posted reply and on pull-to-refresh.
        if (adapter != null) {
            if (adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }

        pageIndex = 1;
        if (presenter != null) loadData();
    }

    /**
     * Sets isLoading before the presenter call so scroll events in the meantime skip paging.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("pageNo", pageIndex);
        map.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(map);
    }

    @Override
    public void showLoading(String msg) {
        // The message is ignored; only the spinner shows the request.
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        // When a page arrived, addDataList has already cleared isLoading, so that page keeps its
        // index.
        isLoading = false;
        // The adapter is null until initView runs, so the footer is only swapped once it exists.
        // The previous footer is removed so that only one shows.
        if (adapter != null) {
            adapter.removeAllFooterView();
            if (adapter.isLoadMore()) {
                View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_replies.getParent(), false);
                adapter.addFooterView(inflate);
            } else {
                View inflate = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView_replies.getParent(), false);
                adapter.addFooterView(inflate);
            }
        }
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Stops the spinner and shows the message; pageIndex and isLoading are left as they are.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void addDataList(JSONArray json) {
        // list is only used when json has rows, so a null json never reaches addData.
        List<EduComment> list = json == null ? null : JSONObject.parseArray(json.toJSONString(), EduComment.class);
        isLoading = false;
        if (json != null && json.size() != 0) {
            adapter.addData(list);
            // Keeps load-more open with the page size, which decides the footer that cancelLoading
            // adds.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
        } else {
            // An empty page stops scroll paging: with 12 replies, pages 1 and 2 bring 10 and 2
            // rows, then page 3 is empty and sets this.
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogin(String msg) {
        // Login is offered through an alert, and login starts when the alert is dismissed.
        showAlert(msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child reply screen opened with 10086 that returns RESULT_OK triggers a reload from
        // page 1.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public void initComment(EduComment comment) {
        // A null comment leaves the header as it is.
        if (comment != null) {
            // R.mipmap.teacher is passed as the default image for the avatar.
            ImageUtils.loadImgByPicassoPerson(this, comment.getAvatar(), R.mipmap.teacher, imageView_avatar);
            textView_content.setText(comment.getContent());
            textView_userName.setText(comment.getUsername());
            textView_time.setText(comment.getCreateTimeCn());
            // The reply count is shown inside the header label's parentheses.
            textView_replySize.setText("评论回复（" + comment.getReplyCount() + "）");
        }
    }
}
