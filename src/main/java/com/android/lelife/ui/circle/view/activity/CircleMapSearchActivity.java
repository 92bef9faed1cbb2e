/*
 * Looks up places by keyword within the city passed under "city". Each text change bumps a
 * sequence number and starts an asynchronous input-tips request; only the reply carrying the
 * latest number reaches onGetInputtips, which keeps the tips that have a coordinate and shows
 * them. When the adapter reports a tapped tip through the handler, it is turned into a PoiItem and
 * returned under "poi" with CircleMapActivity.RESULT_POI, which the map screen passes on.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.view.adapter.MapPoiSearhAdapter;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 搜索地点：输入关键字列出提示，选中一项即以结果码 10087 返回 "poi"（PoiItem）
 */
public class CircleMapSearchActivity extends BaseActivity implements Inputtips.InputtipsListener {

    /**
     * The message code the handler accepts; messages with any other code are ignored.
     */
    public static final int POI_SELECTED = 1;

    @BindView(R.id.textView_left)
    TextView textView_left;
    @BindView(R.id.editText_query)
    ClearEditText editText_query;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    MapPoiSearhAdapter adapter;
    /**
     * Stays empty when no city arrives in the extras, and the query is then sent with an empty
     * city.
     */
    private String mCity = "";
    /**
     * Counts every text change, clears included. A reply whose captured number is no longer
     * current is dropped: type "a" then "ab", and if the reply for 1 arrives after request 2 was
     * started, it is discarded.
     */
    private int mQuerySeq;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == POI_SELECTED) {
                Tip tip = (Tip) msg.obj;
                // Only tips with a non-null point reach the list, because onGetInputtips filters
                // the rest out, so the returned PoiItem always carries coordinates.
                PoiItem poiItem = new PoiItem(tip.getPoiID(), tip.getPoint(), tip.getName(), tip.getAddress());
                Intent intent = new Intent();
                intent.putExtra("poi", poiItem);
                setResult(CircleMapActivity.RESULT_POI, intent);
                finish();
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_circle_map_search;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("city") != null) {
            mCity = bundle.getString("city");
        }
        adapter = new MapPoiSearhAdapter(handler);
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
        editText_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // The number is bumped before the empty check, so clearing the box also makes any
                // reply still in flight stale.
                final int seq = ++mQuerySeq;
                if (StringUtils.isEmpty(keyword)) {
                    // Clearing the box empties the list at once, without a request.
                    adapter.setNewData(null);
                    return;
                }
                InputtipsQuery query = new InputtipsQuery(keyword, mCity);
                Inputtips inputtips = new Inputtips(CircleMapSearchActivity.this, query);
                inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
                    @Override
                    public void onGetInputtips(List<Tip> tips, int code) {
                        // Late replies to superseded keywords fail this check and cannot overwrite
                        // newer results.
                        if (seq == mQuerySeq) {
                            CircleMapSearchActivity.this.onGetInputtips(tips, code);
                        }
                    }
                });
                inputtips.requestInputtipsAsyn();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onGetInputtips(List<Tip> tips, int code) {
        // 1000 为成功；没有坐标的提示（如公交线路）不能作为地点
        List<Tip> list = new ArrayList<>();
        if (code == AMapException.CODE_AMAP_SUCCESS && tips != null) {
            for (Tip tip : tips) {
                if (tip.getPoint() != null) {
                    list.add(tip);
                }
            }
        }
        // On a failed code or null tips the list is set to an empty list, so old tips disappear.
        adapter.setNewData(list);
    }
}
