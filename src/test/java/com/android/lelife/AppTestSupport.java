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

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.RequestBody;
import rx.plugins.RxJavaHooks;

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

    /** Rx work scheduled on the app's worker threads (network calls) that has not finished. */
    private static final AtomicInteger PENDING = new AtomicInteger();
    private static boolean hooked;

    /**
     * Idles the main looper until the app's Rx work has finished, its replies have been handled
     * on the main thread, and the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        if (!hooked) {
            hooked = true;
            RxJavaHooks.setOnScheduleAction(action -> {
                PENDING.incrementAndGet();
                return () -> {
                    try {
                        action.call();
                    } finally {
                        PENDING.decrementAndGet();
                    }
                };
            });
        }
        long start = System.currentTimeMillis();
        while (true) {
            int pending = PENDING.get();
            ShadowLooper.idleMainLooper();
            long waited = System.currentTimeMillis() - start;
            // work that never ends (a repeating timer) must not hold a true condition back
            boolean quiet = pending == 0 && PENDING.get() == 0 || waited > 3000;
            if (quiet && condition.getAsBoolean()) {
                return;
            }
            if (waited > 20000) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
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
