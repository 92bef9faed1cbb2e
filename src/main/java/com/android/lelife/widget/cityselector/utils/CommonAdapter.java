/*
 * Binds a list of items into rows that all use one layout, with the subclass filling each row in
 * convert. Each bind attaches click and long-click listeners that pass the parent, the row view,
 * the item and its position to a single OnItemClickListener. That listener is read when the click
 * happens, so it can be set or replaced at any time.
 */
package com.android.lelife.widget.cityselector.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.lelife.widget.cityselector.ViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 通用适配器，子类在 convert 中绑定数据
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item and position are captured at bind time, so a click reports the values from that
        // row's last bind.
        final T item = mDatas.get(position);
        // 先设置条目点击，convert 里可以再覆盖
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, item, position);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, item, position);
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // Replaces the list reference and redraws every row. Changes made to the list afterwards
        // show only after another notify.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
