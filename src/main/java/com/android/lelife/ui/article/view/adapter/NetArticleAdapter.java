/*
 * Binds each ArticleBean to an item_article row. The image area is picked by article_genre, then
 * title, counts, time and label are filled in, and tapping the row opens ArticleContentActivity
 * with that bean. Every bind starts by hiding all image sections through setGone, because a
 * recycled row keeps the visibility set for its previous item. The genre branch then shows only
 * the section it needs. The last row also hides its vertical divider.
 */
package com.android.lelife.ui.article.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.view.activity.ArticleContentActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class NetArticleAdapter extends BaseQuickAdapter<ArticleBean> {
    public NetArticleAdapter(List<ArticleBean> data) {
        super(R.layout.item_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean news) {
        // This reset must come first. Without it, a recycled row could still show an image section
        // left over from another article.
        setGone(helper);
        // article_genre must be non-null, since equals is called on it. A genre that matches none
        // of the three constants leaves every image section hidden.
        if (news.article_genre.equals(Constant.ARTICLE_GENRE_ARTICLE)) {
            if (news.image_list != null && news.image_list.size() != 0) {
                helper.setVisible(R.id.llCenterImg, true);
                // Loads up to three images. Slots without an entry in the list are cleared.
                try {
                    int[] centerImgIds = {R.id.ivCenterImg1, R.id.ivCenterImg2, R.id.ivCenterImg3};
                    // With two images in the list, i=0 and i=1 load pictures, and i=2 clears the
                    // third slot so no image from an earlier item is left in it.
                    for (int i = 0; i < centerImgIds.length; i++) {
                        ImageView centerImg = (ImageView) helper.getView(centerImgIds[i]);
                        if (i < news.image_list.size()) {
                            ImageUtils.loadImgByPicasso(mContext, news.image_list.get(i).url, centerImg);
                        } else {
                            centerImg.setImageDrawable(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(news.getImgUrl())) {
                ImageUtils.loadImgByPicasso(mContext, news.getImgUrl(), (ImageView) helper.getView(R.id.ivRightImg1));
                helper.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
            } else {
                helper.setVisible(R.id.rlRightImg, false);
            }
        } else if (news.article_genre.equals(Constant.ARTICLE_GENRE_GALLERY)) {
            // For a gallery, only the first image of the list is shown, as one large picture.
            if (news.image_list != null && news.image_list.size() != 0) {
                ImageUtils.loadImgByPicasso(mContext, news.image_list.get(0).url, (ImageView) helper.getView(R.id.ivBigImg));
                helper.setVisible(R.id.rlBigImg, true);
            } else {
                ImageUtils.loadImgByPicasso(mContext, news.getImgUrl(), (ImageView) helper.getView(R.id.ivRightImg1));
                helper.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
                // The thumbnail is hidden again when getImgUrl is empty, even though its load was
                // already started above.
                if (StringUtils.isEmpty(news.getImgUrl())){
                    helper.setVisible(R.id.rlRightImg, false);
                }
            }
        } else if (news.article_genre.equals(Constant.ARTICLE_GENRE_VIDEO)) {

        }
        // The counts are joined with "" to form strings. The comment count gets the suffix "评论",
        // so 12 is shown as "12评论".
        helper.setText(R.id.tvTitle, news.getTitle())
                .setText(R.id.textView_commentCount, news.getComments()+"评论")
                .setText(R.id.textView_thumbCount, news.getThumsup()+"")
                .setText(R.id.textView_clickCount, news.getClicks()+"")
                .setText(R.id.tvTime, news.getCreateTime());
        // The author line shows the label only when it is non-empty. Otherwise the line is removed
        // from the layout.
        if (!StringUtils.isEmpty(news.getLabel())){
            helper.getView(R.id.tvAuthorName).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvAuthorName, news.getLabel());
        }else {
            helper.getView(R.id.tvAuthorName).setVisibility(View.GONE);
        }
        // Each bind sets a new listener that holds this row's bean, replacing the one a recycled
        // view had before.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ArticleContentActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean is passed under the key "article", so ArticleContentActivity
                // receives a serialized copy.
                bundle.putSerializable("article", news);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Only the row at the last data position hides its divider. With 5 items, position 4 hides
        // it and positions 0 to 3 show it.
        if (helper.getAdapterPosition() == getData().size()-1){
            helper.getView(R.id.view_vertical).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_vertical).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the filler view and all four image sections: centre strip, big image, video and right
     * thumbnail.
     */
    private void setGone(BaseViewHolder helper){
        helper.setVisible(R.id.viewFill, false)
                .setVisible(R.id.llCenterImg, false)
                .setVisible(R.id.rlBigImg, false)
                .setVisible(R.id.llVideo, false)
                .setVisible(R.id.rlRightImg, false);
    }
}
