/*
 * Binds one home-page module per row: a title, a nested list chosen by module type, a "more" link
 * and an optional ad banner. convert parses the module's JSON data list into beans for the mall,
 * course or article type, picks a layout manager and a child adapter, and puts them into one of
 * two inner RecyclerViews. Clicks on "more" and on the ad are forwarded to the Handler given at
 * construction, with the module as the message object, so the owner decides what to open. The
 * adapter starts with no rows; they arrive later through the base adapter's data methods.
 */
package com.android.lelife.ui.home.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.view.adapter.NetArticleAdapter;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.view.adapter.EduCourseAdapter;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.home.model.bean.IndexModule;
import com.android.lelife.ui.home.view.fragment.HomeFragment;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模块
 */

public class IndexModuleAdapter extends BaseQuickAdapter<IndexModule> {

    /**
     * Passed on to the mall and course child adapters and used by this adapter's own click
     * listeners, so it must be non-null before any click.
     */
    Handler handler;
    public IndexModuleAdapter(Handler handler) {
        // Each row uses view_recyclerview_module, and the null list means there are no rows until
        // data is set.
        super(R.layout.view_recyclerview_module, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IndexModule indexModule) {
        TextView textView_title = baseViewHolder.getView(R.id.textView_title);
        textView_title.setText(indexModule.getModuleName());
        RecyclerView recyclerView_data = baseViewHolder.getView(R.id.recyclerView_data);

        ImageView imageView_thumb = baseViewHolder.getView(R.id.imageView_thumb);
        RecyclerView recyclerView_noMargin = baseViewHolder.getView(R.id.recyclerView_noMargin);
        TextView textView_adTitle = baseViewHolder.getView(R.id.textView_adTitle);
        TextView textView_adDetail = baseViewHolder.getView(R.id.textView_adDetail);

        // Stays null when the module has no data list or an unhandled type, and then the refresh
        // below is skipped.
        BaseQuickAdapter adapter = null;
        if (indexModule.getDataList() != null) {
            // These two lines reset a recycled row to the common layout before a case may change
            // it.
            baseViewHolder.getView(R.id.linearLayout_content).setVisibility(View.VISIBLE);
            recyclerView_noMargin.setVisibility(View.GONE);
            // Each case turns the fastjson data list back into a JSON string and parses it into
            // the bean class for that type, so the JSON field names must match the bean.
            switch (indexModule.getModuleType()) {
                case IndexModule.MALL:
                    // 乐购热促
                    List<MallProduct> data6 = JSONObject.parseArray(indexModule.getDataList().toJSONString(), MallProduct.class);
                    // Type 0 hides linearLayout_content and shows the products in
                    // recyclerView_noMargin. The other types below draw into recyclerView_data and
                    // keep the visibilities set before the switch.
                    baseViewHolder.getView(R.id.linearLayout_content).setVisibility(View.GONE);
                    recyclerView_noMargin.setVisibility(View.VISIBLE);

                    // Products are shown two per row.
                    GridLayoutManager gridLayoutManager6 = new GridLayoutManager(mContext, 2);
                    recyclerView_noMargin.setLayoutManager(gridLayoutManager6);
                    // The child adapter receives this adapter's handler as well.
                    adapter = new MallProductAdapter(R.layout.item_leshop_large, null, handler);
                    adapter.setNewData(data6);
                    recyclerView_noMargin.setAdapter(adapter);
                    break;
                case IndexModule.EDU:
                    // 老年学堂
                    List<EduCourse> data = JSONObject.parseArray(indexModule.getDataList().toJSONString(), EduCourse.class);
                    // Courses are listed vertically in recyclerView_data.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView_data.setLayoutManager(linearLayoutManager);
                    adapter = new EduCourseAdapter(R.layout.item_edu_course, handler);
                    adapter.setNewData(data);
                    recyclerView_data.setAdapter(adapter);
                    break;
                case IndexModule.KNOWLEDGE:
                    // 乐活头条
                    List<ArticleBean> data2 = JSONObject.parseArray(indexModule.getDataList().toJSONString(), ArticleBean.class);

                    // Every article is marked as the gallery genre. When its images field is
                    // non-empty, the article also gets the first image of that JSON array as its
                    // imgUrl. For example, images ["a.jpg","b.jpg"] makes two ImageUrl entries,
                    // and the url of the first one is stored.
                    for (int j = 0; j < data2.size(); j++) {
                        data2.get(j).article_genre = Constant.ARTICLE_GENRE_GALLERY;
                        //取出第一张封面图
                        if (!StringUtils.isEmpty(data2.get(j).getImages())) {
                            List<ImageUrl> imgList = new ArrayList<>();
                            // The images field must hold a JSON array string, and the text of each
                            // element becomes one ImageUrl.
                            JSONArray dataObj = JSONObject.parseArray(data2.get(j).getImages());
                            for (Object o : dataObj) {
                                ImageUrl img = new ImageUrl(o.toString());
                                imgList.add(img);
                            }
                            // An empty array adds nothing, so imgUrl keeps whatever value the bean
                            // already had.
                            if (imgList.size() > 0) {
                                data2.get(j).setImgUrl(imgList.get(0) == null ? "" : imgList.get(0).url);
                            }
                        }
                    }
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
                    linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView_data.setLayoutManager(linearLayoutManager2);
                    adapter = new NetArticleAdapter(data2);
                    adapter.setNewData(data2);
                    recyclerView_data.setAdapter(adapter);
                    break;
                default:
                    break;
            }
        }
        // Makes the child adapter that was just attached redraw with its data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The listener is set on every bind and replaces the one from the row's previous module,
        // so a recycled row sends its current module.
        baseViewHolder.getView(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on "more" sends VIEW_MORE with the module as obj. dispatchMessage runs the
                // handler's handling at once on this thread instead of queueing it.
                Message msg = new Message();
                msg.what = HomeFragment.VIEW_MORE;
                msg.obj = indexModule;
                handler.dispatchMessage(msg);
            }
        });
        //广告
        if(indexModule.getAdId()!=null){
            // When the module has an ad id, the banner shows the module's image and ad title, and
            // a click on it forwards the module.
            ImageUtils.loadImgByPicassoWithCircleCorner(mContext, indexModule.getImgUrl(), imageView_thumb);
            baseViewHolder.getView(R.id.relativeLayout_ad).setVisibility(View.VISIBLE);
            textView_adTitle.setText(indexModule.getAdTitle());
            baseViewHolder.getView(R.id.relativeLayout_ad).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    // A tap on the ad sends VIEW_AD with the module as obj, also handled
                    // synchronously.
                    msg.what = HomeFragment.VIEW_AD;
                    msg.obj = indexModule;
                    handler.dispatchMessage(msg);
                }
            });
        }else{
            // Rows are recycled, so without this a row first bound to a module with an ad would
            // keep showing that banner.
            baseViewHolder.getView(R.id.relativeLayout_ad).setVisibility(View.GONE);
        }

    }
}
