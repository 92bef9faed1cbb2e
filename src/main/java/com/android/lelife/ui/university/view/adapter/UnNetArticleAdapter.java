/*
 * Lays out a news-style article list and opens the article screen when a row is tapped. convert
 * first hides every optional image block through setGone, then shows at most one image block
 * chosen by the article's genre: a right-hand thumbnail, a strip of up to three images, or one big
 * image. The video genre shows none. It then fills the title, the comment, thumb and click counts,
 * the time and the optional label, and hides the divider under the last row. Resetting first is
 * what keeps a recycled row from showing the previous article's images.
 */
package com.android.lelife.ui.university.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.university.view.activity.UnArticleContentActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class UnNetArticleAdapter extends BaseQuickAdapter<ArticleBean> {

    /**
     * The layout is fixed, so every row uses item_article.
     */
    public UnNetArticleAdapter(List<ArticleBean> data) {
        super(R.layout.item_article, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ArticleBean news) {

        //初始化
        setGone(holder);
        // article_genre must be non-null, because equals is called on it directly. A genre that
        // matches none of the three constants shows no image block.
        if(news.article_genre.equals(Constant.ARTICLE_GENRE_ARTICLE)){
            // An article with no image list shows the right thumbnail only when an image URL
            // exists. Otherwise the row shows no image at all.
            if(news.image_list == null || news.image_list.size() == 0) {
                if(!TextUtils.isEmpty(news.getImgUrl())){
                    ImageUtils.loadImgByPicasso(mContext, news.getImgUrl(), holder.getView(R.id.ivRightImg1));
                    holder.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);
                }

            }else{
                //显示第1-3张图
                holder.setVisible(R.id.llCenterImg, true);
                // A list with fewer than three images leaves the remaining slots blank.
                int[] centerIds = {R.id.ivCenterImg1, R.id.ivCenterImg2, R.id.ivCenterImg3};
                // With two images, the first two slots load and the third is set INVISIBLE.
                // INVISIBLE keeps the slot's space, so the strip keeps its spacing.
                for (int i = 0; i < centerIds.length; i++) {
                    ImageView centerImg = (ImageView) holder.getView(centerIds[i]);
                    if (i < news.image_list.size()) {
                        centerImg.setVisibility(View.VISIBLE);
                        ImageUtils.loadImgByPicasso(mContext, news.image_list.get(i).url, centerImg);
                    } else {
                        centerImg.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }else if(news.article_genre.equals(Constant.ARTICLE_GENRE_GALLERY)) { //图集
            // A gallery with no image list always shows the right thumbnail. Unlike the article
            // branch, it loads getImgUrl without first checking that the URL is non-empty.
            if (news.image_list == null || news.image_list.size() == 0) {
                ImageUtils.loadImgByPicasso(mContext, news.getImgUrl(), holder.getView(R.id.ivRightImg1));
                holder.setVisible(R.id.rlRightImg, true).setVisible(R.id.viewFill, true);

            } else {
                //显示大图
                ImageUtils.loadImgByPicasso(mContext, news.image_list.get(0).url, holder.getView(R.id.ivBigImg));
                // Only the first image of a gallery's list is used, shown as the big image.
                holder.setVisible(R.id.rlBigImg, true);
            }
        }else if(news.article_genre.equals(Constant.ARTICLE_GENRE_VIDEO)){ //视频

        }

        // Counts are joined with an empty string to make text, so a count of 0 shows as "0". The
        // comment count is followed by its suffix.
        holder.setText(R.id.tvTitle, news.getTitle())
                .setText(R.id.textView_commentCount,news.getComments()+"评论")
                .setText(R.id.textView_thumbCount,""+news.getThumsup())
                .setText(R.id.textView_clickCount,""+news.getClicks())
                .setText(R.id.tvTime, news.getCreateTime());

        //标签不为空时显示
        if(!StringUtils.isEmpty(news.getLabel())){
            holder.getView(R.id.tvAuthorName).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvAuthorName,news.getLabel());
        }else {
            holder.getView(R.id.tvAuthorName).setVisibility(View.GONE);
        }

        // The whole article is passed in the bundle under the key "article", which is the key the
        // opened screen has to read.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnArticleContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("article",news);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Hides the divider only on the row at the last data position. For example, with 5
        // articles the row at position 4 hides it and positions 0 to 3 show it.
        if(holder.getAdapterPosition() == getData().size()-1){
            holder.getView(R.id.view_vertical).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view_vertical).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides all five optional blocks. llVideo is among them, and convert never shows it again.
     */
    private void setGone(BaseViewHolder holder){
        holder.setVisible(R.id.viewFill, false).setVisible(R.id.llCenterImg, false).setVisible(R.id.rlBigImg, false)
                .setVisible(R.id.llVideo, false).setVisible(R.id.rlRightImg, false);
    }
}
