/*
 * Covers the enrollment history and my-activities screens for the seeded logged-in user. Tests
 * resume an enrollment from its history row into the wizard and create a team there. Others delete
 * an unfinished enrollment, or pay an unpaid one through the pay and confirm screens, then check
 * the backend rows. The wizard is driven with EnrollTest's awaitPage and page helpers.
 */
package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollListActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollPayActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollPayConfirmActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.MyActivitiesActivity;
import com.android.lelife.ui.veteran.view.activity.StepsHistoryActivity;
import com.android.lelife.ui.veteran.view.fragment.CreateTeamFragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep2Fragment;
import com.android.lelife.ui.veteran.view.fragment.TeamEnrollFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The enrollment history (resume at a step, delete) and my activities, with paying from there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        // Every test here needs user 1 to be logged in, so the login follows the reset.
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
    }

    @Test
    public void anEnrollmentResumesAtItsStepAndANewTeamJoinsItsActivity() {
        StepsHistoryActivity history = history();
        Ui.tap(history, "元旦联欢会");
        Intent toSteps = Ui.started(history, EnrollStepsActivity.class);
        // Resuming from history passes the step id, not the activity id.
        assertEquals(803L, toSteps.getLongExtra("stepsId", 0));
        EnrollStepsActivity steps = Ui.open(EnrollStepsActivity.class, toSteps);
        // This step already has its details, so the wizard resumes on page 1.
        EnrollTest.awaitPage(steps, 1);

        Ui.tap(EnrollTest.page(steps, EnrollStep2Fragment.class), "团队报名");
        Ui.tap(EnrollTest.page(steps, TeamEnrollFragment.class), "创建新团队");
        // Creating a new team opens its own page, index 4.
        EnrollTest.awaitPage(steps, 4);
        View create = EnrollTest.page(steps, CreateTeamFragment.class);
        Ui.tap(create, "创建团队");
        // Creating a team with an empty name is refused with a dialog.
        assertTrue(Ui.dialogText().contains("请填写团队名称"));
        Ui.tapDialog("确定");
        ((EditText) create.findViewById(R.id.editText_teamName)).setText("金秋合唱团");
        ((EditText) create.findViewById(R.id.editText_summary)).setText("新年献唱");
        Ui.tap(create, "创建团队");
        // Once the team is created, the wizard moves on to the programmes page, index 5.
        EnrollTest.awaitPage(steps, 5);

        JSONObject team = Ui.row("veteran_team", "teamName", "金秋合唱团");
        assertEquals(9104L, team.getLongValue("activityId"));
        // The new team belongs to the step's activity, 9104, with user 1 as its leader.
        assertEquals(1L, team.getLongValue("leaderId"));
        JSONObject step = Ui.row("veteran_steps", "stepsId", 803);
        assertEquals(team.get("teamId"), step.get("teamId"));
        assertEquals(1, step.getIntValue("joinType"));
        // The step takes the new team with joinType 1 and status 2.
        assertEquals(2, step.getIntValue("stepsStatus"));
    }

    @Test
    public void anUnfinishedEnrollmentIsDeletedAndAFinishedOneKeepsItsTeamAndProgrammes() {
        StepsHistoryActivity history = history();
        assertTrue(Ui.texts(Ui.row(history, "春季书画展（夕阳红书画社）")).contains("参演节目"));
        // A finished enrollment row lists its programmes and has no delete mark.
        assertNull(Ui.find(Ui.row(history, "春季书画展（夕阳红书画社）"), "✕"));
        Ui.tapIn(history, "社区健步走大赛（健步走一队）", "✕");
        Ui.tapDialog("确定");
        // Deleting sets delFlag to 1 on step 802, so the row stays in the table but is no longer
        // listed.
        AppTestSupport.await(() -> Ui.row("veteran_steps", "stepsId", 802).getIntValue("delFlag") == 1);
        AppTestSupport.await(() -> Ui.shows(history, "元旦联欢会") && !Ui.shows(history, "社区健步走大赛"));
    }

    @Test
    public void myActivitiesOpenTheirHistoryAndAnUnpaidOneIsPaid() {
        MyActivitiesActivity mine = Ui.open(MyActivitiesActivity.class);
        Ui.awaitShows(mine, "社区健步走大赛");
        // Ended activities carry the ended label in their row.
        assertTrue(Ui.texts(Ui.row(mine, "春季书画展")).contains("报名已结束"));
        Ui.tap(mine, "春季书画展");
        assertEquals(9103L, Ui.started(mine, StepsHistoryActivity.class).getLongExtra("activityId", 0));

        // The unpaid label opens the pay screen for that enrollment.
        Ui.tapIn(mine, "社区健步走大赛", "未支付");
        EnrollPayActivity enrollPay = Ui.next(mine, EnrollPayActivity.class);
        assertTrue(Ui.shows(enrollPay, "20"));
        Ui.tap(enrollPay, "立即支付");
        Intent toConfirm = Ui.started(enrollPay, EnrollPayConfirmActivity.class);
        EnrollPayConfirmActivity confirm = Ui.open(EnrollPayConfirmActivity.class, toConfirm);
        assertEquals("HD2026120100802", Ui.texts(confirm.findViewById(R.id.textView_orderNo)).get(0));
        Ui.tap(confirm, "费用条款");
        // The fee-terms link opens Backend.ROOT plus the fee path of activity 9102.
        assertEquals(Backend.ROOT + "api/activity/fee/9102", Ui.started(confirm, UnWebViewActivity.class).getStringExtra("url"));

        Ui.tap(confirm, "去支付");
        AppTestSupport.await(() -> Ui.dialogWith("余额支付") != null);
        Ui.tapDialog("余额支付");
        Ui.tapDialog("立即支付");
        AppTestSupport.await(confirm::isFinishing);
        assertEquals(1, Ui.row("veteran_order", "orderNo", "HD2026120100802").getIntValue("orderStatus"));
        // The fee of 20 is taken from the seeded 50000 as 2000, since amounts are held in
        // hundredths.
        assertEquals(50000 - 2000, Ui.row("account", "userId", 1).getLongValue("balance"));
    }

    /** The enrollment records, as EnrollListActivity's "报名记录" opens them. */
    private static StepsHistoryActivity history() {
        EnrollListActivity list = Ui.open(EnrollListActivity.class);
        // Opens the history through the list's records button, then waits on a known row.
        Ui.tap(list, "报名记录");
        StepsHistoryActivity history = Ui.next(list, StepsHistoryActivity.class);
        Ui.awaitShows(history, "元旦联欢会");
        return history;
    }

    @Test
    public void aDeletedEnrollmentLeavesNoEndedLabelOnTheRowThatTakesItsPlace() {
        MyActivitiesActivity mine = Ui.open(MyActivitiesActivity.class);
        Ui.awaitShows(mine, "元旦联欢会");
        Ui.tap(mine, "社区健步走大赛");
        StepsHistoryActivity history = Ui.next(mine, StepsHistoryActivity.class);
        Ui.awaitShows(history, "社区健步走大赛");
        Ui.tapIn(history, "社区健步走大赛", "✕");
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.row("veteran_steps", "stepsId", 802).getIntValue("delFlag") == 1);

        // Hands the history screen's result back so that my activities reloads.
        Ui.returnResult(mine, history);
        AppTestSupport.await(() -> Ui.shows(mine, "元旦联欢会") && !Ui.shows(mine, "社区健步走大赛"));
        Ui.settle();
        assertTrue(Ui.texts(Ui.row(mine, "春季书画展")).contains("报名已结束"));
        // The row that moves up in place of the deleted one must not keep an ended label, while
        // the ended activity keeps its own.
        assertNull(Ui.find(Ui.row(mine, "元旦联欢会"), "报名已结束"));
    }
}
