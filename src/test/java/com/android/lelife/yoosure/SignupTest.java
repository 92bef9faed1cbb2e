/*
 * Drives the tour sign-up screens under Robolectric against a backend that is reset before each
 * test. Each test checks both what the screens show and the rows the backend then holds. Screens
 * open one at a time: a test takes the intent a screen started and opens the next screen from it.
 * Where a screen returns a result, the test hands that result back by hand. The helpers at the end
 * reach the confirm and pay screens, read the order status label (TourRulesTest imports this one
 * too) and find a user's one live record.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.model.bean.StEnrollEntity;
import com.android.lelife.ui.yoosure.view.activity.CertificateValidateActivity;
import com.android.lelife.ui.yoosure.view.activity.StEnrollInfoActivity;
import com.android.lelife.ui.yoosure.view.activity.StRecordListActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignUpSuccessActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupConfirmAcitvity;
import com.android.lelife.ui.yoosure.view.activity.StSignupPayActivity;
import com.android.lelife.ui.yoosure.view.activity.StSignupValidateActivity;
import com.android.lelife.ui.yoosure.view.activity.StTeamSignupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

/** Packages and their ratings, signing up as a team member or leader, paying or cancelling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignupTest {

    @Before
    public void setUp() {
        // The backend reset comes before login, so each test starts from the same seeded rows. The
        // tests below rely on fixed ids such as record 704, team 501 and package 303.
        AppTestSupport.resetBackend();
        Ui.login();
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void packagesListThenOneShowsItsInfoAndRatings() {
        // The list opens from the home tile labelled 游学报名, and its rows come from the server, so
        // the first name is awaited before the others are checked.
        StSignupActivity list = open(StSignupActivity.class, Screens.tile(StSignupActivity.class, "游学报名"));
        AppTestSupport.await(() -> Ui.shows(list, "大理古城人文游学"));
        assertTrue(Ui.shows(list, "滇池湿地春季研学"));
        assertTrue(Ui.shows(list, "¥200.00/人"));
        // The closed package's row has a 报名已截止 button, and tapping it raises the 此活动报名已结束 dialog.
        // Tapping the row's name then opens the info screen.
        Ui.tapIn(list, "大理古城人文游学", "报名已截止");
        AppTestSupport.await(() -> Ui.dialogText().contains("此活动报名已结束"));

        Ui.tap(list, "大理古城人文游学");
        Intent toInfo = nextStarted(list);
        assertEquals(StEnrollInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The info screen receives the package as a serialized StEnrollEntity under objKey. 303 is
        // the id the seeded backend gives 大理古城人文游学.
        assertEquals(303L, (long) ((StEnrollEntity) toInfo.getSerializableExtra("objKey")).getPackageId());
        StEnrollInfoActivity info = open(StEnrollInfoActivity.class, toInfo);
        // The rating text arrives from the server, so it is awaited before the 详情 and 评价 tabs are
        // checked.
        AppTestSupport.await(() -> Ui.shows(info, "古城很美，老师讲解细致。"));
        assertTrue(Ui.shows(info, "详情"));
        assertTrue(Ui.shows(info, "评价"));
    }

    @Test
    public void memberSignsTheDisclaimerPicksTheReportAndJoinsATeamByItsCode() {
        StSignupConfirmAcitvity confirm = confirmScreen("滇池湿地春季研学");
        // Member sign-up needs the terms box, the member declaration and an uploaded health
        // report. TourRulesTest shows the messages raised when they are missing.
        Ui.tap(confirm, "成员报名");
        ((CheckBox) confirm.findViewById(R.id.checkbox_protocol)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.checkbox_memberDeclare)).setChecked(true);
        Ui.tap(confirm, "点击上传");
        // The picked picture comes back as the picker's result, and the confirm screen stores it
        // as the health report. Its URL is checked against the backend's files path further down.
        Screens.pick(confirm, Activity.RESULT_OK, Screens.picture("yoosure_moment1.png"));

        // Tapping the unsigned disclaimer starts the signing screen, whose result later turns this
        // label into 已签署.
        Ui.tap(confirm, "未签署");
        Intent toSign = shadowOf(confirm).getNextStartedActivity();
        assertEquals(CertificateValidateActivity.class.getName(), toSign.getComponent().getClassName());
        CertificateValidateActivity sign = open(CertificateValidateActivity.class, toSign);
        Ui.tap(sign, "签名确认");
        Dialog pad = Ui.dialog();
        write(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.button_OK).performClick();
        // The go-next button only becomes visible once the signature is accepted, which may finish
        // after the click, hence the wait.
        AppTestSupport.await(() -> sign.findViewById(R.id.linearLayout_goNext).getVisibility() == View.VISIBLE);
        sign.findViewById(R.id.linearLayout_goNext).performClick();
        // Both screens run on their own under Robolectric, so the signing screen's result intent
        // is delivered to the confirm screen here. The label reads 已签署 only after this.
        shadowOf(confirm).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("已签署", Ui.text(confirm, R.id.textView_holdHarmless));

        confirm.findViewById(R.id.relativeLayout_goNext).performClick();
        // The team screen searches by a team's code. YX2024 finds 银发研学队, which is team 501 in the
        // asserts below.
        StSignupValidateActivity teams = open(StSignupValidateActivity.class, shadowOf(confirm).getNextStartedActivity());
        ((EditText) teams.findViewById(R.id.editText_query)).setText("YX2024");
        Ui.tap(teams, "搜索");
        AppTestSupport.await(() -> Ui.shows(teams, "银发研学队"));
        Ui.tapIn(teams, "银发研学队", "加入团队");
        Intent toPay = nextStarted(teams);
        assertEquals(StSignupPayActivity.class.getName(), toPay.getComponent().getClassName());

        // The row is looked up by the order number of user 1's live record for enrollId 1.
        // enrollType 3 marks a member sign-up, against 2 for the leader in
        // leaderCreatesATeamAndSubmits.
        JSONObject record = Ui.row("yoosure_record", "orderNo", recordOf(1, 1).get("orderNo"));
        assertEquals(3, record.getIntValue("enrollType"));
        assertEquals(501L, record.getLongValue("teamId"));
        // Both uploads, the report and the signed disclaimer, are stored as URLs under the
        // backend's files path.
        assertTrue(record.getString("healthReport").startsWith(Backend.ROOT + "files/"));
        assertTrue(record.getString("disclaimerAgreement").startsWith(Backend.ROOT + "files/"));
        assertEquals(1, record.getIntValue("auditStatus"));
        // Team 501 starts with one member row, so a successful join makes two. TourRulesTest caps
        // it at 1 and sees the join refused with one row left.
        assertEquals(2, Ui.rows("yoosure_team_member", x -> x.getLongValue("teamId") == 501).size());

        // the leader has paid already, so the member pays alone
        StSignupPayActivity pay = open(StSignupPayActivity.class, toPay);
        // auditStatus 1 on the record is what the page shows as 审核通过, so no report upload is
        // needed here.
        AppTestSupport.await(() -> status(pay).equals("审核通过"));
        assertEquals("¥210.00", Ui.text(pay, R.id.textView_totalAmount));
        pay.findViewById(R.id.linearLayout_payFee).performClick();
        // The pay dialog asks for the same sum as the page total, written without the yen sign.
        assertEquals("210.00", Ui.text(Ui.dialog().getWindow().getDecorView(), R.id.textView_prePayMoney));
    }

    @Test
    public void leaderCreatesATeamAndSubmits() {
        StSignupConfirmAcitvity confirm = confirmScreen("石林地质科普游学");
        // A leader ticks the team declaration instead of the member one.
        Ui.tap(confirm, "领队报名");
        ((CheckBox) confirm.findViewById(R.id.checkbox_protocol)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.checkbox_teamDeclare)).setChecked(true);
        Ui.tap(confirm, "点击上传");
        Screens.pick(confirm, Activity.RESULT_OK, Screens.picture("yoosure_moment2.png"));
        confirm.findViewById(R.id.relativeLayout_goNext).performClick();

        StSignupValidateActivity teams = open(StSignupValidateActivity.class, shadowOf(confirm).getNextStartedActivity());
        // The existing teams are awaited first so the list has loaded before 创建团队 is tapped.
        AppTestSupport.await(() -> Ui.shows(teams, "洱海骑行队"));
        Ui.tap(teams, "创建团队");
        Intent toCreate = shadowOf(teams).getNextStartedActivity();
        assertEquals(StTeamSignupActivity.class.getName(), toCreate.getComponent().getClassName());
        StTeamSignupActivity create = open(StTeamSignupActivity.class, toCreate);
        ((EditText) create.findViewById(R.id.editText_teamName)).setText("石林老友队");
        ((EditText) create.findViewById(R.id.editText_memberCount)).setText("6");
        ((EditText) create.findViewById(R.id.editText_summary)).setText("退休同事结伴同行");
        // The invite code field arrives filled with AppTestSupport.MOBILE.
        assertEquals(AppTestSupport.MOBILE, Ui.text(create, R.id.editText_inviteCode));
        create.findViewById(R.id.relativeLayout_confirm).performClick();
        assertEquals(StSignupPayActivity.class.getName(), nextStarted(create).getComponent().getClassName());

        // The new team row carries the form's values: 预计人数 of 6 becomes upperLimit, the leader is
        // user 1, and enrollId 2 is the package chosen above.
        JSONObject team = Ui.row("yoosure_team", "teamName", "石林老友队");
        assertEquals(1L, team.getLongValue("leaderId"));
        assertEquals(2L, team.getLongValue("enrollId"));
        assertEquals(6, team.getIntValue("upperLimit"));
        // The leader's record points at the newly created team. Only the presence of the report is
        // checked here.
        JSONObject record = recordOf(1, 2);
        assertEquals(2, record.getIntValue("enrollType"));
        assertEquals(team.get("teamId"), record.get("teamId"));
        assertNotNull(record.getString("healthReport"));
    }

    @Test
    public void leaderUploadsTheHealthReportThenPaysForTheTeamFromTheWallet() {
        StSignupPayActivity pay = payScreenOf("洱海骑行研学");
        // Record 704 for 洱海骑行研学 shows 审核中 until a health report is uploaded, after which the page
        // reaches 审核通过.
        AppTestSupport.await(() -> status(pay).equals("审核中"));
        Ui.tap(pay, "上传健康报告");
        Screens.pick(pay, Activity.RESULT_OK, Screens.picture("yoosure_moment3.png"));
        AppTestSupport.await(() -> status(pay).equals("审核通过"));
        // ¥260.00 covers two sign-ups, as the head count of 2 in the next dialog confirms.
        assertEquals("¥260.00", Ui.text(pay, R.id.textView_totalAmount));

        pay.findViewById(R.id.linearLayout_payFee).performClick();
        assertTrue(Ui.dialogText().contains("目前已报名人数为2人"));
        // The first dialog only reports the head count, and 现在缴费 opens the actual pay dialog.
        Ui.tapDialog("现在缴费");
        Dialog payDialog = Ui.dialog();
        assertEquals("260.00", Ui.text(payDialog.getWindow().getDecorView(), R.id.textView_prePayMoney));
        // The payment options load after the dialog opens, so the wallet option is awaited before
        // it is chosen.
        AppTestSupport.await(() -> Ui.dialogText().contains("余额支付"));
        Ui.tapDialog("余额支付");
        payDialog.findViewById(R.id.relativeLayout_payNow).performClick();
        assertEquals(StSignUpSuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        // Paying for the team marks both records, 704 and 705, with status 1, debits user 1's
        // wallet and writes a bill for the order.
        assertEquals(1, Ui.row("yoosure_record", "recordId", 704).getIntValue("status"));
        assertEquals(1, Ui.row("yoosure_record", "recordId", 705).getIntValue("status"));
        assertEquals(24000, Ui.row("account", "userId", 1).getLongValue("balance"));
        assertNotNull(Ui.row("bill", "orderNo", "YS20240310704"));
    }

    @Test
    public void aFeeWithFenIsShownAndAskedToTheFen() {
        // enrollFee is kept in fen, so 12345 is shown as 123.45. Its odd fen digit shows whether
        // the sums stay exact to the fen.
        Ui.row("yoosure_enroll", "enrollId", 4).put("enrollFee", 12345);
        // Setting auditStatus 1 lets the page reach 审核通过 without an upload.
        Ui.row("yoosure_record", "recordId", 704).put("auditStatus", 1);
        StSignupPayActivity pay = payScreenOf("洱海骑行研学");
        AppTestSupport.await(() -> status(pay).equals("审核通过"));
        // the leader pays for the unpaid member too: (123.45 + 10.00) x 2
        assertEquals("¥123.45 x 2", Ui.text(pay, R.id.textView_signupFee));
        assertEquals("¥266.90", Ui.text(pay, R.id.textView_totalAmount));
        pay.findViewById(R.id.linearLayout_payFee).performClick();
        Ui.tapDialog("现在缴费");
        assertEquals("266.90", Ui.text(Ui.dialog().getWindow().getDecorView(), R.id.textView_prePayMoney));
    }

    @Test
    public void anUnpaidSignupIsCancelledFromItsPage() {
        StSignupPayActivity pay = payScreenOf("洱海骑行研学");
        AppTestSupport.await(() -> status(pay).equals("审核中"));
        // Cancelling asks for confirmation, then the server's success reply is shown and must be
        // dismissed before the status label changes to 已取消.
        Ui.tap(pay, "取消报名");
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.dialogText().contains("success"));
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> status(pay).equals("已取消"));
        // A cancelled record keeps its row with status -1, which recordOf leaves out by requiring
        // status >= 0.
        assertEquals(-1, Ui.row("yoosure_record", "recordId", 704).getIntValue("status"));
    }

    /** The packages list, the package's sign-up button, the server's check, then the confirm screen. */
    private StSignupConfirmAcitvity confirmScreen(String packageName) {
        StSignupActivity list = open(StSignupActivity.class, Screens.tile(StSignupActivity.class, "游学报名"));
        AppTestSupport.await(() -> Ui.shows(list, packageName));
        // The confirm screen starts only after the server's check passes. TourRulesTest shows the
        // already-signed-up and stale-login dialogs this check can raise instead.
        Ui.tapIn(list, packageName, "立即报名");
        Intent toConfirm = nextStarted(list);
        assertEquals(StSignupConfirmAcitvity.class.getName(), toConfirm.getComponent().getClassName());
        return open(StSignupConfirmAcitvity.class, toConfirm);
    }

    /** The sign-up records, then a record's page. */
    private StSignupPayActivity payScreenOf(String packageName) {
        StRecordListActivity records = open(StRecordListActivity.class, Screens.tile(StRecordListActivity.class, "报名记录"));
        AppTestSupport.await(() -> Ui.shows(records, packageName));
        Ui.tap(records, packageName);
        return open(StSignupPayActivity.class, nextStarted(records));
    }

    static String status(StSignupPayActivity pay) {
        // Every pay-screen test waits on this label, because the status is set after a server
        // reply.
        return Ui.text(pay, R.id.textView_orderStatus);
    }

    static JSONObject recordOf(long userId, long enrollId) {
        // Only rows with a non-negative status count, so a cancelled record at -1 is ignored. The
        // assert fails the test unless exactly one live row remains for this user and package.
        List<JSONObject> rows = Ui.rows("yoosure_record", x -> x.getLongValue("userId") == userId
                && x.getLongValue("enrollId") == enrollId && x.getIntValue("status") >= 0);
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * A stroke across the signature pad. Robolectric lays the bottom dialog out below the screen
     * with no size, so the pad first gets the size it has on a phone.
     */
    static void write(View pad) {
        pad.layout(0, 0, 336, 240);
        long t = SystemClock.uptimeMillis();
        // The three events share one down time and are spaced 10 ms apart. They trace (20,20) to
        // (80,40) to (140,30), all inside the 336 by 240 pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, 30, 0));
    }
}
