/*
 * Lets the user pick a place near their current position. initData starts a single high-accuracy
 * location fix. onLocationChanged then searches for up to 20 places within 1000 m, and
 * onPoiSearched hands them to showPois, which puts an empty placeholder entry first. The adapter
 * reports the chosen item through the handler into mPoiItem, and the right button returns it under
 * "poi" with RESULT_POI. A pick made on the search screen is passed straight back through
 * onActivityResult. If locating or searching fails, the list still shows, holding just the
 * placeholder.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.view.adapter.MapPoiAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 所在位置：定位后列出附近地点（第一项“不显示位置”），可搜索；确定后以结果码 10087 返回 "poi"（PoiItem）
 */
public class CircleMapActivity extends BaseActivity implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * The message code the handler below accepts; messages with any other code are ignored.
     */
    public static final int POI_SELECTED = 1;
    /**
     * 返回选中地点的结果码，搜索页也用它返回
     */
    public static final int RESULT_POI = 10087;

    @BindView(R.id.textView_left)
    TextView textView_left;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.linearLayout_search)
    LinearLayout linearLayout_search;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    MapPoiAdapter adapter;
    private AMapLocationClient mLocationClient;
    /**
     * Stays empty until a fix succeeds, and the search screen then receives an empty city.
     */
    private String mCity = "";
    /**
     * Null until the handler stores a selection from the adapter.
     */
    private PoiItem mPoiItem;

    /**
     * Created without a looper argument while the activity is being constructed, so it runs on the
     * main thread. mPoiItem is therefore written on the same thread that reads it in the click
     * listener.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == POI_SELECTED) {
                mPoiItem = (PoiItem) msg.obj;
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_circle_map;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The adapter is given the handler, and that is how a selection reaches mPoiItem.
        adapter = new MapPoiAdapter(handler);
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // “不显示位置”没有标题，不返回地点
                if (mPoiItem != null && !StringUtils.isEmpty(mPoiItem.getTitle())) {
                    Intent intent = new Intent();
                    intent.putExtra("poi", mPoiItem);
                    setResult(RESULT_POI, intent);
                }
                // When no titled place was chosen, no result is set, so the caller gets the
                // default RESULT_CANCELED.
                finish();
            }
        });
        linearLayout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("city", mCity);
                // RESULT_POI is also used as the request code; onActivityResult checks only the
                // result code.
                startActivityForResult(CircleMapSearchActivity.class, bundle, RESULT_POI);
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在定位,请稍后...");
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a single fix, so the listener fires once and starts one nearby search.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            // A failure while building the client is treated as a failed fix, so the progress
            // dialog closes and the placeholder list still appears.
            onLocationChanged(null);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null location and a non-success error code are handled alike; the dialog is closed
        // here because no search follows.
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            cancelProgress();
            ToastUtils.showShort("定位失败，请搜索地点");
            showPois(null);
            return;
        }
        mCity = aMapLocation.getCity();
        LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        //搜索附近1公里的地点
        PoiSearch.Query query = new PoiSearch.Query("", "", aMapLocation.getCityCode());
        // Only the first page of 20 results is requested; further places within the radius are
        // never shown.
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        // The search is limited to a 1000-metre radius around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(point, 1000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // On this path the progress dialog opened in initData closes once the search replies,
        // whatever the outcome.
        cancelProgress();
        // 1000 为高德检索成功
        if (code == AMapException.CODE_AMAP_SUCCESS && poiResult != null) {
            showPois(poiResult.getPois());
        } else {
            showPois(null);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {

    }

    /**
     * 第一项为“不显示位置”，有附近地点时默认选中第一个地点
     */
    private void showPois(List<PoiItem> pois) {
        List<PoiItem> list = new ArrayList<>();
        // The placeholder has an empty title and a null point, and it always sits at index 0.
        list.add(new PoiItem("", null, "", ""));
        if (pois != null) {
            list.addAll(pois);
        }
        adapter.setNewData(list);
        // With 20 results the list holds 21 entries and a default is selected; with only the
        // placeholder this call selects nothing.
        if (list.size() > 1) {
            adapter.defaultSelected();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //搜索页选中的地点直接返回
        if (resultCode == RESULT_POI && data != null) {
            // Forwards the search screen's intent unchanged, so the caller reads "poi" the same
            // way from either screen.
            setResult(RESULT_POI, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // The client is null when its construction threw in initData.
            mLocationClient.onDestroy();
        }
    }
}
