/*
 * Shows a paged, pull-to-refresh list of either order items still awaiting a comment (model 0) or
 * comments already written (model 1), with the mode taken from the "model" argument that
 * newInstance sets. initView picks the adapter for the mode. initData clears the list and asks the
 * presenter for page 1, and scrolling to the bottom asks for the next page; the callbacks
 * addNoCommentItems (order items) and addDataList (comments) append each page. cancelLoading and
 * showError end the refresh spinner. Adapter taps arrive through the shared handler, which opens
 * the comment form, product detail or comment detail, and returning from the comment form reloads
 * from page 1.
 */
package com.android.lelife.ui.shop.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.shop.contract.PmsCommentContract;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;
import com.android.lelife.ui.shop.presenter.PmsCommentPresenter;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.PmsCommentDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentActivity;
import com.android.lelife.ui.shop.view.adapter.CommentChooseAdapter;
import com.android.lelife.ui.shop.view.adapter.PmsCommentedAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.List;

public class PmsCommentCenterFragment  extends BaseFragment implements PmsCommentContract.View {
    /**
     * These are the msg.what codes that handler dispatches on; the handler is passed to both
     * adapters.
     */
    public final static int COMMENT=1;
    public final static int PRODUT_DETAIL=2;
    public final static int VIEW_COMMENT=3; //查看评论
    PmsCommentPresenter presenter;
    /**
     * Selects the adapter, the request mode and the empty-state text; any value other than 1 gets
     * the awaiting-comment adapter.
     */
    private  int mModel=0;//0未评论，1已评论
    /**
     * One-based page number: initData resets it, each scroll request raises it first, and
     * cancelLoading lowers it again when a next-page load is still flagged.
     */
    private  int pageIndex=1;
    private  int pageSize=10;

    /**
     * Set by an empty page and cleared by a non-empty one; while it is true, scrolling requests no
     * more pages.
     */
    private   boolean isGoEnd=false;
    /**
     * Stays true while a next-page request is outstanding, so repeated onScrolled calls at the
     * bottom send only one request.
     */
    private boolean isLoading = false;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView;

    @BindView(R.id.imageView_otherFunction)
    ImageView imageView_otherFunction;

    @BindView(R.id.progress)
    ProgressActivity progress;


    BaseQuickAdapter adapter;

    @Override
    public void initView() {
        // Without arguments (not created through newInstance), mModel stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mModel = bundle.getInt("model");
        }
        presenter=new PmsCommentPresenter(this);

        // The adapter must exist before initData runs, since initData reads adapter.getData().
        if(mModel==1){
            adapter=new  PmsCommentedAdapter(  R.layout.item_shop_commented, handler);
        }else{
            adapter=new CommentChooseAdapter(R.layout.item_shop_comment_choose, handler);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.view_swipe_recyclerview;
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // This tests whether the viewport reaches the end of the content, e.g. extent 800
                // + offset 1200 >= range 2000.
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (!isGoEnd && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        presenter.loadCommentCenter(pageIndex,pageSize,mModel);
                    }
                }

                // Pull-to-refresh is enabled only while the first laid-out child's top is not
                // above the list's top edge, or when the list has no children.
                int firstItemTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstItemTop = recyclerView.getChildAt(0).getTop();
                }

                swipeLayout.setEnabled(firstItemTop >= 0);
            }
        });

    }

    @Override
    public void initData() {
        // The list is cleared in place and paging restarts at 1; isGoEnd is not reset here but by
        // the next non-empty page.
        if(adapter.getData() !=null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        pageIndex=1;
        presenter.loadCommentCenter(pageIndex,pageSize,mModel);
    }

    /**
     * The "model" key written here is the one initView reads.
     */
    public static PmsCommentCenterFragment newInstance(int model) {
        PmsCommentCenterFragment fragment = new PmsCommentCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", model);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * The no-argument Handler runs on the looper of the thread that constructs the fragment; each
     * case casts msg.obj to the type its sender must supply, and unknown codes are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case COMMENT:
                    MallOmsOrderItem mallOmsOrderItem=(MallOmsOrderItem)msg.obj;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("objKey", mallOmsOrderItem);
                    // Request code 10086 is the one onActivityResult matches to reload the list.
                    startActivityForResult(ProductCommentActivity.class, bundle,10086);
                    break;
                case PRODUT_DETAIL:
                    MallOmsOrderItem item =(MallOmsOrderItem)msg.obj;
                    Bundle bundle2 = new Bundle();
                    bundle2.putLong("productId", item.getProductId());
                    startActivity(GoodsDetailActivity.class, bundle2);
                    break;
                case  VIEW_COMMENT:
                    PmsComment   pmsComment= (PmsComment)msg.obj;
                    Bundle bm = new Bundle();
                    bm.putLong("commentId", pmsComment.getId());
                    startActivity(PmsCommentDetailActivity.class, bm);
                    break;

            }
        }
    };

    @Override
    public void showLoading(String text) {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
        // The "all loaded" footer replaces any earlier one and is added only when load-more is
        // off, which happens after an empty page.
        adapter.removeAllFooterView();
        if (!adapter.isLoadMore()) {
            View foot = getActivity().getLayoutInflater().inflate(R.layout.item_recycler_loaded, (ViewGroup) recyclerView.getParent(), false);
            adapter.addFooterView(foot);
        }
    }

    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void addDataList(List<PmsComment> list) {
        isLoading = false;
        // On an empty page, load-more is turned off so cancelLoading adds the "all loaded" footer;
        // the empty view shows only on page 1. For example, 10 items on page 1 and an empty page 2
        // keep the 10 items and add the footer.
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            if (pageIndex == 1) {//无数据
                showEmpty();
            }
        } else {
            adapter.addData(list);
            // Turning load-more back on keeps cancelLoading from adding the end footer while more
            // pages may follow.
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
            progress.showContent();
        }
    }

    /**
     * Mode 0 and mode 1 each get their own subtitle; any other mode gets an empty subtitle.
     */
    private void showEmpty(){
        //需要评价title
        String title = mModel==0 ?"暂时还没有需要评价的商品":"";
        //已经评价title
        String title1 = mModel==1 ?"暂时还没有评价过的商品":title;

        progress.showEmpty(ContextCompat.getDrawable(getActivity(), R.mipmap.no_order),
                "没有数据",
                title1);
    }

    /**
     * Mirrors addDataList, but for order items awaiting a comment.
     */
    @Override
    public void addNoCommentItems(List<MallOmsOrderItem> list) {
        isLoading = false;
        if (list == null || list.size() == 0) {
            isGoEnd = true;
            adapter.openLoadMore(false);
            adapter.notifyDataSetChanged();
            if (pageIndex == 1) {//无数据
                showEmpty();

            }
        } else {
            adapter.addData(list);
            adapter.openLoadMore(pageSize, true);
            adapter.notifyDataSetChanged();
            isGoEnd = false;
            progress.showContent();
        }
    }

    @Override
    public void toLogin(String msg) {
        // The dialog's button calls the base class's no-argument toLogin.
        showAlert(msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               toLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code, cancel included, reloads from page 1.
        if(requestCode==10086){
            initData();
        }
    }

    @Override
    public void initCommentHeader(PmsCommentCondition pmsCommentCondition) {

    }
}
