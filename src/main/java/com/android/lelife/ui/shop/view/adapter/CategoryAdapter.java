/*
 * Shows a category list in which each entry is highlighted according to its own selected flag. A
 * tap calls refresh, which moves the flag to the tapped position and redraws, then hands the
 * tapped category to the Handler with code 0. The handler is called through dispatchMessage, so it
 * runs before onClick returns.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.MallCategory;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CategoryAdapter extends BaseQuickAdapter<MallCategory> {
    Map<Integer, Boolean> isCheckMap = new HashMap<>();
    Handler handler;

    public CategoryAdapter(int layoutId, Handler handler) {
        super(layoutId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallCategory item) {
        TextView textView_categoryName = (TextView) helper.getView(R.id.textView_categoryName);
        LinearLayout linearLayout_category = (LinearLayout) helper.getView(R.id.linearLayout_category);
        textView_categoryName.setText(item.getName());
        // Selected rows get a white background, a red name and a visible underline view; other
        // rows get light gray, the black text color and no underline. Both branches set all three,
        // so a recycled row never keeps its previous look.
        if (item.isSelected()) {
            helper.getView(R.id.view_horizontal).setVisibility(View.VISIBLE);
            linearLayout_category.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            textView_categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTitleRed));
        } else {
            linearLayout_category.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
            textView_categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.blackText1));
            helper.getView(R.id.view_horizontal).setVisibility(View.GONE);
        }

        linearLayout_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refresh runs before the dispatch, so when the handler sees the item the data
                // already marks it as selected.
                refresh(helper.getAdapterPosition());
                Message msg = new Message();
                msg.obj = item;
                msg.what = 0;
                handler.dispatchMessage(msg);
            }
        });
    }

    /**
     * Sets selected only at the given position and clears it everywhere else, so at most one item
     * stays selected. A position outside 0..size-1, such as -1 from getAdapterPosition on a
     * detached holder, clears every selection.
     */
    public void refresh(int position) {
        for (int i = 0; i < mData.size(); i++) {
            if (i == position) {
                mData.get(i).setSelected(true);
            } else {
                mData.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
