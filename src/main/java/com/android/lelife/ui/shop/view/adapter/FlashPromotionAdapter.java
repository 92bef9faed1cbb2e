/*
 * Binds each flash-sale promotion to a row showing its title, a nested vertical list of its
 * products, and, depending on type, a live countdown (type 0) or a fixed end date (type 1). Each
 * row gets a new FlashProductAdapter that shares this adapter's Handler, so product events and the
 * row's "more" click (what 34) reach the same receiver. One java.util.Timer, kept in flashTimer,
 * drives the countdown. It ticks once a second on its own thread and moves to the UI thread to
 * rewrite the day, hour, minute and second fields.
 */
package com.android.lelife.ui.shop.view.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.utils.DateUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class FlashPromotionAdapter extends BaseQuickAdapter<SmsFlashPromotion> {

    public FlashPromotionAdapter(Handler handler) {
        super(R.layout.item_shop_flash_main, null);
        this.handler = handler;
    }

    /**
     * Set at most once, by the first type-0 row bound while it is null. This class never cancels
     * or clears it, so later type-0 binds start no new timer. The running task keeps updating the
     * views and item it captured when it was created.
     */
    public Timer flashTimer;
    /**
     * Receives every event from this adapter and is handed on to each nested FlashProductAdapter.
     */
    Handler handler;

    @Override
    protected void convert(BaseViewHolder helper, SmsFlashPromotion item) {
        TextView tvEndDate = helper.getView(R.id.textView_endDate);
        TextView textView_day = helper.getView(R.id.textView_day);
        TextView textView_hours = helper.getView(R.id.textView_hours);
        TextView textView_min = helper.getView(R.id.textView_min);
        TextView textView_sec = helper.getView(R.id.textView_sec);
        TextView tvPromotionTitle = helper.getView(R.id.textView_promotionTitle);

        RecyclerView rvFlash = helper.getView(R.id.recyclerView_flash);
        // A new layout manager and product adapter are installed on each bind, so a recycled row
        // never keeps the previous promotion's products. With no product list, the new adapter
        // stays empty.
        rvFlash.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        FlashProductAdapter flashProductAdapter = new FlashProductAdapter(handler);
        rvFlash.setAdapter(flashProductAdapter);
        if (item.getFlashProducts() != null) {
            flashProductAdapter.setNewData(item.getFlashProducts());
            flashProductAdapter.notifyDataSetChanged();
        }
        helper.getView(R.id.linearLayout_content).setBackgroundResource(R.drawable.flash_bg_pink);


        if (item.getType() == 0 && flashTimer == null) {
            helper.getView(R.id.linearLayout_showTimer).setVisibility(View.VISIBLE);
            flashTimer = new Timer();
            // The first tick runs at once (delay 0), then every 1000 ms on the Timer's thread. The
            // Runnable does the view work on the UI thread, which requires mContext to be an
            // Activity or the cast throws.
            flashTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (item == null || item.getEndDate() == null) {
                                textView_day.setText("00");
                                textView_hours.setText("00");
                                textView_min.setText("00");
                                textView_sec.setText("00");
                            } else if (item != null) {
                                Date now = new Date();
                                long endTime = item.getEndDate().getTime();
                                long nowTime = now.getTime();
                                // diff is now minus end, so it is negative while the sale runs.
                                // Once the end has passed it is clamped to 0, and every field
                                // shows 00.
                                long diff = nowTime - endTime;
                                if (diff > 0) {
                                    diff = 0;
                                }

                                // Java division and % truncate toward zero, so with a negative
                                // diff every part is zero or negative and Math.abs is used for
                                // display. Example: an end 1 d 2 h 3 min 4 s ahead gives diff
                                // -93784000, days -1, remainder -7384000, hours -2 + (-24) = -26,
                                // minutes -3 + (-1440) = -1443, seconds -4.
                                long days = diff / (1000 * 60 * 60 * 24);
                                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60) + days * 24;
                                long minutes = (diff - days * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) / (1000 * 60) + days * 24 * 60;
                                long seconds = (diff - days * (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) % (1000 * 60) / 1000;
                                String dayStr = "";
                                if (Math.abs(days) < 10) {
                                    dayStr = "0" + Math.abs(days);
                                } else {
                                    dayStr = Math.abs(days) + "";
                                }
                                // Subtracting days*24 removes what was added above and leaves the
                                // hour within the day: -26 - (-24) = -2, shown as 02. Minutes work
                                // the same way: -1443 - (-1440) = -3, shown as 03.
                                String hourStr = Math.abs(hours - days * 24) + "";
                                if (Math.abs(hours - days * 24) < 10) {
                                    hourStr = "0" + Math.abs(hours - days * 24);
                                } else {
                                    hourStr = Math.abs(hours - days * 24) + "";
                                }

                                String minuteStr = Math.abs(minutes - days * 24 * 60) + "";
                                if (Math.abs(minutes - days * 24 * 60) < 10) {
                                    minuteStr = "0" + Math.abs(minutes - days * 24 * 60);
                                } else {
                                    minuteStr = Math.abs(minutes - days * 24 * 60) + "";
                                }
                                String secondsStr = seconds + "";
                                if (Math.abs(seconds) < 10) {
                                    secondsStr = "0" + Math.abs(seconds);
                                } else {
                                    secondsStr = Math.abs(seconds) + "";
                                }
                                textView_day.setText(dayStr);
                                textView_hours.setText(hourStr);
                                textView_min.setText(minuteStr);
                                textView_sec.setText(secondsStr);
                            }


                        }
                    });

                }
            }, 0, 1000);
        }
        // Type 1 hides the countdown box and shows the end date. Every other type hides the
        // end-date box and leaves the countdown box as it was.
        if (item.getType() == 1) {
            helper.getView(R.id.linearLayout_showTimer).setVisibility(View.GONE);
            helper.getView(R.id.linearLayout_showEnd).setVisibility(View.VISIBLE);
            tvEndDate.setText(DateUtil.date2yyyyMMdd(item.getEndDate()));
        } else {
            helper.getView(R.id.linearLayout_showEnd).setVisibility(View.GONE);
        }
        tvPromotionTitle.setText(item.getTitle());

        helper.getView(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 34;
                message.obj = item;
                // dispatchMessage runs the handler's handleMessage at once on this thread instead
                // of queueing; the promotion goes in obj.
                handler.dispatchMessage(message);

            }
        });

    }

}
