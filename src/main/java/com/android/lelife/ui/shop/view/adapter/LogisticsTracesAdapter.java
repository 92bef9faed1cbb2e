/*
 * Binds each logistics trace to a row with its station text and its time formatted by DateUtil.
 * The row at adapter position 1 also gets a shipping icon, and its icon, station and time are
 * drawn bold.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.LogisticsTraces;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.widget.FontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class LogisticsTracesAdapter extends BaseQuickAdapter<LogisticsTraces> {

    public LogisticsTracesAdapter() {
        super(R.layout.item_shop_logistics, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LogisticsTraces data) {
        // Holders are not recycled because the fake-bold flags set for position 1 are never reset
        // here, and reuse would carry them into other rows.
        baseViewHolder.setIsRecyclable(false);
        FontIconView fontIconView_status = baseViewHolder.getView(R.id.fontIconView_status);
        TextView textView_acceptStation = baseViewHolder.getView(R.id.textView_acceptStation);
        TextView textView_acceptTime = baseViewHolder.getView(R.id.textView_acceptTime);
        textView_acceptStation.setText(data.getAcceptStation());
        textView_acceptTime.setText(DateUtil.date2yyyyMMddHHmm(data.getAcceptTime()));

        // Position 0, later positions and NO_POSITION (-1) keep the layout's default icon and
        // weight.
        switch (baseViewHolder.getAdapterPosition()) {
            case 0:
                break;
            case 1:
                fontIconView_status.setText(R.string.icon_fahuo);
                fontIconView_status.getPaint().setFakeBoldText(true);
                textView_acceptStation.getPaint().setFakeBoldText(true);
                textView_acceptTime.getPaint().setFakeBoldText(true);
                break;
            default:
                break;
        }
    }

}
