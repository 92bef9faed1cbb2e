/*
 * Shows a paged list of comments for one product, with a header of totals and five filter buttons
 * above the rows. initView reads the product id, sets up the adapter with an inflated header row
 * and creates the presenter; initListener hooks up refresh, back, the filter buttons and
 * bottom-of-list paging. initData empties the list and asks the presenter for page 1 with the
 * current filter. The presenter answers through addDataList, initCommentHeader, showLoading,
 * cancelLoading and showError. pageIndex, isLoading and isGoEnd are shared by the scroll listener
 * and these callbacks so that the listener waits for the request it started and stops asking after
 * an empty page.
 */
package com.android.lelife.ui.shop.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.shop.contract.PmsCommentContract;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.shop.model.bean.PmsCommentCondition;
import com.android.lelife.ui.shop.presenter.PmsCommentPresenter;
import com.android.lelife.ui.shop.view.adapter.PmsCommentAdapter;
import com.android.lelife.widget.BorderTxt;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 商品详情页—商品点击“评论”后显示的评论列表
 *
 * </pre>
 */
public class ProductCommentListActivity extends BaseActivity implements PmsCommentContract.View{
    SwipeRefreshLayout swipeLayout;
    RecyclerView mRecyclerView;
    TextView textView_title;
    ImageView imageView_back;

    TextView textView_totalCount;
    TextView textView_consumerPercent;
    BorderTxt bt_all;
    BorderTxt bt_highScore;
    BorderTxt bt_picComment;
    BorderTxt bt_middleComment;
    BorderTxt bt_poorComment;

    View viewHeader;

    PmsCommentAdapter adapter;
    PmsCommentPresenter presenter;

    /**
     * Read from the "productId" extra in initView; it stays 0 when the activity starts without
     * extras, and it is sent with every load request.
     */
    private long productId;//商品ID
    /**
     * Pages are 1-based. initData resets the page to 1, and the scroll listener advances it by one
     * for each next-page request; cancelLoading takes back a next page that failed.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Filter sent with each load. It is null until a header button is pressed, then 0 for all, 1
     * for high score, 2 for with pictures, 3 for middle and 4 for poor, as set by the button
     * listeners in initListener.
     */
    private Integer commentType;

    /**
     * Set when a page comes back null or empty and cleared when a page has rows; while it is set,
     * scrolling to the bottom requests nothing more.
     */
    private boolean isGoEnd = false;

    /**
     * True while a next-page request is outstanding, so the scroll listener does not request again.
     */
    private boolean isLoading = false;

    /**
     * Message codes read by the handler below, which is passed to the adapter in initView.
     */
    public static final int VIEW_LARGER_IMG = 0x00000000;
    public static final int VIEW_COMMENT = 0x00000003;

    /**
     * Created with the activity, so it runs its messages on the main thread. VIEW_LARGER_IMG
     * expects a JSONObject holding an "imgs" string list and a "pos" index and opens
     * ImageLookActivity at that image, returning early when the list is null or empty.
     * VIEW_COMMENT expects a PmsComment and opens its detail page by id.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==VIEW_LARGER_IMG){
                JSONObject jsonObject= (JSONObject) msg.obj;
                List<String> list= (List<String>) jsonObject.get("imgs");
                if(list==null || list.size()==0) return;
                Integer pos= jsonObject.getInteger("pos");

                Bundle bundle=new Bundle();
                bundle.putSerializable("images", (Serializable) list);
                bundle.putInt("pos",pos);
                startActivity(ImageLookActivity.class,bundle);
            }if(msg.what==VIEW_COMMENT){
                PmsComment pmsComment= (PmsComment) msg.obj;

                Bundle bundle=new Bundle();
                bundle.putLong("commentId", pmsComment.getId());
                startActivity(PmsCommentDetailActivity.class,bundle);
            }
        }
    };

    @Override
    public void initView() {
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            productId=bundle.getLong("productId");
        }
        textView_title.setText("用户评价");

        LayoutInflater layoutInflater=LayoutInflater.from(this);
        // The adapter is given the handler so that it can send messages to this activity.
        adapter=new PmsCommentAdapter(R.layout.item_product_comment,handler);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Inflated with the RecyclerView as parent only for layout params and not attached
        // (false), because addHeaderView adds it as the list's first row.
        viewHeader=layoutInflater.inflate(R.layout.view_pms_comment_header,mRecyclerView,false);
        adapter.addHeaderView(viewHeader);

        presenter=new PmsCommentPresenter(this);

        // Must run before initListener, which sets click listeners on the header buttons looked up
        // here; without it those fields are null.
        initHeader();
    }
    

    /**
     * 初始化Header相关的控件
     */
    private void initHeader() {
        textView_totalCount=viewHeader.findViewById(R.id.textView_totalCount);
        textView_consumerPercent=viewHeader.findViewById(R.id.textView_consumerPercent);
        bt_all=viewHeader.findViewById(R.id.bt_all);
        bt_highScore=viewHeader.findViewById(R.id.bt_highScore);
        bt_picComment=viewHeader.findViewById(R.id.bt_picComment);
        bt_middleComment=viewHeader.findViewById(R.id.bt_middleComment);
        bt_poorComment=viewHeader.findViewById(R.id.bt_poorComment);
    }

    @Override
    public void initListener() {
        // Pull-to-refresh reloads from page 1 with whatever filter is currently selected.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each filter button marks itself selected, unselects the other four, sets commentType and
        // reloads from page 1; the five listeners differ only in the button and the value.
        bt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_all.setSelected();
                bt_highScore.setUnSelected();
                bt_picComment.setUnSelected();
                bt_middleComment.setUnSelected();
                bt_poorComment.setUnSelected();

                commentType=0;

                initData();
            }
        });

        bt_highScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_all.setUnSelected();
                bt_highScore.setSelected();
                bt_picComment.setUnSelected();
                bt_middleComment.setUnSelected();
                bt_poorComment.setUnSelected();

                commentType=1;

                initData();
            }
        });

        bt_picComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_all.setUnSelected();
                bt_highScore.setUnSelected();
                bt_picComment.setSelected();
                bt_middleComment.setUnSelected();
                bt_poorComment.setUnSelected();

                commentType=2;

                initData();
            }
        });

        bt_middleComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_all.setUnSelected();
                bt_highScore.setUnSelected();
                bt_picComment.setUnSelected();
                bt_middleComment.setSelected();
                bt_poorComment.setUnSelected();

                commentType=3;

                initData();
            }
        });

        bt_poorComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_all.setUnSelected();
                bt_highScore.setUnSelected();
                bt_picComment.setUnSelected();
                bt_middleComment.setUnSelected();
                bt_poorComment.setSelected();

                commentType=4;

                initData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top pixel offset of the first child. A negative value means that child is
                // partly scrolled off.
                int firstChildTop = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    firstChildTop = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is enabled only while the first child's top edge is not above
                // the list. For example, a top of 0 enables it and a top of -40 disables it, so a
                // downward drag in the middle of the list scrolls instead of refreshing.
                swipeLayout.setEnabled(firstChildTop >= 0);


                //滚动到底部时加载下一页的数据
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    // Reached only at the bottom, for example when an extent of 800 plus an offset
                    // of 2200 meets a range of 3000. pageIndex is advanced before the call so that
                    // cancelLoading can step it back.
                    if (!isGoEnd && !isLoading) {
                        isLoading=true;
                        pageIndex=pageIndex+1;
                        presenter.loadData(pageIndex,pageSize, productId, commentType);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Rows from the previous filter or refresh are dropped before page 1 is requested, so
        // addDataList appends onto an empty list.
        if (adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // Paging restarts at 1 for every refresh and every filter change.
        pageIndex=1;
        presenter.loadData(pageIndex, pageSize,productId, commentType);
    }

    /**
     * 显示正在加载
     */
    @Override
    public void showLoading(String msg) {
        // Only the swipe spinner shows progress; the msg argument is not used.
        swipeLayout.setRefreshing(true);
    }

    /**
     * 取消正在加载
     */
    @Override
    public void cancelLoading() {
        // A next page that failed is asked for again on the next scroll.
        if (isLoading && pageIndex > 1) {
            pageIndex--;
        }
        isLoading = false;
        swipeLayout.setRefreshing(false);
    }

    /**
     * 出错时停止刷新
     */
    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_product_comment_list;
    }


    @Override
    public void addDataList(List<PmsComment> mData) {
        // isLoading is cleared first so that the next bottom scroll can load again. A null or
        // empty page marks the end. For example, if page 3 returns no rows, isGoEnd is set, and
        // later scrolls request nothing until a page with rows clears it.
        isLoading = false;
        if (mData == null || mData.size() == 0) {
            isGoEnd = true;
            adapter .openLoadMore(false);
            adapter.notifyDataSetChanged();
            return;
        }
        // Rows are appended, not replaced; only initData empties the list.
        adapter.addData(mData);
        adapter.openLoadMore(pageSize,true);
        adapter.notifyDataSetChanged();
        isGoEnd = false;
    }

    /**
     * 未评论的订单项，本页面不处理
     */
    @Override
    public void addNoCommentItems(List<MallOmsOrderItem> noCommentItems) {

    }

    /**
     * 填充评论头内容
     * @param pmsCommentCondition
     */
    @Override
    public void initCommentHeader(PmsCommentCondition pmsCommentCondition) {
        // A null condition leaves the header as it was.
        if(pmsCommentCondition==null) return;
        // Each count above zero labels its button with that count; for example, a goodRating of 12
        // gives "好评(12)". A zero or negative count hides the button with GONE, and nothing in this
        // method makes a hidden button visible again.
        if(pmsCommentCondition.getGoodPercent()>0){
            textView_consumerPercent.setText(pmsCommentCondition.getGoodPercent()+"%");
        }else{
            textView_consumerPercent.setText("0%");
        }
        if(pmsCommentCondition.getGoodRating()>0){
            bt_highScore.setText1("好评("+pmsCommentCondition.getGoodRating()+")");
        }else{
            bt_highScore.setVisibility(View.GONE);
        }
        if(pmsCommentCondition.getPicRating()>0){
            bt_picComment.setText1("有图("+pmsCommentCondition.getPicRating()+")");
        }else{
            bt_picComment.setVisibility(View.GONE);
        }
        if(pmsCommentCondition.getMiddleRating()>0){
            bt_middleComment.setText1("中评("+pmsCommentCondition.getMiddleRating()+")");
        }else{
            bt_middleComment.setVisibility(View.GONE);
        }
        if(pmsCommentCondition.getPoorRating()>0){
            bt_poorComment.setText1("差评("+pmsCommentCondition.getPoorRating()+")");
        }else{
            bt_poorComment.setVisibility(View.GONE);
        }

        // When the total is not above zero, the total label keeps the text from its layout.
        if(pmsCommentCondition.getTotalComment()>0){
            textView_totalCount.setText("用户评价("+pmsCommentCondition.getTotalComment()+")");
        }
    }
}
