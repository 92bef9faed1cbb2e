/*
 * Checks the guards around shop actions, and that each refused action leaves the backend as it
 * was: a login the backend no longer knows, too low a wallet balance, too few points, the flash
 * sale's limit per buyer, a missing address and an empty comment. answer reads the message a guard
 * shows. The order count of user 1 is compared with the four seeded orders to prove no order was
 * made.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.awaitDialog;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.started;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.GoodsExchagneActivity;
import com.android.lelife.ui.shop.view.activity.OrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductCommentActivity;
import com.android.lelife.ui.shop.view.activity.PromotionOrderConfirmActivity;
import com.android.lelife.ui.shop.view.activity.ShopOrderActivity;
import com.android.lelife.widget.dialog.OrderPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The rules the shop jobs rest on: a login, the balance, points, the flash limit, an address, a comment's text. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * Counts user 1's orders. The seeded data holds 4, so any higher count means an order got
     * through.
     */
    private static int orders() {
        return rows("shop_order", x -> x.getLongValue("userId") == 1).size();
    }

    @Test
    public void aStaleLoginIsSentToLogIn() {
        Ui.login();
        // Resetting the backend after the login leaves the app with a login the backend no longer
        // holds, so the add to cart ends by starting LoginActivity.
        Backend.reset();
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, extras("productId", 5001L));
        shows(goods, "东北有机大米");
        goods.findViewById(R.id.textView_cart).performClick();
        awaitDialog().findViewById(R.id.btn_submit).performClick();
        started(goods, LoginActivity.class);
        // The cart still holds only its one seeded row, so the add to cart was not stored.
        assertEquals(1, rows("shop_cart", x -> true).size());

        // the order list asks to log in
        ShopOrderActivity list = open(ShopOrderActivity.class);
        // With the login gone, the order list shows a prompt to log in.
        shows(list, "您还未登录");
    }

    @Test
    public void payingFromTheWalletNeedsTheBalance() {
        Ui.login();
        // A balance of 100 is not enough to pay order 8004, so the wallet payment is refused.
        ShopOrderTest.account().put("balance", 100);
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8004L));
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        OrderPayDialog pay = ShopOrderTest.payFromWallet(detail.findViewById(R.id.textView_payMoney));
        assertEquals("余额不足", answer());
        // After the refusal the pay dialog stays open and unpaid, the detail screen stays open,
        // the order stays at status 0 and the balance is untouched.
        assertTrue(pay.isShowing() && !pay.isPayed() && !detail.isFinishing());
        assertEquals(0, ShopOrderTest.order(8004).getIntValue("status"));
        assertEquals(100, ShopOrderTest.account().getLongValue("balance"));
    }

    @Test
    public void anExchangeNeedsThePoints() {
        Ui.login();
        // 100 points fall short of the 300 the cushion needs.
        ShopOrderTest.account().put("points", 100);
        GoodsExchagneActivity goods = open(GoodsExchagneActivity.class, extras("productId", 5005L));
        shows(goods, "颈椎按摩坐垫");
        goods.findViewById(R.id.relativeLayout_exchagne).performClick();
        ExchangeOrderBlankActivity blank = next(goods, ExchangeOrderBlankActivity.class);
        assertEquals("积分不足", answer());
        // The exchange blank closes itself after the refusal; the order count stays at the seeded
        // 4 and the points stay at 100.
        assertTrue(blank.isFinishing());
        assertEquals(4, orders());
        assertEquals(100, ShopOrderTest.account().getIntValue("points"));
    }

    @Test
    public void aFlashSaleSellsEachBuyerItsLimit() {
        Ui.login();
        // Both rounds buy the same flash product: the first goes through at 77.00, and the second
        // is refused because the limit is one item per buyer.
        for (int round = 0; round < 2; round++) {
            FlashProductActivity flash = open(FlashProductActivity.class, extras("id", 6012L));
            shows(flash, "保暖内衣 秒杀");
            flash.findViewById(R.id.textView_buyNow).performClick();
            PromotionOrderConfirmActivity confirm = next(flash, PromotionOrderConfirmActivity.class);
            if (round == 0) {
                AppTestSupport.await(() -> "77.00".equals(text(confirm, R.id.textView_totalPrice)));
                confirm.findViewById(R.id.textView_payConfirm).performClick();
                next(confirm, OrderDetailActivity.class);
            } else {
                assertEquals("每人限购1件", answer());
            }
        }
        // The 4 seeded orders plus the one from the first round.
        assertEquals(5, orders());
    }

    @Test
    public void anOrderNeedsAnAddressAndACommentItsText() {
        Ui.login();
        // Removing all of user 1's addresses leaves the order blank with none to fill in.
        Backend.store().table("mine_address").removeIf(x -> x.getLongValue("userId") == 1);
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, extras("productId", 5004L));
        shows(goods, "百花蜂蜜礼盒");
        goods.findViewById(R.id.textView_buy).performClick();
        awaitDialog().findViewById(R.id.btn_submit).performClick();
        OrderBlankActivity blank = next(goods, OrderBlankActivity.class);
        AppTestSupport.await(() -> "88.00".equals(text(blank, R.id.textView_totalPrice)));
        blank.findViewById(R.id.textView_payConfirm).performClick();
        assertEquals("请选择收货地址", answer());
        assertEquals(4, orders());

        // a comment without text is not sent
        MallOmsOrderItem item = new MallOmsOrderItem();
        item.setId(80022L);
        item.setProductId(5004L);
        item.setProductName("百花蜂蜜礼盒");
        Bundle bundle = new Bundle();
        // The comment screen takes the order item as a Serializable under "objKey"; only its id,
        // product id and name are set.
        bundle.putSerializable("objKey", item);
        ProductCommentActivity comment = open(ProductCommentActivity.class, bundle);
        comment.findViewById(R.id.textView_addComment).performClick();
        assertEquals("请填写评价内容", answer());
        // The comment table keeps its 2 seeded rows, so nothing was sent.
        assertEquals(2, rows("shop_comment", x -> true).size());
    }
}
