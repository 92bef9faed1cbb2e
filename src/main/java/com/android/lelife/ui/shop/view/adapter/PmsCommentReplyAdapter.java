/*
 * Binds one reply to a review as a display-only row: avatar loaded with R.mipmap.teacher also
 * passed to the loader, nickname, formatted creation time and reply text.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.PmsCommentReply;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class PmsCommentReplyAdapter extends BaseQuickAdapter<PmsCommentReply> {

    Handler mHandler;

    public PmsCommentReplyAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.mHandler = handler;
    }


    @Override
    protected void convert(BaseViewHolder holder, PmsCommentReply item) {

        ImageView imageView_avatar = holder.getView(R.id.imageView_avatar);
        TextView textView_userName = holder.getView(R.id.textView_userName);
        TextView textView_time = holder.getView(R.id.textView_time);
        TextView textView_content = holder.getView(R.id.textView_content);
        ImageUtils.loadImgByPicassoPerson(mContext, item.getMemberIcon(), R.mipmap.teacher, imageView_avatar);
        textView_time.setText(DateUtil.getTimestampString(item.getCreateTime()));
        textView_userName.setText(item.getMemberNickName());
        textView_content.setText(item.getContent());
    }
}
