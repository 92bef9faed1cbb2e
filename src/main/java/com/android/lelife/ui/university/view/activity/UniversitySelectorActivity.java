/*
 * Loads the schools of the chosen district, wraps each in a pinyin-index bean and shows them
 * sorted in a RecyclerView with a side index bar and sticky group titles. Typing in the search box
 * filters the same in-memory list into a separate ListView, and an empty box hides it again.
 * Tapping the region row opens RegionSelectorActivity, and its result resets the search and
 * reloads. Picking a school from either list saves it as JSON, returns it to the caller and closes
 * the screen.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.District;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.cityselector.DividerItemDecoration;
import com.android.lelife.widget.cityselector.ViewHolder;
import com.android.lelife.widget.cityselector.IndexBar.bean.BaseIndexPinyinBean;
import com.android.lelife.widget.cityselector.IndexBar.widget.IndexBar;
import com.android.lelife.widget.cityselector.suspension.SuspensionDecoration;
import com.android.lelife.widget.cityselector.utils.CommonAdapter;
import com.android.lelife.widget.cityselector.utils.OnItemClickListener;
import com.android.lelife.widget.sortlistview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择老年大学：按区域加载院校列表，按拼音索引显示，可按名称搜索。
 * 选中的学校保存到 SPUtils 的 "schoolInfo"，并以 "objkey" 返回上级页面。
 */
public class UniversitySelectorActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.linearLayout_regions)
    LinearLayout linearLayout_regions;
    @BindView(R.id.textView_regions)
    TextView textView_regions;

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
    TextView mTvSideBarHint;

    /**
     * 0 表示不限区域
     */
    private String districtId = "0";

    private ResultListAdapter resultListAdapter;//搜索结果的ListAdapter
    /**
     * Shared with ResultListAdapter, which keeps this same list object, so it is cleared and
     * refilled in place; assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<SchoolIndexBean> school_result;//搜索结果的集合
    private CommonAdapter<SchoolIndexBean> mAdapter;
    private LinearLayoutManager mManager;
    private SuspensionDecoration mDecoration;
    /**
     * The one list read by the adapter, the index bar and the decoration; filledData refills it in
     * place so all three keep seeing the same object.
     */
    private List<SchoolIndexBean> mBodyDatas;

    @Override
    public int getContentView() {
        return R.layout.activity_university_selector;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        // The manager is kept in mManager because the index bar scrolls the list through it.
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        school_result = new ArrayList<>();
        mBodyDatas = new ArrayList<>();
        // Rows show the school name, and a click hands back the SchoolIndexBean as the Object
        // argument.
        mAdapter = new CommonAdapter<SchoolIndexBean>(this, R.layout.meituan_item_select_city, mBodyDatas) {
            @Override
            public void convert(ViewHolder holder, SchoolIndexBean bean) {
                holder.setText(R.id.tvCity, bean.getSchoolInfo().getSchoolName());
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Every item in mBodyDatas is a SchoolIndexBean, which is why this cast holds.
                quitWithCallBackValue(((SchoolIndexBean) o).getSchoolInfo());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        mRv.setAdapter(mAdapter);

        // Title height 35dp and font 16sp are converted to pixels for the screen; at a density of
        // 3.0, 35dp becomes 105 px.
        mDecoration = new SuspensionDecoration(this, mBodyDatas).setmTitleHeight(
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFEFEFEF).setTitleFontSize(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()))
                .setColorTitleFont(ContextCompat.getColor(this, R.color.blackText1));
        mRv.addItemDecoration(mDecoration);
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The bar scrolls the list through mManager, so it has to be the same manager set on mRv
        // above.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // 根据输入框输入值的改变来过滤搜索
        editText_query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query hides both the result list and the no-result text, leaving only
                // the full sorted list.
                if ("".equals(s.toString())) {
                    resultList.setVisibility(View.GONE);
                    tv_noresult.setVisibility(View.GONE);
                } else {
                    // Clears then refills the list ResultListAdapter reads, and notifies it only
                    // afterwards, so the adapter never counts a half-built list.
                    school_result.clear();
                    getResultList(s.toString());
                    // getResultList runs synchronously on the UI thread, so this size check sees
                    // the finished result.
                    if (school_result.size() <= 0) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Built on school_result itself, so notifyDataSetChanged in the watcher shows whatever
        // getResultList added.
        resultListAdapter = new ResultListAdapter(this, school_result);
        resultList.setAdapter(resultListAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes school_result directly, which matches the rows because the
                // adapter reads the same list.
                quitWithCallBackValue(school_result.get(position).getSchoolInfo());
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
        // Request code 10087 is the one onActivityResult checks before reading the chosen
        // district.
        linearLayout_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择区域后按区域重新加载院校
                startActivityForResult(RegionSelectorActivity.class, 10087);
            }
        });
    }

    @Override
    public void initData() {
        // The dialog is closed in both onCompleted and onError, so either outcome hides it.
        showProgress("正在获取数据，请稍后...");
        // Posts an empty JSON body with the current districtId, which starts as "0" and changes
        // only after a district is picked; the request runs on a new thread and the last observeOn
        // puts every callback on the main thread, so the io step between them only adds a thread
        // switch.
        UniversityModel.getInstance().universityList(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(new JSONObject()), districtId)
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
                        cancelProgress();
                        ToastUtils.showShort("链接超时，网络不给力!");
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // getInteger returns a boxed value, so a response without code throws
                            // on unboxing; the catch below only logs, and the list keeps its old
                            // contents.
                            if (jsonObject.getInteger("code") == 0) {
                                // Schools sit under data.schools as a JSON array string and are
                                // parsed into SchoolInfo objects; a missing data object throws and
                                // is logged.
                                List<SchoolInfo> schools = JSONObject.parseArray(
                                        jsonObject.getJSONObject("data").getString("schools"), SchoolInfo.class);
                                filledData(schools);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 排序后交给列表、索引条和悬停标题，三者共用同一顺序
     */
    private void filledData(List<SchoolInfo> schools) {
        // Clearing first makes a reload after a district change replace the old schools instead of
        // adding to them; a null list leaves the screen empty.
        mBodyDatas.clear();
        if (schools != null) {
            for (SchoolInfo schoolInfo : schools) {
                mBodyDatas.add(new SchoolIndexBean(schoolInfo));
            }
        }
        // Sorting comes before handing the list on, because the adapter, the index bar and the
        // sticky titles all read their positions from this order.
        mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
        mAdapter.setDatas(mBodyDatas);
        mIndexBar.setmSourceDatas(mBodyDatas)//设置数据
                .invalidate();
        mDecoration.setmDatas(mBodyDatas);
    }

    /**
     * 模糊查询：名称包含输入值，或拼音包含大写的输入值
     */
    private void getResultList(String str) {
        for (SchoolIndexBean bean : mBodyDatas) {
            // getTarget gives the school name and getBaseIndexPinyin the pinyin set during
            // sorting; the null checks skip beans missing either.
            String name = bean.getTarget();
            String pinyin = bean.getBaseIndexPinyin();
            // The name match is case-sensitive on the raw input, while the pinyin match
            // upper-cases it: typing "bei" matches a pinyin containing "BEI".
            if ((name != null && name.contains(str)) || (pinyin != null && pinyin.contains(str.toUpperCase()))) {
                school_result.add(bean);
            }
        }
    }

    /**
     * 保存并返回选择的学校
     */
    private void quitWithCallBackValue(SchoolInfo schoolInfo) {
        // Saved under "schoolInfo" so later screens can read the choice, while the Intent carries
        // the same object as a Serializable under "objkey".
        SPUtils.getInstance().put("schoolInfo", JSON.toJSONString(schoolInfo));
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("objkey", schoolInfo);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 10087 with data is read; a cancelled selector
        // leaves the district as it was.
        if (requestCode == 10087 && resultCode == RESULT_OK && data != null) {
            District district = (District) data.getSerializableExtra("objkey");
            // A district without an id is ignored, so districtId never becomes the string "null".
            if (district != null && district.getDistrictId() != null) {
                districtId = String.valueOf(district.getDistrictId());
                textView_regions.setText(district.getShortname());
                // Setting empty text fires onTextChanged, which hides any results that still refer
                // to the old district's schools.
                editText_query.setText("");
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress dialog still showing from a request that has not finished.
        cancelProgress();
    }

    /**
     * 按学校名称拼音排序的列表条目
     */
    private static class SchoolIndexBean extends BaseIndexPinyinBean {
        /**
         * Wraps a SchoolInfo so the index classes can sort and tag it by school name.
         */
        private SchoolInfo schoolInfo;

        SchoolIndexBean(SchoolInfo schoolInfo) {
            this.schoolInfo = schoolInfo;
        }

        SchoolInfo getSchoolInfo() {
            return schoolInfo;
        }

        @Override
        public String getTarget() {
            // The school name is the text the pinyin sort converts and the search matches against.
            return schoolInfo.getSchoolName();
        }
    }

    /**
     * 搜索结果列表
     */
    private class ResultListAdapter extends BaseAdapter {

        private List<SchoolIndexBean> results;
        private LayoutInflater inflater;

        public ResultListAdapter(Context context, List<SchoolIndexBean> results) {
            this.inflater = LayoutInflater.from(context);
            this.results = results;
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name;
            // Reuses recycled rows: the TextView is looked up once and kept as the view's tag, so
            // later calls skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, parent, false);
                name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(name);
            } else {
                name = (TextView) convertView.getTag();
            }
            name.setText(results.get(position).getTarget());
            return convertView;
        }
    }
}
