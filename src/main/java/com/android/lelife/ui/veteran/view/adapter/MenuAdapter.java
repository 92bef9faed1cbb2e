/*
 * Feeds a RecyclerView from two lists. A list of ready-made views fills the first positions, and a
 * list of names sets the item count and labels every later position with an item_modules cell.
 * Because getItemViewType returns the position itself, onCreateViewHolder receives the position as
 * its view type and picks the source by comparing it with viewList.size().
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lelife.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private Context context;
    private List<String> mDatas;
    int count;
    MyViewHolder holder;
    private List<View> viewList;
    private View xiaobianRecommendView;

    public MenuAdapter(Context context, List<String> mDatas, List<View> viewList) {
        this.context = context;
        this.mDatas = mDatas;
        this.viewList = viewList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types below viewList.size() reuse the supplied views
        if (viewType < viewList.size())
        {
            holder = new MyViewHolder(viewList.get(viewType), viewType);
            return holder;
        }
        // Positions at or beyond viewList.size() inflate item_modules instead, whose label shows
        // the name from mDatas.
        MyViewHolder itemHolder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_modules, parent, false), viewType);
        itemHolder.tv = (TextView) itemHolder.itemView.findViewById(R.id.tv_gridView_item);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Holders that wrap a supplied view leave tv null, so only item_modules cells get text.
        // Because the item count is mDatas.size(), mDatas also counts the positions covered by
        // viewList.
        if (holder.tv != null)
        {
            holder.tv.setText(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * One view type per position keeps RecyclerView from handing a holder made for one position to
     * another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public MyViewHolder(View itemView, int count) {
            super(itemView);
            if (itemView != null) {
                Log.e("hxl", "count==============" + count);
                return;
            }
        }
    }

}
