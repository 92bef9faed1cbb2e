/*
 * Walks the enrollment wizard of EnrollStepsActivity, a ViewPager of fragment pages, through its
 * paths. These cover member details, entering with a leader's existing team, applying to a team as
 * a member, reporting programmes, approving members and paying from the wallet. Each test waits on
 * the pager's page index with awaitPage, finds a page's view by fragment class with page, and taps
 * inside it. At the end, each test checks the backend rows the flow wrote. enroll and
 * resumeAsLeader open the wizard as other screens would, and HistoryTest reuses awaitPage and
 * page.
 */
package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.ShowItemAddActivity;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep1Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep2Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep3Fragment;
import com.android.lelife.ui.veteran.view.fragment.EnrollStep4Fragment;
import com.android.lelife.ui.veteran.view.fragment.MembersInTeamFragment;
import com.android.lelife.ui.veteran.view.fragment.PersonEnrollFragment;
import com.android.lelife.ui.veteran.view.fragment.TeamEnrollFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Enrolling in an activity: member details, a leader's own team or a member's application, programmes, approval, paying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EnrollTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void leaderEntersHisTeamReportsAProgrammeApprovesAMemberAndPaysFromTheWallet() {
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        EnrollStepsActivity steps = enroll(9101);
        // Saving the details moves the wizard from page 0 to page 1, where the user chooses how to
        // enter.
        fillInDetails(steps, "张明", "男", "66");
        awaitPage(steps, 1);
        Ui.tap(page(steps, EnrollStep2Fragment.class), "团队报名");
        View teams = page(steps, TeamEnrollFragment.class);
        Ui.awaitShows(steps, "夕阳红书画社");
        Ui.tap(teams, "夕阳红书画社");
        // Entering with an existing team skips team creation and lands on the programmes page,
        // index 5.
        Ui.tap(teams, "用原有团队参赛");
        awaitPage(steps, 5);

        View programmes = page(steps, EnrollStep3Fragment.class);
        // Going on with no programme reported raises a prompt; confirming it leaves the page
        // showing its add button.
        Ui.tap(programmes, "下一步");
        assertTrue(Ui.dialogText().contains("您还未上报节目"));
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.find(programmes, "+") != null);
        Ui.tap(programmes, "+");
        // Robolectric does not launch started activities, so the add screen is opened from the
        // recorded intent.
        Intent toAdd = Ui.started(steps, ShowItemAddActivity.class);
        ShowItemAddActivity add = Ui.open(ShowItemAddActivity.class, toAdd);
        // The programme types load behind a loading dialog, so the type field is tapped only once
        // that dialog has closed.
        AppTestSupport.await(() -> Ui.dialogWith("正在加载") == null);
        Ui.tap(add, "节目类型：");
        // Cancelling the chooser first checks that it can be dismissed before a type is picked.
        Ui.tapDialog("取消");
        Ui.tap(add, "节目类型：");
        Ui.tapDialog("合唱");
        ViewGroup form = add.findViewById(R.id.linearLayout_content);
        // The form's text fields are filled in their layout order.
        Ui.all(form, EditText.class).get(0).setText("黄河大合唱");
        Ui.all(form, EditText.class).get(1).setText("24");
        Ui.tap(add, "提交");
        AppTestSupport.await(add::isFinishing);
        // The add screen's result is delivered by hand so that the programmes page reloads and
        // lists the new programme.
        shadowOf(steps).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        AppTestSupport.await(() -> Ui.find(programmes, "黄河大合唱") != null);
        // A freshly reported programme waits for review.
        assertTrue(Ui.texts(programmes).contains("等待审核"));
        Ui.tap(programmes, "下一步");

        awaitPage(steps, 6);
        View members = page(steps, MembersInTeamFragment.class);
        AppTestSupport.await(() -> Ui.find(members, "姓名:赵建国") != null);
        Ui.tapIn(steps, "姓名:赵建国", "同意");
        // Approving the pending member sets that relation's joinStatus to 1 in the backend.
        AppTestSupport.await(() -> Ui.row("veteran_relation", "relationId", 7013).getIntValue("joinStatus") == 1);
        Ui.tap(members, "下一步");

        awaitPage(steps, 7);
        View pay = page(steps, EnrollStep4Fragment.class);
        AppTestSupport.await(() -> Ui.find(pay, "¥120") != null);
        // Three people are charged, and the total shown is ¥120; a single member is charged ¥40 in
        // the next test.
        assertTrue(Ui.texts(pay).contains("3人"));
        Ui.tap(pay, "立即支付");
        AppTestSupport.await(() -> Ui.dialogWith("余额支付") != null);
        // The pay dialog shows the amount with two decimals.
        assertTrue(Ui.dialogText().contains("120.00"));
        Ui.tapDialog("余额支付");
        Ui.tapDialog("立即支付");
        awaitPage(steps, 8);

        JSONObject step = Ui.row("veteran_steps", "teamId", 701, "activityId", 9101);
        // After payment, the step row for this team and activity reaches status 5; a failed
        // payment leaves it at 2.
        assertEquals(5, step.getIntValue("stepsStatus"));
        JSONObject order = Ui.row("veteran_order", "orderNo", step.getString("orderNo"));
        assertEquals(1, order.getIntValue("orderStatus"));
        // The wallet holds amounts in hundredths, so 120.00 comes off the seeded 50000 as 12000.
        assertEquals(50000 - 12000, Ui.row("account", "userId", 1).getLongValue("balance"));
        assertNotNull(Ui.row("bill", "orderNo", order.getString("orderNo")));
        assertEquals("黄河大合唱", Ui.row("veteran_item", "teamId", 701, "activityBaseId", 9101).getString("programName"));
    }

    @Test
    public void newMemberFillsInDetailsAppliesToATeamAndTheWalletIsShort() {
        // The second seeded user, who has no member details yet.
        Ui.login("13800000002", "654321");
        EnrollStepsActivity steps = enroll(9101);
        View details = page(steps, EnrollStep1Fragment.class);
        // The phone field is prefilled with the login mobile.
        assertEquals("13800000002", Ui.text(details, R.id.editText_phoneno));
        Ui.tap(details, "下一步");
        // Going on with an empty name is rejected with a toast, and the page stays.
        assertEquals("请填写'姓名'", ShadowToast.getTextOfLatestToast());
        fillInDetails(steps, "李芳", "女", "64");
        awaitPage(steps, 1);
        // Saving writes the member row for user 2.
        assertEquals("李芳", Ui.row("veteran_member", "userId", 2).getString("memberName"));

        Ui.tap(page(steps, EnrollStep2Fragment.class), "个人报名");
        View teams = page(steps, PersonEnrollFragment.class);
        AppTestSupport.await(() -> Ui.find(teams, "太极拳队") != null);
        assertTrue(Ui.texts(teams).contains("银龄舞蹈队"));
        Ui.tap(teams, "太极拳队");
        Ui.tap(teams, "申请加入");
        // Applying to join skips the programme and member pages and goes straight to payment,
        // index 7.
        awaitPage(steps, 7);
        JSONObject relation = Ui.row("veteran_relation", "teamId", 703, "userId", 2);
        // The application is left pending at joinStatus 0 until a leader approves it.
        assertEquals(0, relation.getIntValue("joinStatus"));

        View pay = page(steps, EnrollStep4Fragment.class);
        AppTestSupport.await(() -> Ui.find(pay, "¥40") != null);
        Ui.tap(pay, "立即支付");
        AppTestSupport.await(() -> Ui.dialogWith("余额支付") != null);
        Ui.tapDialog("余额支付");
        Ui.tapDialog("立即支付");
        AppTestSupport.await(() -> Ui.dialogText().contains("余额不足"));
        // When the balance falls short, the wizard stays on the payment page and the step keeps
        // status 2.
        assertEquals(7, ((ViewPager) steps.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(2, Ui.row("veteran_steps", "userId", 2).getIntValue("stepsStatus"));
    }

    @Test
    public void aLeaderEntersWithTheTeamOfARowsJoinButton() {
        EnrollStepsActivity steps = resumeAsLeader();
        Ui.tap(page(steps, EnrollStep2Fragment.class), "团队报名");
        Ui.awaitShows(steps, "夕阳红书画社");
        // The join button inside a team row enters with that team, the same as choosing it and
        // then confirming.
        Ui.tapIn(steps, "夕阳红书画社", "加入");
        awaitPage(steps, 5);
        JSONObject step = Ui.row("veteran_steps", "stepsId", 803);
        assertEquals(701, step.getIntValue("teamId"));
        // The step records team 701 and joinType 1 for a team entry.
        assertEquals(1, step.getIntValue("joinType"));
    }

    @Test
    public void aPersonalEntryAppliesToTheTeamOfARowsJoinButton() {
        EnrollStepsActivity steps = resumeAsLeader();
        Ui.tap(page(steps, EnrollStep2Fragment.class), "个人报名");
        Ui.awaitShows(steps, "金秋模特队");
        Ui.tapIn(steps, "金秋模特队", "加入");
        awaitPage(steps, 7);
        // A personal entry creates a pending relation to the team and also stores that team on the
        // step.
        assertEquals(0, Ui.row("veteran_relation", "teamId", 704, "userId", 1).getIntValue("joinStatus"));
        assertEquals(704, Ui.row("veteran_steps", "stepsId", 803).getIntValue("teamId"));
    }

    /** The leader's enrollment in 9104 (step 803) as "立即报名" opens it, left at choosing how to enter. */
    private static EnrollStepsActivity resumeAsLeader() {
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        // The intent carries only the activity id; user 1 already has details, so the wizard opens
        // at page 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollStepsActivity.class);
        EnrollStepsActivity steps = Ui.open(EnrollStepsActivity.class, intent.putExtra("activityId", 9104L));
        awaitPage(steps, 1);
        return steps;
    }

    /** The steps screen as EnrollActivity's "立即报名" opens it. */
    static EnrollStepsActivity enroll(long activityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollStepsActivity.class);
        intent.putExtra("activityId", activityId);
        EnrollStepsActivity steps = Ui.open(EnrollStepsActivity.class, intent);
        // A new enrollment opens on the details page, index 0.
        awaitPage(steps, 0);
        return steps;
    }

    private static void fillInDetails(EnrollStepsActivity steps, String name, String sex, String age) {
        View details = page(steps, EnrollStep1Fragment.class);
        ((EditText) details.findViewById(R.id.editText_name)).setText(name);
        // Sex is chosen from a dialog rather than typed.
        details.findViewById(R.id.editText_sex).performClick();
        Ui.tapDialog(sex);
        ((EditText) details.findViewById(R.id.editText_age)).setText(age);
        ((EditText) details.findViewById(R.id.editText_nation)).setText("汉族");
        Ui.tap(details, "下一步");
    }

    static void awaitPage(EnrollStepsActivity steps, int page) {
        ViewPager pager = steps.findViewById(R.id.viewPager);
        // Waits both for the pager to become visible and for its index to match, so an index read
        // before the wizard has loaded does not count.
        AppTestSupport.await(() -> pager.getVisibility() == View.VISIBLE && pager.getCurrentItem() == page);
        // Lets the page's own loading run before the caller looks inside it.
        Ui.settle();
    }

    /** The view of the wizard's page of that class. */
    static View page(EnrollStepsActivity steps, Class<? extends Fragment> type) {
        // Returns the first fragment of that type that the activity's fragment manager holds.
        for (Fragment fragment : steps.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test when no page of that class exists.
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
