/*
 * Shows one reply under a comment: the reply text and the username. The handler is stored, but no
 * tap is wired here.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduComment;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ReplyAdapter extends BaseQuickAdapter<EduComment> {
    Handler handler;

    public ReplyAdapter(Handler handler) {
        super(R.layout.item_edu_comment_reply, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduComment item) {
        TextView textView_reply = helper.getView(R.id.textView_reply);
        TextView textView_toUser = helper.getView(R.id.textView_toUser);
        // The content goes into textView_reply and the username into textView_toUser.
        textView_reply.setText(item.getContent());
        textView_toUser.setText(item.getUsername());
    }


}
