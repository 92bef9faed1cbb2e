/*
 * Covers signing up for university classes against a reset backend with a logged-in user. It takes
 * in browsing colleges and classes, the confirmation with its terms, paying from the wallet,
 * cancelling and deleting records, and the refusals. classesOf is the common way in: it opens the
 * sign-up screen, picks a school and enters one college's class list, after clearing the
 * class-list load throttle. UniversityTestSupport.authenticated sets up real-name status; the
 * refusal test calls it only halfway through, so the same button behaves differently before and
 * after. Assertions read screen text and the uni_record, payOrder and account rows.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.CourseInfoActivity;
import com.android.lelife.ui.university.view.activity.RecordListActivity;
import com.android.lelife.ui.university.view.activity.SignUpActivity;
import com.android.lelife.ui.university.view.activity.SignUpSuccessActivity;
import com.android.lelife.ui.university.view.activity.SignupConfirmAcitvity;
import com.android.lelife.ui.university.view.activity.SignupListActivity;
import com.android.lelife.ui.university.view.activity.SignupPayActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** Signing up for a class, paying or cancelling a sign-up and the sign-up records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SignupTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    /** Opens the classes of a college of 乐龄老年大学 from the sign-up screen. */
    private static SignupListActivity classesOf(String college, String className) {
        // A fresh sign-up screen each call; the school is chosen on it, so the college list
        // belongs to 乐龄老年大学.
        SignUpActivity signUp = Ui.open(SignUpActivity.class);
        UniversityTestSupport.chooseSchool(signUp, "乐龄老年大学");
        AppTestSupport.await(() -> Ui.shows(signUp, college));
        // the class list refuses a load within a second of the last one (kept app-wide, across tests too)
        InvokeIntervalUtils.isFastInvoke(0);
        // Moving the main looper's clock on two seconds puts the coming class-list load outside
        // the one-second window, so the tap below is not refused.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Ui.tap(signUp, college);
        SignupListActivity classes = Ui.follow(signUp, SignupListActivity.class);
        // Waiting for a named class proves the list has loaded before the caller taps its rows.
        AppTestSupport.await(() -> Ui.shows(classes, className));
        return classes;
    }

    /** Departments, classes, a class's timetable, validation, terms and submitting a paid class. */
    @Test
    public void signsUpForAPaidClassAfterReadingTheTerms() {
        // Real-name status comes first; without it the sign-up button stops at the 请先完成实名认证
        // prompt, as the refusal test shows.
        UniversityTestSupport.authenticated();
        SignupListActivity classes = classesOf("书画学院", "摄影入门班");

        // tapIn opens the timetable of the 山水画提高班 row only, not of another class in the list.
        Ui.tapIn(classes, R.id.recyclerView_data, "山水画提高班", "课程表");
        CourseInfoActivity timetable = Ui.follow(classes, CourseInfoActivity.class);
        AppTestSupport.await(() -> Ui.shows(timetable, "周二") && Ui.shows(timetable, "周四"));
        assertTrue(Ui.shows(timetable, "东城校区,书画室301"));

        Ui.tapIn(classes, R.id.recyclerView_data, "山水画提高班", "立即报名");
        SignupConfirmAcitvity confirm = Ui.follow(classes, SignupConfirmAcitvity.class);
        // The confirmation shows the ¥300 fee, a ¥20 line and the returning-student discount
        // label.
        assertTrue(Ui.shows(confirm, "¥300") && Ui.shows(confirm, "¥20") && Ui.shows(confirm, "老学员续报优惠"));

        Ui.tap(confirm, "《报名条款》");
        assertTrue(Ui.startOf(confirm, UnWebViewActivity.class).getStringExtra("url").endsWith("api/cms/article/8201"));
        Ui.tap(confirm, "确认报名");
        // Confirming before the terms are ticked is refused with 请阅读并勾选; clicking
        // linearLayout_protocol ticks them.
        Ui.answer("请阅读并勾选", "确定");
        confirm.findViewById(R.id.linearLayout_protocol).performClick();
        Ui.tap(confirm, "确认报名");
        Ui.answer("success", "确定");

        Intent toPay = Ui.startOf(confirm, SignupPayActivity.class);
        // The record id comes from the pay screen's intent extra. The default 0 would match no
        // row, so a missing extra makes the next lines fail.
        JSONObject record = Ui.row("uni_record", "recordId", toPay.getLongExtra("recordId", 0));
        assertEquals("山水画提高班", record.getString("className"));
        // Status 0 is a sign-up waiting for payment, shown as 待支付 on the pay screen.
        assertEquals(0, record.getIntValue("status"));
        // 32000 is in cents, the same ¥320.00 the pay screen shows.
        assertEquals(32000, Ui.row("payOrder", "orderNo", record.get("orderNo")).getLongValue("amount"));
        SignupPayActivity pay = Ui.open(SignupPayActivity.class, toPay);
        AppTestSupport.await(() -> Ui.shows(pay, "待支付") && Ui.shows(pay, "¥320.00"));
    }

    /** A free class is signed up and paid from the wallet at once. */
    @Test
    public void aFreeClassIsPaidFromTheWalletAtOnce() {
        UniversityTestSupport.authenticated();
        SignupListActivity health = classesOf("养生学院", "八段锦公益班");

        Ui.tapIn(health, R.id.recyclerView_data, "八段锦公益班", "立即报名");
        // A free class gives the success dialog straight away, with no pay screen in between.
        Ui.answer("报名成功", "确定");
        Ui.startOf(health, RecordListActivity.class);
        // Filtering on signupId 9404 and status 1, exactly one row must match, so a second paid
        // record for the class would fail the check.
        List<JSONObject> mine = Ui.rows("uni_record", x -> x.getIntValue("signupId") == 9404 && x.getIntValue("status") == 1);
        assertEquals(1, mine.size());
        // The payOrder of that record carries payType QB.
        assertEquals("QB", Ui.row("payOrder", "orderNo", mine.get(0).get("orderNo")).getString("payType"));
    }

    /** A waiting sign-up is paid from the wallet and the success page follows. */
    @Test
    public void aWaitingSignupIsPaidFromTheWallet() {
        RecordListActivity records = Ui.open(RecordListActivity.class);
        AppTestSupport.await(() -> Ui.shows(records, "摄影入门班"));
        Ui.tapIn(records, R.id.recyclerView_data, "摄影入门班", "去缴费");
        SignupPayActivity pay = Ui.follow(records, SignupPayActivity.class);
        AppTestSupport.await(() -> Ui.shows(pay, "¥260.00"));
        // Seeded record 9605 is a waiting 摄影入门班 sign-up of ¥260 with a two-hour payment limit.
        assertTrue(Ui.shows(pay, "请在2小时内完成支付"));

        Ui.tap(pay, "立即支付");
        AppTestSupport.await(() -> Ui.dialogText().contains("余额支付"));
        // payNow in the payment dialog pays from the account balance.
        Ui.dialog().findViewById(R.id.relativeLayout_payNow).performClick();
        SignUpSuccessActivity success = Ui.follow(pay, SignUpSuccessActivity.class);
        assertEquals(1, Ui.row("uni_record", "recordId", 9605).getIntValue("status"));
        // Balance in cents: the seeded 50000 (¥500.00) less the 26000 fee (¥260.00) leaves 24000.
        assertEquals(50000 - 26000, Ui.row("account", "userId", 1).getLongValue("balance"));
        // five seconds later the records follow
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Only once the looper has advanced five seconds does the success page start the record
        // list.
        Ui.startOf(success, RecordListActivity.class);
    }

    /** A waiting sign-up is cancelled from the records, then the cancelled one deleted. */
    @Test
    public void signupRecordsAreCancelledAndDeleted() {
        RecordListActivity records = Ui.open(RecordListActivity.class);
        AppTestSupport.await(() -> Ui.shows(records, "摄影入门班"));
        Ui.tapIn(records, R.id.recyclerView_data, "摄影入门班", "取消报名");
        Ui.answer("您是否确定要取消此次报名", "确定");
        Ui.answer("success", "确定");
        // Cancelling keeps the record and sets its status to -1; deleting below removes the row.
        assertEquals(-1, Ui.row("uni_record", "recordId", 9605).getIntValue("status"));

        AppTestSupport.await(() -> Ui.shows(records, "已取消"));
        // Once cancelled, the 摄影入门班 row offers ✕, which asks before deleting.
        Ui.tapIn(records, R.id.recyclerView_data, "摄影入门班", "✕");
        Ui.answer("您是否确定要删除报名此记录", "确定");
        Ui.answer("success", "确定");
        assertNull(Ui.row("uni_record", "recordId", 9605));
    }

    /** The rules a sign-up rests on: real name, full classes, no second sign-up, the balance, the login. */
    @Test
    public void signupIsRefusedWithoutRealNameOrPlacesOrTwiceAndPayingNeedsTheBalance() {
        SignupListActivity classes = classesOf("书画学院", "摄影入门班");
        // No real-name status has been set yet, so sign-up stops at the real-name prompt and leads
        // to the authentication screen.
        Ui.tapIn(classes, R.id.recyclerView_data, "山水画提高班", "立即报名");
        Ui.answer("请先完成实名认证", "确定");
        Ui.startOf(classes, AuthenticationActivity.class);

        UniversityTestSupport.authenticated();
        // This class is already signed up, so a second sign-up is refused, and the list marks it
        // 人数已满.
        Ui.tapIn(classes, R.id.recyclerView_data, "书法楷书基础班", "立即报名");
        Ui.answer("请勿重复报名", "确定");
        assertTrue(Ui.shows(classes, "人数已满"));

        // The balance is changed in place on the row Ui.row returns. 100 cents is below the 26000
        // fee, so payment ends in 余额不足 and the record stays at status 0.
        Ui.row("account", "userId", 1).put("balance", 100);
        RecordListActivity records = Ui.open(RecordListActivity.class);
        AppTestSupport.await(() -> Ui.shows(records, "摄影入门班"));
        Ui.tapIn(records, R.id.recyclerView_data, "摄影入门班", "去缴费");
        SignupPayActivity pay = Ui.follow(records, SignupPayActivity.class);
        AppTestSupport.await(() -> Ui.shows(pay, "¥260.00"));
        Ui.tap(pay, "立即支付");
        AppTestSupport.await(() -> Ui.dialogText().contains("余额支付"));
        Ui.dialog().findViewById(R.id.relativeLayout_payNow).performClick();
        AppTestSupport.await(() -> Ui.dialogText().contains("余额不足"));
        assertEquals(0, Ui.row("uni_record", "recordId", 9605).getIntValue("status"));

        // a stale login: the records ask to log in again
        Backend.reset();
        // With the login stale, the records screen asks to log in again instead of listing
        // anything.
        RecordListActivity stale = Ui.open(RecordListActivity.class);
        AppTestSupport.await(() -> Ui.shows(stale, "请重新登录"));
        Ui.tap(stale, "点击登录");
        Ui.startOf(stale, LoginActivity.class);
        assertFalse(Ui.shows(stale, "摄影入门班"));
    }

    /** A waiting sign-up offers asking a WeChat friend to pay it. */
    @Test
    public void aWaitingSignupOffersPayingByAFriend() {
        Bundle extras = new Bundle();
        extras.putLong("recordId", 9605);
        // Opened directly with recordId as a long extra, the same type the confirmation flow reads
        // with getLongExtra, skipping the record list.
        SignupPayActivity pay = Ui.open(SignupPayActivity.class, extras);
        AppTestSupport.await(() -> Ui.shows(pay, "待支付"));
        assertTrue(Ui.shows(pay, "找微信好友代付"));
    }
}
