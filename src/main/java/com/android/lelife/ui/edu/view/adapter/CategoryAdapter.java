/*
 * Shows a category list in which one row at a time is highlighted, and reports taps to a Handler.
 * Each bind paints a row as selected (white background, red text, visible marker) or unselected
 * (gray background, dark text, hidden marker) from the item's own selected flag. A tap first moves
 * the flag to the tapped row through refresh(), which rebinds every row. It then hands the
 * category to the handler synchronously with CategoryActivity.CATEGORY_SELECTED.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduCategory;
import com.android.lelife.ui.edu.view.activity.CategoryActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Category list in which at most one item is selected. A tap selects that row and passes the
 * category to the handler with CategoryActivity.CATEGORY_SELECTED.
 */
public class CategoryAdapter extends BaseQuickAdapter<EduCategory>{

    Map<Integer,Boolean> isCheckMap=new HashMap<Integer,Boolean>();

    /**
     * Receives the selection message; dispatchMessage runs its handling right away on the clicking
     * thread instead of queuing it.
     */
    Handler handler;

    public CategoryAdapter(int layResId, Handler handler) {
        super(layResId,null);
        this.handler=handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduCategory item) {
        TextView txName=(TextView)helper.getView(R.id.textView_categoryName);
        final LinearLayout layout=(LinearLayout)helper.getView(R.id.linearLayout_category);
        txName.setText(item.getName());
        // Both branches set the marker, background and text color, so a reused row never keeps the
        // look of its previous item.
        if(item.isSelected()==true) {
            helper.getView(R.id.view_horizontal).setVisibility(View.VISIBLE);
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            txName.setTextColor(ContextCompat.getColor(mContext,R.color.colorMainTitleRed));
        }else {
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
            txName.setTextColor(ContextCompat.getColor(mContext,R.color.blackText1));
            helper.getView(R.id.view_horizontal).setVisibility(View.GONE);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the message is sent, so the handler already sees the new selection
                // in the data. Example: with four rows and row 2 tapped, only row 2 stays
                // selected.
                refresh(helper.getAdapterPosition());
                Message message=new Message();
                message.obj=item;
                message.what=CategoryActivity.CATEGORY_SELECTED;
                handler.dispatchMessage(message);
            }
        });
    }

    /**
     * Sets the selected flag of the item at position and clears it on all others, then rebinds the
     * whole list. If position matches no index, for example -1 when the holder has no position
     * yet, every item ends up unselected.
     */
    public void refresh(int position){
        for (int i=0;i<mData.size();i++){
            if(i==position){
                mData.get(i).setSelected(true);
            }else{
                mData.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
