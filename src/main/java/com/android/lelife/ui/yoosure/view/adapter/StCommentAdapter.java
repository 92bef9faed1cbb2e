/*
 * Renders one comment row: author, time, avatar, text, and an embedded list of its replies.
 * Comment text gets a coloured "reply to" prefix unless it has no addressee or is addressed to
 * publishUser. Taps post messages to the shared handler: what=1 for the row, and what=2 for the
 * reply area or reply list. Each bind builds a fresh StCommentReplyAdapter for the nested
 * RecyclerView.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.android.lelife.ui.yoosure.model.bean.StReply;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class StCommentAdapter extends BaseQuickAdapter<StComment> {
    Handler handler;
    /**
     * Id compared with each comment's getToUser. It must be non-null whenever a comment has a
     * target username, because equals is called on it.
     */
    private Long publishUser;
    int model;

    public void setModel(int model) {
        this.model = model;
    }

    public StCommentAdapter(int layoutId, Handler handler, Long publishUser) {
        super(layoutId, null);
        this.handler = handler;
        this.publishUser = publishUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StComment item) {
        // Rows are never recycled, so visibility changes made for one comment cannot leak into
        // another. The reply-count row is only ever switched on and never switched back off.
        helper.setIsRecyclable(false);

        ImageView imageView_avatar = helper.getView(R.id.imageView_avatar);
        TextView textView_userName = helper.getView(R.id.textView_userName);
        TextView textView_time = helper.getView(R.id.textView_time);
        TextView textView_content = helper.getView(R.id.textView_content);
        TextView textView_replySize = helper.getView(R.id.textView_replySize);

        textView_userName.setText(item.getUsername());
        textView_time.setText(DateUtil.getTimestampString(item.getCreateTime()));
        final LinearLayout linearLayout_reply = helper.getView(R.id.linearLayout_reply);
        final RecyclerView recyclerView = helper.getView(R.id.recyclerView);


        // A plain text body is used when there is no addressee, or when the addressee is
        // publishUser, so no "reply to" prefix is built in either case.
        if (StringUtils.isEmpty(item.getToUsername()) || publishUser.equals(item.getToUser())) {
            textView_content.setText(item.getContent());
        } else {
            // Example: toUsername "张三" and content "好" give the prefix "回复张三：" of length 5. Span
            // 0..5 gets the blue colour at 14sp, and span 5..7 covers " 好" in gray at 14sp.
            String prefix = "回复" + item.getToUsername() + "：";
            String content = item.getContent();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorValidBlue)), 0, prefix.length(), Spannable
                    .SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 0, prefix.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            // The separating space falls inside the gray span, because that span starts at
            // prefix.length().
            spannableStringBuilder.append(" " + content);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
                    R.color.colorStCommentGray)),
                    prefix.length(), spannableStringBuilder.length(), Spannable
                            .SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), prefix.length(),
                    spannableStringBuilder.length(), Spannable
                            .SPAN_INCLUSIVE_EXCLUSIVE);

            textView_content.setText(spannableStringBuilder);
        }
        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, imageView_avatar);

        // Tapping anywhere on the row sends what=1 with the comment.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // Replies are shown only when the list is non-null and non-empty. Example: 2 loaded
        // replies out of getReplySize 5 shows the count row with "5" and hides the top divider.
        // With 5 of 5, the divider stays visible and no count appears.
        if (item.getReplies() != null && item.getReplies().size() > 0) {
            addReplyList(recyclerView, item.getReplies());
            helper.getView(R.id.view_dividerTop).setVisibility(View.VISIBLE);
            if (item.getReplies().size() < item.getReplySize()) {
                helper.getView(R.id.linearLayout_replySize).setVisibility(View.VISIBLE);
                textView_replySize.setText(item.getReplySize() + "");
                helper.getView(R.id.view_dividerTop).setVisibility(View.GONE);
            }
        } else {
            // With no replies the whole reply container is hidden, so its click listener below
            // cannot fire.
            linearLayout_reply.setVisibility(View.GONE);
        }
        // Both the reply container and the reply list send what=2, so the receiver sees the same
        // event whichever one is tapped.
        linearLayout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(".............linearLayout_reply clicked");
                Message message = new Message();
                message.what = 2;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(".............recyclerView_reply clicked");
                Message message = new Message();
                message.what = 2;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        // Taps on the reply list are forwarded to the reply container
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    linearLayout_reply.performClick();
                }
                // Returning false lets the RecyclerView still process the touch itself. Every
                // ACTION_UP fires the container click, including one that ends a scroll.
                return false;
            }
        });
    }

    /**
     * A new adapter and layout manager are set on each bind, replacing whatever the nested list
     * showed before.
     */
    private void addReplyList(RecyclerView recyclerView, List<StReply> list) {

        StCommentReplyAdapter recyclerAdapter = new StCommentReplyAdapter(R.layout.item_st_comment_reply);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setNewData(list);
        recyclerAdapter.notifyDataSetChanged();
    }
}
