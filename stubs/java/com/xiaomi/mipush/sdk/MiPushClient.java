// Stand-in for the outside push SDK's client, written from the app's callers. No push server: the
// device's registration id is made up once per install and kept in preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    private static final String PREFS = "mipush_stub";
    private static final String KEY_REG_ID = "regId";
    private static final String KEY_REGISTERED = "registered";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Registers this device; the id stays the same for the install, also after unregisterPush.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences sp = prefs(context);
        String regId = sp.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString(KEY_REG_ID, regId).putBoolean(KEY_REGISTERED, true).apply();
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, false).apply();
    }

    /**
     * @return the registration id, or null while the device is not registered
     */
    public static String getRegId(Context context) {
        SharedPreferences sp = prefs(context);
        return sp.getBoolean(KEY_REGISTERED, false) ? sp.getString(KEY_REG_ID, null) : null;
    }
}
