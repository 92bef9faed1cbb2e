/*
 * Lists map points of interest and shows a check mark on the single selected one. The selection is
 * kept in isCheckMap by adapter position and is set either by a row click or by defaultSelected.
 * Each change sends CircleMapActivity.POI_SELECTED with the PoiItem to the owner's Handler and
 * then rebinds the rows.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.lelife.R;
import com.android.lelife.ui.circle.view.activity.CircleMapActivity;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapPoiAdapter extends BaseQuickAdapter<PoiItem> {
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;

    public MapPoiAdapter(Handler handler) {
        super(R.layout.item_map_poi, null);
        this.handler = handler;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PoiItem item) {

        TextView textView_poiName = helper.getView(R.id.textView_poiName);
        TextView textView_poiAddress = helper.getView(R.id.textView_poiAddress);
        textView_poiName.setText(item.getTitle());
        textView_poiAddress.setText(item.getSnippet());
        // Made visible first so that any row with a title shows its address, since the branch
        // below may hide it.
        textView_poiAddress.setVisibility(View.VISIBLE);
        // A POI with an empty title is shown as the "don't show location" choice, and its address
        // line is hidden.
        if (StringUtils.isEmpty(item.getTitle())) {
            textView_poiName.setText("不显示位置");
            textView_poiAddress.setVisibility(View.GONE);
        }

        // A missing or false entry for this position hides the check mark.
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition()) && isCheckMap.get(helper.getAdapterPosition())) {
            helper.getView(R.id.imageView_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.imageView_check).setVisibility(View.GONE);
        }

        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-select update: the clicked position is added before the loop so the loop
                // only replaces values, and then every key is set false except the clicked one.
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
                message.what = CircleMapActivity.POI_SELECTED;
                message.obj = item;
                handler.dispatchMessage(message);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Selects position 1, the second row, without a click. It needs at least two items loaded,
     * since it reads getData().get(1) directly. Clearing the map first drops any earlier
     * selection.
     */
    public void defaultSelected() {
        //默认选中第二项
        isCheckMap.clear();
        isCheckMap.put(1, true);

        Message message = new Message();
        message.what = CircleMapActivity.POI_SELECTED;
        message.obj = getData().get(1);
        // Sent to the owner synchronously, the same way as for a click.
        handler.dispatchMessage(message);
        notifyDataSetChanged();
    }
}
