/*
 * Shows a school's whole course timetable as a pull-to-refresh list, with the school name and year
 * in a header row. initView reads schoolId and yearId from the intent extras and builds the
 * adapter and header. Every reload goes through initData to loadSchoolTable, which fetches the
 * table from UniversityModel and fills the header and the list. The handler given to
 * SchoolTableAdapter handles two message codes: DETAIL opens SchoolTableInfoActivity for one
 * entry, and CHANGE opens a weekday picker. The shared condition_Week filter is set by that picker
 * and cleared by the reset button, and both then reload.
 */
package com.android.lelife.ui.university.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.ui.university.model.bean.SchoolTable;
import com.android.lelife.ui.university.model.bean.SchoolTableMain;
import com.android.lelife.ui.university.view.adapter.SchoolTableAdapter;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.dialog.ListSelectDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolTableActivity extends BaseActivity {

    //刷新模块
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;

    //数据模块
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;
    @BindView(R.id.progress)
    ProgressActivity progress;

    //Adapter
    BaseQuickAdapter adapter;
    //Header
    View tableHead;
    TextView textView_name;//学校名称
    TextView textView_year;//对应年份

    //常量
    public final static int DETAIL = 0;//详情
    /**
     * Both constants are message codes that the handler compares with msg.what. DETAIL expects a
     * SchoolTable in msg.obj.
     */
    public final static int CHANGE = 1;//切换星期

    //传递的条件
    Long schoolId;
    /**
     * A null yearId sends the request without a year; initView turns a non-positive extra into
     * null.
     */
    Long yearId;
    /**
     * The weekday filter runs from 1 for Monday to 7 for Sunday, and null means every day.
     * loadSchoolTable reads it through initData on each reload.
     */
    private Integer condition_Week = null;


    /**
     * With no looper argument, the Handler is bound to the thread that constructs the activity, so
     * both branches run there and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DETAIL) {
                SchoolTable schoolTable = (SchoolTable) msg.obj;
                Bundle bundle = new Bundle();
                // SchoolTableInfoActivity reads the entry back from this same "objKey" extra, so
                // the two keys must match.
                bundle.putSerializable("objKey", schoolTable);
                startActivity(SchoolTableInfoActivity.class, bundle);
            }
            if (msg.what == CHANGE) {
                //切换日期
                String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天", "全部"};
                // The labels in weeks are the strings the switch below matches on, so the two
                // lists must stay identical.
                ListSelectDialog selectDialog = new ListSelectDialog(SchoolTableActivity.this, weeks);
                selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A cancelled dialog returns here, so the filter and the list stay as they
                        // were.
                        if (selectDialog.getIsCancel()) {//取消
                            return;
                        }

                        String selectedItem = selectDialog.getSelectedItem();//选中值
                        // This local value is copied into the field only after the switch. For
                        // example, "星期三" gives 3, while "全部" or any label with no case leaves
                        // null, which means all days.
                        Integer condition_Week = null;
                        switch (selectedItem) {
                            case "星期一":
                                condition_Week = new Integer(1);
                                break;
                            case "星期二":
                                condition_Week = new Integer(2);
                                break;
                            case "星期三":
                                condition_Week = new Integer(3);
                                break;
                            case "星期四":
                                condition_Week = new Integer(4);
                                break;
                            case "星期五":
                                condition_Week = new Integer(5);
                                break;
                            case "星期六":
                                condition_Week = new Integer(6);
                                break;
                            case "星期天":
                                condition_Week = new Integer(7);
                                break;
                            case "全部":
                                condition_Week = null;
                                break;

                        }
                        // The field must be assigned before initData, because initData reads the
                        // field and not this local value.
                        SchoolTableActivity.this.condition_Week = condition_Week;
                        initData();//刷新
                    }
                });
                selectDialog.show();
            }
        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);

        //头标题
        textView_title.setText("全校课程表");

        // The extras may be absent; then schoolId and yearId stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            schoolId = bundle.getLong("schoolId");
            yearId = bundle.getLong("yearId");
            // Bundle.getLong returns 0 for a missing key, so an absent yearId becomes null here,
            // the same as an explicit 0 or a negative value.
            if (yearId <= 0)
                yearId = null;
        }
        //适配器的声明并且绑定
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the handler so that its rows can post DETAIL and CHANGE messages back
        // to this activity.
        adapter = new SchoolTableAdapter(handler);
        recyclerView_data.setAdapter(adapter);

        // Passing the RecyclerView as parent with attach set to false gives the header the right
        // layout params without adding it to the view tree; addHeaderView below places it in the
        // list.
        tableHead = LayoutInflater.from(this).inflate(R.layout.item_schooltable_top, recyclerView_data, false);
        // These header views are filled by onNext in loadSchoolTable, so they must exist before
        // any load finishes.
        textView_name = tableHead.findViewById(R.id.textView_name);
        textView_year = tableHead.findViewById(R.id.textView_year);

        adapter.addHeaderView(tableHead);

        recyclerView_data.setBackgroundColor(ContextCompat.getColor(this, R.color.colorShopGray));

        // The right title button doubles as a reset control; its click listener in initListener
        // clears the weekday filter.
        textView_right.setText("重置");
        textView_right.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        //返回监听
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新监听
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads with the current school, year and weekday filter.
                initData();
            }
        });

        //RecyclerView的监听
        recyclerView_data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top stays 0 when the list has no children, which keeps pull-to-refresh on for an
                // empty list. For example, a first child top of -40 after scrolling disables it,
                // and a top of 0 enables it.
                int topRowVerticalPosition = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    View firstView = recyclerView.getChildAt(0);
                    topRowVerticalPosition = firstView.getTop();
                }
                //滑动到顶上才允许刷新
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });


        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置条件
                condition_Week = null;
                // Clearing the filter and reloading shows the timetable for every day.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        // Every reload path passes through this call: pull-to-refresh, the reset button, and the
        // weekday picker.
        loadSchoolTable(schoolId, yearId, condition_Week);
    }


    /**
     * 加载课程表
     */
    private void loadSchoolTable(Long schoolId, Long yearId, Integer weekCondition) {
        // The spinner stays on until onCompleted or onError turns it off.
        swipeLayout.setRefreshing(true);
        // The request is subscribed on a new thread, and the last observeOn delivers onNext,
        // onError and onCompleted on the main thread, where the views are updated.
        UniversityModel.getInstance()
                .schoolTable(schoolId, yearId, weekCondition)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        // cancelProgress comes from BaseActivity; it is called on both the success
                        // and the failure path.
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        swipeLayout.setRefreshing(false);
                        // A failed request only logs its message, so the list keeps whatever it
                        // showed before.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // A code of 0 marks success; any other code shows the "暂无数据" empty
                            // state.
                            if (jsonObject.getInteger("code") == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String year = data.getString("year");
                                String name = data.getString("name");

                                textView_name.setText(name);
                                textView_year.setText(year);

                                // The "table" field is read as a JSON string and parsed into
                                // SchoolTableMain rows.
                                List<SchoolTableMain> mainArray = JSONObject.parseArray(data.getString("table"), SchoolTableMain.class);

                                // A missing or null table is treated the same as an empty one.
                                if (mainArray == null) {
                                    mainArray = new ArrayList<>();
                                }
                                // An empty table shows the empty state and returns without calling
                                // setNewData, so the adapter keeps its previous rows.
                                if (mainArray.size() == 0) {
                                    progress.showEmpty(ContextCompat.getDrawable(SchoolTableActivity.this, R.mipmap.no_order), "没有数据", "没有相关课程表数据");
                                    return;
                                }

                                progress.showContent();
                                // setNewData replaces the old rows rather than appending to them.
                                adapter.setNewData(mainArray);
                                adapter.notifyDataSetChanged();

                                // This jumps back to the top so the header and the first row of a
                                // new result are visible.
                                recyclerView_data.scrollToPosition(0);
                            } else {
                                progress.showEmpty(ContextCompat.getDrawable(SchoolTableActivity.this, R.mipmap.no_order), "暂无数据", "没有相关课程表数据");
                            }
                        } catch (Exception e) {
                            // Any parse or view error inside onNext is only logged. onCompleted
                            // still runs afterwards and stops the spinner.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        // This layout must contain every id that SchoolTableActivity_ViewBinding looks up.
        return R.layout.activity_un_recyclerview;
    }

}
