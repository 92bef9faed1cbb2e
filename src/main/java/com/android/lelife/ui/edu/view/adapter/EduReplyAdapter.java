/*
 * Binds a reply row with the commenter's name, a formatted time, the avatar and the reply text.
 * Each holder is marked non-recyclable, so every position keeps its own view.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class EduReplyAdapter extends BaseQuickAdapter<EduComment> {
    public EduReplyAdapter(Handler handler) {
        super(R.layout.item_edu_reply, null);
        this.handler = handler;
    }

    Handler handler;

    @Override
    protected void convert(BaseViewHolder helper, final EduComment item) {
        // Rows marked this way are not reused for other positions, so avatar loads never land in
        // another reply's row.
        helper.setIsRecyclable(false);
        ImageView imageView_avatar = helper.getView(R.id.imageView_avatar);
        TextView textView_userName = helper.getView(R.id.textView_userName);
        TextView textView_time = helper.getView(R.id.textView_time);
        TextView textView_content = helper.getView(R.id.textView_content);
        textView_userName.setText(item.getUsername());
        // createTime is turned into display text by DateUtil.getTimestampString.
        textView_time.setText(DateUtil.getTimestampString(item.getCreateTime()));
        // R.mipmap.teacher is passed as the fallback avatar image.
        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, imageView_avatar);
        textView_content.setText(item.getContent());
    }
}
