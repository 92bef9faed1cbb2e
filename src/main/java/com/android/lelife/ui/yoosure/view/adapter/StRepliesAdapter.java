/*
 * Binds each StReply to a reply row with avatar, name and timestamp. When the reply names a target
 * user, the text is prefixed with that name and colored in two parts. The nested reply area is
 * hidden on every bind, and a tap on the row sends the StReply to the Handler with what 1.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StReply;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Description: 回复列表的适配器
 */
public class StRepliesAdapter extends BaseQuickAdapter<StReply> {

    Handler handler;

    public StRepliesAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final StReply item) {
        ImageView iv_avatar = (ImageView) baseViewHolder.getView(R.id.imageView_avatar);
        TextView tv_userName = (TextView) baseViewHolder.getView(R.id.textView_userName);
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.textView_time);
        TextView tv_content = (TextView) baseViewHolder.getView(R.id.textView_content);

        //隐藏回复区域
        View ll_reply = baseViewHolder.getView(R.id.linearLayout_reply);
        ll_reply.setVisibility(View.GONE);

        tv_userName.setText(item.getUsername());
        tv_time.setText(DateUtil.getTimestampString(item.getCreateTime()));

        // With a target name, the text becomes "回复" plus the name and "：", then a space and the
        // content; without one, the plain content is shown.
        if (!StringUtils.isEmpty(item.getToUsername())) {

            String first = "回复" + item.getToUsername() + "：";
            String second = item.getContent();
            SpannableStringBuilder style = new SpannableStringBuilder(first);
            //设置第一行文字
            style.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(mContext, R.color.colorValidBlue)), 0,
                    first.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Example: name "A" and content "hi" give the prefix "回复A：" of length 4, so characters
            // 0 to 4 are blue and 4 to 7 (" hi", space included) are gray. The true flag makes 16
            // a dip size for both parts.
            style.setSpan(new AbsoluteSizeSpan(16, true), 0, first.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置回复内容
            style.append(" " + second);
            style.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(mContext, R.color.colorStCommentGray)),
                    first.length(), style.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(16, true), first.length(), style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_content.setText(style);

        } else {
            tv_content.setText(item.getContent());
        }

        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, iv_avatar);

        // The whole StReply is queued with sendMessage under what 1.
        baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fills the given RecyclerView with a vertical StCommentReplyAdapter list of the passed
     * replies, using a wrap-content layout manager.
     */
    private void addReplyList(RecyclerView recyclerViewPic, List<StReply> imgUrls) {
        StCommentReplyAdapter adapterPic = new StCommentReplyAdapter(R.layout.item_st_comment_reply);
        recyclerViewPic.setLayoutManager(new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.VERTICAL, false));
        recyclerViewPic.setAdapter(adapterPic);
        adapterPic.setNewData(imgUrls);
        adapterPic.notifyDataSetChanged();
    }
}
