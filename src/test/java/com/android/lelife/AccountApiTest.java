/*
 * Tests login, user info, SMS-code registration and password reset through HomeModel and MineModel
 * against the Backend. Each call blocks on its Observable until the first reply arrives. setUp
 * resets the backend before every test, so registrations and password changes do not carry over
 * between tests. Each reply is JSON with a code: 0 for success, 500 for a refused request and 401
 * for an unknown token.
 */
package com.android.lelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.ui.mine.model.MineModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The account calls of the models against the backend stand-in, read as their callers read them. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @Before
    public void setUp() {
        // The tests change accounts and passwords, so each one starts from the seeded state.
        AppTestSupport.resetBackend();
    }

    private static JSONObject login(String mobile, String password) {
        // toBlocking().first() waits for the first reply, which makes the call synchronous for the
        // assertions.
        return HomeModel.getInstance().login(AppTestSupport.body("mobile", mobile, "password", password))
                .toBlocking().first();
    }

    @Test
    public void loginWithTheRightPasswordGetsATokenAndItsUser() {
        JSONObject reply = login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        assertEquals(0, (int) reply.getInteger("code"));
        String token = reply.getJSONObject("data").getString("access_token");
        assertNotNull(token);
        assertEquals(AppTestSupport.MOBILE, reply.getJSONObject("data").getJSONObject("user").getString("mobile"));
        // The returned user object must not carry the password.
        assertNull(reply.getJSONObject("data").getJSONObject("user").get("password"));

        // the token names the user in later calls
        JSONObject info = MineModel.getInstance().userInfo("Bearer " + token).toBlocking().first();
        assertEquals(0, (int) info.getInteger("code"));
        // The token resolves to the same account, which is shown by the seeded username.
        assertEquals("张老师", info.getJSONObject("data").getJSONObject("user").getString("username"));
    }

    @Test
    public void wrongPasswordAndStaleTokenAreRefused() {
        JSONObject reply = login(AppTestSupport.MOBILE, "wrong-password");
        // A refusal comes back as a normal reply with code 500 and a message, not as an error on
        // the Observable.
        assertEquals(500, (int) reply.getInteger("code"));
        assertEquals("用户名或密码错误", reply.getString("msg"));

        JSONObject stale = MineModel.getInstance().userInfo("Bearer not-a-token").toBlocking().first();
        // An unknown token gives 401 instead of user data.
        assertEquals(401, (int) stale.getInteger("code"));
    }

    @Test
    public void registerTakesOnlyTheSmsCodeTheBackendMade() {
        String mobile = "13900000009";
        JSONObject sent = MineModel.getInstance().validCode("",
                AppTestSupport.body("mobile", mobile, "action", "register")).toBlocking().first();
        assertEquals(0, (int) sent.getInteger("code"));
        // The code the backend generated is read straight from its store, because the test
        // receives no SMS.
        String code = Backend.store().smsCode(mobile);

        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        JSONObject wrong = HomeModel.getInstance().register(AppTestSupport.body(
                "mobile", mobile, "validCode", code.equals("000000") ? "111111" : "000000", "password", "abc123"))
                .toBlocking().first();
        // The mismatched code must be refused.
        assertEquals(500, (int) wrong.getInteger("code"));

        JSONObject ok = HomeModel.getInstance().register(AppTestSupport.body(
                "mobile", mobile, "validCode", code, "password", "abc123")).toBlocking().first();
        assertEquals(0, (int) ok.getInteger("code"));
        // A login with the new password confirms the account was created.
        assertEquals(0, (int) login(mobile, "abc123").getInteger("code"));
    }

    @Test
    public void findPasswordSetsTheNewOneWithTheSmsCode() {
        // This request has no action field, and its reply is not checked. Only the stored code is
        // used afterwards.
        MineModel.getInstance().validCode("", AppTestSupport.body("mobile", AppTestSupport.MOBILE)).toBlocking().first();
        String code = Backend.store().smsCode(AppTestSupport.MOBILE);
        JSONObject reply = MineModel.getInstance().findPassword(AppTestSupport.body(
                "mobile", AppTestSupport.MOBILE, "validCode", code, "password", "newpass1")).toBlocking().first();
        assertEquals(0, (int) reply.getInteger("code"));
        // After the reset, the old password is refused and the new one works.
        assertEquals(500, (int) login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInteger("code"));
        assertEquals(0, (int) login(AppTestSupport.MOBILE, "newpass1").getInteger("code"));
    }
}
