/*
 * Shows course chapters, each with its lessons in a nested vertical list. Every bind builds a new
 * child adapter with the same handler, pay status and price, so lesson taps and trial labels
 * inside each chapter work the same way as in a flat list.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduChapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class ChapterAdapter extends BaseQuickAdapter<EduChapter> {

    Handler handler;

    Integer payStatus;

    Long price;

    public ChapterAdapter(Handler handler, Integer status, Long price) {
        super(R.layout.item_edu_chapter, null);
        this.handler = handler;
        this.payStatus = status;
        this.price = price;
    }

    /**
     * Refers only to the child adapter built for the most recently bound chapter.
     */
    ChapterChildrenAdapter childrenAdapter;

    @Override
    protected void convert(BaseViewHolder holder, EduChapter item) {
        TextView textView = (TextView) holder.getView(R.id.textView_chapterTitle);
        textView.setText(item.getTitle());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView_children);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The nested list is disabled, not focusable and has nested scrolling off, so the outer
        // chapter list does all the scrolling.
        recyclerView.setEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        childrenAdapter = new ChapterChildrenAdapter(handler, payStatus, price);
        recyclerView.setAdapter(childrenAdapter);
        childrenAdapter.setNewData(item.getChildren());
        childrenAdapter.notifyDataSetChanged();


    }
}
