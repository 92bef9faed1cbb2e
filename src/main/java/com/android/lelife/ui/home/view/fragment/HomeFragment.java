/*
 * Builds the home screen as one vertical RecyclerView whose four rows are views inflated up front:
 * an ad banner over a blurred backdrop, a fixed grid of six feature entries, a flash-promotion
 * list, and a paged list of index modules. initView inflates and wires those rows, and
 * initListener hooks up pull-to-refresh and a pager that fires at the bottom of the list. initData
 * starts a refresh: the start image and a token are fetched in parallel, and the first index page
 * loads once the token request completes. Later pages are requested through HomePresenter, and the
 * scroll listener, addDataList and cancelLoading share pageIndex, isLoading and isGoEnd to avoid
 * duplicate or endless requests. Child adapters get the handler, whose Message what codes decide
 * which screen opens.
 */
package com.android.lelife.ui.home.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.common.utils.StringUtil;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BannerCornerImageStrLoader;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.article.model.bean.ArticleCategory;
import com.android.lelife.ui.article.view.activity.ArticleListActivity;
import com.android.lelife.ui.article.view.activity.LeXueMainActivity;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.EduHomeActivity;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.home.model.bean.IndexModule;
import com.android.lelife.ui.home.model.bean.ModuleItem;
import com.android.lelife.ui.home.model.bean.StPopup;
import com.android.lelife.ui.home.presenter.HomePresenter;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.adapter.IndexModuleAdapter;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.home.view.adapter.ModuleAdapter;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.adapter.FlashPromotionAdapter;
import com.android.lelife.ui.university.view.activity.UniversityMainActivity;
import com.android.lelife.ui.veteran.view.activity.SCACHomeActivity;
import com.android.lelife.ui.yoosure.view.activity.StMainActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.AdDialog;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment implements BaseListContract.View {
    /**
     * Created in initAdBannerView, so it is null until initView has run; onResume and
     * stopBannerScroll check for that.
     */
    private Banner banner;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.view_background)
    ImageView view_background;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Drives the outer list; it is given datalist and viewList together, one placeholder string
     * per row view.
     */
    MenuAdapter menuAdapter;

    /**
     * Filled in initView with "0" to "3", one entry per row view, so its size matches viewList.
     */
    List<String> datalist = new ArrayList<>();

    /**
     * Banner list from the last successful index response. Banner page and click callbacks index
     * into it with position minus one. It stays null until the first load.
     */
    List<BannerBean> banners;
    /**
     * Set once a popup dialog has been shown and never cleared here, so one fragment instance
     * shows at most one popup, even across pull-to-refresh.
     */
    boolean isPop = false;

    HomePresenter presenter = new HomePresenter(this);

    private View viewAdBanner;
    private View viewModules;

    private View viewFlash;

    private View viewModuleList;

    private View view_titleBar;

    private List<View> viewList;
    /**
     * Number of the last requested module page. getIndexData resets it to 1, the scroll pager
     * raises it, and cancelLoading steps it back when a later page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Starts true so no page 2 is requested before the first page has loaded. It is recomputed
     * from each page's result.
     */
    private boolean isGoEnd = true;
    /**
     * True from the moment the scroll pager sends a request until addDataList or cancelLoading
     * clears it.
     */
    private boolean isLoading = false;

    IndexModuleAdapter moduleAdapter;
    FlashPromotionAdapter promotionAdapter;

    RecyclerView recyclerView_module;


    public static final int VIEW_PRODUCT = 0;
    /**
     * Message what codes matched in the handler below. The child adapters are built with that
     * handler.
     */
    public static final int VIEW_FLASH = 33;
    public static final int VIEW_FLASH_PRODUCTS = 34;
    public static final int VIEW_MORE = 5;

    public static final int VIEW_AD = 4;


    @Override
    public int getContentView() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // 沉浸式状态栏效果
        setStatusBar(R.color.colorMainTitleDarkRed);
        // The row views are inflated here instead of being bound, because they live inside the
        // outer adapter rather than in the fragment layout.
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        viewAdBanner = mInflater.inflate(R.layout.view_banner, null);

        // The title bar inside the banner row is padded by the status bar height, so its content
        // sits below a transparent status bar that overlaps the banner.
        view_titleBar = viewAdBanner.findViewById(R.id.view_titleBar);
        int height = AppUtil.getStatusBarHeight(getActivity());
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(getActivity(), R.color.transparent), height);

        // Rebinds the field to the backdrop inside the banner row. It shows the solid title colour
        // until initIndexForm or a page change loads a blurred banner image into it.
        view_background = viewAdBanner.findViewById(R.id.view_background);
        view_background.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorMainTitleDarkRed));

        viewFlash = mInflater.inflate(R.layout.view_recyclerview, null);

        viewModules = mInflater.inflate(R.layout.view_modules, null);

        // Unlike the other rows, this one is inflated against the container with attachToRoot
        // false, so the layout params from its root are kept.
        viewModuleList = mInflater.inflate(R.layout.view_recyclerview, super.getContainer(), false);
        // The order of the adds below sets the on-screen order of the rows: banner, grid, flash
        // promotions, module list.
        viewList = new ArrayList<>();
        viewList.add(viewAdBanner);
        viewList.add(viewModules);
        viewList.add(viewFlash);

        viewList.add(viewModuleList);

        for (int i = 0; i < viewList.size(); i++) {
            datalist.add("" + i);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        menuAdapter = new MenuAdapter(getActivity(), datalist, viewList);
        mRecyclerView.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();

        // Each init step below finds its widgets inside its own pre-inflated row view, so the rows
        // must already be inflated.
        initAdBannerView();

        initModulesView();

        iniFlashView();

        initModuleListView();
    }


    /**
     * Configures the carousel and its callbacks. Page changes swap the blurred backdrop, and
     * clicks route by the banner's module value.
     */
    private void initAdBannerView() {
        //初始化广告页
        banner = viewAdBanner.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置圆角效果
        banner.setImageLoader(new BannerCornerImageStrLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(10000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page in currBannerIndex.
                if (currBannerIndex != position) {
                    currBannerIndex = position;
                }

                if (banners != null && banners.size() > 0) {
                    // Pages are treated as 1-based against banners: position 1 maps to banners[0]
                    // and position 2 to banners[1]. Position 0 is clamped to the first banner.
                    int tmpPosition = position - 1;
                    if (tmpPosition < 0) {
                        tmpPosition = 0;
                    }
                    // An index past the end of banners, or a failure while loading the image, is
                    // logged and the backdrop stays as it was.
                    try {
                        BannerBean banner = banners.get(tmpPosition);
                        if (banner != null) {
                            ImageUtils.loadImgByPicassoWithBlur(getActivity(), banner.getImgUrl(), view_background);
                        }
                    } catch (Exception ex) {
                        LogUtils.e(ex.getMessage());
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Uses the same 1-based mapping as onPageSelected: position 1 opens banners[0].
                BannerBean banner = banners.get(position - 1);
                if (banner != null) {
                    // productIds is a comma-separated list. For example, "12,15" gives two ids and
                    // opens a list screen with the whole banner. "12" gives one id and opens that
                    // item directly. An empty value gives null, so modules 0 and 1 open nothing.
                    String[] productArray = StringUtils.isEmpty(banner.getProductIds()) ? null : banner.getProductIds().split(",");
                    // Module 1 opens course screens and module 0 opens product screens. Modules 2
                    // to 5 do nothing. Any other value records the click and opens the banner's
                    // href in a web view with an empty title.
                    switch (banner.getModule()) {
                        case 1:
                            if (productArray != null && productArray.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", banner);
                                startActivity(BannerCoursesActivity.class, bundle);
                            }
                            if (productArray != null && productArray.length == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", Long.valueOf(productArray[0]));
                                startActivity(CourseActivity.class, bundle);
                            }
                            break;
                        case 0:
                            if (productArray != null && productArray.length > 1) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("banner", banner);
                                startActivity(BannerProductsActivity.class, bundle);
                            }
                            if (productArray != null && productArray.length == 1) {
                                // Only this product path catches a failed Long.valueOf, such as a
                                // non-numeric id; the error is logged and nothing opens.
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("productId", Long.valueOf(productArray[0]));
                                    startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                                } catch (Exception ex) {
                                    LogUtils.e(ex.getMessage());
                                }
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            break;
                        default:
                            // hrefClicked skips the report when adId is null; the web page opens
                            // either way.
                            hrefClicked(banner.getAdId());
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "");
                            bundle.putString("url", banner.getHref());
                            startActivity(UnWebViewActivity.class, bundle);
                            break;

                    }

                }
            }
        });
    }

    /**
     * The adapter is given the handler, so taps on promotions and their products come back as
     * VIEW_FLASH or VIEW_FLASH_PRODUCTS messages.
     */
    private void iniFlashView() {
        promotionAdapter = new FlashPromotionAdapter(handler);
        RecyclerView recyclerView_data = viewFlash.findViewById(R.id.recyclerView_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView_data.setLayoutManager(linearLayoutManager);
        recyclerView_data.setAdapter(promotionAdapter);
    }

    /**
     * The six entries are fixed in code, each with a label, icon and target activity;
     * ModuleAdapter renders them.
     */
    private void initModulesView() {
        List<ModuleItem> moduleList = new ArrayList<>();
        Boolean isDisable = false;
        moduleList.add(new ModuleItem("老年大学", isDisable, R.mipmap.university, UniversityMainActivity.class));
        moduleList.add(new ModuleItem("网络课堂", isDisable, R.mipmap.course, EduHomeActivity.class));
        moduleList.add(new ModuleItem("我要游学", isDisable, R.mipmap.study, StMainActivity.class));
        moduleList.add(new ModuleItem("资讯", isDisable, R.mipmap.news, LeXueMainActivity.class));
        moduleList.add(new ModuleItem("乐购", isDisable, R.mipmap.cart, ShopHomeActivity.class));
        moduleList.add(new ModuleItem("活动", isDisable, R.mipmap.activity, SCACHomeActivity.class));

        GridView grid_mainModule = viewModules.findViewById(R.id.list_mainModules);

        // Three columns put the six entries in two rows.
        grid_mainModule.setNumColumns(3);

        ModuleAdapter adapter = new ModuleAdapter(getActivity(), moduleList);
        grid_mainModule.setAdapter(adapter);

    }

    private void initModuleListView() {
        recyclerView_module = viewModuleList.findViewById(R.id.recyclerView_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView_module.setLayoutManager(linearLayoutManager);
        // Shares the same handler, so module taps arrive as VIEW_AD or VIEW_MORE messages and are
        // handled in one place.
        moduleAdapter = new IndexModuleAdapter(handler);

        recyclerView_module.setAdapter(moduleAdapter);
    }

    @Override
    public void initListener() {
        // A pull reruns the full initData sequence, which also resets the module list to page 1.
        swipeLayout.setOnRefreshListener(() -> initData());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first child's top is negative once the list has scrolled. An empty list
                // counts as being at the top, so refresh stays possible.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                //如果RecyclerView滚动到顶部
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);


                // True when the visible part reaches the end of the content. For example, range
                // 3000, extent 1200 and offset 1800 give 3000 >= 3000, so the next page is
                // requested.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // Paging runs only while isGoEnd is false: a non-empty page clears it and an
                    // empty one sets it.
                    if (!isGoEnd && !isLoading) {
                        // Raised before sending, so after page 1 this asks for page 2.
                        // cancelLoading lowers it again if that request fails.
                        pageIndex++;
                        // Held until the request ends, so repeated scroll callbacks do not request it again.
                        isLoading = true;

                        Map<String, Object> objectMap = new HashMap<>();
                        objectMap.put("pageIndex", pageIndex);
                        objectMap.put("pageSize", pageSize);
                        presenter.loadData(objectMap);
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    /**
     * The spinner is shown before either request. Whichever of the start-image or index requests
     * ends first turns it off.
     */
    @Override
    public void initData() {
        swipeLayout.setRefreshing(true);
        loadStartImgs();
        refreshToken();
    }

    /**
     * 页面停止滚动
     */
    public void stopBannerScroll() {
        // Pairs with onResume, which starts the carousel again.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Saves a new access token, or an empty one when the server rejects the request. The index
     * data is then loaded in onCompleted, whatever the code was. An error ends the stream without
     * onCompleted, so no index load follows.
     */
    private void refreshToken() {
        HomeModel.getInstance().refreshToken(ApiUtils.getAuthorization()).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        getIndexData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            // If code is missing, unboxing it for the comparison throws, the
                            // exception lands in the catch below, and the stored token is left
                            // unchanged.
                            Integer code = object.getInteger("code");
                            if (code == 0) {
                                JSONObject dataObj = object.getJSONObject("data");
                                String token = dataObj.getString("access_token");
                                SPUtils.getInstance().put("access_token", token);
                            } else {
                                SPUtils.getInstance().put("access_token", "");
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * A null list leaves the carousel and banners untouched. An empty list starts the carousel
     * with no images and leaves the backdrop as it was.
     */
    private void initIndexForm(List<BannerBean> list) {
        if (list != null) {
            banners = list;
            List<String> imgs = new ArrayList<>();
            for (BannerBean banner : list) {
                imgs.add(banner.getImgUrl());
            }

            // banner here is the carousel field; the loop variable above and the local below
            // shadow it only inside their own blocks.
            banner.setImages(imgs);
            banner.start();
        }

        if (list != null && list.size() > 0) {
            try {
                // The backdrop always starts from the first banner; later page changes replace it
                // in onPageSelected.
                BannerBean banner = list.get(0);
                if (banner != null) {
                    ImageUtils.loadImgByPicassoWithBlur(getActivity(), banner.getImgUrl(), view_background);
                }
            } catch (Exception ex) {
                LogUtils.e(ex.getMessage());
            }
        }
    }

    /**
     * Stores the start image URL under "start" when the code is 0. The spinner is turned off here
     * whether the request succeeds or fails.
     */
    private void loadStartImgs() {
        HomeModel.getInstance().startImags(Constant.appId.intValue())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            Integer code = object.getInteger("code");
                            if (code == 0) {
                                String startUrl = object.getString("data");
                                SPUtils.getInstance().put("start", startUrl);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * Reloads the first page from scratch: the module list is emptied at once, pageIndex goes back
     * to 1, and one response fills the banners, flash promotions, module list, popup and unread
     * count.
     */
    private void getIndexData() {

        if (moduleAdapter != null) {
            moduleAdapter.getData().clear();
            moduleAdapter.notifyDataSetChanged();
        }

        pageIndex=1;

        HomeModel.getInstance().homeNewIndex(ApiUtils.getAuthorization(), pageIndex, pageSize)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeLayout.setRefreshing(false);
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {
                        try {
                            Integer code = object.getInteger("code");
                            if (code == 0) {
                                JSONObject dataObj = object.getJSONObject("data");
                                // A missing unreadCount throws on unboxing, so the whole response
                                // is then logged and dropped.
                                int unread = dataObj.getInteger("unreadCount");
                                List<BannerBean> list = JSONObject.parseArray(dataObj.getString("banners"), BannerBean.class);

                                String promotionsJson = dataObj.getString("promotions");
                                initFlashPromotion(promotionsJson);
                                String popupJson = dataObj.getString("popup");
                                // A missing or empty moduleList gives no modules, and isGoEnd then
                                // keeps the pager from asking for page 2.
                                List<IndexModule> modules = JSONObject.parseArray(dataObj.getString("moduleList"), IndexModule.class);
                                moduleAdapter.setNewData(modules);
                                moduleAdapter.notifyDataSetChanged();
                                // An empty first page turns paging off, and a non-empty one turns
                                // it on for the scroll listener.
                                isGoEnd = modules == null || modules.isEmpty();

                                ((MainActivity) getActivity()).setUnreadMsgCount(unread);
                                initIndexForm(list);
                                showPopup(popupJson);
                            } else {
                                ToastUtils.showShort(object.getString("msg"));
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * A null or empty promotions string hides the whole flash section. Otherwise the section is
     * shown again, since an earlier refresh may have hidden it.
     */
    private void initFlashPromotion(String promotionsJson) {
        if (StringUtil.isEmpty(promotionsJson)) {
            viewFlash.findViewById(R.id.linearLayout_content).setVisibility(View.GONE);
        } else {
            viewFlash.findViewById(R.id.linearLayout_content).setVisibility(View.VISIBLE);

            List<SmsFlashPromotion> promotions = JSONObject.parseArray(promotionsJson, SmsFlashPromotion.class);
            promotionAdapter.setNewData(promotions);
            promotionAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Reports an ad click and ignores the reply; only errors are logged. A null id sends nothing.
     */
    private void hrefClicked(Long adId) {
        if (adId == null) {
            return;
        }
        CommonModel.getInstance().click(adId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject object) {

                    }
                });
    }

    /**
     * Shows the server's popup while its stored exposure count stays above zero, lowering the
     * count by one each time it is shown. For example, with detailId 7 and rate 3 and nothing
     * stored, the dialog shows and rate 2 is saved. Later fragment instances read the stored copy,
     * showing at 2 and then 1, and stop at 0. A different detailId starts over from the server's
     * rate.
     */
    private void showPopup(String popupJson) {
        StPopup currPopup = JSONObject.parseObject(popupJson, StPopup.class);
        // No popup in the response, or JSON that parses to null, means no dialog and no change to
        // the stored copy.
        if (currPopup == null) {
            return;
        }

        String popupStr = SPUtils.getInstance().getString("popup");

        if (!StringUtils.isEmpty(popupStr)) {
            StPopup popup = JSONObject.parseObject(popupStr, StPopup.class);
            // If the stored string parses to null, nothing is shown, even for a new campaign.
            if (popup == null) {
                return;
            }

            // For the same campaign the stored copy is used, so its saved count, image and link
            // win over the server's current ones.
            if (popup.getDetailId() == currPopup.getDetailId()){
                int exposureRate=popup.getExposureRate()==null?0:popup.getExposureRate();
                if (exposureRate>0 && !isPop) {
                    AdDialog dialog = new AdDialog(getActivity(), popup.getImgUrl(), popup.getHref(), currPopup.getDetailId());
                    dialog.show();
                    exposureRate -= 1;
                    popup.setExposureRate(exposureRate);
                    SPUtils.getInstance().put("popup", JSONObject.toJSONString(popup));
                    isPop = true;
                }
            }else{
                // A new campaign replaces the stored copy, and its count starts from the server's
                // exposureRate.
                int exposureRate=currPopup.getExposureRate()==null?0:currPopup.getExposureRate();
                if (exposureRate>0 && !isPop) {
                    AdDialog dialog = new AdDialog(getActivity(), currPopup.getImgUrl(), currPopup.getHref(), currPopup.getDetailId());
                    dialog.show();
                    exposureRate -= 1;
                    currPopup.setExposureRate(exposureRate);
                    SPUtils.getInstance().put("popup", JSONObject.toJSONString(currPopup));
                    isPop = true;
                }
            }
        } else {
            // First popup ever stored: the server's count is used and the copy is saved after
            // showing.
            int exposureRate=currPopup.getExposureRate()==null?0:currPopup.getExposureRate();
            if (exposureRate>0 && !isPop) {
                AdDialog dialog = new AdDialog(getActivity(), currPopup.getImgUrl(), currPopup.getHref(), currPopup.getDetailId());
                dialog.show();
                exposureRate -= 1;
                currPopup.setExposureRate(exposureRate);
                SPUtils.getInstance().put("popup", JSONObject.toJSONString(currPopup));
                isPop = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel that stopBannerScroll may have paused.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void showLoading(String title) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        View footerView;
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        // The footer shows either a loading row or a loaded row, depending on the adapter's
        // load-more state. Any earlier footer is removed before the new one is added.
        moduleAdapter.removeAllFooterView();
        if (moduleAdapter.isLoadMore()) {
            footerView = getLayoutInflater().inflate(R.layout.item_recycler_loading, (ViewGroup) mRecyclerView.getParent(), false);
            moduleAdapter.addFooterView(footerView);
        } else {
            footerView = getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) mRecyclerView.getParent(), false);
            moduleAdapter.addFooterView(footerView);
        }

        // The spinner is turned off on every end of loading, including a failed pull-to-refresh.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String msg) {
        // Turns off the spinner before showing the message, so a failed load does not leave it
        // spinning.
        swipeLayout.setRefreshing(false);
        showAlert(msg);
    }

    @Override
    public void showLogin(String msg) {

    }

    /**
     * Appends one module page from the pager. For example, with pageSize 10, a page 2 of ten items
     * is appended and paging stays on. An empty page 3 sets isGoEnd and closes load-more, and
     * pageIndex stays at 3.
     */
    @Override
    public void addDataList(JSONArray array) {
        // Cleared first, so if cancelLoading runs after this, it sees isLoading false and keeps
        // pageIndex instead of stepping back.
        isLoading = false;
        if (array == null || array.size() == 0) {
            isGoEnd = true;
            moduleAdapter.openLoadMore(false);
            moduleAdapter.notifyDataSetChanged();
            return;
        }
        // The array is serialised and parsed again to turn its JSON objects into IndexModule
        // beans.
        List<IndexModule> list = JSONObject.parseArray(array.toJSONString(), IndexModule.class);
        moduleAdapter.addData(list);
        moduleAdapter.openLoadMore(pageSize, true);
        moduleAdapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    /**
     * Cancels the countdown timer that the promotion adapter holds, so it does not keep running
     * after the fragment is gone. The null checks cover a destroy before any promotions were
     * loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (promotionAdapter != null
                && promotionAdapter.getData() != null
                && promotionAdapter.flashTimer != null) {
            promotionAdapter.flashTimer.cancel();
        }
    }

    /**
     * Last selected carousel page, written by onPageSelected.
     */
    int currBannerIndex = -1;
    /**
     * Created on the thread that builds the fragment, so child adapters' messages are handled on
     * that thread. msg.obj must hold the type each case casts to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 32 carries a MallProduct and opens its detail screen.
                case 32:
                    MallProduct product = (MallProduct) msg.obj;
                    Bundle B = new Bundle();
                    B.putLong("productId", product.getProductId());
                    startActivityForResult(GoodsDetailActivity.class, B, 10086);
                    break;
                // Opens one product of a flash promotion by its relation id.
                case VIEW_FLASH:
                    SmsFlashPromotionProductRelation flash = (SmsFlashPromotionProductRelation) msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", flash.getId());
                    startActivityForResult(FlashProductActivity.class, bundle, 10086);
                    break;
                // Opens the full product list of a flash promotion.
                case VIEW_FLASH_PRODUCTS:
                    SmsFlashPromotion promotion = (SmsFlashPromotion) msg.obj;
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("promotionId", promotion.getId());
                    startActivityForResult(FlashProductsActivity.class, bundle2, 10086);
                    break;
                // Handles an ad inside the module list with the same routing as a carousel click.
                // A BannerBean is built from the module, so the list screens receive the same
                // "banner" extra they get from the carousel.
                case VIEW_AD:
                    IndexModule indexModule = (IndexModule) msg.obj;
                    if (indexModule != null) {
                        String[] productArray = StringUtils.isEmpty(indexModule.getProductIds()) ? null : indexModule.getProductIds().split(",");
                        BannerBean banner = new BannerBean();
                        banner.setDetailId(indexModule.getAdId());
                        banner.setImgUrl(indexModule.getImgUrl());
                        banner.setProductIds(indexModule.getProductIds());
                        // adModule plays the part of a banner's module: 1 opens courses, 0 opens
                        // products, 2 to 5 do nothing, and any other value records the click and
                        // opens href.
                        switch (indexModule.getAdModule()) {
                            case 1:
                                if (productArray != null && productArray.length > 1) {
                                    bundle = new Bundle();
                                    bundle.putSerializable("banner", banner);
                                    startActivity(BannerCoursesActivity.class, bundle);
                                }
                                if (productArray != null && productArray.length == 1) {
                                    bundle = new Bundle();
                                    // A non-numeric id makes Long.valueOf throw here, and unlike
                                    // the carousel path there is no catch around it.
                                    bundle.putLong("id", Long.valueOf(productArray[0]));
                                    startActivity(CourseActivity.class, bundle);
                                }
                                break;
                            case 0:
                                if (productArray != null && productArray.length > 1) {
                                    bundle = new Bundle();
                                    bundle.putSerializable("banner", banner);
                                    startActivity(BannerProductsActivity.class, bundle);
                                }
                                if (productArray != null && productArray.length == 1) {
                                    bundle = new Bundle();
                                    bundle.putLong("productId", Long.valueOf(productArray[0]));
                                    startActivityForResult(GoodsDetailActivity.class, bundle, 10086);
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                break;
                            default:
                                hrefClicked(indexModule.getAdId());
                                bundle = new Bundle();
                                bundle.putString("title", "");
                                bundle.putString("url", indexModule.getHref());
                                startActivity(UnWebViewActivity.class, bundle);
                                break;
                        }
                    }
                    break;
                // Handles a module's "more" action by module type. EDU opens the course home,
                // KNOWLEDGE opens an article list, and MALL or any other type does nothing.
                case VIEW_MORE:
                    IndexModule item = (IndexModule) msg.obj;
                    switch (item.getModuleType()) {
                        case IndexModule.EDU: // 课程
                            startActivity(EduHomeActivity.class);
                            break;
                        case IndexModule.MALL: // 商品

                            break;
                        case IndexModule.KNOWLEDGE: // 资讯
                            // The article list gets a category built from the module's id and
                            // name, so it shows that module's articles.
                            ArticleCategory category = new ArticleCategory();
                            category.setCategoryId(item.getModuleId());
                            category.setName(item.getModuleName());
                            bundle = new Bundle();
                            bundle.putSerializable("category", category);
                            startActivity(ArticleListActivity.class,bundle);
                            break;

                        default:

                            break;
                    }
                    break;
                // Case 3 carries an EduCourse and opens its course screen by id.
                case 3:
                    EduCourse course = (EduCourse) msg.obj;
                    bundle = new Bundle();
                    bundle.putLong("id", course.getId());
                    startActivity(CourseActivity.class, bundle);
                    break;
            }
        }
    };
}
