/*
 * Binds each News item to one list row. Every row always gets its title, source, comment count and
 * formatted time, then either up to three images or one single image. The adapter base class calls
 * convert for each row it shows. Because rows are reused, each call resets every image view it may
 * have filled before.
 */
package com.android.lelife.ui.home.view.adapter;

import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.ui.home.model.bean.News;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * 资讯列表：有多图时显示一行三张图，否则在右侧显示单图
 */
public class NewsAdapter extends BaseQuickAdapter<News> {
    /**
     * Fixed order of the three image slots; its length caps how many list images are shown.
     */
    private static final int[] IMAGE_IDS = {R.id.imageView_img1, R.id.imageView_img2, R.id.imageView_img3};

    public NewsAdapter(List<News> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News news) {
        helper.setText(R.id.textView_title, news.title);
        helper.setText(R.id.textView_source, news.source);
        // The count is joined with the suffix, so 12 shows as "12评论".
        helper.setText(R.id.textView_comments, news.comments_count + "评论");
        helper.setText(R.id.textView_time, DateUtil.date2String(news.behot_time, "MM-dd HH:mm"));

        // A null or empty image_list counts as no list, and the single image is used instead.
        boolean hasList = news.image_list != null && !news.image_list.isEmpty();
        helper.setVisible(R.id.linearLayout_images, hasList);
        // When there is no list and no image_url, both image areas are hidden.
        helper.setVisible(R.id.imageView_single, !hasList && news.image_url != null);
        if (hasList) {
            for (int i = 0; i < IMAGE_IDS.length; i++) {
                ImageView imageView = helper.getView(IMAGE_IDS[i]);
                // Slots beyond the list size are cleared. For example, a two-image list loads
                // slots 0 and 1 and empties slot 2, so a reused row shows no stale picture.
                if (i < news.image_list.size()) {
                    ImageUtils.loadImgByPicasso(mContext, news.image_list.get(i).url, imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
            }
        } else if (news.image_url != null) {
            ImageUtils.loadImgByPicasso(mContext, news.image_url, (ImageView) helper.getView(R.id.imageView_single));
        }
    }
}
