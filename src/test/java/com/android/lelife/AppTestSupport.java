package com.android.lelife;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.api.ApiUtils;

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

    public static RequestBody body(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return ApiUtils.getRequestBody(json);
    }
}
