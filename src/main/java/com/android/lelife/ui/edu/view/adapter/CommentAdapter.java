/*
 * Shows course comments, each with avatar, name, time, text and its replies in a nested list, and
 * turns taps into Handler messages with the comment as payload. Taps on the comment body or on the
 * reply button send CourseCommentFragment.REPLY. A touch release on the reply list, a click on it
 * or a tap on the "show all" area sends CourseCommentFragment.DETAIL. addReplyList gives each
 * bound row a new ReplyAdapter that shares the same handler.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.android.lelife.ui.edu.view.fragment.CourseCommentFragment;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Comment rows with a nested reply list. Taps on the row or the reply button send REPLY. Taps on
 * the replies or on "show all" send DETAIL.
 */
public class CommentAdapter extends BaseQuickAdapter<EduComment>{

    /**
     * Every message is passed to this handler with dispatchMessage, which handles it right away on
     * the UI thread that got the tap.
     */
    Handler handler;

    public CommentAdapter(Handler handler) {
        super(R.layout.item_edu_comment,null);
        this.handler=handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final EduComment item) {
        // Turning off recycling means each comment keeps its own holder, and so its own nested
        // reply list and listeners. It also means a row's visibility settings are not carried over
        // to a different comment.
        holder.setIsRecyclable(false);
        ImageView imageView_avatar=(ImageView)holder.getView(R.id.imageView_avatar);
        TextView textView_userName=(TextView)holder.getView(R.id.textView_userName);
        TextView textView_time=(TextView)holder.getView(R.id.textView_time);
        TextView txTpReply=(TextView)holder.getView(R.id.textView_tpReplay);
        TextView textView_content=(TextView)holder.getView(R.id.textView_content);
        TextView tvReplySize=(TextView)holder.getView(R.id.textView_replySize);
        RecyclerView recyclerView=(RecyclerView)holder.getView(R.id.recyclerView);
        final LinearLayout llReplySize=(LinearLayout)holder.getView(R.id.linearLayout_replySize);
        recyclerView.setNestedScrollingEnabled(false);
        // A count of 0 hides the reply list. A count of 3 or more shows the "show all" area. A
        // count of 1 or 2, or a null count, hides that area and leaves the list as it is.
        if(item.getReplyCount() != null && item.getReplyCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else if (item.getReplyCount() != null && item.getReplyCount() >= 3) {
            llReplySize.setVisibility(View.VISIBLE);
        } else {
            llReplySize.setVisibility(View.GONE);
        }
        textView_userName.setText(item.getUsername());
        textView_time.setText(DateUtil.getTimestampString(item.getCreateTime()));
        ImageUtils.loadImgByPicassoPerson(mContext,item.getAvatar(),R.mipmap.teacher,imageView_avatar);
        textView_content.setText(item.getContent());
        // The count is joined to an empty string to make text, so a count of 5 shows "5".
        tvReplySize.setText("" + item.getReplyCount());
        addReplyList(recyclerView,item.getReplies());
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what=CourseCommentFragment.REPLY;
                handler.dispatchMessage(message);
            }
        });
        txTpReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what=CourseCommentFragment.REPLY;
                handler.dispatchMessage(message);
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the release of a touch sends DETAIL. Returning false in both branches
                // leaves the event unconsumed, so the reply list still scrolls and handles its own
                // touches.
                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Message message=new Message();
                    message.obj=item;
                    message.what=CourseCommentFragment.DETAIL;
                    handler.dispatchMessage(message);
                    return false;
                }
                return false;
            }
        });
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what=CourseCommentFragment.DETAIL;
                handler.dispatchMessage(message);
            }
        });
        /**
         * 评论大于3添加显示全部布局
         */
        llReplySize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.obj=item;
                message.what=CourseCommentFragment.DETAIL;
                handler.dispatchMessage(message);
            }
        });
    }

    /**
     * Builds a new ReplyAdapter for each bind, with the same handler so reply taps reach the same
     * place. The list uses a vertical, non-reversed wrap-content layout manager so its height
     * follows the number of replies, and the replies are loaded as the adapter's data.
     */
    private void addReplyList(RecyclerView recyclerView, List<EduComment> replies) {
        ReplyAdapter replyAdapter=new ReplyAdapter(handler);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext,LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(replyAdapter);
        replyAdapter.setNewData(replies);
        replyAdapter.notifyDataSetChanged();
    }



}
