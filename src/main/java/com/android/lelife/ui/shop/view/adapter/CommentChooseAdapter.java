/*
 * Lists order items that can be chosen for commenting, each with its picture and a name line that
 * includes its SKU values. Two separate taps go to the Handler with the item as obj: the comment
 * text sends code 1 and the content area sends code 2. Both are dispatched synchronously, so the
 * receiver runs before onClick returns.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class CommentChooseAdapter extends BaseQuickAdapter<MallOmsOrderItem> {
    Handler handler;

    public CommentChooseAdapter(int layoutId, Handler handler) {
        super(layoutId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallOmsOrderItem item) {
        ImageView imageView_productPic = (ImageView) helper.getView(R.id.imageView_productPic);
        TextView textView_goodsName = (TextView) helper.getView(R.id.textView_goodsName);
        TextView textView_comment = (TextView) helper.getView(R.id.textView_comment);
        //加载图片
        ImageUtils.loadImgByPicasso(mContext, item.getProductPic(), imageView_productPic);
        String goodsName = item.getProductName();
        String sku = "";
        // Joins the non-empty sp1, sp2 and sp3 with "+", e.g. "Red", empty and "XL" give "Red+XL".
        if (!StringUtils.isEmpty(item.getSp1())) {
            sku += item.getSp1();
        }
        if (!StringUtils.isEmpty(item.getSp2())) {
            sku = sku + (sku.isEmpty() ? "" : "+") + item.getSp2();
        }
        if (!StringUtils.isEmpty(item.getSp3())) {
            sku = sku + (sku.isEmpty() ? "" : "+") + item.getSp3();
        }
        // A single space separates the name from the SKU, so with no SKU values the text ends in a
        // trailing space.
        textView_goodsName.setText(goodsName + " " + sku);

        // Code 1 with the item; the receiver tells it apart from the content tap only by this
        // code.
        textView_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                handler.dispatchMessage(msg);
            }
        });
        // Code 2 with the same item, from the row's content layout.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = item;
                handler.dispatchMessage(msg);

            }
        });
    }
}
