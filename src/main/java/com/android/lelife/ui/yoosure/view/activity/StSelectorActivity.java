/*
 * Lets the user pick a college and returns it to the calling screen. initData asks for fine
 * location permission. When it is granted, location() requests a single fix, and onLocationChanged
 * either stores the coordinates and calls loadData or opens StCollegeSelectorActivity with the
 * current coordinates. loadData fetches colleges for _deptId near lat/lng, and filledData sorts
 * them into an indexed RecyclerView with floating letter titles, while typed queries filter the
 * same rows into a separate ListView. Every pick goes through quitWithCallBackValue, which saves
 * the college under "college" and finishes with RESULT_OK. A pick returned from
 * StCollegeSelectorActivity in onActivityResult changes _deptId and reloads.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.university.model.bean.SchoolHeaderBean;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StCollege;
import com.android.lelife.ui.yoosure.view.adapter.CollegeAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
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

/**
 * Implements AMapLocationListener so the location client reports back to onLocationChanged;
 * activate and deactivate are the LocationSource side, creating or tearing down the same client.
 */
public class StSelectorActivity extends BaseActivity implements LocationSource,
        AMapLocationListener {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.linearLayout_regions)
    LinearLayout linearLayout_regions;

    @BindView(R.id.editText_query)
    ClearEditText editText_query;
    //显示没有搜索到结果
    @BindView(R.id.tv_noresult)
    TextView tv_noresult;
    //搜索结果列表
    @BindView(R.id.search_result)
    ListView resultList;
    /**
     * Wraps the college_result list object itself, so refilling that list and notifying is enough
     * to refresh the search rows.
     */
    private ResultListAdapter resultListAdapter;
    /**
     * Search matches for the current non-empty query, cleared and rebuilt on every text change.
     */
    private ArrayList<StCollege> college_result;
    /**
     * Raw list from the last successful response; replaced wholesale in onNext and created empty
     * on demand by getColleges.
     */
    List<StCollege> colleges;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    /**
     * Sorted rows shown in the RecyclerView and scanned by getResultList; the same list object is
     * handed to mAdapter in initView and refilled in place by filledData.
     */
    private List<StCollege> mBodyDatas;
    /**
     * The same colleges viewed as pinyin index beans, feeding both the index bar and the
     * floating-title decoration; cleared in loadData before filledData appends to it.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Its size is subtracted from the wrapper's header count when the decoration and index bar are
     * given their header offset.
     */
    private List<SchoolHeaderBean> mHeaderDatas;
    private LinearLayoutManager mManager;
    private CollegeAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    @BindView(R.id.textView_mainSchoolName)
    TextView textView_mainSchoolName;
    //子校园
    private Long _deptId = 0L;
    /**
     * Cached copy of the college saved in preferences, or the last region pick once
     * onActivityResult has replaced it.
     */
    private StCollege _spCollege;
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * Default coordinates, overwritten only by a successful fix; they are passed to the region
     * screen when locating fails and used by loadData after a region pick that follows a failed
     * fix.
     */
    private double lat = 24.978876;
    private double lng = 102.78498;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * College named in the top row and returned when that row is tapped; it stays null until a
     * response or a region pick supplies one.
     */
    private StCollege mainCollege;
    @BindView(R.id.linearLayout_college)
    LinearLayout linearLayout_college;

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_selector;
    }

    /**
     * Parses the JSON stored under "college" on first use and keeps it; while nothing parses to a
     * college the field stays null and the preference is read again on the next call.
     */
    private StCollege getSpCollege() {
        if (_spCollege == null) {
            _spCollege = JSONObject.parseObject(SPUtils.getInstance().getString("college"), StCollege.class);
        }
        return _spCollege;
    }

    /**
     * Gives filledData an empty list to copy when no response has set colleges yet.
     */
    private List<StCollege> getColleges() {
        if (colleges == null) {
            colleges = new ArrayList<>();
        }
        return colleges;
    }

    /**
     * Builds the indexed list (header wrapper, floating-title decoration, index bar) and then the
     * search box with its result list. The saved college's parentId seeds _deptId so a later load
     * asks for the same department.
     */
    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));
        if (getSpCollege() != null) {
            _deptId = getSpCollege().getParentId();
        }
        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        college_result = new ArrayList<>();
        mBodyDatas = new ArrayList<>();
        // Built around the mBodyDatas list object, which filledData clears and refills rather than
        // replaces.
        mAdapter = new CollegeAdapter(this, R.layout.item_select_yoosure, mBodyDatas);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object s, int position) {
                StCollege t = (StCollege) s;
                // Tapping an indexed row returns that college directly.
                quitWithCallBackValue(t);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object stCollege, int position) {
                return false;
            }
        });
        // Wraps mAdapter so header views sit above the college rows; onBindHeaderHolder chooses
        // what to bind by the header's layout id.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    // A SchoolHeaderBean header shows its SchoolInfo entries as tiles, and tapping
                    // a tile returns that entry through quitWithCallBackValue.
                    case R.layout.meituan_item_header:
                        final SchoolHeaderBean bean = (SchoolHeaderBean) o;
                        RecyclerView rvHeader = holder.getView(R.id.rvCity);
                        rvHeader.setAdapter(new CommonAdapter<SchoolInfo>(StSelectorActivity.this, R.layout.meituan_item_header_item,
                                bean.getSchoolInfos()) {
                            @Override
                            public void convert(ViewHolder holder, final SchoolInfo schoolInfo) {
                                holder.setText(R.id.tvName, schoolInfo.getSchoolName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quitWithCallBackValue(schoolInfo);
                                    }
                                });
                            }
                        });
                        // 分两列显示
                        rvHeader.setLayoutManager(new GridLayoutManager(StSelectorActivity.this, 2));
                        break;
                    // This header's bound object is itself a list of SchoolInfo, shown in the same
                    // two-column tile layout.
                    case R.layout.meituan_item_header_top:
                        final List<SchoolInfo> mySchools = (List<SchoolInfo>) o;
                        RecyclerView rvMySchools = holder.getView(R.id.recyclerView_mySchools);
                        rvMySchools.setAdapter(new CommonAdapter<SchoolInfo>(StSelectorActivity.this, R.layout.meituan_item_header_item, mySchools) {
                            @Override
                            public void convert(ViewHolder holder, final SchoolInfo schoolInfo) {
                                holder.setText(R.id.tvName, schoolInfo.getSchoolName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        quitWithCallBackValue(schoolInfo);
                                    }
                                });
                            }
                        });
                        // 分两列显示
                        rvMySchools.setLayoutManager(new GridLayoutManager(StSelectorActivity.this, 2));
                        break;
                    default:
                        break;
                }
            }
        };
        // Positions in mRv include header views, which is why the decoration and index bar below
        // are given a header offset.
        mRv.setAdapter(mHeaderAdapter);
        // 使用SuspensionDecoration显示悬停标题
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.parseColor("#F5F5F5"))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.blackText1))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        //indexbar初始化
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        // A non-empty query rebuilds college_result synchronously and shows either the matches or the
        // no-result hint. Clearing the text hides both and leaves the indexed list visible.
        editText_query.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "a" clears the old matches, rescans mBodyDatas, and shows
                // tv_noresult if none match; deleting back to "" hides both so the indexed list
                // shows again.
                if (s.toString() != null && !"".equals(s.toString())) {
                    college_result.clear();
                    getResultList(s.toString());
                    if (college_result.size() <= 0) {
                        tv_noresult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
                        resultListAdapter.notifyDataSetChanged();
                    }
                } else {
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Shares college_result by reference, so the watcher's clear and add calls only need
        // notifyDataSetChanged. It is assigned after the watcher is added, and the watcher reads
        // it only when the text changes.
        resultListAdapter = new ResultListAdapter(StSelectorActivity.this, college_result);
        resultList.setAdapter(resultListAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long id) {
                // Positions index college_result directly, since this adapter's getItem returns only
                // the position.
                quitWithCallBackValue(college_result.get(position));
            }
        });
    }

    /**
     * Back closes without setting a result. The region row opens StCollegeSelectorActivity with
     * request code 10086, whose answer is handled in onActivityResult. The college row returns
     * mainCollege.
     */
    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(StCollegeSelectorActivity.class, 10086);
            }
        });
        linearLayout_college.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainCollege may still be null here; quitWithCallBackValue then skips saving but
                // still finishes with RESULT_OK and a null "objkey" extra.
                quitWithCallBackValue(mainCollege);

            }
        });
    }

    /**
     * Starts the flow by requesting fine location permission. Only a full grant leads to
     * location(); the error dialog's click opens the region screen instead, so the user can choose
     * manually.
     */
    @Override
    public void initData() {
        List<PermissionApplyUtil.PermissionData> list = new ArrayList<>();

        list.add(new PermissionApplyUtil.PermissionData(Manifest.permission.ACCESS_FINE_LOCATION,
                "获取位置信息", ""));
        permissionApplyUtil = new PermissionApplyUtil(this, list);
        permissionApplyUtil.setErrorClickEvent(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(StCollegeSelectorActivity.class, 10086);
            }
        });
        permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
            @Override
            public void permissionRequestResult(boolean allSuccess) {
                if (allSuccess) {
                    location();
                }
            }
        });
        // The grant result reaches the listener above only because onRequestPermissionsResult
        // forwards it to this helper.
        permissionApplyUtil.apply();
    }

    /**
     * Clears mSourceDatas first so filledData's addAll does not duplicate the previous rows.
     * Headers are dropped before the request, and results arrive on the main thread.
     */
    private void loadData() {
        showProgress("正在获取数据，请稍后...");
        if (mSourceDatas != null) {
            mSourceDatas.clear();
        }
        if (_deptId == null) {
            _deptId = Long.valueOf(0);
        }
        mHeaderAdapter.clearHeaderView();
        // subscribeOn moves the request off the main thread; the last observeOn decides that
        // onNext, onError and onCompleted run on the main thread.
        YoosureModel.getInstance()
                .getCollegeList(_deptId, lng, lat)
                .subscribeOn(Schedulers.newThread()) // 创建一个子线程
                .observeOn(Schedulers.io()) // 子线程操作
                .observeOn(AndroidSchedulers.mainThread()) // UI线程处理返回接口
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        //隐藏等待界面
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        ToastUtils.showShort("链接超时，网络不给力!");
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject data) {
                        try {
                            // Only code 0 changes anything; a missing code, data or colleges field
                            // throws and is caught below, leaving the old list in place while
                            // onCompleted still hides the progress.
                            if (data.getInteger("code") == 0) {
                                colleges = JSONObject.parseArray(data.getJSONObject("data").getString("colleges"), StCollege.class);
                                StCollege main = JSONObject.parseObject(data.getJSONObject("data").getString("college"), StCollege.class);
                                // The caption is filled only while empty, so a name already set by
                                // onActivityResult or an earlier load is kept along with its
                                // mainCollege.
                                if (main != null && StringUtils.isEmpty(textView_mainSchoolName.getText().toString())) {
                                    mainCollege = main;
                                    textView_mainSchoolName.setText(main.getCollegeName());
                                }
                                // Headers were cleared in loadData, so the wrapper is told to
                                // refresh before filledData reloads the body rows.
                                mHeaderAdapter.notifyDataSetChanged();
                                filledData();
                            }
                        } catch (Exception ex) {
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * 点击学校后保存并返回选择结果
     */
    private void quitWithCallBackValue(Serializable entity) {
        // The entity must be an StCollege for the cast. Its parentId is overwritten with the
        // current _deptId before saving, which lets initView restore the same department on the
        // next launch.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        StCollege entity1 = (StCollege) entity;
        if (entity1 != null) {
            entity1.setParentId(_deptId);
            SPUtils.getInstance().put("college", JSON.toJSONString(entity1));
        }
        bundle.putSerializable("objkey", entity1);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * 获取搜索结果列表
     */
    private void getResultList(String newText) {
        // Matches by substring on the name, or on the pinyin index against the upper-cased query.
        // Appends to college_result, which the caller clears first.
        if (mBodyDatas != null) {
            // Example: the query "bei" matches a college whose pinyin index contains "BEI"; the
            // name check is case-sensitive and uses the query as typed.
            for (StCollege college : mBodyDatas) {
                String name = college.getCollegeName();
                String pin = college.getBaseIndexPinyin();
                if (name.contains(newText) || pin.contains(newText.toUpperCase())) {
                    college_result.add(college);
                }
            }
        }
    }

    /**
     * Rebuilds the body list from colleges. The sort runs before the list goes to the adapter
     * and into mSourceDatas, so rows, index letters and floating titles share one order.
     */
    private void filledData() {
        // Clears the adapter's list and mBodyDatas before copying from colleges, so every response
        // replaces rows instead of adding to them.
        if (mAdapter.getDatas() != null) {
            mAdapter.getDatas().clear();
        }
        if (mBodyDatas != null) {
            mBodyDatas.clear();
        }
        mBodyDatas.addAll(getColleges());
        //先排序
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        // This append relies on loadData having cleared mSourceDatas; the decoration and index bar
        // read this list in the sorted order just set.
        mSourceDatas.addAll(mBodyDatas);
        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 定位
     */
    private void location() {
        showProgress("正在初始化数据,请稍后...");
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(200000);
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    /**
     * An error code of 0 stores the fix and loads colleges for it. Any other code, or a null
     * location, opens the region screen with the current lat and lng, which are the defaults
     * unless an earlier fix succeeded.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        cancelProgress();
        if (amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                lat = amapLocation.getLatitude();
                lng = amapLocation.getLongitude();
                loadData();
            } else {
                String errText = "定位失败,请确保APP开启位置权限";
                Log.e("AmapErr", errText);
                LogUtils.e(errText);
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", lat);
                bundle.putDouble("lng", lng);
                startActivityForResult(StCollegeSelectorActivity.class, bundle, 10086);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putDouble("lat", lat);
            bundle.putDouble("lng", lng);
            startActivityForResult(StCollegeSelectorActivity.class, bundle, 10086);
        }
    }

    /**
     * Builds and starts a one-shot client only if location() has not already made one, so a second
     * call does not start a second client.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            //设置为单次定位
            mLocationOption.setOnceLocation(true);

            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    /**
     * Releases the location client when the screen goes away; cancelProgress also covers a fix or
     * request still pending.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelProgress();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Stops and destroys the client, then clears the field so a later activate builds a new one.
     */
    @Override
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A region pick returns an StCollege under "objkey". Its deptId, not parentId, becomes
     * _deptId, and it becomes both the caption and mainCollege before the list reloads for that
     * department.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            _spCollege = (StCollege) data.getSerializableExtra("objkey");
            textView_mainSchoolName.setText(_spCollege.getCollegeName());
            _deptId = _spCollege.getDeptId();
            mainCollege = _spCollege;
            loadData();
        }
    }

    /**
     * Passes the permission result to PermissionApplyUtil, which then calls the listener
     * registered in initData.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Rows for the search results. It holds the same list object as college_result and shows each
     * college name.
     */
    private class ResultListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * The initial empty list is replaced in the constructor by the caller's list object.
         */
        private ArrayList<StCollege> results = new ArrayList<StCollege>();

        public ResultListAdapter(Context context, ArrayList<StCollege> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the college, so the click handler reads
            // college_result by position instead of calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles rows by keeping the name view in the row's tag, so findViewById runs only
            // when a row is first inflated.
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(results.get(position).getCollegeName());
            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }
}
