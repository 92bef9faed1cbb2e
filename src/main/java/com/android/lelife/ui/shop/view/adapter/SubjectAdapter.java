/*
 * Binds each MallSubject to a row with its title, its description as subtitle and a picture. Taps
 * on the content area go to the supplied Handler as what 1, carrying the subject.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallSubject;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class SubjectAdapter extends BaseQuickAdapter<MallSubject> {

    Handler handler;

    /**
     * The Handler must be non-null before any row is tapped, because the click listener calls it
     * without a check.
     */
    public SubjectAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallSubject item) {
        TextView textView_title = helper.getView(R.id.textView_title);
        TextView textView_subTitle = helper.getView(R.id.textView_subTitle);
        ImageView imageView_subject = helper.getView(R.id.imageView_subject);
        textView_title.setText(item.getTitle());
        textView_subTitle.setText(item.getDescription());
        ImageUtils.loadImgByPicasso(mContext, item.getPic(), imageView_subject );
        View linearLayout_content = helper.getView(R.id.linearLayout_content);
        linearLayout_content.setOnClickListener(v -> {
            Message msg = new Message();
            msg.obj = item;
            msg.what = 1;
            // Handled at once, inside the click callback, instead of being queued for a later loop
            // pass.
            handler.dispatchMessage(msg);
        });
    }
}
