/*
 * Runs the recommended-circles screen: a horizontal strip of circles above a vertically paged feed
 * of moments, both filled through a RecommendPresenter built with this fragment as its view.
 * initData resets to page 1 and asks for data. Scrolling to the bottom of the feed raises
 * pageIndex and asks for the next page, and addDataList appends each page or marks the end when
 * one comes back empty. The fields pageIndex, isLoading and isGoEnd are shared by the scroll
 * listener, the loader and the contract callbacks; isLoading stops the scroll listener from
 * starting a second page while one is pending. Taps in both lists arrive as Messages on one
 * Handler, which picks by msg.what whether to open a screen or send a delete, follow, unfollow or
 * thumb-up request.
 */
package com.android.lelife.ui.circle.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.circle.contract.ICircleRecommendContract;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.presenter.RecommendPresenter;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.circle.view.activity.CirCleListActivity;
import com.android.lelife.ui.circle.view.activity.CircleInfoPageActivity;
import com.android.lelife.ui.circle.view.adapter.SubscribeAdapter;
import com.android.lelife.ui.common.model.bean.BannerBean;
import com.android.lelife.ui.edu.view.activity.BannerCoursesActivity;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.shop.view.activity.BannerProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StMoment;
import com.android.lelife.ui.yoosure.view.adapter.StMomentAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;
import com.android.lelife.widget.dialog.ImagePreviewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendFragment extends BaseFragment implements ICircleRecommendContract.View {

    /**
     * These are the codes the adapters put in msg.what. The handler also takes 0 (image preview)
     * and 5 (author page), which have no constant.
     */
    public static final int DELETE_MOMENT = 10;
    /**
     * Each code fixes what msg.obj holds: DELETE_MOMENT and THUMBUP carry a StMoment, TO_CIRCLE a
     * CmsCircle, FOLLOW and UNFOLLOW a Long author id, and AD_CLICKED a BannerBean; code 0 carries
     * a JSONObject and code 5 a CmsCircleAuthor. A message whose obj has any other type makes the
     * handler's cast throw.
     */
    public static final int TO_CIRCLE = 3;
    public static final int FOLLOW = 20;
    public static final int UNFOLLOW = 21;
    public static final int THUMBUP = 22;
    public static final int AD_CLICKED = 30;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_horizontal)
    RecyclerView recyclerView_horizontal;
    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;
    @BindView(R.id.linearLayout_more)
    LinearLayout linearLayout_more;
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    /**
     * Adapter for the horizontal circle strip; addHorizontalList replaces its whole list with
     * setNewData each time.
     */
    SubscribeAdapter adapter;
    StMomentAdapter circleTopicAdapter;

    /**
     * A 1-based page number sent as pageNo. The scroll listener raises it before a request, and
     * cancelLoading lowers it again if that request never delivered a page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * isGoEnd turns true when a page comes back empty and blocks scroll loading until a non-empty
     * page arrives. isLoading is true from loadData until addDataList, showLogin or cancelLoading
     * clears it.
     */
    private boolean isGoEnd = false;
    private boolean isLoading = false;

    /**
     * Built during field initialisation with this fragment as its view, so it exists before any
     * lifecycle method here runs.
     */
    RecommendPresenter presenter = new RecommendPresenter(this);

    @Override
    public int getContentView() {
        return R.layout.fragment_subscribe;
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_horizontal.setLayoutManager(manager);
        adapter = new SubscribeAdapter(R.layout.item_subscribe, handler);
        recyclerView_horizontal.setAdapter(adapter);

        circleTopicAdapter = new StMomentAdapter(R.layout.item_subscribe_dynamic, handler);
        recyclerView_vertical.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false));
        recyclerView_vertical.setAdapter(circleTopicAdapter);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the feed from page 1 and drops the moments already
                // shown.
                initData();
            }
        });

        recyclerView_vertical.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the top edge of the first visible child. A value of 0 or more means the
                // feed is at its top, and the swipe gesture is enabled only then, so pulling down
                // mid-list scrolls instead of refreshing. With no children it counts as the top,
                // so an empty feed can still be refreshed.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);

                // The bottom is reached when the visible extent plus the scroll offset meets the
                // total range, for example 800 + 1200 >= 2000. This fires on every scroll event at
                // the bottom, so the isGoEnd and isLoading guards are what stop one bottom from
                // requesting several pages.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                        >= recyclerView.computeVerticalScrollRange() && !isGoEnd && !isLoading) {
                    pageIndex++;
                    loadData();
                }
            }
        });
        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses, for
        // example -120 once it is partly scrolled away. Refresh is allowed only when the bar is
        // fully shown. This listener and the feed's scroll listener both set the enabled state, so
        // the later event decides it.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        linearLayout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CirCleListActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // Clears the feed first so page 1 replaces the old moments instead of being appended to
        // them; the null check lets this run when no adapter exists yet. isGoEnd is left as it is
        // and only changes when the next page arrives.
        if (circleTopicAdapter != null) {
            circleTopicAdapter.getData().clear();
            circleTopicAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        // Both the first page and each next page go through here, with pageNo taken from pageIndex
        // and a fixed pageSize of 10. isLoading is set before the call so the scroll listener
        // cannot start another page while this one is pending.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageIndex);
        params.put("pageSize", pageSize);
        isLoading = true;
        presenter.loadData(params);
    }

    @Override
    public void showLoading(String tip) {
        // Posted to the view's queue rather than set at once, so the spinner is switched on from
        // the UI thread after any work already queued there.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            // For example, scrolling raised pageIndex to 3 and that request ended without reaching
            // addDataList. isLoading is still true, so pageIndex drops back to 2 and the next
            // bottom scroll asks for 3 again. Page 1 is never lowered.
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);

        // Footers are removed first so only one is shown: a loading footer while the adapter
        // allows loading more, otherwise the end-of-list footer. addDataList sets that state
        // through openLoadMore: true after a filled page and false after an empty one.
        circleTopicAdapter.removeAllFooterView();
        if (circleTopicAdapter.isLoadMore()) {
            View loadingView = getLayoutInflater().inflate(R.layout.item_recycler_loading,
                    (ViewGroup) recyclerView_vertical.getParent(), false);
            circleTopicAdapter.addFooterView(loadingView);
        } else {
            View endView = getLayoutInflater().inflate(R.layout.item_recycler_loaded,
                    (ViewGroup) recyclerView_vertical.getParent(), false);
            circleTopicAdapter.addFooterView(endView);
        }
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError(String message) {
        // Only stops the spinner. Paging state such as isLoading and pageIndex is left for the
        // other callbacks to reset.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(JSONArray dataList) {
        isLoading = false;
        // A null or empty page means the feed is finished. For example, page 4 returning [] sets
        // isGoEnd and stops scroll loading, and the moments already shown stay.
        if (dataList == null || dataList.size() == 0) {
            isGoEnd = true;
            circleTopicAdapter.openLoadMore(false);
            circleTopicAdapter.notifyDataSetChanged();
        } else {
            // The array is turned back into JSON text and parsed as StMoment beans, then appended
            // after the earlier pages. A filled page clears isGoEnd and turns load-more back on
            // with the page size.
            List<StMoment> array = JSONObject.parseArray(dataList.toJSONString(), StMoment.class);
            isGoEnd = false;
            circleTopicAdapter.addData(array);
            circleTopicAdapter.openLoadMore(pageSize, true);
            circleTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLogin(String message) {
        // This stops the refresh spinner and opens the login screen.
        isLoading = false;
        // isLoading is cleared so a later scroll or refresh is not blocked by the request that
        // ended here.
        swipeLayout.setRefreshing(false);
        toLogin();
    }

    @Override
    public void addHorizontalList(JSONArray dataList) {
        // The circles go through a JSON text round trip into CmsCircle beans and replace the
        // strip's list rather than add to it. If parsing yields no list, the strip keeps what it
        // already showed.
        List<CmsCircle> array = JSONObject.parseArray(JSON.toJSONString(dataList), CmsCircle.class);
        if (array != null) {
            adapter.setNewData(array);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Created with no Looper argument, so it runs on the Looper of the thread that constructs the
     * fragment. Its branches start activities, show dialogs and subscribe to network calls. The
     * codes are tested one after another, and each branch casts msg.obj for itself.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is a JSONObject holding a list of image strings under imgs and the tapped
            // index under pos. With no images nothing opens; otherwise the preview dialog starts
            // at that index.
            if (msg.what == 0) {
                JSONObject dictData = (JSONObject) msg.obj;
                ArrayList<String> imgs = (ArrayList<String>) dictData.get("imgs");
                if (imgs == null || imgs.size() == 0) {
                    return;
                }
                Integer pos = dictData.getInteger("pos");

                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(getActivity(), imgs, pos);
                imagePreviewDialog.show();
            }

            if (msg.what == DELETE_MOMENT) {
                StMoment moment = (StMoment) msg.obj;
                // Only moments whose type is 0 are deleted here; any other type returns with no
                // request and no message.
                if (moment.getMomentType() != 0) {
                    return;
                }
                showProgress("正在提交请求,请稍后...");
                String momentId = moment.getMomentId().toString();
                // subscribeOn runs the request on a new thread. The last observeOn decides
                // delivery, so onNext, onError and onCompleted all run on the main thread, where
                // the alerts and the progress dialog are shown.
                StMomentModel.getInstance().stMomentDelete(ApiUtils.getAuthorization(), momentId)

                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                // The progress dialog opened before the request is closed on
                                // completion and on error alike.
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                try {
                                    int code = object.getInteger("code");
                                    // Code 0 is success: the server's msg is shown, and confirming
                                    // it reloads the feed from page 1 so the list is fetched
                                    // fresh.
                                    if (code == 0) {
                                        String msg = object.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                initData();
                                            }
                                        });
                                    } else {
                                        String msg = object.getString("msg");
                                        showAlert(msg, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // Any other code also shows its msg and picks the
                                                // next screen when the alert is confirmed: 401 opens
                                                // login, 402 opens AuthenticationActivity and 10103
                                                // opens StudentInfoActivity. Other codes just close
                                                // the alert.
                                                if (code == 401) {
                                                    toLogin();
                                                } else if (code == 402) {
                                                    startActivity(AuthenticationActivity.class);
                                                } else if (code == 10103) {
                                                    startActivity(StudentInfoActivity.class);

                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // This catches a reply the code cannot read, such as one with
                                    // no code field. There getInteger returns null, and unboxing
                                    // that into int throws, which ends up here and is only logged.
                                    LogUtils.e(e.getMessage());
                                }
                            }
                        });
            }

            if (msg.what == TO_CIRCLE) {
                // The tapped circle goes to its info page under the key objKey.
                CmsCircle circle = (CmsCircle) msg.obj;

                Bundle data = new Bundle();
                data.putSerializable("objKey", circle);
                startActivity(CircleInfoPageActivity.class, data);
            }
            if (msg.what == FOLLOW) {
                showProgress("正在发送请求，请稍后...");
                // msg.obj is the author's id as a Long. Every reply shows its msg as a toast, and
                // code 401 also opens login first.
                Long authorId = (Long) msg.obj;
                StMomentModel.getInstance().stMomentleSubscribe(ApiUtils.getAuthorization(), authorId)

                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                int code = object.getInteger("code");
                                String msg = object.getString("msg");
                                if (code == 401) {
                                    toLogin();
                                }

                                ToastUtils.showShort(msg);
                            }
                        });
            }
            if (msg.what == UNFOLLOW) {
                showProgress("正在发送请求，请稍后...");
                Long authorId = (Long) msg.obj;
                // Same flow as FOLLOW but with the unsubscribe call: a toast for every reply and
                // login on 401.
                StMomentModel.getInstance().stMomentleUnSubscribe(ApiUtils.getAuthorization(), authorId)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                int code = object.getInteger("code");
                                String msg = object.getString("msg");
                                if (code == 401) {
                                    toLogin();
                                }
                                ToastUtils.showShort(msg);
                            }
                        });
            }
            if (msg.what == 5) {
                // Code 5 carries the author object, which is passed to the author page under the
                // key obj, not the objKey used for circles.
                CmsCircleAuthor author = (CmsCircleAuthor) msg.obj;
                Bundle data = new Bundle();
                data.putSerializable("obj", author);
                startActivity(AuthorMainPageActivity.class, data);
            }

            if (msg.what == THUMBUP) {
                StMoment moment = (StMoment) msg.obj;
                if (moment == null) {
                    return;
                }
                Observable<JSONObject> observable = null;
                // The call is picked from the moment's current state: true cancels the thumb-up,
                // while false or null sends one. The moment object is not changed here; only the
                // server's msg is shown.
                if (moment.getThumbuped() != null && moment.getThumbuped().booleanValue()) {
                    observable = StMomentModel.getInstance().cancelStar(ApiUtils.getAuthorization(), moment.getMomentId());
                } else {
                    observable = StMomentModel.getInstance().stMomentStar(ApiUtils.getAuthorization(), moment.getMomentId());
                }
                showProgress("正在提交请求,请稍后..");

                observable
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {
                                cancelProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                cancelProgress();
                                LogUtils.e(e.getMessage());
                            }

                            @Override
                            public void onNext(JSONObject object) {
                                int code = object.getInteger("code");
                                String msg = object.getString("msg");
                                if (code == 401) {
                                    toLogin();
                                }
                                ToastUtils.showShort(msg);
                            }
                        });
            }

            //广告点击
            if (msg.what == AD_CLICKED) {
                BannerBean bean = (BannerBean) msg.obj;
                if (bean == null || bean.getModule() == null) {
                    return;
                }
                // productIds is a comma-separated list; an empty one gives null, so nothing opens.
                // The count picks the target: "12,34" gives two ids and opens the banner's list
                // screen with the whole bean, while "12" opens a single item with id 12.
                String[] productIds = StringUtils.isEmpty(bean.getProductIds()) ? null : bean.getProductIds().split(",");
                switch (bean.getModule()) {
                    // Module 0 uses BannerProductsActivity or GoodsDetailActivity. A single id is
                    // sent as productId, and the detail screen is started for a result with
                    // request code 10086.
                    case 0:
                        if (productIds != null && productIds.length > 1) {
                            Bundle data = new Bundle();
                            data.putSerializable("banner", bean);
                            startActivity(BannerProductsActivity.class, data);
                        }
                        if (productIds != null && productIds.length == 1) {
                            Bundle data = new Bundle();
                            data.putLong("productId", Long.valueOf(productIds[0]));
                            startActivityForResult(GoodsDetailActivity.class, data, 10086);
                        }

                        break;
                    // Module 1 uses the course screens and sends a single id under the key id. Any
                    // other module value matches no case and does nothing.
                    case 1:
                        if (productIds != null && productIds.length > 1) {
                            Bundle data = new Bundle();
                            data.putSerializable("banner", bean);
                            startActivity(BannerCoursesActivity.class, data);
                        }
                        if (productIds != null && productIds.length == 1) {
                            Bundle data = new Bundle();
                            data.putLong("id", Long.valueOf(productIds[0]));
                            startActivity(CourseActivity.class, data);
                        }
                        break;
                }
            }
        }
    };

}
