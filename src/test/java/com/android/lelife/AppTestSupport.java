package com.android.lelife;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.RequestBody;

/**
 * What the tests share: the backend stand-in, started once per JVM and put back to its seed data
 * before each test, and waiting for the app's Rx replies.
 */
public final class AppTestSupport {

    /** Seeded users (stubs/server/seed/account.json). */
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    private AppTestSupport() {
    }

    public static void resetBackend() {
        Backend.start();
        Backend.reset();
    }

    /** Idles the main looper until the condition holds (replies come back on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through LoginActivity against the stand-in, as a user would. */
    public static void login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_user)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox_protocol)).setChecked(true);
        activity.findViewById(R.id.login_btn).performClick();
        await(() -> !StringUtils.isEmpty(SPUtils.getInstance().getString(Constant.access_token)));
    }

    /** Logs in as the seeded user 1. */
    public static void login() {
        login(MOBILE, PASSWORD);
    }

    public static RequestBody body(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return ApiUtils.getRequestBody(json);
    }
}
