/*
 * Renders a list of payment options from PayTypeConfig items and tracks one selection, which
 * callers read through getSelectedItem. Each bind fills the icon, name, recommend badge, remark
 * and unavailable note, then sets the check mark from isCheckMap, which is keyed by adapter
 * position. Until a row is clicked the map stays empty, so a recommended item shows as checked and
 * becomes the selection. The first click on an available row fills the map, and that default stops
 * applying. Every click redraws the whole list with notifyDataSetChanged.
 */
package com.android.lelife.ui.common.view.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.PayTypeConfig;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeConfig> {
    /**
     * Maps adapter position to a checked flag; after any accepted click exactly one key holds
     * true.
     */
    Map<Integer, Boolean> isCheckMap = new HashMap<>();

    /**
     * Null until a recommended row is bound while the map is empty, or an available row is
     * clicked. With several recommended rows it ends on whichever was bound last.
     */
    private PayTypeConfig payTypeConfig;

    public PayTypeConfig getSelectedItem() {
        return payTypeConfig;
    }

    public PayTypeAdapter() {
        super(R.layout.item_paytype, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PayTypeConfig item) {
        // Stops holders from being reused for other items, since several steps below only show
        // views or set the gray background and never undo it.
        helper.setIsRecyclable(false);
        ImageView imageView_payType = helper.getView(R.id.imageView_payType);
        TextView textView_payType = helper.getView(R.id.textView_payType);
        ImageView imageView_recommend = helper.getView(R.id.imageView_recommend);
        TextView textView_noMoney = helper.getView(R.id.textView_noMoney);
        LinearLayout linearLayout_remark = helper.getView(R.id.linearLayout_remark);
        TextView textView_remark = helper.getView(R.id.textView_remark);
        ImageView imageView_check = helper.getView(R.id.imageView_check);
        ImageUtils.loadImgByPicasso(mContext, item.getIcon(),
                imageView_payType);
        textView_payType.setText(item.getTypeName());
        if (item.getRecommendStatus() == 1) imageView_recommend.setVisibility(View.VISIBLE);
        if (item.getStatus() == 0) {
            linearLayout_remark.setVisibility(View.GONE);
            textView_noMoney.setVisibility(View.VISIBLE);
            textView_noMoney.setText(item.getNote());
        }
        // Runs after the unavailable branch, so a non-empty remark is shown even on a row whose
        // remark layout was just hidden.
        if (!StringUtils.isEmpty(item.getRemark())) {
            linearLayout_remark.setVisibility(View.VISIBLE);
            textView_remark.setText(item.getRemark());
        }
        if (item.getStatus() == 0)
            helper.getView(R.id.linearLayout_content).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
        if (isCheckMap != null && isCheckMap.containsKey(helper.getAdapterPosition()) && isCheckMap.get(helper.getAdapterPosition())) {
            imageView_check.setImageResource(R.mipmap.check_on);
        } else {
            imageView_check.setImageResource(R.mipmap.unselected);
        }
        // Overrides the mark set above only while no click has happened yet; once the map has any
        // key, recommendation no longer checks a row.
        if (item.getRecommendStatus() == 1 && isCheckMap.size() == 0) {
            imageView_check.setImageResource(R.mipmap.check_on);
            payTypeConfig = item;
        }
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with status 0 cannot be picked; the map and the selection stay as they
                // were.
                if (item.getStatus() == 0) {
                    ToastUtils.showShort("请选择其他付款方式");
                    return;
                }
                if (!isCheckMap.containsKey(helper.getAdapterPosition())) {
                    isCheckMap.put(helper.getAdapterPosition(), true);
                    payTypeConfig = item;
                }
                // Example: with map {0=true}, a click on row 2 first adds 2=true. The loop then
                // clears 0 and 2 and sets 2 back, giving {0=false, 2=true}. Putting existing keys
                // is not a structural change to the HashMap, so writing while iterating keySet
                // does not fail.
                for (Integer key : isCheckMap.keySet()) {
                    isCheckMap.put(key, false);
                    if (key.equals(helper.getAdapterPosition())) {
                        isCheckMap.put(helper.getAdapterPosition(), true);
                        payTypeConfig = item;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }
}
