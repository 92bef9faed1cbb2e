/*
 * Lists search suggestion Tips with their name and address and shows a check mark on one selected
 * row. A click updates isCheckMap, which is keyed by adapter position, sends
 * CircleMapSearchActivity.POI_SELECTED with the Tip to the owner's Handler, and rebinds all rows.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.android.lelife.R;
import com.android.lelife.ui.circle.view.activity.CircleMapSearchActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapPoiSearhAdapter extends BaseQuickAdapter<Tip> {
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;

    public MapPoiSearhAdapter(Handler handler) {
        super(R.layout.item_map_poi, null);
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Tip item) {

        final TextView textView_poiName = helper.getView(R.id.textView_poiName);
        TextView textView_poiAddress = helper.getView(R.id.textView_poiAddress);
        textView_poiName.setText(item.getName());
        textView_poiAddress.setText(item.getAddress());

        // A row whose position has no entry or a false entry hides the check mark.
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition()) && isCheckMap.get(helper.getAdapterPosition())) {
            helper.getView(R.id.imageView_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.imageView_check).setVisibility(View.GONE);
        }

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked position is added before the loop, so the loop only overwrites
                // existing values, which a HashMap allows during keySet iteration. Afterwards the
                // clicked position is the only true entry.
                if (!isCheckMap.containsKey(helper.getAdapterPosition())) {
                    isCheckMap.put(helper.getAdapterPosition(), true);
                }

                //单选：只保留当前位置为选中状态
                Iterator iter = isCheckMap.keySet().iterator();
                while (iter.hasNext()) {
                    Integer key = (Integer) iter.next();
                    isCheckMap.put(key, false);
                    if (key.equals(helper.getAdapterPosition())) {
                        isCheckMap.put(helper.getAdapterPosition(), true);
                    }
                }
                Message message = new Message();
                message.what = CircleMapSearchActivity.POI_SELECTED;
                message.obj = item;
                handler.dispatchMessage(message);
                // Rebinding removes the check from the row chosen before.
                notifyDataSetChanged();
            }
        });
    }
}
