/*
 * Tests OrderPayDialog over orders that PayEndpoints.open creates directly in the backend store,
 * with amounts in cents. setUp resets the backend, logs in and builds a MainActivity to host the
 * dialog. payDialog opens a fresh order and the dialog over it, and pay picks a method and presses
 * pay-now. Each test then checks the dialog state, the order's status and the account and bill
 * rows; for the CITIC method it also follows the started web activity and its JavaScript bridge.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.common.view.activity.ZhongxinPayWebActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.shop.view.activity.ProductPaySuccessActivity;
import com.android.lelife.widget.dialog.OrderPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;
import backend.PayEndpoints;

/**
 * The pay dialog over an open order: the wallet pays on the stand-in, WeChat Pay and Alipay
 * stay unpaid, the CITIC H5 page opens and its bridge leads to the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    /**
     * The activity that owns each dialog and receives the activities the dialog starts for a
     * result.
     */
    private MainActivity host;
    /** The order the dialog pays (table payOrder). */
    private JSONObject order;

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
        host = Ui.build(MainActivity.class);
    }

    /** An order of the user as a part opens it, and the pay dialog over it. */
    private OrderPayDialog payDialog(long amount) {
        // The test reads status from this same object after paying, so it relies on the object
        // showing the stored order.
        order = PayEndpoints.open(Backend.store(), "common", 1, null, amount, "乐学年卡");
        OrderPayDialog dialog = new OrderPayDialog(host, amount, order.getString("orderNo"));
        dialog.setPayBackType(2);
        dialog.show();
        // The dialog loads its pay methods asynchronously; waiting for the CITIC entry keeps any
        // click from coming before the list is shown.
        AppTestSupport.await(() -> Ui.texts(dialog.getWindow().getDecorView()).contains("中信银行卡支付"));
        return dialog;
    }

    private static void pay(OrderPayDialog dialog, String payType) {
        View root = dialog.getWindow().getDecorView();
        // Picks the method by its visible label; pay-now then acts on whichever method is
        // selected.
        Ui.click(Ui.textView(root, payType));
        root.findViewById(R.id.relativeLayout_payNow).performClick();
    }

    @Test
    public void theWalletPaysTheOrder() {
        OrderPayDialog dialog = payDialog(2000);
        // 2000 cents is shown as 20.00.
        assertEquals("20.00", Ui.text(dialog.getWindow().getDecorView(), R.id.textView_prePayMoney));
        pay(dialog, "余额支付");
        AppTestSupport.await(() -> !dialog.isShowing());
        assertTrue(dialog.isPayed());
        assertEquals(1, order.getIntValue("status"));
        // The wallet drops from 50000 to 48000 cents, and the order gets a bill of -2000.
        assertEquals(48000, Ui.row("account", "userId", 1).getLongValue("balance"));
        assertEquals(-2000, Ui.row("bill", "orderNo", order.get("orderNo")).getLongValue("amount"));
    }

    @Test
    public void weChatPayAndAlipayLeaveTheOrderUnpaid() {
        OrderPayDialog dialog = payDialog(2000);
        // Without WeChat installed the choice is refused with a toast, and the dialog stays open
        // for another method.
        pay(dialog, "微信支付");
        Ui.awaitToast("请先安装微信，再进行微信支付!");
        assertTrue(dialog.isShowing());

        pay(dialog, "支付宝支付");
        // Alipay ends cancelled here, closing the dialog with the order still at status 0 and the
        // balance untouched.
        Ui.awaitToast("用户取消");
        AppTestSupport.await(() -> !dialog.isShowing());
        assertFalse(dialog.isPayed());
        assertEquals(0, order.getIntValue("status"));
        assertEquals(50000, Ui.row("account", "userId", 1).getLongValue("balance"));
    }

    @Test
    public void theCiticPageOpensAndItsBridgeLeadsToSuccess() {
        OrderPayDialog dialog = payDialog(2000);
        String orderNo = order.getString("orderNo");
        pay(dialog, "中信银行卡支付");
        // CITIC payment closes the dialog and starts ZhongxinPayWebActivity for a result on the
        // host, passing the order number.
        Intent intent = Screens.nextStartedForResult(host);
        assertEquals(ZhongxinPayWebActivity.class.getName(), Ui.className(intent));
        assertEquals(orderNo, intent.getStringExtra("orderNo"));
        assertFalse(dialog.isShowing());

        ZhongxinPayWebActivity page = Ui.build(ZhongxinPayWebActivity.class, intent);
        WebView webView = Ui.all(page.getWindow().getDecorView(), WebView.class).get(0);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The page loads the backend's CITIC H5 endpoint for this order, with an Authorization
        // header taken from the login.
        assertEquals(Backend.ROOT + "api/pay/citic/h5/pay?orderNo=" + orderNo, url);
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // With that header the page holds the order number, the 20.00 amount and a call to the
        // bridge's finishPage; with an empty header it calls jumpLogin instead.
        String html = Ui.fetch(url, headers.get("Authorization"));
        assertTrue(html, html.contains(orderNo) && html.contains("应付金额：¥20.00") && html.contains("mobile.finishPage"));
        assertTrue(Ui.fetch(url, "").contains("mobile.jumpLogin"));
        // The activity registers itself as the JavaScript interface named mobile, so the page's
        // calls reach its methods.
        assertTrue(shadowOf(webView).getJavascriptInterface("mobile") == page);

        // the page reports a finished payment through the bridge
        page.payFinish("支付成功");
        // payFinish shows its message as an alert, opens ProductPaySuccessActivity, sets RESULT_OK
        // and finishes the page.
        assertEquals("支付成功", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(ProductPaySuccessActivity.class.getName(), Ui.startedName(page));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void tooLittleBalanceIsRefusedAndAStaleLoginGoesToLogin() {
        // 60000 cents is more than the 50000 balance, so the wallet payment is refused and nothing
        // is charged.
        OrderPayDialog dialog = payDialog(60000);
        pay(dialog, "余额支付");
        assertEquals("余额不足", Screens.alertMessage());
        assertTrue(dialog.isShowing());
        assertFalse(dialog.isPayed());
        assertEquals(50000, Ui.row("account", "userId", 1).getLongValue("balance"));

        // the CITIC page asks for a login through its bridge
        Intent open = new Intent().putExtra("orderNo", "x").putExtra("payBackType", 2);
        // The page is built directly, without opening an order; calling jumpLogin starts
        // LoginActivity for a result with code 401.
        ZhongxinPayWebActivity page = Ui.build(ZhongxinPayWebActivity.class, open);
        page.jumpLogin("登录已失效");
        Intent login = Screens.nextStartedForResult(page);
        assertEquals(LoginActivity.class.getName(), Ui.className(login));
        assertEquals(401, login.getIntExtra("code", 0));
    }

    @Test
    public void leavingTheCiticPageUnpaidOpensNoSuccessScreen() {
        Intent open = new Intent().putExtra("orderNo", "x").putExtra("payBackType", 1);
        // With payBackType 1, pressing back finishes the page without starting the success screen.
        ZhongxinPayWebActivity page = Ui.build(ZhongxinPayWebActivity.class, open);
        page.findViewById(R.id.imageView_back).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
