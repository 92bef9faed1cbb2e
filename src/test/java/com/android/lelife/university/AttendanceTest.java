/*
 * Checks the university attendance screens against the reset backend: clocking in to today's class
 * with and without a location fix, the attendance history, and a leave request with its list.
 * setUp logs in and grants fine location before any screen opens, and the tall screen qualifier
 * lets lists lay out enough rows for their texts to be found. Clock-ins are read back from the
 * uni_attendance table by today's date.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.AttendanceHistoryActivity;
import com.android.lelife.ui.university.view.activity.AttendanceListActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.LeaveActivity;
import com.android.lelife.ui.university.view.activity.LeaveListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

/** Clocking in to today's class and the attendance history, a leave request and its list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AttendanceTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
        // Fine location is granted up front, as clocking in needs a location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Taps clock-in on today's class; the location SDK's service does not run here, so the test hands the client's fix over. */
    private static AttendanceListActivity clockIn(int errorCode) {
        AttendanceListActivity today = Ui.open(AttendanceListActivity.class);
        AppTestSupport.await(() -> Ui.shows(today, "太极拳晨练班"));
        assertTrue(Ui.shows(today, "07:00-08:00"));
        Ui.tapIn(today, R.id.recyclerView_data, "太极拳晨练班", "打卡签到");
        // After the tap, a progress dialog is shown while the screen waits for a location.
        assertTrue(Ui.dialogText().contains("正在提交数据"));
        AMapLocation fix = new AMapLocation("gps");
        // errorCode picks the path: with 0 the fix's coordinates and address are used, and with 12
        // the screen asks whether to go on without a place.
        fix.setErrorCode(errorCode);
        fix.setLatitude(39.91);
        fix.setLongitude(116.35);
        fix.setAddress("北京市西城区乐龄老年大学西城校区");
        // onLocationChanged is called on the activity directly, as the listener the location
        // client reports to.
        today.onLocationChanged(fix);
        return today;
    }

    private static List<JSONObject> todaysClockIns() {
        // LocalDate.toString gives the yyyy-MM-dd form, which is matched against classDate so that
        // only rows for today's class count.
        return Ui.rows("uni_attendance", x -> LocalDate.now().toString().equals(x.getString("classDate")));
    }

    @Test
    public void clocksInToTodaysClassThenSeesTheHistory() {
        AttendanceListActivity today = clockIn(0);
        Ui.answer("success", "确定");
        // The class row then shows it is clocked in, along with the place taken from the fix's
        // address.
        AppTestSupport.await(() -> Ui.shows(today, "已打卡") && Ui.shows(today, "乐龄老年大学西城校区"));
        JSONObject clockIn = todaysClockIns().get(0);
        assertEquals("太极拳晨练班", clockIn.getString("className"));
        assertEquals(39.91, clockIn.getDoubleValue("lat"), 0.001);
        assertTrue(clockIn.getIntValue("status") == 1 || clockIn.getIntValue("status") == 2);

        Ui.tap(today, "考勤记录");
        AttendanceHistoryActivity history = Ui.follow(today, AttendanceHistoryActivity.class);
        AppTestSupport.await(() -> Ui.shows(history, LocalDate.now().toString()));
        // The history also lists older seeded entries, among them one marked late and one on
        // leave.
        assertTrue(Ui.shows(history, "2026-12-15") && Ui.shows(history, "迟到") && Ui.shows(history, "请假"));
    }

    @Test
    public void withoutAFixTheClockInGoesOnWithoutAPlace() {
        clockIn(12);
        Ui.answer("未获取到您当前的位置", "继续打卡");
        Ui.answer("success", "确定");
        // Without a fix, the clock-in is stored with a latitude of 0.
        assertEquals(0, todaysClockIns().get(0).getDoubleValue("lat"), 0);
    }

    @Test
    public void asksForLeaveThenSeesItInTheList() {
        // The leave form fills the name and contacts from the real-name record, so the user is
        // first made authenticated.
        UniversityTestSupport.authenticated();
        LeaveActivity leave = Ui.open(LeaveActivity.class);
        EditText name = leave.findViewById(R.id.editText_name);
        AppTestSupport.await(() -> "张明".equals(name.getText().toString()));
        assertEquals("张丽", Ui.text(leave, R.id.editText_linkman));
        assertEquals("13900000011", Ui.text(leave, R.id.editText_contacts));

        Ui.tap(leave, "提交");
        // Submitting without a reason is refused with a prompt that names the missing field.
        Ui.answer("请填写[请假事由]", "确定");
        // Picking the sick option sets leave type 2, and the list then shows the request as sick
        // leave for one day.
        leave.findViewById(R.id.linearLayout_sick).performClick();
        ((EditText) leave.findViewById(R.id.editText_remarks)).setText("腿伤复查");
        Ui.tap(leave, "提交");
        Ui.answer("success", "确定");
        LeaveListActivity list = Ui.follow(leave, LeaveListActivity.class);
        AppTestSupport.await(() -> Ui.shows(list, "申请病假1天"));

        JSONObject row = Ui.rows("uni_leave", x -> "腿伤复查".equals(x.getString("reason"))).get(0);
        assertEquals(2, row.getIntValue("leaveType"));
    }

    @Test
    public void leaveNeedsTheRealName() {
        LeaveActivity leave = Ui.open(LeaveActivity.class);
        // Without authentication, the form shows the no-auth row and leaves the name empty;
        // tapping that row opens AuthenticationActivity.
        AppTestSupport.await(() -> leave.findViewById(R.id.relativeLayout_noAuth).getVisibility() == View.VISIBLE);
        assertEquals("", Ui.text(leave, R.id.editText_name));
        leave.findViewById(R.id.relativeLayout_noAuth).performClick();
        Ui.startOf(leave, AuthenticationActivity.class);
    }
}
