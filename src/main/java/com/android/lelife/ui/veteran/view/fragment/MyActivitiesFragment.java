/*
 * Shows the user's activity enrollments as a paged vertical list. initData clears the list and
 * asks MyEnrollListPresenter for page 1, and scrolling to the bottom asks for the next page. The
 * presenter answers through addEnrollList, showLoading, cancelLoading and showError. The flags
 * isLoading and isGoEnd are shared by the scroll listener and these callbacks: they keep
 * scroll-triggered requests from overlapping and stop paging after an empty page. Taps in the
 * adapter reach the handler, which opens the steps-history or payment screen with request code
 * 10086, and a return with that code reloads from page 1.
 */
package com.android.lelife.ui.veteran.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.veteran.contract.MyEnrollListContract;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.ui.veteran.presenter.MyEnrollListPresenter;
import com.android.lelife.ui.veteran.view.activity.EnrollPayActivity;
import com.android.lelife.ui.veteran.view.activity.StepsHistoryActivity;
import com.android.lelife.ui.veteran.view.adapter.ActivityMyEnrollAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class MyActivitiesFragment extends BaseFragment implements MyEnrollListContract.View {

    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.relativeLayout_title)
    RelativeLayout relativeLayout_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    /**
     * Built in initView over enrollList, and passed the handler so its rows can post TO_ACTIVITY
     * and TO_PAY messages.
     */
    private BaseQuickAdapter enrollInfoAdapter;
    /**
     * Message codes the handler acts on; for both codes msg.obj must be the tapped
     * ActivityEnrollBean, since it is cast to that type.
     */
    public static final int TO_ACTIVITY = 0;
    public static final int TO_PAY = 1;

    private List<ActivityEnrollBean> enrollList=new ArrayList<>();
    /**
     * Created at field initialisation with this view, so it exists before initView or initData can
     * call loadEnrollList.
     */
    MyEnrollListPresenter presenter=new MyEnrollListPresenter(this);
    /**
     * The page number starts at 1. initData sets it back to 1, and each bottom-reached load raises
     * it by one before the request; cancelLoading lowers it again when that page does not arrive.
     */
    private  int pageIndex=1;
    int pageSize=10;
    /**
     * Set to true when a page comes back empty and blocks further bottom-reached loads; only a
     * non-empty page sets it back to false.
     */
    private boolean isGoEnd=false;
    /**
     * True from the moment a page is requested until addEnrollList, cancelLoading or showError
     * runs; the scroll listener asks for no page while it is set.
     */
    private boolean isLoading = false;
    String typeCode="";
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==TO_ACTIVITY){
                ActivityEnrollBean enrollBean = (ActivityEnrollBean) msg.obj;
                Bundle bundle= new Bundle();
                // A null activity id becomes 0 so that longValue() is never called on null; for
                // example, a bean with no base id opens the history screen with activityId 0.
                bundle.putLong("activityId",enrollBean.getActivityBaseId()==null?0:enrollBean.getActivityBaseId().longValue());
                startActivityForResult(StepsHistoryActivity.class,bundle,10086);
            }
            if (msg.what==TO_PAY){
                ActivityEnrollBean enrollBean = (ActivityEnrollBean) msg.obj;
                Bundle bundle= new Bundle();
                // The payment screen gets the id under a different key than the history screen,
                // with the same null-to-0 rule, plus the enrollment fee.
                bundle.putLong("activityBaseId",enrollBean.getActivityBaseId()!=null?enrollBean.getActivityBaseId().longValue():0);
                bundle.putLong("fee",enrollBean.getEnrollFee());
                startActivityForResult(EnrollPayActivity.class,bundle,10086);
            }
        }
    };

    @Override
    public void initView() {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        typeCode = getArguments().getString("tabname");
        relativeLayout_title.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_data.setLayoutManager(mLayoutManager);
        enrollInfoAdapter=new ActivityMyEnrollAdapter(R.layout.item_myenroll_info,enrollList,handler);
        recyclerView_data.setAdapter(enrollInfoAdapter);
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Top edge of the first visible row, or 0 for an empty list; pull-to-refresh is
                // enabled only when this is at or below 0px offset, that is, when the list sits at
                // its very top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Bottom test: visible extent plus scroll offset reaches the full range, e.g.
                // extent 800 plus offset 1200 meets range 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {//滑动到底部
                    if (!isGoEnd && !isLoading){
                        isLoading = true;
                        // The page number is raised before the request, so cancelLoading can step
                        // it back if this page fails.
                        pageIndex=pageIndex+1;
                        presenter.loadEnrollList(pageIndex,pageSize);

                    }
                }
            }
        });
    }

    @Override
    public void initListener() {

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off right after the request starts; it shows during
                // loading only if the presenter calls showLoading.
                initData();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void initData() {
        // The data is emptied in place and the adapter is told at once.
        enrollInfoAdapter.getData().clear();
        // Clearing the data before resetting the page keeps page 1 from being appended after old
        // rows.
        enrollInfoAdapter.notifyDataSetChanged();
        pageIndex=1;
        // Marked loading so a scroll to the bottom during the first request does not also ask for
        // page 2. isGoEnd is left alone here and is cleared only by the next non-empty page.
        isLoading = true;
        presenter.loadEnrollList(pageIndex,pageSize);
    }

    /**
     * Stores the tab name under "tabname", the key initView reads back into typeCode.
     */
    public static MyActivitiesFragment newInstance(String string) {
        MyActivitiesFragment fragment = new MyActivitiesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabname", string);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void addEnrollList(List<ActivityEnrollBean> list) {
        isLoading = false;
        // A null or empty page counts as the end of the list: load-more is turned off and the
        // loading footer is shown instead.
        if (list == null||list.size()==0) {
            isGoEnd = true;
            enrollInfoAdapter.openLoadMore(false);
            enrollInfoAdapter.notifyDataSetChanged();
            //这个view视自己的需求而论，
            View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.item_recycler_loading, (ViewGroup) recyclerView_data.getParent(), false);
            // Existing footers are removed first, so repeated empty pages leave exactly one
            // footer.
            enrollInfoAdapter.removeAllFooterView();
            enrollInfoAdapter.addFooterView(view);
        } else {
            enrollInfoAdapter.addData(list);
            // Load-more is reopened with the page size of 10 after each non-empty page.
            enrollInfoAdapter.openLoadMore(pageSize,true);
            enrollInfoAdapter.notifyDataSetChanged();
            isGoEnd=false;
        }
    }

    @Override
    public void showLoading() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        progress.showContent();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showError() {
        isLoading = false;
        swipeLayout.setRefreshing(false);
        progress.showError(ContextCompat.getDrawable(getActivity(), R.mipmap.view_icon_data_emtry), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT,  Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * 页面回掉
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any result, including a cancel, from the history or
        // payment screen reloads the list from page 1.
        if (requestCode==10086){
            initData();
        }

    }
}
