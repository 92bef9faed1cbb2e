/*
 * Shows a short toast on the main thread. When called from another thread it posts the same work
 * to the main looper. It needs Utils.init to have run.
 */
package com.android.lelife.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，可在任意线程调用
 */
public class ToastUtils {

    public static void showShort(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            // Captures text in the Runnable, so the toast shows a moment later, once the main
            // thread runs it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
