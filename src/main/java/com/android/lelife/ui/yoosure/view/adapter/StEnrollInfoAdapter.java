/*
 * Renders an enrollment-package card: base name, price, title, date range, images, sign-up state
 * and member avatars. The image layout depends on how many semicolon-separated URLs getImgUrls
 * holds. The sign-up state compares the package start and end times with the current time. Taps
 * post to the shared handler with what=0 for the sign-up button, what=1 for the status label and
 * what=2 for the card body, each carrying the item.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.PileAvertView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.Date;
import java.util.List;

public class StEnrollInfoAdapter extends BaseQuickAdapter<StEnrollEntity> {
    Handler handler;

    public StEnrollInfoAdapter(int layoutId, Handler handler, List<StEnrollEntity> list) {
        super(layoutId, list);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StEnrollEntity item) {
        // Rows are not recycled, because several views are shown or hidden only in some branches,
        // such as textView_more and rlBigImg.
        helper.setIsRecyclable(false);

        TextView textView_yoosureBase = helper.getView(R.id.textView_yoosureBase);
        TextView textView_title = helper.getView(R.id.textView_title);
        TextView textView_time = helper.getView(R.id.textView_time);
        TextView textView_more = helper.getView(R.id.textView_more);
        TextView textView_signupStart = helper.getView(R.id.textView_signupStart);
        TextView textView_signupOver = helper.getView(R.id.textView_signupOver);

        ImageView ivBigImg = helper.getView(R.id.ivBigImg);

        LinearLayout linearLayout_activityStatus = helper.getView(R.id.linearLayout_activityStatus);
        PileAvertView pileAvertView = helper.getView(R.id.pileAvertView);

        LinearLayout llCenterImg = helper.getView(R.id.llCenterImg);

        TextView textView_price = helper.getView(R.id.textView_price);

        textView_yoosureBase.setText(item.getBaseName());
        // The fee is in cents and shown in yuan, followed by "/人".
        textView_price.setText("¥" + NumberUtil.getPrice(item.getEnrollFee()) + "/人");
        textView_title.setText(item.getPackageName());
        // Start and end dates are joined by " 至 " into a single range string.
        textView_time.setText(DateUtil.date2Str(item.getStartTime()) + " 至 " + DateUtil.date2Str(item.getEndTime()));


        String imgUrlStr= item.getImgUrls();
        // With no image string at all, none of the image views are touched and they keep their
        // layout defaults.
        if (!StringUtils.isEmpty(imgUrlStr)){
            // String.split drops trailing empty pieces: "a;b;" gives 2 URLs, and ";" gives 0,
            // which reaches case 0. More than 3 URLs match no case, so the center row stays
            // visible with its layout defaults.
            String[] urls=imgUrlStr.split(";");
            llCenterImg.setVisibility(View.VISIBLE);
            // Any exception while loading images is printed and binding continues with the date
            // and avatar parts.
            try{
                switch ( urls.length){
                    // A single URL goes to the large image, and the three-image row is hidden.
                    case 1:
                        ImageUtils.loadImgByPicasso(mContext, urls[0], ivBigImg);
                        helper.getView(R.id.rlBigImg).setVisibility(View.VISIBLE);
                        llCenterImg.setVisibility(View.GONE);
                        break;
                    // Two URLs fill the first two center slots and hide the third, keeping the row
                    // evenly filled.
                    case 2:
                        ImageUtils.loadImgByPicasso(mContext, urls[0], (ImageView) helper.getView(R.id.ivCenterImg1));
                        ImageUtils.loadImgByPicasso(mContext, urls[1], (ImageView) helper.getView(R.id.ivCenterImg2));
                        helper.getView(R.id.ivCenterImg3).setVisibility(View.GONE);
                        helper.getView(R.id.rlBigImg).setVisibility(View.GONE);
                        break;
                    case 3:

                        ImageUtils.loadImgByPicasso(mContext, urls[0], (ImageView) helper.getView(R.id.ivCenterImg1));
                        ImageUtils.loadImgByPicasso(mContext, urls[1], (ImageView) helper.getView(R.id.ivCenterImg2));
                        ImageUtils.loadImgByPicasso(mContext, urls[2], (ImageView) helper.getView(R.id.ivCenterImg3));
                        helper.getView(R.id.rlBigImg).setVisibility(View.GONE);
                        break;
                    case 0:
                        helper.getView(R.id.ivCenterImg1).setVisibility(View.GONE);
                        helper.getView(R.id.ivCenterImg2).setVisibility(View.GONE);
                        helper.getView(R.id.ivCenterImg3).setVisibility(View.GONE);
                        helper.getView(R.id.rlBigImg).setVisibility(View.GONE);
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        // The end time is checked first, so a package that has ended shows "报名已截止" even if its
        // start time is also in the future. Both times must be non-null.
        if (item.getEndTime().before(new Date())) {
            textView_signupStart.setVisibility(View.GONE);
            textView_signupOver.setVisibility(View.VISIBLE);
            textView_signupOver.setText("报名已截止");
        } else if (item.getStartTime().after(new Date())) {
            textView_signupStart.setVisibility(View.GONE);
            textView_signupOver.setVisibility(View.VISIBLE);
            textView_signupOver.setText("报名未开始");
        } else {
            textView_signupStart.setVisibility(View.VISIBLE);
            textView_signupOver.setVisibility(View.GONE);
        }

        // Exactly 5 avatars shows textView_more. An empty or null list makes the detail link
        // invisible, which keeps its layout space.
        List<String> images = item.getMemberAvatars();
        if (images != null) {
            pileAvertView.setAvertImages(images);
            if (images.size() == 5) {
                textView_more.setVisibility(View.VISIBLE);
            }
            if (images.size() == 0) {
                helper.getView(R.id.linearLayout_viewDetail).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.linearLayout_viewDetail).setVisibility(View.INVISIBLE);
        }

        // The sign-up button sends what=0, which lets the receiver tell it apart from the status
        // label's what=1.
        textView_signupStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 0;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
        textView_signupOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 1;
                message.obj = item;
                handler.sendMessage(message);
            }
        });

        // Tapping the card body sends what=2 with the item, separate from the two status controls.
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 2;
                message.obj = item;
                handler.sendMessage(message);
            }
        });
    }
}
