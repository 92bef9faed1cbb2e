/*
 * Wraps another RecyclerView adapter and puts header rows before its items, shifting every inner
 * position by the header count. Headers are kept in a SparseArray keyed by position and read by
 * index, so row n is the header with the n-th smallest key. Each header's layout id also serves as
 * its view type, and the subclass binds its holder. Any change the inner adapter reports triggers
 * a full refresh of the wrapper, because inner positions differ from wrapper positions.
 */
package com.android.lelife.widget.cityselector;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * 给 RecyclerView 适配器加头部：头部按位置排在前面，每个头部有自己的布局和数据，
 * 由子类在 onBindHeaderHolder 中按布局 id 绑定。内部适配器的刷新会转发到本适配器。
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static class Header {
        int layoutId;
        Object data;
    }

    private final RecyclerView.Adapter mInnerAdapter;
    // 头部位置 -> 头部（按位置排序）
    private final SparseArray<Header> mHeaders = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Called for each header row. The holder is a ViewHolder inflated from the header's layout id,
     * and o is the data passed to setHeaderView.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * 设置（或替换）某个位置的头部
     */
    public void setHeaderView(int headerPos, int layoutId, Object o) {
        Header header = new Header();
        header.layoutId = layoutId;
        header.data = o;
        // Putting at a key already present replaces that header and leaves the count unchanged.
        // Nothing notifies the RecyclerView here, so rows already shown change only after a
        // refresh.
        mHeaders.put(headerPos, header);
    }

    public void clearHeaderView() {
        mHeaders.clear();
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    private boolean isHeader(int position) {
        // Headers always fill the first getHeaderViewCount positions. With 2 headers, position 2
        // is inner item 0.
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // 头部用布局 id 作 viewType
            return mHeaders.valueAt(position).layoutId;
        }
        // An inner view type equal to a header layout id would make onCreateViewHolder inflate a
        // header for that inner row.
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If viewType matches some header's layout id, that layout is inflated here; otherwise
        // creation goes to the inner adapter.
        for (int i = 0; i < mHeaders.size(); i++) {
            if (mHeaders.valueAt(i).layoutId == viewType) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
            }
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            Header header = mHeaders.valueAt(position);
            // The cast holds because header holders come from ViewHolder.createViewHolder in
            // onCreateViewHolder.
            onBindHeaderHolder((ViewHolder) holder, position, header.layoutId, header.data);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
