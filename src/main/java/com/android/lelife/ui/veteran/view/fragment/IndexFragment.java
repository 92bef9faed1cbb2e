/*
 * Builds a home screen as one vertical RecyclerView whose three rows are inflated views: an
 * auto-playing image banner, a grid of module shortcuts, and a paged list of hot articles.
 * HomePresenter loads the data and reports back through the HomeContract.View callbacks
 * initBanner, addArticles, showLoading, cancelLoading and showError. Scrolling does two jobs: it
 * sends title alpha messages to the host SCACHomeActivity's handler, and it asks for the next
 * article page at the bottom. The paging state (pageIndex, isLoading, isGoEnd, isFirst) is shared
 * by the scroll listener, the "more" button and these callbacks. initView must run before
 * initData, because it creates the article adapter and progress view that initData uses.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerImageStrLoader;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.view.activity.HdArticleCenterActivity;
import com.android.lelife.ui.article.view.adapter.NetArticleAdapter;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.home.view.adapter.ModuleAdapter;
import com.android.lelife.ui.veteran.contract.HomeContract;
import com.android.lelife.ui.veteran.model.bean.BannerBean;
import com.android.lelife.ui.veteran.presenter.HomePresenter;
import com.android.lelife.ui.veteran.view.activity.BannerWebViewActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollListActivity;
import com.android.lelife.ui.veteran.view.activity.MyActivitiesActivity;
import com.android.lelife.ui.veteran.view.activity.MyTeamActivity;
import com.android.lelife.ui.veteran.view.activity.SCACHomeActivity;
import com.android.lelife.ui.veteran.view.activity.VoteListActivity;
import com.android.lelife.utils.ApplyUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment implements HomeContract.View {

//----------视图---------------
    List<String> datalist = new ArrayList<>();
    /**
     * The banner, module and article row views, in display order, which MenuAdapter turns into the
     * list's rows.
     */
    private List<View> viewList;
    private MenuAdapter adapter;
    private View viewAdBanner;
    private Banner banner;
    private View viewModules;
    private ModuleAdapter moduleAdapter;
    private View viewArticles;
    private List<ArticleBean> articles = new ArrayList<>();
    private BaseQuickAdapter articleAdapter;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.list_modules)
    RecyclerView mRecyclerView;
    List<ModuleItem> menuItemList = new ArrayList<>();

    /** 分页**/
    private int pageSize = 5;
    /**
     * Page of articles last asked for, counted from 1. initData and a refresh reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * True after a load or refresh, so the next press of "more" starts again at page 1 instead of
     * going to the next page.
     */
    boolean isFirst = true;
    HomePresenter presenter = new HomePresenter(this);
    List<BannerBean> bannerList = new ArrayList<>();
    /**
     * The host activity's handler, taken in initView. It receives the title show and hide
     * messages.
     */
    Handler handler;

    /**
     * Maps the scroll distance to a title alpha that reaches 1 after a quarter of the screen
     * height.
     */
    private void setTitleGradient() {
        // Index 1 of the returned pair is used as the screen height.
        int h = ApplyUtils.getScreenWidthHeight(getActivity())[1];
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scrollY = getScrollYDistance();
                // h / 4 is integer division. For example, with h = 1920 the divisor is 480, so a
                // scroll of 240 gives an alpha of 0.5 and a scroll of 480 or more is capped at 1.
                float alpha = scrollY * 1.0f / (h / 4);
                if (alpha >= 1f) {
                    alpha = 1f;
                }
                // HIDDEN is sent only at alpha 0 (top of the list), SHOW otherwise. The
                // alpha travels in obj as a Float.
                if (alpha == 0) {
                    Message message = new Message();
                    message.what = SCACHomeActivity.HIDDEN;
                    message.obj = alpha;
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = SCACHomeActivity.SHOW;
                    message.obj = alpha;
                    handler.sendMessage(message);
                }

            }

            // Estimates the offset as if every row above were as tall as the first visible one.
            // For example, at position 1 with a height of 600 and a top of -100, the result is 1 ×
            // 600 + 100 = 700.
            public int getScrollYDistance() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisiableChildView.getHeight();
                return (position) * itemHeight - firstVisiableChildView.getTop();
            }
        });
    }

    @Override
    public void initView() {
        // The host must be an SCACHomeActivity for this cast and its handler.
        handler = ((SCACHomeActivity) getActivity()).handler;
        viewList = new ArrayList<>();
        swipeLayout.setRefreshing(true);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        viewAdBanner = inflater.inflate(R.layout.view_veteranhome_banner, null);
        viewModules = inflater.inflate(R.layout.view_modules, null);
        viewArticles = inflater.inflate(R.layout.view_veteranhome_articles, null);
        viewList.add(viewAdBanner);
        viewList.add(viewModules);
        viewList.add(viewArticles);
        // datalist gets one placeholder string per row view ("0", "1", "2"), so the adapter sees a
        // matching count.
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add("" + i);
        }
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        adapter = new MenuAdapter(getActivity(), datalist, viewList);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        setTitleGradient();
        initAdBannerView();
        initModulesView();
        initArticlesView();
    }

    @Override
    public void initListener() {
        //下拉刷新的监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once. initData then reloads from page 1 and
                // clears the article list.
                swipeLayout.setRefreshing(false);
                isFirst = true;
                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Pull-to-refresh is allowed only while the first child's top is at or below the
                // list top, meaning the list is scrolled fully up. Otherwise the swipe gesture
                // would fight with scrolling the list.
                int scrollY = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                if (scrollY >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }


                // 滑动到底部时加载下一页
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange()) {
                    // isLoading blocks repeat requests while a page is in flight, and isGoEnd
                    // stops them after an empty page. addArticles or cancelLoading clears
                    // isLoading again.
                    if(!isGoEnd && !isLoading){
                        isLoading = true;
                        pageIndex += 1;
                        presenter.loadHotArticles(pageIndex, pageSize);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initData() {
        // Uses progress and articleAdapter, so initArticlesView must have run first.
        progress.showContent();

        pageIndex = 1;
        articleAdapter.getData().clear();
        articleAdapter.notifyDataSetChanged();

        presenter.initMainPage();
    }

    /**
     * Sets up the banner carousel. A tap opens the tapped banner's href in BannerWebViewActivity.
     */
    private void initAdBannerView() {
        this.banner = (Banner) viewAdBanner.findViewById(R.id.banner);
        //设置样式
        this.banner.setBannerStyle(1);
        this.banner.setImageLoader(new BannerImageStrLoader());
        //设置轮播的动画效果
        this.banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        this.banner.isAutoPlay(true);
        // Ten-second interval between slides (10000 ms).
        this.banner.setDelayTime(10000);
        //设置指示器的位置
        this.banner.setIndicatorGravity(7);

        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reported positions are treated as one-based, and 0 is clamped to the first item.
                // For example, position 3 opens bannerList entry 2, and positions 0 and 1 both
                // open entry 0.
                int curr = position-1;
                if(curr<0){
                    curr = 0;
                }
                BannerBean bannerBean = bannerList.get(curr);

                if(bannerBean!=null){
                    Bundle bundle = new Bundle();
                    bundle.putString("href",bannerBean.getHref());
                    startActivity(BannerWebViewActivity.class,bundle);
                }
            }
        });
    }

    /**
     * The order of these six entries is their order in the grid. Two of them open
     * HdArticleCenterActivity.
     */
    private void initModulesView() {
        menuItemList.add(new ModuleItem("通知公告", false, R.mipmap.notify, HdArticleCenterActivity.class));
        menuItemList.add(new ModuleItem("活动报名", false, R.mipmap.activity_enroll, EnrollListActivity.class));
        menuItemList.add(new ModuleItem("活动投票", false, R.mipmap.activity_vote, VoteListActivity.class));
        menuItemList.add(new ModuleItem("我的活动", false, R.mipmap.flag, MyActivitiesActivity.class));
        menuItemList.add(new ModuleItem("我的团队", false, R.mipmap.team, MyTeamActivity.class));
        menuItemList.add(new ModuleItem("活动集锦", false, R.mipmap.activity_collection, HdArticleCenterActivity.class));

        GridView listMainModule = (GridView) viewModules.findViewById(R.id.list_mainModules);
        moduleAdapter = new ModuleAdapter(getActivity(), menuItemList);
        listMainModule.setAdapter(moduleAdapter);
    }

    RecyclerView listArticles;
    ProgressActivity progress;
    private void initArticlesView() {
        listArticles = (RecyclerView) viewArticles.findViewById(R.id.list_articles);
        TextView textView_title = (TextView) viewArticles.findViewById(R.id.textView_title);
        progress = (ProgressActivity) viewArticles.findViewById(R.id.progress);

        // Each press replaces the shown articles with a single page. The first press after a load
        // or refresh gets page 1, and later presses get the following pages.
        viewArticles.findViewById(R.id.linearLayout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(articleAdapter.getData().size()==0){
                    // If nothing is shown and isFirst is false, this 0 is raised to 1 below, so
                    // page 1 is asked for again.
                    pageIndex = 0;
                }

                articleAdapter.getData().clear();
                articleAdapter.notifyDataSetChanged();

                if (isFirst) {
                    isFirst = false;
                    pageIndex = 1;
                } else {
                    pageIndex += 1;
                }
                presenter.loadHotArticles(pageIndex, pageSize);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.VERTICAL);
        listArticles.setLayoutManager(manager);

        articleAdapter = new NetArticleAdapter(articles);
        listArticles.setAdapter(articleAdapter);
    }


    @Override
    public int getContentView() {
        return R.layout.view_multi_module;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Auto-play is stopped on pause and destroy and restarted on resume, so slides do not change
     * while the screen is hidden.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.stopAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.start();
    }

    @Override
    public void initBanner(List<BannerBean> list) {
        // Kept as a copy for the click handler, which indexes into it by position.
        bannerList.clear();
        bannerList.addAll(list);

        List<String> imgurls = new ArrayList<>();

        for (BannerBean obj : list) {
            imgurls.add(obj.getImgUrl());
        }

        // The banner is only given images and started when the list has at least one image URL.
        if (imgurls.size() > 0) {
            banner.setImages(imgurls);
            banner.start();
        }
    }

    @Override
    public void addArticles(List<ArticleBean> list) {
        // The request is over, so the scroll listener may ask for a page again.
        isLoading = false;
        // A null or empty page marks the end of the list: load-more is turned off and scrolling
        // stops asking for pages.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            articleAdapter.openLoadMore(false);
            articleAdapter.notifyDataSetChanged();
            return;
        }

        articleAdapter.addData(list);
        // Reopens load-more with the page size after a page that did have articles.
        articleAdapter.openLoadMore(pageSize,true);

        articleAdapter.notifyDataSetChanged();

        isGoEnd = false;
    }
    /**
     * End-of-list and in-flight flags for paging, checked by the scroll listener before asking for
     * a page.
     */
    private boolean isGoEnd = false;
    private boolean isLoading = false;

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // Shows a "loading" footer while more may follow and a "loaded" one otherwise, in place of
        // the previous footer.
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // The pageIndex > 1 check keeps the index from dropping below the first page.
            pageIndex--;
        }
        isLoading = false;
        articleAdapter.removeAllFooterView();
        if (articleAdapter.isLoadMore()) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) listArticles.getParent(), false);
            articleAdapter.addFooterView(view);
        } else {
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) listArticles.getParent(), false);
            articleAdapter.addFooterView(view);
        }
        // Shows the content again and stops the spinner, whether the load succeeded or failed.
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        swipeLayout.setRefreshing(false);
        // Shows an error view whose button reruns initData, which resets paging to page 1.
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE,
                Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

}
