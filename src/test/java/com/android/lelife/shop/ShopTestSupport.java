package com.android.lelife.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import backend.Backend;

/** What the shop tests share: opening screens as the app does, finding rows and answering dialogs. */
final class ShopTestSupport {

    private ShopTestSupport() {
    }

    /** Logs in as the seeded user 1 and forgets the screens the login opened. */
    static void login() {
        login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
    }

    static void login(String mobile, String password) {
        AppTestSupport.login(mobile, password);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            AppTestSupport.await(() -> true);
        }
    }

    /** Opens the screen with the extras its caller puts, and waits for its first replies. */
    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(type, intent);
    }

    /** Opens the activity the given screen started last, as that screen started it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.await(() -> true);
        return activity;
    }

    /** The intent of the activity the screen started last, once started (asserting its class). */
    static Intent started(Activity from, Class<?> type) {
        try {
            AppTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        } catch (AssertionError none) {
            // reported below
        }
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /** Hands what the started screen finished with back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppTestSupport.await(() -> true);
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

    /** The fragment of the type the screen holds. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits until the screen shows the text somewhere (lists laid out on a tall screen). */
    static void shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppTestSupport.await(() -> {
            layout(root);
            return holds(root, text);
        });
    }

    /** Waits until the list shows a row holding the text, and returns that row. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppTestSupport.await(() -> {
            layout(list);
            found[0] = find(list, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the view out on a tall screen so that its lists bind their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 8000);
    }

    /** The first child of the list whose texts contain the text, or null. */
    static View find(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether a view or one of its children shows the text. */
    static boolean holds(View view, String text) {
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first shown text view under root whose text is exactly the text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the dialog the app shows and answers it: confirms a question, closes a notice. */
    static String answer() {
        AppTestSupport.await(ShopTestSupport::asks);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message;
        if (dialog instanceof CenterConfirmDialog || dialog instanceof ChooseConfirmDialog) {
            message = text(dialog.getWindow().getDecorView(), R.id.textView_message);
            View ok = dialog.findViewById(R.id.textView_OK);
            (ok.getVisibility() == View.VISIBLE ? ok : dialog.findViewById(R.id.textView_cancel)).performClick();
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            message = text(dialog.getWindow().getDecorView(), android.R.id.message);
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            throw new AssertionError("unexpected dialog " + dialog);
        }
        ShadowDialog.reset();
        AppTestSupport.await(() -> true);
        return message;
    }

    /** Whether the dialog shown last asks or tells the user something (not a progress). */
    static boolean asks() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && (dialog instanceof CenterConfirmDialog
                || dialog instanceof ChooseConfirmDialog || dialog instanceof android.support.v7.app.AlertDialog);
    }

    /** The dialog shown last, once it shows. */
    static Dialog dialog() {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        return Backend.store().where(table, filter);
    }

    static JSONObject row(String table, String field, Object value) {
        return Backend.store().find(table, field, value);
    }
}
