package com.android.lelife;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The app's timers and network replies of a finished test go on posting to the main thread from
 * their own threads. One that arrives while Robolectric sets up the next test (no ActivityThread
 * yet) would lay out the old screens there and fail that setup, so it is dropped. Registered for
 * every test in robolectric.properties.
 */
@Implements(Handler.class)
public class ShadowStaleHandler {

    @RealObject
    private Handler realHandler;

    @Implementation
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (ActivityThread.currentActivityThread() == null
                && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return false;
        }
        return reflector(HandlerReflector.class, realHandler).sendMessageAtTime(msg, uptimeMillis);
    }

    @ForType(Handler.class)
    interface HandlerReflector {
        @Direct
        boolean sendMessageAtTime(Message msg, long uptimeMillis);
    }
}
