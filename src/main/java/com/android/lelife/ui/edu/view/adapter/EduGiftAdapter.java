/*
 * Shows the gifts in an order, each with thumbnail, name and quantity, and reports a tap on a gift
 * to a Handler as EduOrderDetailActivity.TO_DETAIL with that gift. The thumbnail uses the
 * empty-data icon as its placeholder.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduGift;
import com.android.lelife.ui.edu.view.activity.EduOrderDetailActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class EduGiftAdapter extends BaseQuickAdapter<EduGift> {

    Handler handler;

    public EduGiftAdapter(Handler handler) {
        super(R.layout.item_edu_gift,null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduGift item) {
        ImageView imageView=(ImageView)helper.getView(R.id.imageView_course);
        TextView txGiftName=(TextView)helper.getView(R.id.textView_giftName);
        TextView txQuantity=(TextView)helper.getView(R.id.textView_quantity);
        txGiftName.setText(item.getGiftName());
        // The quantity is shown with an "x" in front, so a quantity of 2 reads "x2".
        txQuantity.setText("x" + item.getGiftQuantity());
        ImageUtils.loadImgByPicasso(mContext,item.getThumb(),R.mipmap.view_icon_data_emtry,imageView);
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.what= EduOrderDetailActivity.TO_DETAIL;
                message.obj=item;
                // Handled at once on the clicking thread, since dispatchMessage does not queue the
                // message.
                handler.dispatchMessage(message);
            }
        });
    }
}
