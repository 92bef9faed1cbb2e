/*
 * Robolectric UI tests that drive the payment-record screens and then check both what the screens
 * show and the rows the backend holds. Each test starts from seed data and a fresh login, reaches
 * the record list through the MyActivitiesActivity tile, and waits on asynchronous loads with
 * AppTestSupport.await before asserting. The detail test captures the list's intent to the detail
 * screen, opens the screen with it, and later hands RESULT_OK back for that same intent, so what
 * gets checked is the list's refresh on return.
 */
package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.ui.veteran.view.activity.MyActivitiesActivity;
import com.android.lelife.ui.veteran.view.activity.OrderDetailActivity;
import com.android.lelife.ui.veteran.view.activity.PayMemberListActivity;
import com.android.lelife.ui.veteran.view.activity.PayRecordsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The payments: the list, paying again, an order's detail and members, cancelling and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PaymentsTest {

    @Before
    public void setUp() {
        // The reset runs before the login so that order HD2026120100802 is unpaid again and the
        // account balance is back at its seed value.
        AppTestSupport.resetBackend();
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
    }

    @Test
    public void anUnpaidOrderIsPaidAgainFromTheList() {
        PayRecordsActivity records = records();
        Ui.tapIn(records, "社区健步走大赛", "去支付");
        // The payment dialog appears asynchronously, so its amount is read only once the dialog
        // exists.
        AppTestSupport.await(() -> Ui.dialogWith("余额支付") != null);
        assertTrue(Ui.dialogText().contains("20.00"));
        Ui.tapDialog("余额支付");
        Ui.tapDialog("立即支付");
        // Waiting on the list row, not on the backend, ensures the screen has refreshed before the
        // stored rows are read.
        AppTestSupport.await(() -> Ui.rowShows(records, "社区健步走大赛", "已付款"));

        // A paid order is stored with status 1, matching the "已付款" label its row now shows.
        assertEquals(1, Ui.row("veteran_order", "orderNo", "HD2026120100802").getIntValue("orderStatus"));
        // The 20.00 fee is 2000 in the smallest unit, so a seed balance of 50000 drops to 48000.
        assertEquals(50000 - 2000, Ui.row("account", "userId", 1).getLongValue("balance"));
        assertNotNull(Ui.row("bill", "orderNo", "HD2026120100802"));
    }

    @Test
    public void anOrderShowsItsDetailAndMembersAndAnUnpaidOneIsCancelledThenDeleted() {
        PayRecordsActivity records = records();
        Ui.tap(records, "春季书画展");
        OrderDetailActivity paid = Ui.next(records, OrderDetailActivity.class);
        Ui.awaitShows(paid, "已支付");
        assertTrue(Ui.shows(paid, "¥120"));
        Ui.tap(paid, "缴费人数");
        PayMemberListActivity members = Ui.next(paid, PayMemberListActivity.class);
        Ui.awaitShows(members, "王秀兰");
        assertTrue(Ui.shows(members, "张明"));

        Ui.tap(records, "社区健步走大赛");
        // Ui.started captures the intent without opening the screen, so the same intent can later
        // be matched in receiveResult.
        Intent toDetail = Ui.started(records, OrderDetailActivity.class);
        assertEquals(9102L, toDetail.getLongExtra("activityId", 0));
        OrderDetailActivity detail = Ui.open(OrderDetailActivity.class, toDetail);
        Ui.awaitShows(detail, "未支付");
        assertTrue(Ui.shows(detail, "社区健步走大赛 个人报名费"));
        Ui.tap(detail, "取消订单");
        Ui.awaitShows(detail, "已取消");
        // Cancelling removes the payOrder row for this order number, while the veteran_order row
        // stays until it is deleted.
        assertNull(Ui.row("payOrder", "orderNo", "HD2026120100802"));
        Ui.tap(detail, "✕");
        AppTestSupport.await(detail::isFinishing);
        // Deleting keeps the order row and only sets its deleted flag.
        assertTrue(Ui.row("veteran_order", "orderNo", "HD2026120100802").getBooleanValue("deleted"));

        // RESULT_OK for the captured intent makes the list reload; the paid order must remain and
        // the deleted one must be gone.
        shadowOf(records).receiveResult(toDetail, Activity.RESULT_OK, new Intent());
        AppTestSupport.await(() -> Ui.rowShows(records, "春季书画展", "已付款") && !Ui.shows(records, "社区健步走大赛"));
    }

    /** The payment records, as MyActivitiesActivity's "付款记录" opens them. */
    private static PayRecordsActivity records() {
        MyActivitiesActivity mine = Ui.open(MyActivitiesActivity.class);
        Ui.tap(mine, "付款记录");
        PayRecordsActivity records = Ui.next(mine, PayRecordsActivity.class);
        // Waiting for a known row means callers can tap into the list without racing its first
        // load.
        Ui.awaitShows(records, "社区健步走大赛");
        return records;
    }
}
