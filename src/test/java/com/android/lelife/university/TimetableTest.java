/*
 * Drives the university timetable screens under Robolectric against a backend that setUp resets
 * before each test, so every test starts from the same seeded rows. A test either opens a screen
 * directly or follows the intent that a tap started. It waits with AppTestSupport.await for text
 * that loads asynchronously, then asserts on visible text, started intents, toasts or the backend
 * rows that the Ui helpers read and edit. The tall screen qualifier gives the recycler views room
 * to lay out many rows at once, because only rows that are laid out can be found by their text.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.CourseTableActivity;
import com.android.lelife.ui.university.view.activity.SchoolTableActivity;
import com.android.lelife.ui.university.view.activity.SchoolTableInfoActivity;
import com.android.lelife.ui.university.view.activity.SignUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The school's timetable by weekday and its detail; my courses and navigating to a class. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TimetableTest {

    @Before
    public void setUp() {
        // Without the reset, rows edited by an earlier test, such as the record statuses changed
        // below, would carry over into the next one.
        AppTestSupport.resetBackend();
    }

    @Test
    public void schoolTimetableByWeekdayAndItsDetail() {
        SignUpActivity signUp = Ui.open(SignUpActivity.class);
        // The sign-up screen picks its school through the selector it launches; chooseSchool feeds
        // the selector's result back, so the timetable button then opens that school's table.
        UniversityTestSupport.chooseSchool(signUp, "乐龄老年大学");
        signUp.findViewById(R.id.linearLayout_courseTable).performClick();
        SchoolTableActivity table = Ui.follow(signUp, SchoolTableActivity.class);
        // The term header appears only once loading finishes, so every assertion after this runs
        // on a loaded table.
        AppTestSupport.await(() -> Ui.shows(table, "2026年秋季学期"));
        assertTrue(Ui.shows(table, "乐龄老年大学"));
        // Monday is the weekday shown first, and these two classes fall on it.
        assertTrue(Ui.shows(table, "星期一") && Ui.shows(table, "摄影入门班") && Ui.shows(table, "国画写意班"));

        // Taps the weekday switch inside the recycler row that holds the Monday label; Ui.pick
        // then chooses Tuesday from the chooser that opens.
        Ui.tapIn(table, R.id.recyclerView_data, "星期一", "切换星期");
        Ui.pick("星期二");
        // The Monday label disappearing marks the end of the reload, since both days' data share
        // the one list.
        AppTestSupport.await(() -> !Ui.shows(table, "星期一"));
        assertTrue(Ui.shows(table, "山水画提高班") && Ui.shows(table, "太极拳晨练班"));
        // A class that does not fall on Tuesday must be filtered out.
        assertFalse(Ui.shows(table, "书法楷书基础班"));

        Ui.tap(table, "山水画提高班");
        SchoolTableInfoActivity info = Ui.follow(table, SchoolTableInfoActivity.class);
        // The detail screen lists its teachers on one line, separated by a space.
        assertTrue(Ui.shows(info, "王书文 李文"));
        assertTrue(Ui.shows(info, "周二") && Ui.shows(info, "东城校区·书画室301"));
    }

    @Test
    public void myCoursesNavigateToTheClassWithAMapApp() {
        // My courses are per user, so the list stays empty without a login.
        AppTestSupport.login();
        CourseTableActivity courses = Ui.open(CourseTableActivity.class);
        AppTestSupport.await(() -> Ui.shows(courses, "申城老年大学"));
        // Courses are grouped under a header for each school; user 1 has classes at both schools.
        assertTrue(Ui.shows(courses, "乐龄老年大学") && Ui.shows(courses, "书法楷书基础班") && Ui.shows(courses, "合唱团基础班"));
        // This class is on the first school's timetable but is not one of user 1's courses, so it
        // must not be listed.
        assertFalse(Ui.shows(courses, "摄影入门班"));

        // no map app installed: only a hint
        Ui.tapIn(courses, R.id.recyclerView_data, "合唱团基础班", "黄浦校区");
        // Chooses the map app in the prompt that the venue tap raises.
        Ui.answer("高德地图", "高德地图");
        // With the package absent, the app only shows a toast and starts nothing.
        assertEquals("您尚未安装高德地图!", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a package under the name that the app checks makes Robolectric's package
        // manager report the map app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Ui.tapIn(courses, R.id.recyclerView_data, "合唱团基础班", "黄浦校区");
        Ui.answer("高德地图", "高德地图");
        Intent navi = shadowOf(courses).getNextStartedActivity();
        // The failure message carries the whole URI, which starts with the map app's navigation
        // scheme.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("androidamap://navi?"));
        assertTrue(navi.getDataString().contains("lat=31.23&lon=121.47"));

        // The school header row's timetable link passes the ids from the seeded school and year
        // rows as extras.
        Ui.tapIn(courses, R.id.recyclerView_data, "申城老年大学", "学校课程表");
        Intent schoolTable = Ui.startOf(courses, SchoolTableActivity.class);
        assertEquals(9002L, schoolTable.getLongExtra("schoolId", 0));
        assertEquals(9102L, schoolTable.getLongExtra("yearId", 0));
    }

    /** After a weekday without classes, resetting the filter shows the timetable again. */
    @Test
    public void theTimetableShowsAgainAfterAWeekdayWithoutClasses() {
        Bundle extras = new Bundle();
        extras.putLong("schoolId", 9002);
        // Opens the table the way a caller would, with a year id of 0.
        extras.putLong("yearId", 0);
        SchoolTableActivity table = Ui.open(SchoolTableActivity.class, extras);
        AppTestSupport.await(() -> Ui.shows(table, "合唱团基础班"));

        Ui.tapIn(table, R.id.recyclerView_data, "星期五", "切换星期");
        Ui.pick("星期一");
        // This school has no classes on Monday, so the empty-state text replaces the list.
        AppTestSupport.await(() -> Ui.shows(table, "没有相关课程表数据"));
        // The reset button clears the weekday filter and reloads every class.
        Ui.tap(table, "重置");
        // An always-true await followed by Ui.settle lets the pending reload run before the check.
        AppTestSupport.await(() -> true);
        Ui.settle();
        assertTrue(Ui.shows(table, "合唱团基础班"));
    }

    /** A class paid after an empty list shows on the next pull to refresh. */
    @Test
    public void myCoursesShowOnRefreshAfterAnEmptyList() {
        AppTestSupport.login();
        // Setting each of user 1's records to status 0 leaves no listed course, which gives the
        // empty state.
        for (JSONObject record : Ui.rows("uni_record", x -> x.getIntValue("userId") == 1)) {
            record.put("status", 0);
        }
        CourseTableActivity courses = Ui.open(CourseTableActivity.class);
        AppTestSupport.await(() -> Ui.shows(courses, "没有相关课程表数据"));

        // Setting a single record back to status 1 is enough for that class to count again.
        Ui.row("uni_record", "recordId", 9602).put("status", 1);
        // Calls the refresh entry point directly, in place of a pull gesture.
        courses.initData(); // what the pull to refresh runs
        AppTestSupport.await(() -> true);
        Ui.settle();
        // On failure, the message lists every text on screen.
        assertTrue(Ui.texts(courses).toString(), Ui.shows(courses, "书法楷书基础班"));
    }
}
