/*
 * Shows one feedback entry, passed in under the "objKey" extra, together with its reply. The outer
 * RecyclerView is driven by a MenuAdapter over two views inflated once: the entry header and a
 * reply section that holds its own inner RecyclerView. initView inflates both sections and looks
 * up their child views. initData then writes the entry into the header and hands getReplyData a
 * one-item reply list for the inner adapter, so it depends on initView having run first.
 * Pull-to-refresh reruns initData, and the handler turns image-array messages into an
 * ImageLookActivity launch.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.view.activity.ImageLookActivity;
import com.android.lelife.ui.home.view.adapter.MenuAdapter;
import com.android.lelife.ui.yoosure.model.bean.StFeedBack;
import com.android.lelife.ui.yoosure.view.adapter.StFeedBackAdapter;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StFeedBackDetailActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * Entry read from the intent extras. It stays null when the intent carries no extras, and
     * initData and getReplyData then leave the header and reply list unfilled.
     */
    StFeedBack yoosureComplaint;

    /**
     * Reply adapter, built with the activity's handler and false. It backs the nested
     * recyclerView_reply inside the reply section, not the outer list.
     */
    StFeedBackAdapter adapter;
    private View viewComplaint;
    ImageView imageView_user;
    TextView textView_userName,textView_createTime,textView_content;
    LinearLayout linearLayout_img;
    ImageView ivCenterImg1,ivCenterImg2,ivCenterImg3;
    private int[] iconArray = {R.id.ivCenterImg1, R.id.ivCenterImg2, R.id.ivCenterImg3};
    private View viewReplyList;
    /**
     * viewList and datalist stay index-aligned: one placeholder string per section ("0" for the
     * entry, "1" for the replies), and MenuAdapter receives both lists together.
     */
    private List<View> viewList = new ArrayList<>();
    List<String> datalist = new ArrayList<>();

    LinearLayout linearLayout_label;
    TextView textView_label;
    RecyclerView recyclerView_reply;

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        textView_title.setText("投诉详情");
        // Extras are null when the starter passed no bundle; the entry is then left null and every
        // later use checks for that.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            yoosureComplaint = (StFeedBack) bundle.getSerializable("objKey");
        }
        // The handler field is already set by the field initializer at construction, so the
        // adapter gets a live handler here.
        adapter = new StFeedBackAdapter(R.layout.item_yoosure_complaint,handler,false);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Both sections are inflated with no parent and reused for the life of the activity; their
        // child views are looked up afterwards by initComplaintView and initReplyView.
        viewComplaint = inflater.inflate(R.layout.item_yoosure_complaint, null);
        viewReplyList = inflater.inflate(R.layout.view_recyclerview, null);

        viewList.add(viewComplaint);
        viewList.add(viewReplyList);
        for (int i = 0; i < viewList.size(); i++) {
            datalist.add(i+"");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView_data.setLayoutManager(manager);
        // This local MenuAdapter shadows the adapter field for the rest of initView, so the notify
        // call below refreshes the outer list while the field keeps the reply adapter.
        MenuAdapter adapter = new MenuAdapter(this,datalist, viewList);
        recyclerView_data.setAdapter(adapter);
        recyclerView_data.setFocusableInTouchMode(false);
        recyclerView_data.requestFocus();

        // Must follow the inflation above, because the lookups search inside viewComplaint and
        // viewReplyList; initData later writes into the views found here.
        initComplaintView();
        initReplyView();

        adapter.notifyDataSetChanged();
    }
    private void initComplaintView() {
        imageView_user = viewComplaint.findViewById(R.id.imageView_user);
        textView_userName = viewComplaint.findViewById(R.id.textView_userName);
        textView_createTime = viewComplaint.findViewById(R.id.textView_createTime);
        textView_content = viewComplaint.findViewById(R.id.textView_content);
        linearLayout_img = viewComplaint.findViewById(R.id.linearLayout_img);
        ivCenterImg1 = viewComplaint.findViewById(R.id.ivCenterImg1);
        ivCenterImg2 = viewComplaint.findViewById(R.id.ivCenterImg2);
        ivCenterImg3 = viewComplaint.findViewById(R.id.ivCenterImg3);
    }
    private void initReplyView() {
        linearLayout_label = viewReplyList.findViewById(R.id.linearLayout_label);
        linearLayout_label.setVisibility(View.VISIBLE);
        textView_label = viewReplyList.findViewById(R.id.textView_label);
        textView_label.setText("回复");
        // Searches inside the reply section, so it finds that section's own recyclerView_data and
        // not the bound outer list with the same id.
        recyclerView_reply = viewReplyList.findViewById(R.id.recyclerView_data);
        recyclerView_reply.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_reply.setAdapter(adapter);
    }

    @Override
    public void initListener() {

        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The top of the first visible child is 0 when the list sits at its start and
                // negative once scrolled, e.g. -40 px disables pull-to-refresh until the user
                // scrolls back so the top reads 0 again.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh redraws the header from the same in-memory entry and rebuilds the
                // reply list; no new data is fetched here.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        if (yoosureComplaint != null) {
            ImageUtils.loadImgByPicassoPerson(this, yoosureComplaint.getAvatar(),R.mipmap.teacher, imageView_user);
            textView_userName.setText(yoosureComplaint.getUsername());
            textView_createTime.setText(DateUtil.date2yyyyMMdd(yoosureComplaint.getCreateTime()));
            textView_content.setText(yoosureComplaint.getContent());

        }
        // Called even with no entry, so the refresh indicator is still stopped on that path.
        getReplyData();
    }

    /**
     * Turns the entry's reply fields into a one-item list. When there is no entry or the reply
     * content is empty, it stops the refresh indicator and returns before touching the adapter.
     */
    private void getReplyData() {
        if (yoosureComplaint == null || StringUtils.isEmpty(yoosureComplaint.getReplyContent())) {
            swipeLayout.setRefreshing(false);
            return ;
        }
        List<StFeedBack> list = new ArrayList<>();
        // The reply's time, user and text are copied into a fresh StFeedBack so the reply adapter
        // can render the reply with the same item layout used for an entry.
        StFeedBack feedBack = new StFeedBack();
        feedBack.setCreateTime(yoosureComplaint.getReplyTime());
        feedBack.setAvatar("");
        feedBack.setUsername(yoosureComplaint.getReplyUser());
        feedBack.setContent(yoosureComplaint.getReplyContent());

        list.add(feedBack);

        // Replaces rather than appends, so repeated refreshes keep exactly one reply item.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final int VIEW_LARGER_IMG = 0;
    /**
     * Receives messages sent through the adapter; only what == VIEW_LARGER_IMG is acted on and any
     * other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIEW_LARGER_IMG) {
                // msg.obj must be a String array of image addresses; it is copied into an
                // ArrayList so it can travel in the bundle as a Serializable under "images".
                String[] picStringArray = (String[])msg.obj;
                List<String> picUrls = new ArrayList<>();
                for (String str:picStringArray) {
                    picUrls.add(str);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", (Serializable) picUrls);
                startActivity(ImageLookActivity.class, bundle);
            }
        }
    };

}
