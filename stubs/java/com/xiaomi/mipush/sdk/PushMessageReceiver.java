// Stand-in for the outside push SDK's receiver base, written from the app's callers.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Hands a delivered broadcast to the callback named by its EXTRA_TYPE; the message or command
 * result travels under EXTRA_MESSAGE. A sender addresses the app's subclass directly, e.g.
 * new Intent(context, Receiver.class).putExtra(EXTRA_TYPE, TYPE_CLICKED).putExtra(EXTRA_MESSAGE, message).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "mipush_type";
    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String TYPE_PASS_THROUGH = "pass_through";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            MiPushMessage pushMessage = (MiPushMessage) message;
            if (TYPE_PASS_THROUGH.equals(type)) {
                onReceivePassThroughMessage(context, pushMessage);
            } else if (TYPE_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, pushMessage);
            } else if (TYPE_CLICKED.equals(type)) {
                onNotificationMessageClicked(context, pushMessage);
            }
        } else if (message instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) message;
            if (TYPE_COMMAND.equals(type)) {
                onCommandResult(context, commandMessage);
            } else if (TYPE_REGISTER.equals(type)) {
                onReceiveRegisterResult(context, commandMessage);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
