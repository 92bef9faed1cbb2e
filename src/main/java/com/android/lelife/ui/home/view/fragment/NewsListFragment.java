/*
 * Shows a vertical list of three built-in News items in a RecyclerView. newInstance stores the tab
 * name under "tabname" in the arguments, but nothing here reads it, so every tab shows the same
 * three items. initView builds the list and the adapter in one pass, while initData and
 * initListener do nothing.
 */
package com.android.lelife.ui.home.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.home.model.bean.ImageUrl;
import com.android.lelife.ui.home.model.bean.News;
import com.android.lelife.ui.home.view.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表Fragment
 */

public class NewsListFragment extends BaseFragment {

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @Override
    public int getContentView() {
        return R.layout.view_recyclerview;
    }



    @Override
    public void initView() {
        //关联数据适配器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView_data.setLayoutManager(layoutManager);
        // The adapter receives the fixed list at creation. notifyDataSetChanged then asks the view
        // to redraw from it.
        NewsAdapter newsAdapter = new NewsAdapter(createTestData());
        recyclerView_data.setAdapter(newsAdapter);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * Builds three items that differ in how their images are set. The first uses a single
     * image_url. The second has three image_list entries. The third has two image_list entries
     * with the same URL.
     */
    private List<News> createTestData() {
        List<News> newses = new ArrayList<>();
        News news1 = new News();
        news1.title = "看完才知道中国房地产与日本的差距有多大！值得深思！";
        news1.source = "久久头条";
        news1.article_genre = "gallery";
        news1.comments_count = 1000;
        // behot_time takes the current clock in milliseconds, so each item is stamped with the
        // time the list was built.
        news1.behot_time = System.currentTimeMillis();
        news1.image_url = "http://p1.pstatp.com/large/3ec800040ba6454486a3";
        news1.article_url = "http://www.toutiao.com/a6480280069192286734/";

        News news2 = new News();
        news2.title = "研究表明：男人太老实的五个特质，你一共有几个呢？";
        news2.source = "久久头条";
        news2.comments_count = 19999;
        news2.article_genre = "gallery";
        news2.behot_time = System.currentTimeMillis();
        List<ImageUrl> listImg = new ArrayList<>();
        ImageUrl imageUrl1 = new ImageUrl("https://p3.pstatp.com/large/400d000174f11217089a?imageView2/2/w/365/h/365");
        listImg.add(imageUrl1);
        ImageUrl imageUrl2 = new ImageUrl("https://p3.pstatp.com/large/400a00034d8e74bcca26?imageView2/2/w/330/h/314");
        listImg.add(imageUrl2);
        ImageUrl imageUrl3 = new ImageUrl("https://p3.pstatp.com/large/4009000356d2e8ef8904?imageView2/2/w/500/h/346");
        listImg.add(imageUrl3);
        news2.image_list = listImg;
        news2.article_url = "http://www.toutiao.com/a6480022258550047245/";

        News news3 = new News();
        news3.title = "长城WEY要造轿车了？造型颜值爆棚，网友称：长城敢产我就敢割肾";
        news3.source = "久久头条";
        news3.article_genre = "gallery";
        news3.comments_count = 1024;
        news3.behot_time = System.currentTimeMillis();
        List<ImageUrl> listImg3 = new ArrayList<>();
        ImageUrl imageUrl31 = new ImageUrl("http://p3.pstatp.com/large/400a00025c532123b0a3");
        listImg3.add(imageUrl31);
        ImageUrl imageUrl32 = new ImageUrl("http://p3.pstatp.com/large/400a00025c532123b0a3");
        listImg3.add(imageUrl32);
        news3.image_list = listImg3;
        news3.article_url = "http://www.toutiao.com/a6480011293456597518/";

        // List order, and so display order, is news1, news2, news3.
        newses.add(news1);
        newses.add(news2);
        newses.add(news3);
        Map<String, News> selectNewsMap = new HashMap<>();
        return newses;
    }


    @Override
    public void initListener() {

    }


    @Override
    public void initData() {

    }


    /**
     * The tab name goes into the arguments bundle, which the platform keeps when it recreates the
     * fragment, unlike a constructor parameter.
     */
    public static NewsListFragment newInstance(String tabName) {
        Bundle bundle = new Bundle();
        bundle.putString("tabname", tabName);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
