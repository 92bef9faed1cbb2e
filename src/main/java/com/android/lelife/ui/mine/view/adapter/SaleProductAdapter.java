/*
 * Shows sale products with name, a price prefixed by "¥" and formatted by NumberUtil.getPrice, and
 * a picture loaded through ImageUtils. A tap on the whole row hands the MallProduct to the handler
 * synchronously.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class SaleProductAdapter extends BaseQuickAdapter<MallProduct> {

    Handler handler;

    public SaleProductAdapter(Handler handler) {
        super(R.layout.item_sale_product, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallProduct item) {

        ImageView productImage = helper.getView(R.id.imageView_product);
        TextView productName = helper.getView(R.id.textView_productName);
        TextView price = helper.getView(R.id.textView_price);

        productName.setText(item.getName());
        price.setText("¥" + NumberUtil.getPrice(item.getPrice()));

        // The corner value 15 is passed to ImageUtils as it stands.
        ImageUtils.loadImgByGlideWithCorner(mContext,item.getPic(),productImage,15);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj = item;
                // The code 32 is a bare literal, so the receiving handler must test the same
                // number to recognise a product tap.
                msg.what = 32;
                handler.dispatchMessage(msg);
            }
        });
    }
}
