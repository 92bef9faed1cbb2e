/*
 * A test screen that lists products in a single column with 10-unit spacing, under a banner image
 * that initData loads from a fixed address. initData fetches page 1 directly from ShopProductModel
 * and replaces the adapter data; the scroll listener then fetches later pages of 3 whenever the
 * list is scrolled to its end. Both requests are subscribed on a new thread and have their
 * callbacks delivered on the main thread. The paging state pageIndex, isGoEnd and isLoading is
 * shared between the listener and its subscriber. Expanding or collapsing the app bar shows a
 * short toast.
 */
package com.android.lelife.ui.shop.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.shop.model.ShopProductModel;
import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.view.adapter.MallProductAdapter;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.AppBarStateChangeListener;
import com.android.lelife.widget.SpacesItemDecoration;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestActivity extends BaseActivity {
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.imageView_ad)
    ImageView imageView_ad;
    @BindView(R.id.view_titleBar)
    View view_titleBar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    private int pageIndex = 1;
    /**
     * Three items per page, used for the first page in initData as well as for later pages.
     */
    private int pageSize = 3;
    /**
     * Set to true once a page comes back shorter than pageSize; until then every scroll to the
     * bottom requests another page.
     */
    private boolean isGoEnd = false;
    /**
     * Set just before a next-page request and cleared by its onNext, onCompleted or onError, so
     * scroll callbacks at the end send only one next-page request at a time.
     */
    private boolean isLoading = false;
    MallProductAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        initState();

        int statusBarHeight = AppUtil.getStatusBarHeight(this);
        //设置沉浸式状态栏
        setImmersiveStatusBar(view_titleBar, ContextCompat.getColor(this, R.color.transparent), statusBarHeight);

        //布局管理器
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 1));
        //设置适配器
        adapter = new MallProductAdapter(R.layout.item_leshop_large, null, null);
        recyclerView_data.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    ToastUtils.showShort("展开状态");
                } else if (state == State.COLLAPSED) {
                    AppUtil.getStatusBarHeight(TestActivity.this);
                    ToastUtils.showShort("折叠状态");
                }
            }
        });

        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same end-of-list check as in the subject screen. Every pass made while no page is
                // loading increments pageIndex and sends a request.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        // Only the last observeOn decides where the Subscriber runs, so its
                        // callbacks run on the main thread and may update the adapter.
                        ShopProductModel.getInstance()
                                .productList(pageIndex, pageSize, 1L)
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<JSONObject>() {
                                    @Override
                                    public void onCompleted() {
                                        // A next page that failed is asked for again on the next
                                        // scroll.
                                        if (isLoading) {
                                            pageIndex--;
                                        }
                                        isLoading = false;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // RxJava calls onError instead of onCompleted, so this
                                        // step back happens once for a failed stream.
                                        pageIndex--;
                                        isLoading = false;
                                        LogUtils.e(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(JSONObject jsonObject) {
                                        try {
                                            if (jsonObject.getInteger("code") == 0) {
                                                List<MallProduct> list = JSONObject.parseArray(jsonObject.getString("data"), MallProduct.class);
                                                isLoading = false;
                                                // For example, 2 items when pageSize is 3 marks the
                                                // last page, while a full page of 3 keeps paging on.
                                                if (list == null || list.size() < pageSize) {
                                                    isGoEnd = true;
                                                }
                                                // A null list from parseArray is skipped, so addData
                                                // is never given null.
                                                if (list != null) {
                                                    adapter.addData(list);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            LogUtils.e(ex.getMessage());
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        ImageUtils.loadImgByPicasso(this, "https://cdn.example/upload/banner.jpg", imageView_ad);


        // Page 1 is asked for with a literal 1 and pageIndex is not touched, so later pages still
        // start from 2.
        ShopProductModel.getInstance()
                .productList(1, pageSize, 1L)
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
                    public void onNext(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInteger("code") == 0) {
                                List<MallProduct> list = JSONObject.parseArray(jsonObject.getString("data"), MallProduct.class);
                                // setNewData replaces whatever the adapter held, unlike the
                                // addData used for later pages.
                                adapter.setNewData(list);
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so this activity puts no entries in the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
