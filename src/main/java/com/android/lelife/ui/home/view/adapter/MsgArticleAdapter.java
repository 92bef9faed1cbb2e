/*
 * Shows push messages that carry an article. Each row's pushData is parsed as JSON into an
 * ArticleBean, whose first image, title and click target fill the row. The message's creation time
 * is shown in every case. Tapping a row opens ArticleContentActivity with the parsed article.
 */
package com.android.lelife.ui.home.view.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.bean.PushMsgBean;
import com.android.lelife.ui.article.view.activity.ArticleContentActivity;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class MsgArticleAdapter extends BaseQuickAdapter<PushMsgBean> {

    private List<PushMsgBean> dataList;

    public MsgArticleAdapter(int layoutResId, List<PushMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PushMsgBean pushMsgBean) {
            String article=pushMsgBean.getPushData();
            // When pushData is empty, the image area is hidden, the title cleared and the click
            // handler removed before the time below is set.
            if(!StringUtils.isEmpty(article)){
                // pushData must be article JSON, and its fields are matched to ArticleBean by
                // name.
                ArticleBean news=JSONObject.parseObject(article,ArticleBean.class);
                //获取文章图片
                ImageView ivImg=(ImageView)baseViewHolder.getView(R.id.ivBigImg);
                // images is itself a JSON array string. Only its first element is used, and a null
                // or empty array gives an empty URL.
                JSONArray dataObj= JSONObject.parseArray(news.getImages());
                String imgUrl;
                if(dataObj!=null&&dataObj.size()>0){
                    imgUrl=dataObj.get(0).toString();
                }else{
                    imgUrl="";
                }
                ImageUtils.loadImgByPicasso(mContext,imgUrl,ivImg);
                // The image area is shown first and hidden again when the URL is empty, so a
                // recycled row is reset in both directions.
                baseViewHolder.setVisible(R.id.rlBigImg,true);
                if(StringUtils.isEmpty(imgUrl)){
                    baseViewHolder.setVisible(R.id.rlBigImg,false);
                }
                //文章标题
                baseViewHolder.setText(R.id.tvTitle, news.getTitle());

                // The listener captures this row's parsed article, so it is replaced on every
                // bind.
                baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(mContext, ArticleContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("article", news);
                        detailIntent.putExtras(bundle);
                        mContext.startActivity(detailIntent);
                    }
                });
            }else{
                // Clearing the old listener stops a recycled row from opening the article of its
                // previous message.
                baseViewHolder.setVisible(R.id.rlBigImg,false);
                baseViewHolder.setText(R.id.tvTitle, "");
                baseViewHolder.getConvertView().setOnClickListener(null);
            }
            TextView msg_time = baseViewHolder.getView(R.id.msg_time);
            // Runs after both branches, so every row shows its time.
            msg_time.setText(DateUtil.getTimestampString(pushMsgBean.getCreateTime()));
    }

}
