/*
 * Renders points-exchange products with a combined cash-plus-points price, an image and a name. It
 * sends the tapped MallProduct to the handler as PointsExchangeFragment.EXCHANGE. The
 * original-price line is filled in but kept hidden.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.view.fragment.PointsExchangeFragment;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ExchangeAdapter extends BaseQuickAdapter<MallProduct> {
    private Handler handler;
    public ExchangeAdapter(Handler handler) {
        super(R.layout.item_edu_exchange, null);
        this.handler=handler;
    }
    @Override
    protected void convert(BaseViewHolder helper, final MallProduct item) {
        TextView textView_proName = helper.getView(R.id.textView_proName);
        TextView textView_newPrice = helper.getView(R.id.textView_newPrice);
        ImageView imageView_product = helper.getView(R.id.imageView_product);
        TextView textView_exPrice = helper.getView(R.id.textView_exPrice);
        // Cash and points are joined in one line. For example, if getPrice returns "9.90" for the
        // promotion price and the point limit is 100, the text is "¥9.90 + 100积分".
        textView_exPrice.setText("¥"+ NumberUtil.getPrice(item.getPromotionPrice())+" + "+item.getUsePointLimit()+"积分");
        ImageUtils.loadImgByPicasso(mContext,item.getPic(), imageView_product);
        textView_proName.setText(item.getName());
        // When name is empty, productName is used instead, so the row still has a title.
        if(StringUtils.isEmpty(item.getName())){
            textView_proName.setText(item.getProductName());
        }
        // Hidden first, then filled in, so the original price is kept in the view but not shown.
        textView_newPrice.setVisibility(View.GONE);
        textView_newPrice.setText("原价：¥"+NumberUtil.getPrice(item.getPrice()));
        // The whole row view is the tap target, and dispatchMessage runs the handler before
        // onClick returns.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.obj=item;
                msg.what = PointsExchangeFragment.EXCHANGE;
                handler.dispatchMessage(msg);
            }
        });
    }
}
