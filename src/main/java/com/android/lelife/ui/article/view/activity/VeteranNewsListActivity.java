/*
 * Shows a screen with the title "中心资讯" and a vertical list of three fixed News items built in
 * memory, with a back button that closes the screen. The list comes from createTestData and is
 * handed once to a NewsAdapter in initView. initView and initListener both use the bound view
 * fields, so the views must be bound before either runs.
 */
package com.android.lelife.ui.article.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.home.model.bean.News;
import com.android.lelife.ui.home.view.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * @Description: 中心资讯列表
 */

public class VeteranNewsListActivity extends BaseActivity {

    /**
     * Assigned by VeteranNewsListActivity_ViewBinding from the content layout. These fields are
     * null before binding and again after unbind.
     */
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @Override
    public int getContentView() {
        // The binding class needs imageView_back, textView_title and recyclerView_data in this
        // layout, or finding them fails.
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("中心资讯");
        // A LinearLayoutManager lays the rows out in one vertical column, one News per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_data.setLayoutManager( linearLayoutManager );
        // The adapter gets its whole list here, and nothing else in this class adds to it or
        // replaces it.
        NewsAdapter newsAdapter = new NewsAdapter( createTestData() );
        recyclerView_data.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds three News items, all with article_genre "gallery", source "久久头条" and behot_time set
     * to the current time. They differ in their images: news has a single image_url, news1 has
     * three image_list entries and news2 has two entries with the same URL.
     */
    private List<News> createTestData() {
        //设置假数据
        List<News> dataList = new ArrayList<>();

        News news = new News();
        news.title = "看完才知道中国房地产与日本的差距有多大！值得深思！";
        news.source = "久久头条";
        news.article_genre = "gallery";
        news.comments_count = 1000;
        news.behot_time = System.currentTimeMillis();
        news.image_url = "http://p1.pstatp.com/large/3ec800040ba6454486a3";
        news.article_url = "http://www.toutiao.com/a6480280069192286734/";

        News news1 = new News();
        News news2 = new News();
        news1.title = "研究表明：男人太老实的五个特质，你一共有几个呢？";
        news1.source = "久久头条";
        news1.comments_count = 19999;
        news1.article_genre = "gallery";
        news1.behot_time = System.currentTimeMillis();
        List<ImageUrl> imageUrlList = new ArrayList<>();
        imageUrlList.add(new ImageUrl("https://p3.pstatp.com/large/400d000174f11217089a?imageView2/2/w/365/h/365"));
        imageUrlList.add(new ImageUrl("https://p3.pstatp.com/large/400a00034d8e74bcca26?imageView2/2/w/330/h/314"));
        imageUrlList.add(new ImageUrl("https://p3.pstatp.com/large/4009000356d2e8ef8904?imageView2/2/w/500/h/346"));
        news1.image_list = imageUrlList;
        news1.article_url = "http://www.toutiao.com/a6480022258550047245/";


        news2.title = "长城WEY要造轿车了？造型颜值爆棚，网友称：长城敢产我就敢割肾";
        news2.source = "久久头条";
        news2.article_genre = "gallery";
        news2.comments_count = 1024;
        news2.behot_time = System.currentTimeMillis();
        List<ImageUrl> imageUrlList1 = new ArrayList<>();
        imageUrlList1.add(new ImageUrl("http://p3.pstatp.com/large/400a00025c532123b0a3"));
        imageUrlList1.add(new ImageUrl("http://p3.pstatp.com/large/400a00025c532123b0a3"));
        news2.image_list = imageUrlList1;
        news2.article_url = "http://www.toutiao.com/a6480011293456597518/";

        // The order of these adds is the order of the rows on screen: news, then news1, then
        // news2.
        dataList.add(news);
        dataList.add(news1);
        dataList.add(news2);

        //创建Map构成的类型
        Map<String, String> typeMap = new HashMap<>();

        return dataList;
    }
}
