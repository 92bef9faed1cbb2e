/*
 * Shows a vertical list of help articles fetched from the server, and fetches the list again on
 * pull-to-refresh. initView gives the RecyclerView an adapter with no data. initData then asks
 * MineModel for the help list, using the current authorization and Constant.helpCenterId. When the
 * response code is 0, the parsed "rows" replace the adapter's items. The refresh spinner is
 * stopped whether the request completes or fails, and the back button closes the screen.
 */
package com.android.lelife.ui.mine.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.view.adapter.HelpCenterAdapter;
import com.android.lelife.utils.LogUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 帮助中心
 *
 */
public class HelpCenterActivity extends BaseActivity {

    /**
     * Created in initView and refilled in onNext, so it must exist before the first response
     * arrives.
     */
    HelpCenterAdapter adapter;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleRed);
        textView_title.setText("帮助中心");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with null data, so the list is empty until the first successful response.
        adapter = new HelpCenterAdapter(R.layout.item_helpcenter, null);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A pull reruns the whole request with no paging, so each refresh fetches the full list
        // again.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    @Override
    public void initData() {
        // The final observeOn puts every callback on the main thread, which they need because they
        // touch the adapter and views.
        MineModel.getInstance().helpList(ApiUtils.getAuthorization(), Constant.helpCenterId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped here and again in onError, so it stops whichever
                        // way the stream ends.
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // If "code" is missing, unboxing its null throws; the catch below only
                            // logs it and the list stays as it was.
                            int intCode = jsonObject.getInteger("code");
                            // Any non-zero code leaves the current items untouched and shows
                            // nothing to the user.
                            if (intCode == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String arrayStr = data.getString("rows");
                                List<ArticleBean> dataList = JSONObject.parseArray(arrayStr, ArticleBean.class);
                                // setNewData replaces the items rather than appending them, so
                                // repeated refreshes do not duplicate rows.
                                adapter.setNewData(dataList);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
}
