/*
 * Drives the course purchase flow on Robolectric from start to finish. A course page leads to the
 * order confirmation, which leads to the order detail, and the detail's pay dialog pays from the
 * wallet. Each step is checked on screen and in the backend's tables, which are read through
 * Ui.rows and Ui.row. The backend is reset before every test, so the seeded orders, balances and
 * ids such as 6001 and 6002 hold anew each time. placeOrder and payFromWallet run in that order on
 * the same detail activity, and both need a logged-in user.
 */
package com.android.lelife.edu;

import static backend.Store.same;
import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.follow;
import static com.android.lelife.Ui.holds;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.startOf;
import static com.android.lelife.Ui.text;
import static com.android.lelife.edu.EduTestSupport.course;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.ui.edu.view.activity.EduCoursePaySuccessActivity;
import com.android.lelife.ui.edu.view.activity.EduOrderConfirmActivity;
import com.android.lelife.ui.edu.view.activity.EduOrderDetailActivity;
import com.android.lelife.ui.edu.view.activity.EduOrderListActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.widget.dialog.OrderPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buy a course and pay it from the wallet; the course orders: list, cancel, delete. */
@RunWith(RobolectricTestRunner.class)
public class CourseOrderTest {

    @Before
    public void setUp() {
        // The tests create, pay, cancel and delete rows. Without this reset, one test's unpaid
        // order would change what the next test sees.
        AppTestSupport.resetBackend();
    }

    /**
     * Takes the first edu_order row with that title whose status is not negative, so cancelled
     * orders (status -1) are skipped. With no match, get(0) on the empty list throws and the test
     * fails there.
     */
    private static JSONObject order(String title) {
        return rows("edu_order", x -> title.equals(x.getString("title")) && x.getIntValue("status") >= 0).get(0);
    }

    /** Confirms the course's order from its page and opens the order's detail. */
    private static EduOrderDetailActivity placeOrder(long courseId) {
        CourseActivity course = open(CourseActivity.class, course(courseId));
        // The course details load asynchronously, so the discount button is polled until it is
        // visible; a click before that would hit a hidden view.
        AppTestSupport.await(() -> course.findViewById(R.id.textView_discount).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.textView_discount).performClick();
        EduOrderConfirmActivity confirm = follow(course, EduOrderConfirmActivity.class);
        AppTestSupport.await(() -> "太极养生十八式".equals(text(confirm, R.id.textView_courseTitle)));
        // The confirmation shows the discounted price and the 8折 rate. The same 159.20 is checked
        // again on the detail and in the stored payAmount.
        assertEquals("159.20", text(confirm, R.id.textView_payPrice));
        assertEquals("8折", text(confirm, R.id.textView_discount));
        confirm.findViewById(R.id.textView_submit).performClick();
        // Submitting raises a prompt, which answer() takes up before the detail screen is
        // followed.
        answer();
        EduOrderDetailActivity detail = follow(confirm, EduOrderDetailActivity.class);
        // Waits for the 待付款 status, so the caller gets a detail screen whose order has loaded and
        // can be paid.
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.textView_orderStatus)));
        return detail;
    }

    /** Pays the order of the detail screen from the wallet in the pay dialog. */
    private static void payFromWallet(EduOrderDetailActivity detail) {
        detail.findViewById(R.id.textView_toPay).performClick();
        // The pay dialog opens asynchronously. Waiting on the latest dialog's type keeps an older
        // dialog from being picked up.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof OrderPayDialog);
        Dialog pay = ShadowDialog.getLatestDialog();
        RecyclerView types = pay.findViewById(R.id.recyclerView_data);
        // Selects the 余额支付 row in the dialog's list of pay types before confirming.
        row(types, "余额支付");
        pay.findViewById(R.id.relativeLayout_payNow).performClick();
        // Returns once the dialog closes or another dialog replaces it. A refused payment also
        // ends here, so the caller checks the outcome.
        AppTestSupport.await(() -> !pay.isShowing() || ShadowDialog.getLatestDialog() != pay);
    }

    @Test
    public void buyACourseAndPayItFromTheWallet() {
        AppTestSupport.login();
        EduOrderDetailActivity detail = placeOrder(102);
        assertEquals("159.20", text(detail, R.id.textView_payPrice));
        JSONObject order = order("太极养生十八式");
        assertEquals(0, order.getIntValue("status"));
        // payAmount is kept in hundredths, so the 159.20 shown is stored as 15920.
        assertEquals(15920, order.getLongValue("payAmount"));

        payFromWallet(detail);
        startOf(detail, EduCoursePaySuccessActivity.class);
        // Once the success page has started, the order's status has moved from 0 to 1.
        assertEquals(1, order.getIntValue("status"));
        // User 1 starts with 50000 and pays 15920, leaving 34080.
        assertEquals(50000 - 15920, row("account", "userId", 1).getLongValue("balance"));
        // Exactly one bill row carries this order's orderNo, so a single payment writes a single
        // bill.
        assertEquals(1, rows("bill", x -> same(x.get("orderNo"), order.get("orderNo"))).size());

        // the course now counts as bought: the learn button replaces the price
        CourseActivity course = open(CourseActivity.class, course(102));
        AppTestSupport.await(() -> course.findViewById(R.id.textView_toLearn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, course.findViewById(R.id.textView_discount).getVisibility());
    }

    @Test
    public void tooLittleBalanceIsRefusedAndAnUnpaidOrderLeadsToTheOrders() {
        // This second user's balance is too low for 159.20. The wallet payment is refused with
        // 余额不足, and the order keeps status 0.
        AppTestSupport.login("13800000002", "654321");
        EduOrderDetailActivity detail = placeOrder(102);
        payFromWallet(detail);
        assertEquals("余额不足", answer());
        assertEquals(0, order("太极养生十八式").getIntValue("status"));

        // buying it again offers the unpaid order instead
        CourseActivity course = open(CourseActivity.class, course(102));
        AppTestSupport.await(() -> course.findViewById(R.id.textView_discount).getVisibility() == View.VISIBLE);
        course.findViewById(R.id.textView_discount).performClick();
        // An existing unpaid order for the course turns the buy button into a prompt. Answering it
        // starts the order list instead of a new confirmation.
        assertEquals("此课程您已下单，但未支付，是否前往付费?", answer());
        startOf(course, EduOrderListActivity.class);
    }

    @Test
    public void ordersAreListedCancelledAndDeleted() {
        AppTestSupport.login();
        EduOrderListActivity orders = open(EduOrderListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recyclerView_data);
        // The seed gives user 1 one unpaid order and one cancelled order, and the titles pick out
        // their rows.
        assertTrue(holds(row(list, "老年合唱发声"), "待付款"));
        assertTrue(holds(row(list, "太极养生十八式"), "已取消"));

        row(list, "老年合唱发声").findViewById(R.id.linearLayout_content).performClick();
        // Clicking the row's content area opens the detail with the order's id in the orderId
        // extra; 0 is only the default for a missing extra.
        assertEquals(6001, startOf(orders, EduOrderDetailActivity.class).getLongExtra("orderId", 0));

        // 去支付 on the row opens the same order's detail, there to pay
        row(list, "老年合唱发声").findViewById(R.id.textView_payMoney).performClick();
        EduOrderDetailActivity detail = follow(orders, EduOrderDetailActivity.class);
        assertEquals(6001, detail.getIntent().getLongExtra("orderId", 0));
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.textView_orderStatus)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textView_toPay).getVisibility());

        // cancel the unpaid order: it can no longer be paid
        row(list, "老年合唱发声").findViewById(R.id.textView_cancelOrder).performClick();
        assertEquals("您是否确定要取消该订单？", answer());
        // The list reloads after the cancel, so each poll lays it out again; rowOf can return no
        // row until the list is rebound.
        AppTestSupport.await(() -> {
            Ui.layout(list);
            return holds(Ui.rowOf(list, "老年合唱发声"), "已取消");
        });
        // Cancelling sets status -1 on both the edu_order row and its payOrder row, so the order
        // can no longer be paid.
        assertEquals(-1, row("edu_order", "orderId", 6001).getIntValue("status"));
        assertEquals(-1, row("payOrder", "orderNo", "EDU20261121000001").getIntValue("status"));

        // delete the cancelled one
        row(list, "太极养生十八式").findViewById(R.id.fontIconView_delete).performClick();
        assertEquals("您是否确定要删除该订单？", answer());
        AppTestSupport.await(() -> {
            Ui.layout(list);
            return Ui.rowOf(list, "太极养生十八式") == null;
        });
        // Only order 6002 is removed from the store; user 1's other orders remain.
        assertNull(row("edu_order", "orderId", 6002));
        assertFalse(rows("edu_order", x -> same(x.get("userId"), 1)).isEmpty());
    }

    @Test
    public void theOrdersOfAVisitorAskForALogin() {
        EduOrderListActivity orders = open(EduOrderListActivity.class);
        // A visitor's order list shows 点击登录 inside the progress view instead of orders, and
        // clicking it starts the login screen.
        AppTestSupport.await(() -> Ui.exact(orders.findViewById(R.id.progress), "点击登录") != null);
        Ui.exact(orders.findViewById(R.id.progress), "点击登录").performClick();
        startOf(orders, LoginActivity.class);
    }
}
