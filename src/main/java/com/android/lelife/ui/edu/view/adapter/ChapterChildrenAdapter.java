/*
 * Shows the lessons of one chapter as rows with a title, icon and status labels, and reports a tap
 * on a row to a Handler as CourseCatalogueFragment.PLAY with that lesson. A lesson that has been
 * watched shows a finished label. Trial labels appear only for a priced course that the status
 * does not mark as 1. The lesson whose checked flag is set is painted red and shows a learning
 * label and its duration.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduChapter;
import com.android.lelife.ui.edu.view.fragment.CourseCatalogueFragment;
import com.android.lelife.widget.EduFontIconView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ChapterChildrenAdapter extends BaseQuickAdapter<EduChapter> {

    Handler handler;
    Integer payStatus;
    /**
     * A null price becomes 0 in the constructor, so the price > 0 test in convert never unboxes
     * null.
     */
    private Long price;

    public ChapterChildrenAdapter(Handler handler, Integer status, Long price) {
        super(R.layout.item_edu_chapter_child, null);
        this.handler = handler;
        this.payStatus = status;
        this.price = price;
        if (this.price == null) {
            this.price = 0l;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final EduChapter item) {
        TextView textView = (TextView) holder.getView(R.id.textView_chapterTitle);
        final TextView txFreeSecond = (TextView) holder.getView(R.id.textView_freeSecond);//可试看
        final TextView txFreeView = (TextView) holder.getView(R.id.textView_freeView);//全部可试看
        TextView txLearning = (TextView) holder.getView(R.id.textView_learning);//学习中
        TextView txTime = (TextView) holder.getView(R.id.textView_time);//课程时间
        TextView txFinish = (TextView) holder.getView(R.id.textView_finish);//已完成
        EduFontIconView fontIconView = holder.getView(R.id.fontIconView_shipin);//左侧图标
        if (item.getWatched() != null && item.getWatched() == true) {
            txFinish.setVisibility(View.VISIBLE);
        }
        // Trial labels need all three conditions: a positive course price, a positive free-seconds
        // value and a pay status other than 1.
        if (this.price > 0 && item.getFreeSeconds() != null && item.getFreeSeconds() > 0 && payStatus != 1) {
            // If the free part covers the whole lesson, the label for a full free trial is shown.
            // Otherwise the seconds are shown: free seconds 30 with duration 600 gives "可试看30秒".
            if (item.getDuration() != null && item.getFreeSeconds() >= item.getDuration()) {
                txFreeView.setVisibility(View.VISIBLE);
            } else {
                txFreeSecond.setVisibility(View.VISIBLE);
                txFreeSecond.setText("可试看" + item.getFreeSeconds() + "秒");
            }
        }
        if (item.getChecked()) {// 当前播放的属性变化
            fontIconView.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTitleRed));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTitleRed));
            txLearning.setVisibility(View.VISIBLE);
            if (item.getDuration() != null && item.getDuration() > 0) {
                // The duration is turned from seconds into milliseconds for the formatter. With
                // GMT as the time zone, no local offset shifts the result. Example: 125 seconds
                // becomes 125000 ms and is shown as "02:05".
                long m = item.getDuration() * 1000;
                SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                String time = formatter.format(m);
                txTime.setText(time);
                txTime.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows that are not checked hide the time and learning labels and go back to the gray
            // icon and dark title.
            txTime.setVisibility(View.GONE);
            fontIconView.setTextColor(ContextCompat.getColor(mContext, R.color.colorGoodsTabGray));
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.blackText1));
            txLearning.setVisibility(View.GONE);
        }
        textView.setText(item.getTitle());
        holder.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.obj = item;
                message.what = CourseCatalogueFragment.PLAY;
                handler.dispatchMessage(message);
            }
        });
    }
}
