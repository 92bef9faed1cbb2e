/*
 * Shows one product comment with its replies in a single scrolling list, and lets the user post a
 * reply. initView builds three views in order (the comment card, a reply label and a reply list)
 * and hands them to an outer RecyclerView; initReplyList then sets up the inner reply adapter.
 * Data comes back through the contract callbacks: initComment fills the card, and addDataList
 * appends a page of replies. pageIndex, isLoading and isGoEnd are shared by initData, the scroll
 * listener, addDataList and cancelLoading, so replies are paged one request at a time.
 */
package com.android.lelife.ui.shop.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.shop.contract.PmsCommentDetailContract;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentReply;
import com.android.lelife.ui.shop.presenter.PmsCommentDetailPresenter;
import com.android.lelife.ui.shop.view.adapter.PmsCommentPicAdapter;
import com.android.lelife.ui.shop.view.adapter.PmsCommentReplyAdapter;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.CommentDialog;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PmsCommentDetailActivity extends BaseActivity implements PmsCommentDetailContract.View {

    @BindView(R.id.linearLayout_content)
    LinearLayout linearLayout_content;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.textView_comment)
    TextView textView_comment;

    @BindView(R.id.textView_commentCount)
    TextView textView_commentCount;

    @BindView(R.id.linearLayout_comment)
    LinearLayout linearLayout_comment;

    /**
     * The outer list's views in display order; index 0 is the comment card.
     */
    private List<View> viewList;
    /**
     * One string key per view, "0", "1" and "2", kept in step with viewList.
     */
    List<String> datalist;

    // 回复列表
    View viewReplyList;
    // 评价列表头部
    View viewComment;
    PmsCommentReplyAdapter replyAdapter;
    ProgressActivity progress;

    /**
     * Read from the "commentId" extra and sent with every load and reply request; it stays null if
     * the activity starts with no extras.
     */
    private Long commentId;
    /**
     * Page of replies last asked for; starts at 1 and goes up by one for each scroll-triggered
     * load.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set when an empty page arrives, which stops scroll loads until a non-empty page clears it.
     */
    private boolean isGoEnd = false;
    /**
     * True while a request is out; blocks a second scroll load until addDataList or cancelLoading
     * clears it.
     */
    private boolean isLoading = false;
    PmsCommentDetailPresenter presenter;
    TextView textView_labelTitle;

    /**
     * Picture URLs of the shown comment, set only when it has pictures.
     */
    List<String> commentImgs;
    public static final int VIEW_LARGER_IMG = 0;
    /**
     * The picture adapter receives this handler in initComment; a VIEW_LARGER_IMG message carries
     * the tapped picture's index in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_LARGER_IMG) {
                if (commentImgs == null || commentImgs.size() == 0) {
                    return;
                }
                // obj must be an Integer or this cast throws. Example: a message with obj 2 opens
                // the viewer on commentImgs.get(2).
                int pos = (Integer) msg.obj;
                Bundle bundle = new Bundle();
                // The cast holds because commentImgs is only ever given an ArrayList.
                bundle.putSerializable("images", (Serializable) commentImgs);
                bundle.putInt("pos", pos);
                startActivity(ImageLookActivity.class, bundle);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_pms_comment_detail;
    }

    @Override
    public void initView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            commentId = mBundle.getLong("commentId");
        }

        textView_title.setText("评价详情");
        presenter = new PmsCommentDetailPresenter(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        viewList = new ArrayList<>();
        datalist = new ArrayList<>();
        // The parent supplies layout params but the view is not attached (false), since the outer
        // adapter places it.
        viewComment = inflater.inflate(R.layout.item_product_comment, linearLayout_content, false);
        viewReplyList = inflater.inflate(R.layout.view_recyclerview, linearLayout_content, false);
        viewList.add(viewComment);
        // getLabelView passes View.GONE to setVisibility, which hides the label's "more" area.
        // This call also assigns textView_labelTitle, and initComment writes the reply count into
        // it. So it must run before any comment arrives.
        viewList.add(getLabelView(inflater, "回复", R.color.colorSortRed, View.GONE, "", null, -1));
        viewList.add(viewReplyList);
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i + "");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(this, datalist, viewList);
        mRecyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        // Must come after viewReplyList is inflated, because it looks up the progress view and the
        // inner RecyclerView inside it.
        initReplyList();
    }

    private void initReplyList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Starts with no data; pages are added by addDataList and cleared by initData.
        replyAdapter = new PmsCommentReplyAdapter(R.layout.item_product_comment_reply, null);
        progress = (ProgressActivity) viewReplyList.findViewById(R.id.progress);
        RecyclerView recyclerView_replyList = (RecyclerView) viewReplyList.findViewById(R.id.recyclerView_data);
        recyclerView_replyList.setLayoutManager(linearLayoutManager);
        recyclerView_replyList.setAdapter(replyAdapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the comment card, so tapping the comment area jumps back to the
                // top.
                mRecyclerView.scrollToPosition(0);
            }
        });

        textView_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentDialog commentDialog = new CommentDialog(PmsCommentDetailActivity.this);
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a confirmed dialog sends a reply; any other close drops the text.
                        if (commentDialog.getConfirm()) {
                            String commentContent = commentDialog.getCommentContent();
                            if (StringUtils.isEmpty(commentContent)) {
                                PmsCommentDetailActivity.this.showAlert("回复内容不能为空");
                                return;
                            }
                            presenter.replyComment(commentId, commentContent);
                        }
                    }
                });
                commentDialog.show();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int offset = recyclerView.computeVerticalScrollOffset();
                int extent = recyclerView.computeVerticalScrollExtent();
                int range = recyclerView.computeVerticalScrollRange();
                // At the end when the visible part reaches the full height. Example: offset 900
                // plus extent 600 against a range of 1500 counts as the end, and with no load
                // running page 2 is requested.
                if (extent + offset < range) {
                } else {
                    if (!isGoEnd && !isLoading) {
                        // Set before the request so that later scroll events during it do not
                        // request a page again.
                        isLoading = true;
                        pageIndex = pageIndex + 1;
                        presenter.loadData(commentId, pageIndex, pageSize);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Clears replies already shown and starts again from page 1, so a reload does not add
        // them twice or ask for a page after the last one.
        if (replyAdapter != null) {
            if (replyAdapter.getData() != null) {
                replyAdapter.getData().clear();
                replyAdapter.notifyDataSetChanged();
            }
        }
        pageIndex = 1;
        // Marks page 1 as in flight, so a scroll before it returns does not also request page 2.
        isLoading = true;
        presenter.loadData(commentId, pageIndex, pageSize);
    }

    @Override
    public void addDataList(List<PmsCommentReply> list) {
        isLoading = false;
        // A null or empty page means no replies remain; pageIndex keeps that empty page's number.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            replyAdapter.openLoadMore(false);
            replyAdapter.notifyDataSetChanged();
            return;
        }
        // New replies are appended after those already shown.
        replyAdapter.addData(list);
        replyAdapter.openLoadMore(pageSize, true);
        replyAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    @Override
    public void initComment(PmsComment comment) {
        if (comment != null) {
            ImageView imageView_avatar = (ImageView) viewComment.findViewById(R.id.imageView_avatar);
            TextView textView_userName = (TextView) viewComment.findViewById(R.id.textView_userName);
            RatingBar ratingBar = (RatingBar) viewComment.findViewById(R.id.comment_ratingbar);
            TextView textView_time = (TextView) viewComment.findViewById(R.id.textView_time);
            TextView textView_content = (TextView) viewComment.findViewById(R.id.textView_content);
            TextView textView_sku = (TextView) viewComment.findViewById(R.id.textView_sku);
            viewComment.findViewById(R.id.view_vertical).setVisibility(View.GONE);
            // Example: a reply count of 5 shows as "5  条回复" in the label and "5" in
            // textView_commentCount.
            textView_labelTitle.setText(comment.getReplayCount() + "  条回复");
            textView_commentCount.setText(comment.getReplayCount() + "");
            ImageUtils.loadImgByPicassoPerson(this, comment.getMemberIcon(), R.mipmap.teacher, imageView_avatar);
            textView_time.setText(DateUtil.getTimestampString(comment.getCreateTime()));
            // 图片
            RecyclerView recyclerView_imgs = (RecyclerView) viewComment.findViewById(R.id.recyclerView_imgs);
            textView_userName.setText(comment.getMemberNickName());
            ratingBar.setNumStars(comment.getStar());
            textView_content.setText(comment.getContent());
            if (StringUtils.isEmpty(comment.getProductAttribute())) {
                textView_sku.setVisibility(View.GONE);
            } else {
                textView_sku.setVisibility(View.VISIBLE);
                textView_sku.setText(comment.getProductAttribute());
            }
            String pics = comment.getPics();
            // With no pictures, the grid is not set up and commentImgs is not assigned.
            if (!StringUtils.isEmpty(pics)) {
                // No trimming is done: "a.jpg,b.jpg" gives two entries in a three-column grid, and
                // a trailing comma adds no entry because String.split drops trailing empty
                // strings.
                String[] images = pics.split(",");
                List<String> imageList = new ArrayList<>();
                for (String ima : images) {
                    imageList.add(ima);
                }
                PmsCommentPicAdapter picAdapter = new PmsCommentPicAdapter(R.layout.item_shop_detail_img, handler);
                recyclerView_imgs.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView_imgs.setAdapter(picAdapter);
                picAdapter.setNewData(imageList);
                // This is the same list the grid shows, so a tapped grid index matches an index
                // here.
                commentImgs = imageList;
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a section header. moreVisibility is the visibility of the "more" area. A resId of -1
     * keeps the layout's icon, and an empty serviceName keeps its text. Each call replaces
     * textView_labelTitle, so the field always points to the last label built.
     */
    private View getLabelView(LayoutInflater inflater, String title, int colorRes, int moreVisibility, String serviceName, View.OnClickListener
            onClickListener, int resId) {
        // Inflated with no parent, so layout_* attributes on the layout's root are not applied.
        View viewLabel = inflater.inflate(R.layout.view_label, null);
        View view_v = viewLabel.findViewById(R.id.view_v);
        view_v.setVisibility(View.VISIBLE);
        // colorRes must be a color resource id; it colors view_v, which is always made visible.
        view_v.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        LinearLayout linearLayout_more = (LinearLayout) viewLabel.findViewById(R.id.linearLayout_more);
        textView_labelTitle = (TextView) viewLabel.findViewById(R.id.textView_title);
        TextView textView_handlerName = (TextView) viewLabel.findViewById(R.id.textView_handlerName);
        ImageView imageView_handler = (ImageView) viewLabel.findViewById(R.id.imageView_handler);
        if (!StringUtils.isEmpty(serviceName)) {
            textView_handlerName.setText(serviceName);
        }
        if (resId != -1) {
            imageView_handler.setImageResource(resId);
        }
        textView_labelTitle.setText(title);
        linearLayout_more.setVisibility(moreVisibility);
        if (onClickListener != null) {
            linearLayout_more.setOnClickListener(onClickListener);
        }
        return viewLabel;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // Example: a failed load of page 3 sets pageIndex back to 2, so the next scroll
            // requests page 3 again. A failure on page 1 leaves pageIndex at 1.
            pageIndex--;
        }
        isLoading = false;
    }
}
