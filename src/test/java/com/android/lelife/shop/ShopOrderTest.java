/*
 * Drives the shop's order screens under Robolectric and checks each step both on screen and in the
 * backend's tables. Each test starts from a reset backend and a login, then walks one flow:
 * checking out the cart with an address picked from a list and points spent, buying one product
 * and paying it from the wallet, the order list's tabs and row actions, and parcel tracking.
 * Amounts in the tables are in fen and show on screen as yuan with two decimals, so 29700 reads as
 * "297.00". account, order and payFromWallet are package-visible because the promotion and rules
 * tests reuse them.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.awaitDialog;
import static com.android.lelife.Ui.exact;
import static com.android.lelife.Ui.layout;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.started;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.LogisticsActivity;
import com.android.lelife.ui.shop.view.activity.OrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductPaySuccessActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.activity.ShopOrderActivity;
import com.android.lelife.ui.shop.view.fragment.ShopCartFragment;
import com.android.lelife.ui.shop.view.fragment.ShopOrderSubFragment;
import com.android.lelife.widget.dialog.OrderPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Checkout, paying, orders by status and what they offer, the parcel. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    @Before
    public void setUp() {
        // The reset gives each test the same seeded data, and the counts and amounts asserted
        // below rely on it: a wallet balance of 50000, 1200 points, one cart row and four orders
        // for user 1.
        AppTestSupport.resetBackend();
    }

    /**
     * The signed-in user's account row. Every test here works as user 1, so points and balance are
     * read from this row.
     */
    static JSONObject account() {
        return row("account", "userId", 1);
    }

    /**
     * The stored row of the order with this id, read after an action to check what the backend
     * recorded.
     */
    static JSONObject order(long id) {
        return row("shop_order", "id", id);
    }

    /** Pays the order shown from the wallet and returns the pay dialog. */
    static OrderPayDialog payFromWallet(View payButton) {
        // The tap must open an OrderPayDialog; if another dialog comes up, the cast fails the
        // test.
        payButton.performClick();
        OrderPayDialog pay = (OrderPayDialog) awaitDialog();
        View root = pay.getWindow().getDecorView();
        // The dialog window is laid out again on each check until the wallet option "余额支付" can be
        // found, so the pay-now tap is not made before the options are shown.
        AppTestSupport.await(() -> {
            layout(root);
            return exact(root, "余额支付") != null;
        });
        pay.findViewById(R.id.relativeLayout_payNow).performClick();
        // paid it closes; refused it shows why over itself
        AppTestSupport.await(() -> !pay.isShowing() || Ui.asks());
        // Callers check the returned dialog itself; ShopRulesTest reads isShowing and isPayed on
        // it after a refusal.
        return pay;
    }

    @Test
    public void checkoutTheCartWithAChosenAddressAndPoints() {
        Ui.login();
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        // Clicking radioButton_purchased brings up the ShopCartFragment whose view is read on the
        // next line.
        shop.findViewById(R.id.radioButton_purchased).performClick();
        AppTestSupport.await(() -> true);
        View tab = Ui.fragment(shop, ShopCartFragment.class).getView();
        // Finding the watch in the cart list confirms the seeded cart row is listed before the buy
        // button is tapped.
        row(tab.findViewById(R.id.recyclerView_data), "老年智能手表");
        tab.findViewById(R.id.shopbag_buy).performClick();
        OrderBlankActivity blank = next(shop, OrderBlankActivity.class);
        AppTestSupport.await(() -> text(blank, R.id.textView_address).contains("东直门南大街1号"));
        // "309.00" is the item's 29900 plus 1000 freight, as the stored order shows further down;
        // no points are applied yet.
        assertEquals("309.00", text(blank, R.id.textView_totalPrice));
        assertEquals("1200", text(blank, R.id.textView_points));

        // another address from the list
        blank.findViewById(R.id.linearLayout_reciver).performClick();
        AddressListActivity addresses = next(blank, AddressListActivity.class);
        // The address list must be opened in choosing mode, so that tapping a row picks that
        // address.
        assertTrue(addresses.getIntent().getBooleanExtra("chooseAble", false));
        row(addresses.findViewById(R.id.recyclerView_data), "南京东路100号").findViewById(R.id.linearLayout_content).performClick();
        AppTestSupport.await(addresses::isFinishing);
        // Ui.returnResult passes the finished list's result back to the order blank, which then
        // shows the picked address.
        Ui.returnResult(blank, addresses);
        assertTrue(text(blank, R.id.textView_address).contains("南京东路100号"));

        // 1200 points take 12 yuan off
        blank.findViewById(R.id.switchButton_usePoints).performClick();
        // Switching points on takes 1200 off the 30900 shown before: 30900 - 1200 = 29700, shown
        // as "297.00".
        assertEquals("297.00", text(blank, R.id.textView_totalPrice));
        blank.findViewById(R.id.textView_payConfirm).performClick();
        AppTestSupport.await(() -> true);
        OrderDetailActivity detail = next(blank, OrderDetailActivity.class);
        // The detail screen is opened with the new order's id, and reading it back is how the test
        // finds the row this checkout created.
        long orderId = detail.getIntent().getLongExtra("orderId", 0);
        JSONObject order = order(orderId);
        assertEquals(29900, order.getLongValue("totalAmount"));
        assertEquals(1000, order.getLongValue("freightAmount"));
        // payAmount keeps the freight and takes off the points: 29900 + 1000 - 1200 = 29700, while
        // integrationAmount records the 1200 points used.
        assertEquals(29700, order.getLongValue("payAmount"));
        assertEquals(1200, order.getIntValue("integrationAmount"));
        assertEquals("南京东路100号", order.getString("receiverDetailAddress"));
        assertEquals(0, account().getIntValue("points"));
        // The points spent are written to the income table as a negative entry with sourceType 2,
        // linked to the order by its orderSn.
        JSONObject spent = row("income", "userId", 1, "sourceType", 2, "orderNo", order.get("orderSn"));
        assertEquals("积分抵扣", spent.getString("title"));
        assertEquals(-1200, spent.getIntValue("points"));
        // Checking out removes all of user 1's cart rows.
        assertTrue(rows("shop_cart", x -> x.getLongValue("userId") == 1).isEmpty());
        // The new order starts unpaid and its detail shows the same total as the blank did.
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        assertEquals("297.00", text(detail, R.id.shopbag_totalprice));
    }

    @Test
    public void buyNowThenPayFromTheWalletAndSeeSuccess() {
        Ui.login();
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, extras("productId", 5004L));
        shows(goods, "百花蜂蜜礼盒");
        goods.findViewById(R.id.textView_buy).performClick();
        // Buying from the product page first shows a dialog; its submit button is what opens the
        // order blank.
        awaitDialog().findViewById(R.id.btn_submit).performClick();
        OrderBlankActivity blank = next(goods, OrderBlankActivity.class);
        // The blank shows 88.00, and exactly 8800 later leaves the wallet, so this order carries
        // no added charge.
        AppTestSupport.await(() -> "88.00".equals(text(blank, R.id.textView_totalPrice)));
        blank.findViewById(R.id.textView_payConfirm).performClick();
        AppTestSupport.await(() -> true);
        OrderDetailActivity detail = next(blank, OrderDetailActivity.class);
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        long orderId = detail.getIntent().getLongExtra("orderId", 0);

        payFromWallet(detail.findViewById(R.id.textView_payMoney));
        // A wallet payment opens the success screen and finishes the detail screen it was made
        // from.
        started(detail, ProductPaySuccessActivity.class);
        assertTrue(detail.isFinishing());
        // Paying moves the order from status 0 to 1 and records the pay type by name.
        assertEquals(1, order(orderId).getIntValue("status"));
        assertEquals("余额支付", order(orderId).getString("payTypeName"));
        // 50000 - 8800 leaves 41200 in the wallet; a bill row holds the same amount as a negative
        // and points at the order by its orderSn.
        assertEquals(50000 - 8800, account().getLongValue("balance"));
        JSONObject bill = row("bill", "orderNo", order(orderId).get("orderSn"));
        assertEquals(-8800, bill.getLongValue("amount"));

        // the order is now waiting to be shipped
        OrderDetailActivity again = open(OrderDetailActivity.class, extras("orderId", orderId));
        AppTestSupport.await(() -> "正在出库".equals(text(again, R.id.order_status)));
    }

    /** The list page of the order tab with the status. */
    private static RecyclerView tab(ShopOrderActivity orders, int status) {
        // Looks among the activity's attached fragments for the order list whose "status" argument
        // matches; 99 is the tab that lists every order.
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShopOrderSubFragment && fragment.getArguments().getInt("status") == status) {
                return fragment.getView().findViewById(R.id.recyclerView_data);
            }
        }
        // A tab whose fragment has not been created is not found either, so the test fails here
        // with the status in the message.
        throw new AssertionError("no tab " + status);
    }

    @Test
    public void ordersByStatusWithDetailCancelDeleteReceiptAndBuyAgain() {
        Ui.login();
        // the mine tab's shop order row
        MainActivity main = open(MainActivity.class);
        // The mine tab must be shown first; its shop order row is what opens the order list.
        main.findViewById(R.id.radioButton_mine).performClick();
        AppTestSupport.await(() -> true);
        main.findViewById(R.id.linearLayout_orderMall).performClick();
        ShopOrderActivity orders = next(main, ShopOrderActivity.class);
        // The all tab mixes statuses, so two product names and the status text "已取消" are all found
        // in one list.
        RecyclerView all = tab(orders, 99);
        row(all, "西湖龙井");
        row(all, "已取消");
        row(all, "东北有机大米");

        // the 待收货 tab holds only the parcel on its way
        ViewPager pager = orders.findViewById(R.id.viewPager_content_orders);
        // ViewPager creates only the pages near the current one, so the pager is moved to page 2
        // before tab looks up that page's fragment.
        pager.setCurrentItem(2);
        AppTestSupport.await(() -> true);
        RecyclerView receiving = tab(orders, 2);
        row(receiving, "纯棉保暖内衣套装");
        // A single child shows the tab filters by status: of the seeded orders only 8001, the one
        // in delivery, is listed there.
        assertEquals(1, receiving.getChildCount());

        // a row opens its detail
        row(all, "西湖龙井").findViewById(R.id.linearLayout_content).performClick();
        AppTestSupport.await(() -> true);
        // The unpaid row is order 8004, the same order that is cancelled next.
        assertEquals(8004, started(orders, OrderDetailActivity.class).getLongExtra("orderId", 0));

        // cancel the unpaid one: its points come back
        row(all, "待付款").findViewById(R.id.textView_cancelOrder).performClick();
        AppTestSupport.await(() -> true);
        // answer accepts the confirmation dialog; the cancel reaches the backend only after that.
        answer();
        AppTestSupport.await(() -> order(8004).getIntValue("status") == -1);
        // Cancelling sets status -1 and gives back the points the order had used, taking the
        // account from 1200 to 1300.
        assertEquals(1300, account().getIntValue("points"));

        // confirm the receipt of the parcel
        row(receiving, "纯棉保暖内衣套装").findViewById(R.id.textView_confirmReceive).performClick();
        AppTestSupport.await(() -> true);
        answer();
        // Confirming receipt moves the parcel's order from status 2 to 3.
        AppTestSupport.await(() -> order(8001).getIntValue("status") == 3);

        // delete the cancelled watch order
        View watch = row(all, "老年智能手表");
        watch.findViewById(R.id.fontIconView_delete).performClick();
        AppTestSupport.await(() -> true);
        answer();
        // Deleting marks the row as deleted instead of removing it, and the list drops it once it
        // is laid out again.
        AppTestSupport.await(() -> order(8003).getBooleanValue("deleted"));
        AppTestSupport.await(() -> {
            layout(all);
            return Ui.rowOf(all, "老年智能手表") == null;
        });

        // buy the finished one again: its items go into the cart
        row(all, "东北有机大米").findViewById(R.id.textView_buyAgain).performClick();
        // Buy again adds the finished order's two items after the one seeded cart row, so waiting
        // for three rows waits for both adds to be stored.
        AppTestSupport.await(() -> rows("shop_cart", x -> x.getLongValue("userId") == 1).size() == 3);
        List<JSONObject> cart = rows("shop_cart", x -> x.getLongValue("userId") == 1);
        // Index 0 is the seeded cart row, so the re-bought products are at 1 and 2.
        assertEquals(5001, cart.get(1).getLongValue("productId"));
        assertEquals(5004, cart.get(2).getLongValue("productId"));
    }

    @Test
    public void theParcelOfAnOrderIsTracked() {
        Ui.login();
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8001L));
        AppTestSupport.await(() -> "待收货".equals(text(detail, R.id.order_status)));
        // An order in delivery shows its tracking number, and its logistics row opens the tracking
        // screen.
        assertEquals("SF1234567890", text(detail, R.id.textView_logisticsNo));
        detail.findViewById(R.id.linearLayout_logistics).performClick();
        LogisticsActivity parcel = next(detail, LogisticsActivity.class);
        AppTestSupport.await(() -> "在途中".equals(text(parcel, R.id.textView_logisticsStatus)));
        assertEquals("顺丰速运", text(parcel, R.id.textView_logisticsName));
        RecyclerView traces = parcel.findViewById(R.id.recyclerView_data);
        // Child 0 of the trace list is the delivery address row, and the trace steps follow it
        // from child 1.
        row(traces, "东直门南大街1号");
        // newest first, under the address
        assertTrue(Ui.holds(traces.getChildAt(1), "快件正在派送"));
        assertTrue(Ui.holds(traces.getChildAt(3), "快件已揽收"));
    }

    @Test
    public void aShippedOrderShowsItsTrackingNumberOnRefresh() {
        Ui.login();
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8004L));
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        // While the order is unpaid, its tracking number row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.linearLayout_trackingNumber).getVisibility());
        // paid and shipped meanwhile; the screen is pulled to refresh
        order(8004).fluentPut("status", 2).fluentPut("deliveryCompany", "顺丰速运").fluentPut("deliverySn", "SF0000000001");
        // Calling initData runs the same reload as the pull to refresh, with no swipe gesture.
        detail.initData();
        AppTestSupport.await(() -> "待收货".equals(text(detail, R.id.order_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayout_trackingNumber).getVisibility());
        assertEquals("SF0000000001", text(detail, R.id.textView_trackingNumber));
    }
}
