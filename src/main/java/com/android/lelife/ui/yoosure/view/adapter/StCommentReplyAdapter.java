/*
 * Shows one reply line as "username:@toUsername" in blue, followed by the reply text in black, all
 * at 16sp. Example: username "A", toUsername "B" and content "hi" give the prefix "A:@B" with
 * length 4. Span 0..4 is blue, and span 4..9 holds "   hi" in black.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StReply;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class StCommentReplyAdapter extends BaseQuickAdapter<StReply> {
    public StCommentReplyAdapter(int layoutId) {
        super(layoutId, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StReply item) {
        TextView textView_reply = helper.getView(R.id.textView_reply);
        String prefix = item.getUsername() + ":@" + item.getToUsername();
        String content = item.getContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorValidBlue)), 0, prefix.length(), Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), 0, prefix.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        // Three spaces separate the prefix from the text. They sit inside the black span, which
        // starts at prefix.length().
        spannableStringBuilder.append("   " + content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color
                .blackText1)), prefix.length(), spannableStringBuilder.length(), Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(16, true), prefix.length(),
                spannableStringBuilder.length(), Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);

        textView_reply.setText(spannableStringBuilder);
    }
}
