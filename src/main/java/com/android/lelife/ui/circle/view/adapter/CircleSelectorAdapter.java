/*
 * Shows circles as pill-shaped choices with a name and an icon, and keeps a single selection.
 * isCheckMap records, by adapter position, which row is highlighted, and convert reads it to
 * choose the blue or light-gray style. A click rewrites the map, sends
 * CirCleEssayAddActivity.SELECTED with the chosen CmsCircle to the owner's Handler, and then
 * rebinds all rows so the styles update.
 */
package com.android.lelife.ui.circle.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CircleSelectorAdapter extends BaseQuickAdapter<CmsCircle> {
    /**
     * Keys are adapter positions, so the selection belongs to a position rather than to a circle.
     * After any click at most one value is true.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;

    public CircleSelectorAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, CmsCircle item) {

        final LinearLayout linearLayout_item = helper.getView(R.id.linearLayout_item);
        ImageView imageView_subscribe = helper.getView(R.id.imageView_subscribe);
        final TextView textView_title = helper.getView(R.id.textView_title);

        textView_title.setText(item.getName());
        ImageUtils.loadImgByPicassoPerson(mContext, item.getIcon(),
                R.mipmap.view_icon_data_emtry, imageView_subscribe);

        // A missing key counts as unselected. The containsKey check also keeps get from returning
        // null into the boolean test.
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition()) && isCheckMap.get(helper.getAdapterPosition())) {
            linearLayout_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_oval_blue));
            textView_title.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
        } else {
            linearLayout_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_oval_lightgray));
            textView_title.setTextColor(ContextCompat.getColor(mContext, R.color.blackText1));
        }
        linearLayout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked position is added before iterating, so the loop only replaces values
                // of keys that already exist, which a HashMap allows during keySet iteration.
                // Example: {0=true}, click row 2 gives {0=true, 2=true}, and the loop leaves
                // {0=false, 2=true}.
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
                message.obj = item;
                message.what = CirCleEssayAddActivity.SELECTED;
                handler.dispatchMessage(message);
                // Rebinds every row so the previously selected row drops its blue style.
                notifyDataSetChanged();
            }
        });
    }
}
