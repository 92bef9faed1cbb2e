/*
 * Binds products to cells that show the image, the name, the current price with a ¥ sign and, when
 * discounted, the original price struck through. Tapping a cell hands the product to the Handler
 * at once as message what 32.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MallProductAdapter extends BaseQuickAdapter<MallProduct> {

    public MallProductAdapter(int layoutResId, List<MallProduct> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    private Handler handler;

    @Override
    protected void convert(BaseViewHolder helper, MallProduct item) {
        TextView textView_proName = helper.getView(R.id.textView_proName);
        TextView textView_newPrice = helper.getView(R.id.textView_newPrice);
        TextView textView_orginalPrice = helper.getView(R.id.textView_orginalPrice);
        ImageView imageView_product = helper.getView(R.id.imageView_product);
        // Hidden first on each bind because a recycled cell may still show a previous product's
        // original price.
        textView_orginalPrice.setVisibility(View.GONE);
        ImageUtils.loadImgByPicasso(mContext, item.getPic(), imageView_product);

        textView_proName.setText(item.getName());
        // The name falls back to productName when name is empty.
        if (StringUtils.isEmpty(item.getName())) {
            textView_proName.setText(item.getProductName());
        }
        textView_newPrice.setText("¥" + NumberUtil.getPrice(item.getPrice()));
        // The original price is shown only for a real discount. Price 80 with original 100 shows
        // 100 struck through; an equal or lower original stays hidden. setFlags replaces all paint
        // flags with strike-through plus anti-alias.
        if (item.getPrice() < item.getOriginalPrice()) {
            textView_orginalPrice.setVisibility(View.VISIBLE);
            textView_orginalPrice.setText("¥" + NumberUtil.getPrice(item.getOriginalPrice()));
            textView_orginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.obj = item;
                message.what = 32;
                // dispatchMessage calls the handler's handleMessage immediately on the UI thread
                // rather than queueing it.
                handler.dispatchMessage(message);
            }
        });
    }
}
