/*
 * Shows course cards with thumbnail, title, learner count, category and price, and reports a tap
 * on a card to a Handler with the course. A price of 0 shows only the free label. Any other price
 * shows the discounted price, and the original price struck through when the discount is neither 0
 * nor 100. The vertical divider is hidden on the last row, so the list ends without a trailing
 * line.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.math.BigDecimal;

public class EduCourseAdapter extends BaseQuickAdapter<EduCourse> {
    Handler handler;

    public EduCourseAdapter(int layResId, Handler handler) {
        super(layResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduCourse item) {
        ImageView imageView_course = (ImageView) helper.getView(R.id.imageView_course);
        TextView textView_courseTitle = (TextView) helper.getView(R.id.textView_courseTitle);
        TextView textView_viewCount = (TextView) helper.getView(R.id.textView_viewCount);
        TextView textView_categoryName = (TextView) helper.getView(R.id.textView_categoryName);
        TextView textView_price = (TextView) helper.getView(R.id.textView_price);
        TextView textView_oldPrice = (TextView) helper.getView(R.id.textView_oldPrice);
        ImageUtils.loadImgByPicasso(mContext, item.getThumb(), imageView_course);
        textView_courseTitle.setText(item.getTitle());
        textView_viewCount.setText("" + item.getUserCount());
        textView_categoryName.setText(item.getCategoryName());
        // A zero price hides the old-price field, and the price field shows the free label instead
        // of an amount.
        if (item.getPrice() == 0l) {
            textView_oldPrice.setVisibility(View.GONE);
            textView_price.setVisibility(View.VISIBLE);
            textView_price.setText("免费");
        } else {
            // A discount of exactly 0 or exactly 100 is treated as no discount, so only the
            // discounted price is shown. compareTo ignores scale, so 100.00 matches 100 as well.
            if (item.getDiscount().compareTo(new BigDecimal(0)) == 0 || item.getDiscount().compareTo(new BigDecimal(100)) == 0) {
                textView_oldPrice.setVisibility(View.GONE);
            } else {
                textView_oldPrice.setVisibility(View.VISIBLE);
                // Strike-through is added to the existing paint flags.
                textView_oldPrice.getPaint().setFlags(textView_oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textView_oldPrice.setText("¥" + NumberUtil.getPrice(item.getPrice()));
            }
            // The displayed price always comes from the discounted price, even when there is no
            // discount; its decimal value is cut to a long before formatting.
            textView_price.setText("¥" + NumberUtil.getPrice(item.getDiscountPrice().longValue()));
        }
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                // The message code is the literal 3 instead of a named constant, so the receiving
                // handler must check for that same number.
                message.what = 3;
                message.obj = item;
                handler.dispatchMessage(message);
            }
        });
        // Only the row at the last position hides its divider. Example: with 5 courses, position 4
        // hides it and positions 0 to 3 show it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.view_vertical).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_vertical).setVisibility(View.VISIBLE);
        }
    }
}
