/*
 * Drives the login, registration and password-reset screens under Robolectric against the backend,
 * which setUp resets before each test. Each test works through the real UI. It clicks views, reads
 * the next started Intent through the Ui helpers and builds the target activity from that Intent,
 * then waits with AppTestSupport.await for results that arrive asynchronously over the network.
 * Success is judged from the access token saved in SPUtils, the screen started next, activity
 * results, and rows read back from the backend's store.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.home.view.activity.FindPasswordActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.android.lelife.ui.home.view.activity.RegisterActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.dialog.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Log in (from the mine tab and after a 401), register, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Resetting first gives every test the same backend data, so a user or code created by one
        // test cannot leak into another.
        AppTestSupport.resetBackend();
    }

    /**
     * The token the app saves after a login or registration succeeds; until then it is empty,
     * which is the condition the awaits poll for.
     */
    private static String token() {
        return SPUtils.getInstance().getString(Constant.access_token);
    }

    /**
     * The view with this id must exist and be an EditText, otherwise the cast or call throws and
     * the test fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromTheMineTabShowsTheUser() {
        // setup() runs create, start and resume; the controller is kept so the tab can later be
        // paused and resumed to make it refresh.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.radioButton_mine).performClick();
        View mine = Screens.shownFragment(main).getView();
        // Robolectric records the started Intent instead of launching it, so the test takes it
        // with Ui.nextStarted and builds LoginActivity itself.
        mine.findViewById(R.id.textView_login).performClick();
        Intent intent = Ui.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), Ui.className(intent));

        LoginActivity login = Ui.build(LoginActivity.class, intent);
        type(login, R.id.login_user, AppTestSupport.MOBILE);
        type(login, R.id.login_pwd, AppTestSupport.PASSWORD);
        // the protocol is not ticked yet: its dialog asks first
        login.findViewById(R.id.login_btn).performClick();
        // Agreeing in the dialog lets the login go on; the token is saved only after the
        // asynchronous request returns, hence the await.
        Ui.awaitDialog(ProtocolDialog.class).findViewById(R.id.button_agree).performClick();
        AppTestSupport.await(() -> !StringUtils.isEmpty(token()));
        // Logging in from the mine tab opens MainActivity, finishes the login screen and sets the
        // is_logined flag.
        assertEquals(MainActivity.class.getName(), Ui.startedName(login));
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.getInstance().getBoolean("is_logined"));

        // back on the tab, it shows the user and the wallet
        controller.pause().resume();
        // Resuming makes the tab reload the profile; the nickname and the balance come from the
        // backend, whose 50000 cents show as 500.00.
        AppTestSupport.await(() -> Ui.texts(mine).contains("张老师"));
        assertEquals("500.00", Ui.text(mine, R.id.textView_balance));
    }

    @Test
    public void staleLoginIsAnsweredWith401AndLoginReturnsToTheScreen() {
        // Starts logged in, so storage holds a token the backend issued.
        Ui.login();
        Backend.reset(); // the stand-in forgets its tokens: the stored one is stale now
        // msgType 5 together with its title opens the system message list; loading it with the old
        // token is answered with 401.
        Intent open = new Intent().putExtra("msgType", 5).putExtra("msgTitle", "系统消息");
        MsgListActivity list = Ui.build(MsgListActivity.class, open);
        // The 401 shows as an alert asking to log in again; pressing its cancel button is what
        // leads on to the login screen.
        assertEquals("登录已失效，请重新登录", Screens.alertMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_cancel).performClick();
        // The list starts LoginActivity for a result and passes code 401, so the login screen
        // knows it was opened for an expired login.
        Intent intent = Screens.nextStartedForResult(list);
        assertEquals(LoginActivity.class.getName(), Ui.className(intent));
        assertEquals(401, intent.getIntExtra("code", 0));

        LoginActivity login = Ui.build(LoginActivity.class, intent);
        // The login screen fills in the phone number from the earlier login.
        assertEquals(AppTestSupport.MOBILE, Ui.text(login, R.id.login_user));
        ((CheckBox) login.findViewById(R.id.checkbox_protocol)).setChecked(true);
        // Clearing the record of started activities makes the later assertNull see only what this
        // click starts.
        Ui.forgetStarted();
        login.findViewById(R.id.login_btn).performClick();
        // After a 401 login the screen returns RESULT_OK and starts nothing, unlike the mine-tab
        // login that opened MainActivity.
        AppTestSupport.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Handing the result back makes the list reload, now with a valid token, so the first
        // system message appears.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.await(() -> Ui.texts(list).contains("欢迎使用乐生活"));
    }

    @Test
    public void registerWithTheSmsCode() {
        MainActivity main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        Screens.shownFragment(main).getView().findViewById(R.id.textView_register).performClick();
        Intent intent = Ui.nextStarted(main);
        assertEquals(RegisterActivity.class.getName(), Ui.className(intent));

        RegisterActivity register = Ui.build(RegisterActivity.class, intent);
        String mobile = "13900000009";
        type(register, R.id.register_user, mobile);
        // Asking for a code makes the backend store one for the number and starts a 60s countdown
        // on the button; both happen asynchronously and are awaited.
        register.findViewById(R.id.btn_send_randCode).performClick();
        AppTestSupport.await(() -> Backend.store().smsCode(mobile) != null);
        AppTestSupport.await(() -> "60s".equals(Ui.text(register, R.id.btn_send_randCode)));
        type(register, R.id.register_pwd, "abc123");
        type(register, R.id.register_confirmpwd, "abc123");
        // The code is read from the backend's store, so the test types exactly the code that was
        // issued.
        type(register, R.id.register_randCode, Backend.store().smsCode(mobile));
        ((CheckBox) register.findViewById(R.id.checkbox_protocol)).setChecked(true);
        register.findViewById(R.id.register_btn).performClick();
        // Registering logs the new user in and opens MainActivity; the user row shows the password
        // stored as typed.
        AppTestSupport.await(() -> !StringUtils.isEmpty(token()));
        assertEquals(MainActivity.class.getName(), Ui.startedName(register));
        assertEquals("abc123", Ui.row("user", "mobile", mobile).getString("password"));
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        LoginActivity login = Ui.build(LoginActivity.class);
        login.findViewById(R.id.textView_forget).performClick();
        // Forget-password starts FindPasswordActivity for a result, and that result later carries
        // the phone number back.
        Intent intent = Screens.nextStartedForResult(login);
        assertEquals(FindPasswordActivity.class.getName(), Ui.className(intent));

        FindPasswordActivity find = Ui.build(FindPasswordActivity.class, intent);
        type(find, R.id.register_user, AppTestSupport.MOBILE);
        find.findViewById(R.id.btn_send_randCode).performClick();
        AppTestSupport.await(() -> Backend.store().smsCode(AppTestSupport.MOBILE) != null);
        type(find, R.id.register_pwd, "newpass1");
        type(find, R.id.register_confirmpwd, "newpass1");
        type(find, R.id.register_randCode, Backend.store().smsCode(AppTestSupport.MOBILE));
        // Submitting with the issued code finishes the screen with a toast and changes the stored
        // password; the result Intent is kept to hand to the login screen.
        find.findViewById(R.id.textView_submit).performClick();
        AppTestSupport.await(find::isFinishing);
        Ui.awaitToast("找回密码成功");
        Intent result = shadowOf(find).getResultIntent();
        assertEquals("newpass1", Ui.row("user", "mobile", AppTestSupport.MOBILE).getString("password"));

        // the login screen takes the phone back; the new password logs in
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals(AppTestSupport.MOBILE, Ui.text(login, R.id.login_user));
        AppTestSupport.login(AppTestSupport.MOBILE, "newpass1");
    }

    @Test
    public void wrongPasswordWrongCodeAndUncheckedFieldsAreRefused() {
        LoginActivity login = Ui.build(LoginActivity.class);
        type(login, R.id.login_user, AppTestSupport.MOBILE);
        type(login, R.id.login_pwd, "wrong-password");
        ((CheckBox) login.findViewById(R.id.checkbox_protocol)).setChecked(true);
        // A wrong password is refused with a toast: no token is saved and the login screen stays
        // open.
        login.findViewById(R.id.login_btn).performClick();
        Ui.awaitToast("用户名或密码错误");
        assertTrue(StringUtils.isEmpty(token()));
        assertTrue(!login.isFinishing());

        RegisterActivity register = Ui.build(RegisterActivity.class);
        String mobile = "13900000009";
        type(register, R.id.register_user, mobile);
        type(register, R.id.register_pwd, "abc123");
        // A mismatched confirmation is caught as an alert before any request is sent, so no SMS
        // code is needed yet.
        type(register, R.id.register_confirmpwd, "abc124");
        ((CheckBox) register.findViewById(R.id.checkbox_protocol)).setChecked(true);
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("两次输入密码不一致", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        type(register, R.id.register_confirmpwd, "abc123");
        // Once the passwords match, the next check is the empty SMS code.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入短信验证码", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        register.findViewById(R.id.btn_send_randCode).performClick();
        AppTestSupport.await(() -> Backend.store().smsCode(mobile) != null);
        // Always types a code that differs from the issued one: 111111 if the backend issued
        // 000000, otherwise 000000.
        type(register, R.id.register_randCode, Backend.store().smsCode(mobile).equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register_btn).performClick();
        Ui.awaitToast("验证码错误");
        // No user row exists for the number, so none of the refused attempts registered it.
        assertNull(Ui.row("user", "mobile", mobile));
    }
}
