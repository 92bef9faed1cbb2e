/*
 * Binds each BannerBean row of a list: the start and end times, formatted by DateUtil, are joined
 * into one line, the image is loaded with a corner value of 8, and a tap on the content area
 * becomes a Message with what 20 and the bean as obj. That message goes to the Handler supplied at
 * construction.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class WelfareAdapter extends BaseQuickAdapter<BannerBean> {

    Handler handler;
    public WelfareAdapter(Handler handler) {
        super(R.layout.item_shop_welfare, null);

        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BannerBean item) {

        ImageView imageView_ad=helper.getView(R.id.imageView_ad);
        TextView textView_title=helper.getView(R.id.textView_title);
        TextView textView_time=helper.getView(R.id.textView_time);

        String startTime = DateUtil.date2yyyyMMdd(item.getStartTime());
        String endTime = DateUtil.date2yyyyMMdd(item.getEndTime());
        textView_time .setText(startTime + " —— " + endTime);

        ImageUtils.loadImgByGlideWithCorner(mContext, item.getImgUrl(),imageView_ad, 8);
        textView_title.setText(item.getTitle());

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.obj = item;
                msg.what = 20;

                // dispatchMessage calls the handler's callback at once on the clicking thread
                // instead of queueing the message, so the receiver handles the tap synchronously.
                handler.dispatchMessage(msg);
            }
        });
    }

}
