/*
 * Shows one district name per row and turns a row tap into a message to the handler given at
 * construction. The message carries the tapped DistrictBean in obj, so the receiver acts on that
 * exact district. The bean's level picks the message code, so one adapter serves every level of
 * the district choice.
 */
package com.android.lelife.ui.mine.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.mine.model.bean.DistrictBean;
import com.android.lelife.ui.mine.view.activity.DistrictSelectorActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class DistrictAdapter extends BaseQuickAdapter<DistrictBean> {

    /**
     * Receives every tap message. It must be non-null before any row is tapped, because the click
     * listener uses it directly.
     */
    private Handler handler;

    public DistrictAdapter(int layoutResId, List<DistrictBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DistrictBean item) {
        TextView districtName = helper.getView(R.id.textView_districtName);

        districtName.setText(item.getDistrictName());

        // The listener is set on the whole row view. Each bind replaces the previous listener, so
        // a reused row reports the item it shows now.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Levels below 3 post LOAD and level 3 or higher posts CONFIRM. The receiver
                // tells the two cases apart only by this code.
                if (item.getLevel() < 3) {
                    // sendMessage queues the message, so the receiver handles it on the handler's
                    // looper after this click callback returns.
                    Message message = new Message();
                    message.what = DistrictSelectorActivity.LOAD;
                    message.obj = item;
                    handler.sendMessage(message);
                } else {
                    /*
                     * 第三级不需要请求
                     */
                    Message message = new Message();
                    message.what = DistrictSelectorActivity.CONFIRM;
                    message.obj = item;
                    handler.sendMessage(message);
                }
            }
        });
    }
}
