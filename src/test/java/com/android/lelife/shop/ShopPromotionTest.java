/*
 * Checks the shop's promotions end to end against the reset backend: a flash sale's list and
 * buying one of its products at the sale price, the promotion checkout's quantity field,
 * exchanging a product for points plus cash, and the share and pay-for-me buttons. Orders made by
 * a test are found with newestOrder and checked field by field. The exchange reuses
 * ShopOrderTest's wallet payment and account helpers.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.awaitDialog;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.started;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.common.view.activity.PosterActivity;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductActivity;
import com.android.lelife.ui.shop.view.activity.FlashProductsActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.GoodsExchagneActivity;
import com.android.lelife.ui.shop.view.activity.OrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.ProductPaySuccessActivity;
import com.android.lelife.ui.shop.view.activity.PromotionOrderConfirmActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.widget.dialog.ShareMiniDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Flash sale, points exchange, sharing a product and asking another to pay. */
@RunWith(RobolectricTestRunner.class)
public class ShopPromotionTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /** The newest order of user 1. */
    static JSONObject newestOrder() {
        // Keeps the user 1 order with the largest id; the tests rely on a new order getting an id
        // above the seeded ones. With no orders it returns null.
        JSONObject newest = null;
        for (JSONObject order : Ui.rows("shop_order", x -> x.getLongValue("userId") == 1)) {
            if (newest == null || order.getLongValue("id") > newest.getLongValue("id")) {
                newest = order;
            }
        }
        return newest;
    }

    @Test
    public void aFlashSaleListsItsProductsAndOneIsBoughtAtItsPrice() {
        Ui.login();
        // Flash sale 601 lists its products with a "秒杀" suffix; tapping one opens it by its flash
        // id, 6011, not by its product id.
        FlashProductsActivity sale = open(FlashProductsActivity.class, extras("promotionId", 601L));
        RecyclerView list = sale.findViewById(R.id.recyclerView_vertical);
        row(list, "保暖内衣 秒杀");
        row(list, "百花蜂蜜礼盒 秒杀").performClick();
        FlashProductActivity flash = next(sale, FlashProductActivity.class);
        assertEquals(6011, flash.getIntent().getLongExtra("id", 0));
        // 49.00 is the sale price, shown next to the original price of 88.00.
        shows(flash, "¥49.00");
        shows(flash, "原价¥88.00");

        flash.findViewById(R.id.textView_buyNow).performClick();
        PromotionOrderConfirmActivity confirm = next(flash, PromotionOrderConfirmActivity.class);
        // The confirm screen fills in the default address and a total for one item at the sale
        // price.
        AppTestSupport.await(() -> "49.00".equals(text(confirm, R.id.textView_totalPrice)));
        assertTrue(text(confirm, R.id.textView_address).contains("东直门南大街1号"));
        confirm.findViewById(R.id.textView_payConfirm).performClick();
        OrderDetailActivity detail = next(confirm, OrderDetailActivity.class);
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        // The buy again button stays hidden on a promotion order.
        assertEquals(View.GONE, detail.findViewById(R.id.textView_buyAgain).getVisibility());
        JSONObject order = newestOrder();
        // orderType 1 marks a flash order; its item keeps flash id 6011 and the payment is the
        // sale price, 4900.
        assertEquals(1, order.getIntValue("orderType"));
        assertEquals(4900, order.getLongValue("payAmount"));
        assertEquals(6011, order.getJSONArray("orderItems").getJSONObject(0).getLongValue("flashId"));
    }

    @Test
    public void anEmptiedQuantityCountsOnFromTheItemsQuantity() {
        Ui.login();
        FlashProductActivity flash = open(FlashProductActivity.class, extras("id", 6011L));
        shows(flash, "¥49.00");
        flash.findViewById(R.id.textView_buyNow).performClick();
        PromotionOrderConfirmActivity confirm = next(flash, PromotionOrderConfirmActivity.class);
        AppTestSupport.await(() -> "49.00".equals(text(confirm, R.id.textView_totalPrice)));
        View honey = row(confirm.findViewById(R.id.recyclerView_data), "百花蜂蜜礼盒 秒杀");
        ((EditText) honey.findViewById(R.id.et_sku_quantity_input)).setText("");
        honey.findViewById(R.id.btn_sku_quantity_plus).performClick();
        // Two items at 4900 each make 9800, shown as "98.00" and stored as payAmount.
        AppTestSupport.await(() -> "98.00".equals(text(confirm, R.id.textView_totalPrice)));
        confirm.findViewById(R.id.textView_payConfirm).performClick();
        next(confirm, OrderDetailActivity.class);
        assertEquals(9800, newestOrder().getLongValue("payAmount"));
    }

    @Test
    public void aPointsProductIsExchangedForPointsAndCash() {
        Ui.login();
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        // The news radio button brings up the category list, where the points exchange category is
        // picked.
        shop.findViewById(R.id.radioButton_news).performClick();
        AppTestSupport.await(() -> true);
        row(shop.findViewById(R.id.recyclerView_category), "积分兑换").findViewById(R.id.linearLayout_category).performClick();
        View cushion = row(shop.findViewById(R.id.recyclerView_goods), "颈椎按摩坐垫");
        assertTrue(Ui.holds(cushion, "¥59.00 + 300积分"));
        cushion.performClick();
        GoodsExchagneActivity goods = next(shop, GoodsExchagneActivity.class);
        shows(goods, "59.00 + 300积分");

        goods.findViewById(R.id.relativeLayout_exchagne).performClick();
        ExchangeOrderBlankActivity blank = next(goods, ExchangeOrderBlankActivity.class);
        // The blank shows the points to spend as "-300" and only the cash part as the total.
        AppTestSupport.await(() -> "-300".equals(text(blank, R.id.textView_points)));
        assertEquals("59.00", text(blank, R.id.textView_totalPrice));
        blank.findViewById(R.id.textView_payConfirm).performClick();
        ExchangeOrderDetailActivity detail = next(blank, ExchangeOrderDetailActivity.class);
        AppTestSupport.await(() -> "- 300积分".equals(text(detail, R.id.textView_points)));
        JSONObject order = newestOrder();
        // orderType 2 marks an exchange. The 300 points are taken when the order is made, before
        // it is paid, so 1200 - 300 leaves 900.
        assertEquals(2, order.getIntValue("orderType"));
        assertEquals(300, order.getIntValue("useIntegration"));
        assertEquals(900, ShopOrderTest.account().getIntValue("points"));

        // the cash part is paid from the wallet
        ShopOrderTest.payFromWallet(detail.findViewById(R.id.textView_payMoney));
        started(detail, ProductPaySuccessActivity.class);
        assertEquals(1, row("shop_order", "id", order.get("id")).getIntValue("status"));
        // Only the cash part leaves the wallet: 50000 - 5900 = 44100.
        assertEquals(50000 - 5900, ShopOrderTest.account().getLongValue("balance"));
    }

    @Test
    public void sharingAProductAndAskingAnotherToPayGoToWeChat() {
        Ui.login();
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, extras("productId", 5002L));
        shows(goods, "老年智能手表");
        goods.findViewById(R.id.relativeLayout_share).performClick();
        Dialog share = awaitDialog();
        assertTrue(share instanceof ShareMiniDialog);
        // WeChat is not installed here: the SDK says so and nothing is sent
        share.findViewById(R.id.linearLayout_weChat).performClick();
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());
        // the poster of the product
        share.findViewById(R.id.linearLayout_poster).performClick();
        // The poster option opens PosterActivity from the product page.
        started(goods, PosterActivity.class);

        // 代付 of an unpaid order goes to the WeChat mini program
        OrderDetailActivity detail = open(OrderDetailActivity.class, extras("orderId", 8004L));
        AppTestSupport.await(() -> "待付款".equals(text(detail, R.id.order_status)));
        // Clearing the toast record makes the assertion below read a toast from the pay-for-me
        // tap, not the one left by the share tap.
        ShadowToast.reset();
        detail.findViewById(R.id.linearLayout_sharePay).performClick();
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());
    }
}
