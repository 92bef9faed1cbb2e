/*
 * Shows a grid of prepared views, one per position. Each position is its own view type, so
 * RecyclerView never reuses one position's view for another. Labels come from mDatas, and the
 * number of cells is capped by whichever list is shorter.
 */
package com.android.lelife.ui.home.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 首页九宫格子项
 */

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {
    int count;
    private Context context;
    private List<String> mDatas;
    private List<View> viewList;
    MyViewHolder holder;
    private View xiaobianRecommendView;

    /**
     * Only mDatas shrinks and viewList is untouched, so the item count drops only while mDatas is
     * the shorter list.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public MenuAdapter(Context context, List<String> data, List<View> viewList) {
        this.context = context;
        this.mDatas = data;
        this.viewList = viewList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType equals the position, so it indexes viewList directly, and the prepared View
        // object is wrapped rather than inflated.
        if (viewType < viewList.size()) {
            holder = new MyViewHolder(viewList.get(viewType), viewType);
        }
        return holder;

    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if (holder.tv != null) {
            holder.tv.setText(mDatas.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // For example, nine labels and six views give six cells, and every position is then a
        // valid index into both lists.
        return Math.min(mDatas.size(), viewList.size());
    }

    /**
     * 每个位置使用各自的视图类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View view, int position) {
            super(view);
            if (view == null) {
                return;
            }
            Log.e("hxl", "count==============" + position);

        }
    }
}
