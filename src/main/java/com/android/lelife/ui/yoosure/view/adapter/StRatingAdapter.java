/*
 * Binds each StRating to a review row showing the avatar, user name, timestamp, text, a star bar
 * and up to three thumbnails. The images field is a comma-separated URL string; its first three
 * entries go into icon_1 to icon_3, and any slot left unused is hidden. Tapping a thumbnail sends
 * the whole URL string to the Handler with what 0; the adapter opens nothing itself.
 */
package com.android.lelife.ui.yoosure.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

/**
 * Description: 评价列表的适配器.
 */
public class StRatingAdapter extends BaseQuickAdapter<StRating> {

    Handler handler;

    public StRatingAdapter(int layoutResId, Handler handler) {
        super(layoutResId, null);
        this.handler = handler;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, StRating item) {
        ImageView iv_avatar = (ImageView) baseViewHolder.getView(R.id.imageView_avatar);
        TextView tv_userName = (TextView) baseViewHolder.getView(R.id.textView_userName);
        RatingBar ratingBar = (RatingBar) baseViewHolder.getView(R.id.comment_ratingbar);
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.textView_time);
        TextView tv_content = (TextView) baseViewHolder.getView(R.id.textView_content);

        ImageUtils.loadImgByPicassoPerson(mContext, item.getAvatar(), R.mipmap.teacher, iv_avatar);
        tv_userName.setText(item.getUsername());
        tv_time.setText(DateUtil.getTimestampString(item.getCreateTime()));

        tv_content.setText(item.getContent());
        // The score is used as the number of stars the bar draws.
        ratingBar.setNumStars(item.getScore());

        final String iconUrls = item.getImages();

        // For null or empty images, the image row is hidden.
        if (!StringUtils.isEmpty(iconUrls)) {
            //获取到图片链接之后, 截取然后显示
            baseViewHolder.getView(R.id.lv_imgs).setVisibility(View.VISIBLE);
            //过滤,添加图片,并设置监听器
            String[] urls = iconUrls.split(",");
            // Example: "a,b" loads icon_1 and icon_2, and the second loop hides icon_3. Five URLs
            // fill all three slots and the rest are ignored, because i also stops at
            // iconArray.length.
            for (int i = 0; i < urls.length && i < iconArray.length; i++) {
                /** 显示图片控件 */
                baseViewHolder.getView(iconArray[i]).setVisibility(View.VISIBLE);
                /** 加载图片 */
                String imageUrl = urls[i];

                ImageView imageView = (ImageView) baseViewHolder.getView(iconArray[i]);
                ImageUtils.loadImgByPicasso(mContext, imageUrl, imageView);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message message = new Message();
                        message.what = 0;
                        // Every thumbnail sends the same full string rather than its own URL, so
                        // the receiver gets all of the review's images.
                        message.obj = iconUrls;
                        handler.sendMessage(message);
                    }
                });
            }
            // Starts at urls.length, so it runs only when fewer than three URLs were given.
            for (int i = urls.length; i < iconArray.length; i++) {
                baseViewHolder.getView(iconArray[i]).setVisibility(View.GONE);
            }

        } else {
            baseViewHolder.getView(R.id.lv_imgs).setVisibility(View.GONE);
        }


    }


    /**
     * 将对应的一排图片对应起来
     */
    private int[] iconArray = {R.id.icon_1, R.id.icon_2, R.id.icon_3};


}
