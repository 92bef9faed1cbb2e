/*
 * Binds each ActivityEnrollBean to a row of the user's own enrollments and reports taps to the
 * Handler passed in, rather than acting on them itself. Besides the text and the cover image, each
 * bind sets the payment area and the ended label from two inputs: the enrollment fee with its pay
 * status, and the day count that StringUtils.getDays returns for the end time. The day-count check
 * runs last, so an ended enrollment hides the payment area whatever the fee branch set.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

/**
 * 我的报名列表适配器
 */

public class ActivityMyEnrollAdapter extends BaseQuickAdapter<ActivityEnrollBean> {

    /**
     * Receives row taps as a Message with what 0, and taps on the pay label with what 1, obj set to
     * the tapped bean. What happens next is up to the owner of the handler.
     */
    private Handler handler;

    public ActivityMyEnrollAdapter(int layoutResId, List<ActivityEnrollBean> data, Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ActivityEnrollBean item) {
        LinearLayout linearLayout_activityStatus = holder.getView(R.id.linearLayout_activityStatus);
        TextView textView_enrollTitle = holder.getView(R.id.textView_enrollTitle);
        TextView textView_pay = holder.getView(R.id.textView_pay);
        TextView textView_activityAddress = holder.getView(R.id.textView_activityAddress);
        TextView textView_activityTime = holder.getView(R.id.textView_activityTime);
        TextView textView_payStatus = holder.getView(R.id.textView_payStatus);
        TextView tv_totalprice = holder.getView(R.id.tv_totalprice);
        LinearLayout linearLayout_pay = holder.getView(R.id.linearLayout_pay);
        ImageView imageView_cover = holder.getView(R.id.imageView_cover);
        TextView textView_activityPrice = holder.getView(R.id.textView_activityPrice);
        textView_activityAddress.setText("活动地址：" + item.getAddress());
        textView_activityTime.setText("报名时间：" + item.getStartTime() + " 至 " + item.getEndTime());
        textView_enrollTitle.setText(item.getActivityName());
        ImageUtils.loadImgByPicasso(mContext, item.getCoverImgurl(), imageView_cover);
        int activityStatus = item.getActivityStatus();

        // Each click builds a fresh Message whose obj is the bean captured from this bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 0;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        textView_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        // If the end time cannot be parsed, days stays 0, which the checks below treat like any
        // count of 0, that is, not ended.
        int days = 0;
        try {
            days = StringUtils.getDays(item.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Free enrollments never show the payment area. For paid ones, pay status 0 shows the
        // unpaid label and the price, and 1 shows the paid label and hides the price; other values
        // change neither.
        if (item.getEnrollFee() == 0) {
            linearLayout_pay.setVisibility(View.GONE);
        } else {
            switch (item.getPayStatus()) {
                case 0://未支付

                    textView_pay.setText("未支付");
                    textView_pay.setVisibility(View.VISIBLE);
                    tv_totalprice.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    textView_pay.setText("已支付");
                    tv_totalprice.setVisibility(View.GONE);
                    break;
            }
            // For days of 0 or more the price text is filled in and the area is shown. Example: a
            // nonzero fee, pay status 1 and days 3 give a visible area with the paid label and no
            // price; the same bean with days -1 is hidden again by the block below, which shows
            // the ended label instead.
            if (days > 0 || days == 0) {
                tv_totalprice.setText("¥" + item.getEnrollFee() + ".00/每人");
                linearLayout_pay.setVisibility(View.VISIBLE);
            }

        }

        if (days < 0) {
            textView_payStatus.setVisibility(View.VISIBLE);
            linearLayout_pay.setVisibility(View.GONE);
            textView_payStatus.setText("报名已结束");
        } else {
            textView_payStatus.setVisibility(View.GONE);
        }

    }
}
