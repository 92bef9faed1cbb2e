/*
 * Lets the user drill down through district levels in a list and returns the chosen district to
 * the caller. Messages posted to handler, which DistrictAdapter receives at construction, drive
 * the flow: LOAD fetches the children of the item in the message, and CONFIRM finishes with that
 * item. The province, city, region and area fields carry state across these loads and are filled
 * in only after a child list loads successfully. The reset button and initData start again from
 * Constant.districtId with that state cleared.
 */
package com.android.lelife.ui.mine.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.DistrictBean;
import com.android.lelife.ui.mine.view.adapter.DistrictAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DistrictSelectorActivity extends BaseActivity {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView_data)
    RecyclerView mRecyclerView;

    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    /**
     * Created in initView, and its contents are replaced on each successful load, so initView must
     * run before any load result arrives.
     */
    DistrictAdapter adapter;

    /**
     * The item from the last LOAD or CONFIRM message. It is null right after a reset, which tells
     * the top-level load that there is no parent name to append.
     */
    DistrictBean districtBean;

    /**
     * Message codes checked by handleMessage: LOAD drills into msg.obj, and CONFIRM returns it.
     */
    public static final int LOAD = 1;
    public static final int CONFIRM = 2;

    /**
     * area is the concatenation of the names of the levels drilled through; the other three hold
     * the names recorded at levels 1, 2 and 3.
     */
    String province = "";
    String city = "";
    String region = "";
    String area = "";

    @Override
    public void initView() {
        textView_title.setText("地区选择");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("重置");
        // Pull-to-refresh is turned off; the list reloads only through the reset button.
        swipeLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data. The handler passed here is the adapter's only link back
        // to this activity's LOAD and CONFIRM handling.
        adapter = new DistrictAdapter(R.layout.item_district, null,handler);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset reuses initData, so a reset partway through a drill discards every name
                // gathered so far.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Reset clears area, province, city, region and the pending pick, and reloads the top
        // level from Constant.districtId.
        districtBean = null;
        province = "";
        city = "";
        region = "";
        area = "";
        loadDistrictList(Constant.districtId);
    }

    private void loadDistrictList(Long districtId){
        showProgress("正在加载数据,请稍后...");

        MineModel.getInstance().districtList(districtId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cancelProgress();
                        LogUtils.e(throwable.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInteger("code");
                            if(code == 0){
                                List<DistrictBean> districtBeans = JSONObject.parseArray(jsonObject.getString("data"), DistrictBean.class);
                                // The old rows are cleared and the new list is set before
                                // scrolling, so each level opens at its first item.
                                adapter.getData().clear();
                                adapter.setNewData(districtBeans);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.scrollToPosition(0);
                                // The parent's name is recorded only after its children load
                                // successfully; if the request fails or code is not 0, area and
                                // the level fields stay unchanged although districtBean has moved
                                // on. Example: LOAD on level-1 "A" and then on level-2 "B" gives
                                // area "AB", province "A" and city "B". A level outside 1 to 3
                                // only adds to area.
                                if (districtBean != null) {
                                    area += districtBean.getDistrictName();
                                    switch (districtBean.getLevel()){
                                        case 1:
                                            province = districtBean.getDistrictName();
                                            break;
                                        case 2:
                                            city = districtBean.getDistrictName();
                                            break;
                                        case 3:
                                            region = districtBean.getDistrictName();
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOAD) {
                districtBean = (DistrictBean) msg.obj;
                // msg.obj is cast to DistrictBean, so whoever sends LOAD must put one there; its
                // name is appended only when the children arrive.
                loadDistrictList(districtBean.getDistrictId());
            }
            if(msg.what == CONFIRM){
                districtBean = (DistrictBean) msg.obj;
                // The confirmed item is taken as the region whatever its level, and its name
                // completes area. Example continuing from "AB": confirming "C" makes area "ABC",
                // which then overwrites the item's districtName.
                region = districtBean.getDistrictName();
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                area += districtBean.getDistrictName();
                districtBean.setDistrictName(area);
                // When no level-1 item was drilled into, province is empty, so the city name is
                // used as the province.
                if(StringUtils.isEmpty(province)){
                    province = city;
                }
                districtBean.setProvince(province);
                districtBean.setCity(city);
                districtBean.setRegion(region);

                // The modified bean is returned under the key "district" in the result Intent's
                // extras, with RESULT_OK.
                bundle.putSerializable("district",districtBean);
                data.putExtras(bundle);
                setResult(Activity.RESULT_OK,data);
                finish();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_recyclerview;
    }
}
