/*
 * Lets the user pick a college from a list fetched by department id and returns the choice to the
 * caller as an activity result. initData requests the list from YoosureModel. On a response with
 * code 0, the parsed colleges go through filledData, which sorts them by pinyin index and gives
 * the sorted entries to the main adapter, the IndexBar and the sticky-title decoration. Typing in
 * the search box filters that loaded list by name or pinyin into a separate ListView. Every pick,
 * whether from a main row, a header grid cell or a search result, ends in quitWithCallBackValue,
 * which finishes with RESULT_OK and the item under "objkey".
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.university.model.bean.SchoolHeaderBean;
import com.android.lelife.ui.yoosure.model.YoosureModel;
import com.android.lelife.ui.yoosure.model.bean.StCollege;
import com.android.lelife.ui.yoosure.view.adapter.CollegeAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.cityselector.HeaderRecyclerAndFooterWrapperAdapter;
import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.cityselector.suspension.SuspensionDecoration;
import com.android.lelife.widget.cityselector.utils.CommonAdapter;
import com.android.lelife.widget.cityselector.utils.OnItemClickListener;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:
 * 学院选择页面
 */

public class StCollegeSelectorActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.editText_query)
    ClearEditText editText_query;
    @BindView(R.id.tv_noresult)
    TextView tv_noresult;
    @BindView(R.id.search_result)
    ListView resultList;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint; //HintTextView
    private PermissionApplyUtil permissionApplyUtil;

    /**
     * Colleges from the last successful response; onNext replaces the whole list, and filledData
     * reads it through getColleges.
     */
    List<StCollege> colleges;
    StCollege college;
    /**
     * Returns an empty list rather than null before any data has arrived, so filledData can always
     * copy from it.
     */
    private List<StCollege> getColleges() {
        if (colleges == null) {
            colleges = new ArrayList<>();
        }
        return colleges;
    }

    /**
     * Rows of the main RecyclerView, and the list getResultList searches; CollegeAdapter is built
     * with this same list.
     */
    private List<StCollege> mBodyDatas;
    /**
     * The same colleges as index entries, handed by reference to the IndexBar and the
     * SuspensionDecoration.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    /**
     * Only its size is used in this class: it is subtracted from the wrapper's header count to
     * give the header offset for the decoration and the IndexBar.
     */
    private List<SchoolHeaderBean> mHeaderDatas;
    /**
     * Search matches; ResultListAdapter holds this same list, so it is cleared and refilled but
     * never replaced.
     */
    private ArrayList<StCollege> college_result;

    private LinearLayoutManager mManager;
    private CollegeAdapter mAdapter;
    private ResultListAdapter resultListAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;

    @Override
    public int getContentView() {
        return R.layout.activity_unregions_selector;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleOrange);
        View vn= this.findViewById(R.id.relativeLayout_title);
        vn.setBackgroundColor(ContextCompat.getColor(StCollegeSelectorActivity.this, R.color.colorMainTitleOrange));

        // mManager is kept so that the IndexBar can be given the same LayoutManager below.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        // Without extras, deptId stays 0 and level stays 1; if the extras lack a key, getLong and
        // getInt return 0, so level can become 0.
        if(getIntent().getExtras() != null) {
            _deptId = getIntent().getExtras().getLong("deptId");
            level = getIntent().getExtras().getInt("level");
        }

        mSourceDatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();


        college_result = new ArrayList<>();
        mBodyDatas = new ArrayList<>();

        //添加主体列表
        mAdapter = new CollegeAdapter(this, R.layout.item_select_yoosure, mBodyDatas);
        // A tap on a main-list row returns that StCollege to the caller; long presses are not
        // consumed.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                StCollege stCollege = (StCollege) item;
                quitWithCallBackValue(stCollege);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        // Wraps the main adapter to add header rows. Both header layouts are filled with a
        // two-column grid of SchoolInfo names, and a tap on a cell returns that SchoolInfo to the
        // caller.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(com.android.lelife.widget.cityselector.ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.meituan_item_header:
                        // The payload type depends on the layout: a SchoolHeaderBean here and a
                        // bare List<SchoolInfo> in the next case, so a header must be registered
                        // with the matching layout or this cast throws.
                        SchoolHeaderBean bean = (SchoolHeaderBean) o;
                        RecyclerView rv = holder.getView(R.id.rvCity);
                        rv.setAdapter(new CommonAdapter<SchoolInfo>(StCollegeSelectorActivity.this, R.layout.meituan_item_header_item, bean.getSchoolInfos()) {
                            @Override
                            public void convert(com.android.lelife.widget.cityselector.ViewHolder holder, SchoolInfo bean) {
                                holder.setText(R.id.tvName, bean.getSchoolName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        quitWithCallBackValue(bean);
                                    }
                                });
                            }
                        });
                        rv.setLayoutManager(new GridLayoutManager(StCollegeSelectorActivity.this, 2));
                        break;

                    case R.layout.meituan_item_header_top:
                        List<SchoolInfo> bean2 = (List<SchoolInfo>) o;
                        RecyclerView rv2 = holder.getView(R.id.recyclerView_mySchools);
                        rv2.setAdapter(new CommonAdapter<SchoolInfo>(StCollegeSelectorActivity.this, R.layout.meituan_item_header_item, bean2) {
                            @Override
                            public void convert(com.android.lelife.widget.cityselector.ViewHolder holder, SchoolInfo bean) {
                                holder.setText(R.id.tvName, bean.getSchoolName());
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        quitWithCallBackValue(bean);
                                    }
                                });
                            }
                        });
                        rv2.setLayoutManager(new GridLayoutManager(StCollegeSelectorActivity.this, 2));
                        break;
                    default:
                        break;
                }
            }
        };

        // Below, the sticky-title decoration (35dp titles, 16sp text) and the IndexBar both get
        // the wrapper's header count minus mHeaderDatas.size(); since nothing in this class adds
        // to mHeaderDatas, that is the full header count.
        mRv.setAdapter(mHeaderAdapter);

        //悬停Item
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.parseColor("#F5F5F5"))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.blackText1))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size()));
        //indexBar初始化
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        // Looks up the same ids that the view binding already used.
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // The IndexBar shows the pressed letter in the hint view and moves the list through
        // mManager, with the same header offset as the decoration.
        mIndexBar
                .setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());


        // Filtering runs in onTextChanged, once per edit, over the data already loaded.
        editText_query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // An empty box hides both the result list and the no-result text, so only the main
                // list shows.
                if(s.toString()==null || "".equals(s.toString())) {
                    // 搜索框为空，列表什么都不显示
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);

                } else {
                    // 搜索框不为空，显示匹配的结果
                    college_result.clear();
                    // Results go into college_result, which the result adapter holds by reference; it
                    // is cleared and refilled in place so notifyDataSetChanged shows them.
                    getResultList(s.toString());

                    // Example: typing "zz" when no name contains "zz" and no pinyin contains "ZZ"
                    // leaves college_result empty, so only the no-result text shows.
                    if(college_result.size()<=0){
                        tv_noresult.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);
                    } else {
                        tv_noresult.setVisibility(View.GONE);
                        resultList.setVisibility(View.VISIBLE);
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

        resultListAdapter = new ResultListAdapter(this, college_result);
        resultList.setAdapter(resultListAdapter);

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // college_result still holds the last search, so position indexes it directly.
                quitWithCallBackValue(college_result.get(position));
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

    /**
     * 为列表填充数据
     */
    private void filledData() {
        // The adapter's list and mBodyDatas are both emptied before refilling; the adapter was
        // built with mBodyDatas, so they may be one list.
        if (mAdapter.getDatas() != null) {
            mAdapter.getDatas().clear();
        }
        if (mBodyDatas != null) {
            mBodyDatas.clear();
        }

        // Copies the loaded colleges in, so searches scan this copy rather than the response list.
        mBodyDatas.addAll(getColleges());

        // Sorting in place, before the adapter, the IndexBar and the decoration get the list,
        // keeps their positions and index letters in step.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        // mSourceDatas is the list the IndexBar and the decoration read, so it receives the same
        // sorted entries.
        mSourceDatas.addAll(mBodyDatas);

        mIndexBar.setmSourceDatas(mSourceDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mSourceDatas);
        mAdapter.notifyDataSetChanged();


        // Hides the progress dialog opened in initData; onCompleted hides it as well.
        cancelProgress();
    }

    /**
     * 获取搜索结果
     *
     * @param keyword
     */
    private void getResultList(String keyword) {
        // Only the loaded main list is searched, and nothing is fetched; name matching is
        // case-sensitive.
        if (mBodyDatas != null) {
            for (StCollege stCollege : mBodyDatas) {
                String collegeName = stCollege.getCollegeName();
                String py = stCollege.getBaseIndexPinyin();
                // Names match the keyword as typed; pinyin matches the upper-cased keyword.
                // Example: "km" finds any college whose pinyin contains "KM". Results are
                // appended; the caller clears college_result first.
                if (collegeName.contains(keyword) || py.contains(keyword.toUpperCase())) {
                    college_result.add(stCollege);
                }
            }
        }
    }

    /**
     * Sent to getCollegeList; initView overwrites it from the "deptId" extra when extras exist.
     */
    private Long _deptId = 0L;
    private Integer  level = 1;
    /**
     * Kept so that onDestroy can unsubscribe a request that is still running.
     */
    private Subscription subscription;
    private double lat = 24.978876;
    private double lng = 102.78498;
    @Override
    public void initData() {
        showProgress("正在获取数据，请稍后...");
        // The request runs on a new thread, and the last observeOn moves delivery to the main
        // thread, so onNext, onError and onCompleted can touch views.
        subscription = YoosureModel.getInstance().getCollegeList(_deptId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast and logs the error; the list stays
                        // as it was.
                        ToastUtils.showShort("链接超时，网络不给力!");
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {

                        try {
                            // Only code 0 fills the list and any other code changes nothing; a
                            // missing code makes the Integer unboxing throw, and the catch below
                            // logs that.
                            if (jsonObject.getInteger("code") == 0) {
                                colleges = JSONObject.parseArray(
                                        jsonObject.getJSONObject("data").getString("colleges"),
                                        StCollege.class
                                );

                                StCollege college =  JSONObject.parseObject(
                                        jsonObject.getJSONObject("data").getString("college"),
                                        StCollege.class
                                );


                                // The header wrapper is refreshed first; filledData then fills and
                                // refreshes the main list.
                                mHeaderAdapter.notifyDataSetChanged();
                                filledData();
                            }
                        }  catch (Exception ex) {
                            // Parse errors are only logged, and the list stays unchanged.
                            LogUtils.e(ex.getMessage());
                        }
                    }
                });
    }

    /**
     * 将选中的数据返回到上级页面
     *
     * @param obj
     */
    private void quitWithCallBackValue(Serializable obj) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The choice is stored under "objkey" with a lower-case k, unlike the "objKey" key used in
        // StCertGranListActivity.
        bundle.putSerializable("objkey", obj);
        intent.putExtras(bundle);
        // The result and its extras are set before finish so that they reach the caller's
        // onActivityResult.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * ListView adapter for the search results; results is the same list as college_result, so each
     * refill shows after notifyDataSetChanged.
     */
    private class ResultListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * This initial list is replaced in the constructor by the list passed in.
         */
        private ArrayList<StCollege> results = new ArrayList<StCollege>();

        public ResultListAdapter(Context context,
                                 ArrayList<StCollege> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        /**
         * getItem returns the position, not the college, so the click listener reads
         * college_result directly.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder kept in the view's tag; item_city is inflated
         * only when no view is offered for reuse.
         */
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

            holder.name.setText(results.get(position).getCollegeName());

            return convertView;
        }

        class ViewHolder {
            TextView name;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops callbacks into this destroyed activity if the request is still
        // running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        cancelProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
