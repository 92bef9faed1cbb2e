package com.android.lelife.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;

/** What the shop tests share beyond the common helpers: extras as the callers put them, waiting for a text on a tall screen. */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    static Bundle extras(Object... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            if (value instanceof Long) {
                bundle.putLong((String) keyValues[i], (Long) value);
            } else if (value instanceof Integer) {
                bundle.putInt((String) keyValues[i], (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean((String) keyValues[i], (Boolean) value);
            } else {
                bundle.putString((String) keyValues[i], (String) value);
            }
        }
        return bundle;
    }

    /** Waits until the screen shows the text somewhere (lists laid out on a tall screen). */
    static void shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppTestSupport.await(() -> {
            Ui.layout(root);
            return Ui.holds(root, text);
        });
    }
}
