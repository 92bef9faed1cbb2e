/*
 * Lists help articles with title, creation time and an optional picture, and opens
 * HelpContentActivity for the tapped article. The article's images field is JSON array text, and
 * only its first entry is loaded, through ImageUtils. A tap passes only the article id to the
 * opened screen, under the key "articleId".
 */
package com.android.lelife.ui.mine.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.mine.view.activity.HelpContentActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class HelpCenterAdapter extends BaseQuickAdapter<ArticleBean> {

    public HelpCenterAdapter(int layoutResId, List<ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ArticleBean item) {
        // Rows are kept out of recycling, so each holder shows only the item it was first bound to
        // and an image load cannot land on a reused row.
        helper.setIsRecyclable(false);

        ImageView helpImg = helper.getView(R.id.imageView_help);
        TextView title = helper.getView(R.id.textView_title);
        TextView time = helper.getView(R.id.textView_time);
        title.setText(item.getTitle());
        time.setText(item.getCreateTime());

        // An empty images string hides the picture. Otherwise the string is parsed as a JSON array
        // and the first element's toString() is the image address; for example ["a.png","b.png"]
        // loads a.png.
        if (!StringUtils.isEmpty(item.getImages())) {
            JSONArray imageList = JSONObject.parseArray(item.getImages());
            if (imageList != null && imageList.size() > 0) {
                ImageUtils.loadHeadImgByPicasso(mContext, imageList.get(0).toString(), helpImg);
                helpImg.setVisibility(View.VISIBLE);
            }
        } else
            helpImg.setVisibility(View.GONE);


        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HelpContentActivity.class);
                Bundle bundle = new Bundle();
                // Stored as a long under "articleId"; HelpContentActivity must read the same key
                // and type.
                bundle.putLong("articleId", item.getArticleId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

}
