/*
 * Lets a user fill in and submit a leave request: a start and end date, personal or sick leave,
 * contact details and a reason. On load it fetches the user's real name and linker1 contact from
 * the server. When no real name comes back, it shows a banner that opens authentication, and it
 * reloads once that succeeds. Both date pickers write into the shared mYear/mMonth/mDay fields,
 * and every date change recomputes leaveDays, which submitLeave checks later. Submission checks
 * the fields in order, adds a school id read from stored preferences, and posts JSON. On code 0 it
 * opens the leave list and closes.
 */
package com.android.lelife.ui.university.view.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.SchoolInfo;
import com.android.lelife.ui.university.model.UniversityModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.FontIconView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The view fields have no access modifier because LeaveActivity_ViewBinding assigns them directly
 * from the same package, so they must keep their names and package access.
 */
public class LeaveActivity extends BaseActivity{

    //===================================================布局控件==============================================================
    TextView textView_title;//标题
    ImageView imageView_back;//返回
    TextView textView_right;//请假记录

    //===================================================组件控件==============================================================
    LinearLayout linearLayout_startDate;//开始日期
    LinearLayout linearLayout_endDate;//结束日期
    TextView textView_startDate;//开始日期
    TextView textView_endDate;//结束日期
    TextView textView_leaveDays;//请假天数
    LinearLayout linearLayout_affair;//事假
    FontIconView fontIconView_affair;//事假
    LinearLayout linearLayout_sick;//病假
    FontIconView fontIconView_sick;//病假
    EditText editText_name;//姓名
    EditText editText_linkman;//联系人
    EditText editText_contacts;//联系电话
    EditText editText_remarks;//备注
    TextView textView_submitLeave;//提交请假
    RelativeLayout relativeLayout_noAuth;//未认证
    LinearLayout linearLayout_realname;//姓名编辑框

    /**
     * Shared date state in Calendar form: mMonth is 0-based (0 is January) and mDay is 1-based. It
     * holds today at start and afterwards the last picked date, which is where the next picker
     * opens, whichever date row it edits.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Inclusive day count written only by caculateDays. submitLeave refuses to send while it is 0
     * or below.
     */
    private int leaveDays = 0;//请假天数

    /**
     * Written only by changeRadioStatus and sent unchanged as leaveType in the payload.
     */
    private int leaveType = 1;//1事假 2病假

    @Override
    public int getContentView() {
        return R.layout.activity_leave;
    }

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("请假申请");
        textView_right.setText("请假记录");
        textView_right.setVisibility(View.VISIBLE);

        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // Month is shifted by one and month and day are zero-padded so the text matches the
        // yyyy-MM-dd pattern that caculateDays parses; month index 2 and day 5 give year-03-05.
        textView_startDate.setText(mYear + "-" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + (mDay < 10 ? ("0" + mDay) : mDay));
        textView_endDate.setText(mYear + "-" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "-" + (mDay < 10 ? ("0" + mDay) : mDay));
        // Both fields now show today, so the first count is differentDays(today, today) plus one.
        caculateDays();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LeaveListActivity.class);
            }
        });
        // Both date rows share pickTime, and the TextView passed in is the only one it writes.
        linearLayout_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(textView_startDate);
            }
        });
        linearLayout_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(textView_endDate);
            }
        });
        linearLayout_affair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon id is passed, not the row id, because changeRadioStatus switches on the
                // icon ids.
                changeRadioStatus(R.id.fontIconView_affair);
            }
        });
        linearLayout_sick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRadioStatus(R.id.fontIconView_sick);
            }
        });
        textView_submitLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLeave();
            }
        });
        relativeLayout_noAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 10087 is the request code that onActivityResult checks before reloading.
                startActivityForResult(AuthenticationActivity.class, 10087);
            }
        });
    }

    @Override
    public void initData() {
        // Also run again from onActivityResult after authentication, so it only overwrites fields
        // and banner visibility and can be repeated.
        showProgress("正在初始化请假数据,请稍后...");
        UniversityModel.getInstance().leaveInit(ApiUtils.getAuthorization()).subscribeOn(Schedulers.newThread())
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
                        LogUtils.e(e.getMessage());
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // If code is absent, getInteger returns null and unboxing to int
                            // throws; the catch below only logs it. Any code other than 0 leaves
                            // the form and banner as they were.
                            int code = jsonObject.getInteger("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                String linkman = data.getString("linker1Name");
                                String contact = data.getString("linker1Mobile");
                                String realName = data.getString("realname");
                                editText_linkman.setText(linkman);
                                // Making the name field non-focusable keeps the server's real name
                                // from being typed over.
                                editText_name.setFocusable(false);
                                editText_contacts.setText(contact);
                                editText_name.setText(realName);
                                editText_linkman.clearFocus();
                                editText_contacts.clearFocus();
                                editText_name.clearFocus();
                                // An empty real name hides the name row and shows the banner. The
                                // name field then stays empty, so submitLeave stops at its name
                                // check until authentication succeeds.
                                if (StringUtils.isEmpty(realName)) {
                                    relativeLayout_noAuth.setVisibility(View.VISIBLE);
                                    linearLayout_realname.setVisibility(View.GONE);
                                } else {
                                    relativeLayout_noAuth.setVisibility(View.GONE);
                                    linearLayout_realname.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    // 显示日期选择框选择时间
    private void pickTime(final TextView textView) {
        // The dialog opens at the shared mYear/mMonth/mDay, not at the date already shown in
        // textView.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // date is built in the same zero-padded yyyy-MM-dd form as initView: month index 8
                // with day 9 gives year-09-09, and month index 10 with day 25 gives year-11-25.
                String date;
                // The picked values go into the shared fields before the check below, so they
                // become the next dialog's opening date even when rejected.
                mYear = year;
                mMonth = month;
                mDay = day;
                // 拼接补零后的日期字符串
                if (mMonth + 1 < 10) {
                    if (mDay < 10) {
                        date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-")
                                .append("0").append(mDay).append("").toString();
                    } else {
                        date = new StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-")
                                .append(mDay).append("").toString();
                    }
                } else {
                    if (mDay < 10) {
                        date = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append("0")
                                .append(mDay).append("").toString();
                    } else {
                        date = new StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay)
                                .append("").toString();
                    }
                }
                // A date earlier than today is rejected: the field is reset to today, a toast is
                // shown, and the day count is taken again.
                if (date.compareTo(AppUtil.getCurrentDate()) < 0) {
                    // The check is a string comparison, which orders by date only if
                    // AppUtil.getCurrentDate returns the same zero-padded year-first form.
                    // caculateDays parses this reset text with yyyy-MM-dd, so DateUtil.date2Str
                    // has to produce that pattern or the count stays as it was.
                    textView.setText(DateUtil.date2Str(new Date()));
                    AppUtil.showToast(LeaveActivity.this, "所选日期必须大于等于当前日期!");
                    caculateDays();
                } else {
                    textView.setText(date);
                    caculateDays();
                }
            }
        }, mYear, mMonth, mDay).show();
    }

    // 计算请假天数（含首尾两天）
    private void caculateDays() {
        // Reads the two TextViews rather than the shared date fields, so it counts whatever dates
        // are currently shown.
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // A ParseException on either text leaves leaveDays and the label at their previous
            // values.
            leaveDays = DateUtil.differentDays(format.parse(textView_startDate.getText().toString()), format.parse(textView_endDate.getText().toString()));
            // Adding one makes the count include both ends: if differentDays gives 0 for equal
            // dates, one day is shown. If it gives a negative value for an end before the start,
            // the result is 0 or below, which submitLeave rejects.
            leaveDays+=1;
            textView_leaveDays.setText("共" + leaveDays + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Funcions 切换选中状态
     * */
    private void changeRadioStatus(int rid){
        // Cases match the icon ids passed by the row listeners; any other id leaves leaveType and
        // colours unchanged.
        switch (rid) {
            case R.id.fontIconView_affair://事假
                // 1 is personal leave and 2 is sick leave; the chosen icon turns orange and the
                // other grey.
                leaveType = 1;
                fontIconView_affair.setTextColor(ContextCompat.getColor(LeaveActivity.this, R.color.colorAttendanceOrange));
                fontIconView_sick.setTextColor(ContextCompat.getColor(LeaveActivity.this, R.color.colorUnCheckGray));
                break;
            case R.id.fontIconView_sick://病假
                leaveType = 2;
                fontIconView_affair.setTextColor(ContextCompat.getColor(LeaveActivity.this, R.color.colorUnCheckGray));
                fontIconView_sick.setTextColor(ContextCompat.getColor(LeaveActivity.this, R.color.colorAttendanceOrange));
                break;
            default:
                break;
        }
    }

    /**
     * @Funcions 提交请假
     * */
    private void submitLeave(){
        // Checks run in a fixed order: name, contact person, phone, day count, reason. The first
        // failure shows its alert and returns, so one tap gives at most one message.
        String contactWay = editText_contacts.getText().toString();
        String startDate = textView_startDate.getText().toString();
        String endDate = textView_endDate.getText().toString();
        String name = editText_name.getText().toString();
        String linkman = editText_linkman.getText().toString();
        String remarks = editText_remarks.getText().toString();

        if (StringUtils.isEmpty(name)) {
            showAlert("请填写[姓名]");
            return;
        }
        if (StringUtils.isEmpty(linkman)) {
            showAlert("请填写[联系人]");
            return;
        }
        if (StringUtils.isEmpty(contactWay)) {
            showAlert("请填写[联系电话]");
            return;
        }
        // leaveDays is 0 or below when the end date comes before the start, or if no parse has
        // ever succeeded.
        if(leaveDays<0||leaveDays==0){
            showAlert("请选择[开始时间]和[结束时间]");
            return;
        }
        if(StringUtils.isEmpty(remarks)){
            showAlert("请填写[请假事由]");
            return;
        }
        // 获取学校信息
        String schoolInfoJson = SPUtils.getInstance().getString("schoolInfo");
        // schoolId stays 0 when nothing is stored under schoolInfo or it parses to null, and that
        // 0 is sent as is.
        long schoolId = 0;
        if (!StringUtils.isEmpty(schoolInfoJson)) {
            SchoolInfo schoolInfo = JSONObject.parseObject(schoolInfoJson, SchoolInfo.class);
            if (schoolInfo != null)
                schoolId = schoolInfo.getSchoolId();
        }
        // The dates are sent as the shown yyyy-MM-dd text. The name is only checked above and is
        // not part of the payload.
        JSONObject jObject = new JSONObject();
        jObject.put("reason", remarks);
        jObject.put("contactWay", contactWay);
        jObject.put("startDate", startDate);
        jObject.put("endDate", endDate);
        jObject.put("contacts", linkman);
        jObject.put("leaveType", leaveType);
        jObject.put("schoolId", schoolId);
        showProgress("正在提交请假申请,请稍后...");
        UniversityModel.getInstance().leaveSubmit(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jObject)).subscribeOn(Schedulers.newThread())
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
                        LogUtils.e(e.getMessage());
                        // A network or stream error leaves the form as it was, so the user can
                        // resubmit.
                        showAlert("提交失败，请检查网络后重试");
                    }
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            final int code = jsonObject.getInteger("code");
                            // The server's msg is shown whatever the code. Only after the user
                            // dismisses it does code 0 open LeaveListActivity and finish this
                            // screen, so a rejected submit keeps the filled form.
                            String msg = jsonObject.getString("msg");
                            showAlert(msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    if(code==0){
                                        startActivity(LeaveListActivity.class);
                                        finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //实名认证成功返回
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            // A successful authentication result for the banner's request reloads the real name
            // and hides the banner.
            initData();
        }
    }
}
