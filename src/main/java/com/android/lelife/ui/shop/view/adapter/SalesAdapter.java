/*
 * Binds each Topic to a sales row showing its time, title, subtitle and image, plus a sold-out
 * label whose visibility follows isOver. A tap on the row's content area hands the Topic to the
 * Handler given at construction, as a SALES_DETAIL message.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.Topic;
import com.android.lelife.ui.shop.view.activity.SalesListActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class SalesAdapter extends BaseQuickAdapter<Topic> {

    Handler handler;

    /**
     * The Handler must be non-null before any row is tapped, because the click listener calls it
     * without a check.
     */
    public SalesAdapter(int layoutResId, Handler handler) {
        // Passing null starts the adapter with no rows; the Topics are supplied later through the
        // base adapter's data setters.
        super(layoutResId, null);
        this.handler = handler;
    }


    @Override
    protected void convert(BaseViewHolder helper, final Topic item) {
        TextView textView_time = helper.getView(R.id.textView_time);
        LinearLayout linearLayout_content = helper.getView(R.id.linearLayout_content);
        TextView textView_title = helper.getView(R.id.textView_title);
        ImageView imageView_sales = helper.getView(R.id.imageView_sales);
        TextView textView_salesOver = helper.getView(R.id.textView_salesOver);
        TextView textView_subTitle = helper.getView(R.id.textView_subTitle);

        textView_time.setText(item.getTime());

        textView_title.setText(item.getTitle());
        // Both branches are needed because row views are recycled: a label made visible for a
        // finished topic would otherwise stay on a later, unfinished one.
        if (item.isOver()) {
            textView_salesOver.setVisibility(View.VISIBLE);
        } else {
            textView_salesOver.setVisibility(View.GONE);
        }

        ImageUtils.loadImgByPicasso(mContext, item.getItem_pic_url(), imageView_sales);
        textView_subTitle.setText(item.getSubtitle());
        linearLayout_content.setOnClickListener(v -> {
            Message msg = new Message();
            msg.obj = item;
            msg.what = SalesListActivity.SALES_DETAIL;
            // dispatchMessage runs the handler's handleMessage at once, inside the click, instead
            // of queueing the message for later.
            handler.dispatchMessage(msg);
        });
    }

}
