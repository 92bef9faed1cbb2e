/*
 * Covers WeChat sign-in and binding through the login screen, the WXEntryActivity callback and the
 * binding and password screens. Sign-in is followed only until the login screen has registered its
 * broadcast receiver, and the callback is then checked to broadcast the authorization code under
 * LoginActivity.ThirdPartyLoginAction. The binding tests open WeixinBindingActivity with a fixed
 * profile JSON through openBinding, which also types the SMS code the backend store issued.
 * Afterwards they check what the bind wrote: the weixin row with the unionid, a new user's
 * password, and the access token saved in SPUtils.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.WeixinBindingActivity;
import com.android.lelife.ui.home.view.activity.WeixinPasswordActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

/**
 * WeChat sign-in and binding. No WeChat app is installed, so the sign-in stops at its notice;
 * the WeChat callback hands the code on to the screens waiting for it; binding WeChat to a phone
 * account runs against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {

    /**
     * The WeChat profile passed to the binding screen as its wxJson extra; the tests look for its
     * unionid in the weixin table, and the refusal test swaps it for one seeded on user 2.
     */
    private static final String WX_JSON = "{\"openid\":\"o_test_1\",\"unionid\":\"u_test_1\",\"headimgurl\":\"\","
            + "\"nickname\":\"微信用户\",\"sex\":\"1\",\"country\":\"中国\",\"province\":\"北京\",\"city\":\"北京\"}";

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void signInWaitsForTheCodeTheCallbackHandsOn() {
        // setup runs create, start and resume; the controller is kept so the activity can be torn
        // down later in the same test.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((CheckBox) login.findViewById(R.id.checkbox_protocol)).setChecked(true);
        // No WeChat app exists in the test environment, so the tap ends at the install toast, yet
        // the loop below checks that the receiver for a later code is already registered.
        login.findViewById(R.id.linearLayout_weChatLogin).performClick();
        Ui.awaitToast("请先安装微信，再进行微信登录!");
        boolean waiting = false;
        // Scans every receiver registered on the application; waiting turns true only for one that
        // both listens for ThirdPartyLoginAction and is a LoginCallBackReceiver.
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            waiting |= wrapper.getIntentFilter().hasAction(LoginActivity.ThirdPartyLoginAction)
                    && wrapper.getBroadcastReceiver() instanceof LoginActivity.LoginCallBackReceiver;
        }
        assertTrue(waiting);
        // (closed before the code comes: what it does with it goes to WeChat's own servers)
        controller.pause().stop().destroy();

        // WeChat answers the authorization through the app's callback activity
        WXEntryActivity entry = Ui.build(WXEntryActivity.class);
        // The response WeChat returns on a successful authorization: ERR_OK selects the success
        // branch, and the code is the value that must be handed on.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "CODE_1";
        entry.onResp(resp);
        // The last broadcast is taken, as the callback's own broadcast is the latest one sent
        // after onResp.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent handed = sent.get(sent.size() - 1);
        assertEquals(LoginActivity.ThirdPartyLoginAction, handed.getAction());
        assertEquals("weChatLogin", handed.getStringExtra("type"));
        assertEquals("CODE_1", handed.getStringExtra("code"));
        // The callback activity finishes itself once the code is handed on.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bindWeChatToAnAccountWithTheSmsCode() {
        // openBinding leaves the correct SMS code typed for the seeded test mobile, so this bind
        // succeeds.
        WeixinBindingActivity bind = openBinding(AppTestSupport.MOBILE);
        bind.findViewById(R.id.btn_binding_weixin).performClick();
        // The bind runs asynchronously, and success shows as the access token appearing in
        // SPUtils.
        AppTestSupport.await(() -> !StringUtils.isEmpty(SPUtils.getInstance().getString(Constant.access_token)));
        assertEquals(MainActivity.class.getName(), Ui.startedName(bind));
        // User 1 is the account of the test mobile; its weixin row now carries the profile's
        // unionid.
        assertEquals("u_test_1", Ui.row("weixin", "userId", 1).getString("unionid"));

        // a later WeChat sign-in finds the account
        JSONObject reply = HomeModel.getInstance().loginWeixin(AppTestSupport.body("openid", "o_test_1", "unionid", "u_test_1"))
                .toBlocking().first();
        // A later sign-in through HomeModel with the same openid and unionid, blocked on for its
        // first reply, returns the user of the test mobile.
        assertEquals(AppTestSupport.MOBILE, reply.getJSONObject("data").getJSONObject("user").getString("mobile"));
    }

    @Test
    public void bindWeChatToANewMobileSetsItsPassword() {
        // A mobile not used elsewhere in these tests; the password step later creates the user row
        // for it.
        String mobile = "13900000011";
        WeixinBindingActivity bind = openBinding(mobile);
        bind.findViewById(R.id.btn_binding_weixin).performClick();
        // For this mobile the bind shows an AlertDialog, and its negative button leads on to
        // WeixinPasswordActivity, as the next lines check.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent intent = Ui.nextStarted(bind);
        assertEquals(WeixinPasswordActivity.class.getName(), Ui.className(intent));

        // Built from the exact intent the binding screen started, so it keeps every extra the bind
        // passed along.
        WeixinPasswordActivity password = Ui.build(WeixinPasswordActivity.class, intent);
        ((EditText) password.findViewById(R.id.register_pwd)).setText("abc123");
        ((EditText) password.findViewById(R.id.register_confirmpwd)).setText("abc124");
        password.findViewById(R.id.register_btn).performClick();
        // Mismatched passwords stop at an alert before any account is made; it is dismissed so the
        // second attempt is not judged on the old dialog.
        assertEquals("两次输入密码不一致", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) password.findViewById(R.id.register_confirmpwd)).setText("abc123");
        password.findViewById(R.id.register_btn).performClick();
        AppTestSupport.await(() -> !StringUtils.isEmpty(SPUtils.getInstance().getString(Constant.access_token)));
        assertEquals(MainActivity.class.getName(), Ui.startedName(password));
        // The new account is found by mobile, and its userId leads to the weixin row with the
        // profile's unionid.
        JSONObject user = Ui.row("user", "mobile", mobile);
        assertEquals("abc123", user.getString("password"));
        assertEquals("u_test_1", Ui.row("weixin", "userId", user.get("userId")).getString("unionid"));
    }

    @Test
    public void aWrongCodeOrAWeChatBoundElsewhereIsRefused() {
        WeixinBindingActivity bind = openBinding(AppTestSupport.MOBILE);
        // Reads the real code and types a different six digits: 111111 when the code is 000000,
        // otherwise 000000, so the typed value never matches.
        String code = Backend.store().smsCode(AppTestSupport.MOBILE);
        ((EditText) bind.findViewById(R.id.register_randCode)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.btn_binding_weixin).performClick();
        Ui.awaitToast("验证码错误");

        // user 2's WeChat (seeded) cannot be bound again
        Intent open = new Intent().putExtra("wxJson", WX_JSON.replace("u_test_1", "u_mine_0002"));
        // A second screen whose profile carries a unionid seeded on user 2; the expected toast is
        // the refusal for a WeChat already bound to another account.
        WeixinBindingActivity again = Ui.build(WeixinBindingActivity.class, open);
        ((EditText) again.findViewById(R.id.register_user)).setText(AppTestSupport.MOBILE);
        ((EditText) again.findViewById(R.id.register_randCode)).setText("123456");
        again.findViewById(R.id.btn_binding_weixin).performClick();
        Ui.awaitToast("该微信已绑定其他帐号");
        // Neither refused attempt left a weixin row for user 1.
        assertEquals(null, Ui.row("weixin", "userId", 1));
    }

    /** The binding screen as the sign-in opens it, with the mobile typed and its SMS code asked for. */
    private static WeixinBindingActivity openBinding(String mobile) {
        // The profile reaches the screen in the wxJson extra, as the sign-in passes it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WeixinBindingActivity.class).putExtra("wxJson", WX_JSON);
        WeixinBindingActivity bind = Ui.build(WeixinBindingActivity.class, open);
        ((EditText) bind.findViewById(R.id.register_user)).setText(mobile);
        bind.findViewById(R.id.btn_send_randCode).performClick();
        // Waits until the backend store holds a code for this mobile, then types that exact code.
        AppTestSupport.await(() -> Backend.store().smsCode(mobile) != null);
        ((EditText) bind.findViewById(R.id.register_randCode)).setText(Backend.store().smsCode(mobile));
        return bind;
    }
}
