/*
 * Shows a scrollable, letter-indexed list of districts fetched from the server. A pinned header
 * row holds the user's current region, and a search box filters the same districts into a separate
 * list. initView wires the RecyclerView, its header wrapper, a sticky-title decoration and the
 * side IndexBar. initData then requests the data; on a successful response it fills the header and
 * calls filledData, which sorts the districts and hands one shared list to both the decoration and
 * the IndexBar. Tapping a district in the header grid, the main list or the search results returns
 * it to the caller through quitWithCallBackValue.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.District;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.DistrictHeaderBean;
import com.android.lelife.ui.university.view.adapter.DistrictAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.cityselector.DividerItemDecoration;
import com.android.lelife.widget.cityselector.HeaderRecyclerAndFooterWrapperAdapter;
import com.android.lelife.widget.cityselector.ViewHolder;
import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.cityselector.suspension.SuspensionDecoration;
import com.android.lelife.widget.cityselector.utils.CommonAdapter;
import com.android.lelife.widget.cityselector.utils.OnItemClickListener;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegionSelectorActivity extends BaseActivity {
    /**
     * Raw districts parsed from the response. onNext replaces this list outright rather than
     * filling it, so filledData reads it through getDistrictList.
     */
    List<District> districtList;
    /**
     * Holds the current-region district that is passed as the data of the top header in onNext.
     */
    List<District> myDisList;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    @BindView(R.id.indexBar)
    IndexBar mIndexBar;//indexBar
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;//HintTextView

    @BindView(R.id.editText_query)
    ClearEditText editText_query;

    @BindView(R.id.tv_noresult)
    TextView tv_noresult;

    @BindView(R.id.search_result)
    ListView resultList;

    /**
     * Coordinates sent with the district request. They stay 0.0 when the intent has no extras or
     * lacks these keys, because Bundle.getDouble returns 0.0 for a missing key.
     */
    private double lat = 0.00;
    private double lng = 0.00;

    private ResultListAdapter resultListAdapter;//搜索结果的ListAdapter
    private ArrayList<District> city_result;//搜索结果的集合
    private DistrictAdapter mAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * Index source for both the SuspensionDecoration and the IndexBar. Header beans come first and
     * the sorted districts follow, so the order matches the header-first adapter positions.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Header beans. The header offset is computed from them, and they are added to mSourceDatas
     * ahead of the districts.
     */
    private List<DistrictHeaderBean> mHeaderDatas;
    /**
     * Sorted districts shown as the list rows. They are also the only pool that the search scans.
     */
    private List<District> mBodyDatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;

    /**
     * Creates the list on first use so callers never get null; if parsing left districtList null,
     * the loop in filledData just sees an empty list.
     */
    public List<District> getDistrictList() {
        if (districtList == null) {
            districtList = new ArrayList<>();
        }
        return districtList;
    }

    public List<District> getMyDisList() {
        if (myDisList == null) {
            myDisList = new ArrayList<>();
        }
        return myDisList;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_unregions_selector;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();


        city_result = new ArrayList<>();

        mBodyDatas = new ArrayList<>();
        // mBodyDatas is handed to the adapter while still empty. filledData fills it later and
        // passes it again through setDatas.
        mAdapter = new DistrictAdapter(this, R.layout.meituan_item_select_city, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                District cityBean = (District) o;
                quitWithCallBackValue(cityBean);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Wraps the district adapter so that header rows come before it. Each header is bound with
        // the layout id and the data object it was registered with.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    // Binds a header bean as a two-column grid of its districts. Tapping a cell
                    // returns that district.
                    case R.layout.meituan_item_header:
                        DistrictHeaderBean districtHeaderBean = (DistrictHeaderBean) o;
                        RecyclerView rvCity = (RecyclerView) holder.getView(R.id.rvCity);
                        CommonAdapter hotCityAdapter = new CommonAdapter<District>(
                                RegionSelectorActivity.this, R.layout.meituan_item_header_item
                                , districtHeaderBean.getDistrictList()) {
                            @Override
                            public void convert(ViewHolder holder, final District bean) {
                                holder.setText(R.id.tvName, bean.getShortname());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quitWithCallBackValue(bean);
                                    }
                                });
                            }
                        };
                        rvCity.setAdapter(hotCityAdapter);
                        //注意为rvCity设置layoutManager
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(RegionSelectorActivity.this, 2);
                        rvCity.setLayoutManager(gridLayoutManager);
                        break;
                    // Registered in onNext at header index 0 with myDisList as its data, hence the
                    // cast to List<District>. It is laid out as a three-column grid.
                    case R.layout.meituan_item_header_top:
                        List<District> currentAreaList = (List<District>) o;
                        RecyclerView rvCity_mySchools = (RecyclerView) holder.getView(R.id.recyclerView_mySchools);
                        CommonAdapter hotCityAdapter_mySchools = new CommonAdapter<District>(
                                RegionSelectorActivity.this, R.layout.meituan_item_header_item
                                , currentAreaList) {
                            @Override
                            public void convert(ViewHolder holder, final District bean) {
                                holder.setText(R.id.tvName, bean.getShortname());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quitWithCallBackValue(bean);
                                    }
                                });
                            }
                        };
                        rvCity_mySchools.setAdapter(hotCityAdapter_mySchools);
                        //注意为rvCity设置layoutManager
                        GridLayoutManager gridLayoutManagerSchools = new GridLayoutManager(RegionSelectorActivity.this, 3);
                        rvCity_mySchools.setLayoutManager(gridLayoutManagerSchools);
                        break;
                }
            }
        };

        mRv.setAdapter(mHeaderAdapter);
        // Draws sticky section titles 35dp tall with 16sp text on a light grey background. It
        // reads the same mSourceDatas list that the IndexBar is given in filledData.
        mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFEFEFEF).setTitleFontSize(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.blackText1));

        // The offset is computed here, before any response arrives, while mHeaderDatas is still
        // empty, so it equals the wrapper's header count at this moment. The IndexBar below gets
        // the same value.
        mDecoration.setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // The bar gets the same layout manager as the list and the same header offset as the
        // decoration.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        /**
         * 根据输入框输入值的改变来过滤搜索
         */
        editText_query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框为空时，隐藏搜索结果列表
                if (s.toString() == null
                        || "".equals(s.toString())) {
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                } else {//输入框不为空时根据输入的值去模糊查询搜索结果并显示
                    // Clearing first makes each keystroke show only the matches for the whole
                    // current text, with none left over from earlier input.
                    city_result.clear();
                    // 根据输入的值查询搜索结果
                    getResultList(s.toString());
                    // 当搜索结果为空时给用户提示
                    if (city_result.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                        // 显示搜索结果
                        resultListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 当输入框里面的值为全部或不为空时显示数据的列表，否则给提示
         */
        resultListAdapter = new ResultListAdapter(this, city_result);
        // The adapter keeps the city_result list itself, so the clear-and-refill in onTextChanged
        // reaches it through a plain notifyDataSetChanged.
        resultList.setAdapter(resultListAdapter);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes city_result directly, because the adapter shows that same
                // list in the same order.
                quitWithCallBackValue(city_result.get(position));
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

        if (getIntent().getExtras() != null) {
            lat = getIntent().getExtras().getDouble("lat");
            lng = getIntent().getExtras().getDouble("lng");
        }


        // Fresh lists so that each load starts empty. onNext later replaces districtList with the
        // parsed array.
        districtList = new ArrayList<>();
        myDisList = new ArrayList<>();

        showProgress("正在获取数据，请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lat", lat);
        jsonObject.put("lng", lng);
        // Results are observed on the Android main thread, so onNext can update the adapters and
        // views directly.
        UniversityModel.getInstance().districtList(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject), "100000")
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows a successful onNext and onError ends the stream
                        // instead, so the progress dialog is closed on either path.
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        ToastUtils.showShort("链接超时，网络不给力!");
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Only code 0 counts as success. Any other code leaves the lists
                            // empty, and a malformed body throws into the catch below, where it is
                            // only logged.
                            if (jsonObject.getInteger("code") == 0) {
                                String str = jsonObject.getJSONObject("data").getString("districts");
                                districtList = JSONObject.parseArray(str, District.class);

                                String str2 = jsonObject.getJSONObject("data").getString("currentProvince");
                                District myDistrict_Area = JSONObject.parseObject(str2, District.class);

                                // The current province becomes the single entry of the top header.
                                myDisList.add(myDistrict_Area);

                                if (myDisList != null && myDisList.size() > 0) {
                                    mHeaderDatas.add(new DistrictHeaderBean(myDisList, "当前区域", "-"));
                                    // Header slot 0 uses the top layout, which onBindHeaderHolder
                                    // casts back to List<District>.
                                    mHeaderAdapter.setHeaderView(0, R.layout.meituan_item_header_top, myDisList);
                                    // Header beans enter mSourceDatas before filledData appends
                                    // the districts, which keeps the index order header-first.
                                    mSourceDatas.addAll(mHeaderDatas);
                                }

                                mHeaderAdapter.notifyDataSetChanged();


                                filledData();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });


    }

    /**
     * 模糊查询搜索结果的方法
     *
     * @param str
     */
    private void getResultList(String str) {

        // Linear scan over every loaded district. Example: typing "an" adds a district whose short
        // name contains "an" or whose index pinyin contains "AN", since only the query is
        // upper-cased for the pinyin test.
        if (mBodyDatas != null) {
            for (District city : mBodyDatas) {
                String name = city.getShortname();
                String pinyinString = city.getBaseIndexPinyin();
                if (name.contains(str) || pinyinString.contains(str.toUpperCase())) {
                    city_result.add(city);
                }

            }
        }


    }

    /**
     * ListView adapter for the search results. It shows each district's short name from the list
     * it was built with and reuses row views through a holder stored as the view tag.
     */
    private class ResultListAdapter extends BaseAdapter {

        private ArrayList<District> results = new ArrayList<District>();
        private LayoutInflater inflater;

        public ResultListAdapter(Context context, ArrayList<District> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();


            }
            holder.name.setText((results.get(position).getShortname()));
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }

    /**
     * Copies the parsed districts into mBodyDatas and sorts them in place with the IndexBar's
     * helper. It then appends them after the header beans in mSourceDatas and pushes that list to
     * both the bar and the decoration. Sorting comes before the append so that the index letters
     * follow the order the list displays.
     */
    private void filledData() {

        for (District cityBean : getDistrictList()) {
            mBodyDatas.add(cityBean);
        }

        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);//根据cityName排序（按字母），并获取索引集合
        mAdapter.setDatas(mBodyDatas);


        mHeaderAdapter.notifyDataSetChanged();

        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        com.android.lelife.utils.LogUtils.e(JSON.toJSONString(mSourceDatas));
        mDecoration.setmDatas(mSourceDatas);

    }

    /**
     * 点击返回值
     */
    private void quitWithCallBackValue(Serializable cityBean) {
        // The caller reads the chosen district from the result extras under "objkey" with
        // RESULT_OK. finish runs right after, so any pick ends the screen.
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("objkey", cityBean);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also dismisses a progress dialog still showing, for example when the screen closes
        // before the request has finished.
        cancelProgress();
    }
}
