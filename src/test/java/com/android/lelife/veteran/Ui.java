package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.android.lelife.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.Store;

/** What the activity tests share: opening screens as the app does, reading and tapping what is shown. */
final class Ui {

    private Ui() {
    }

    /** Logs in and forgets the screens the login started. */
    static void login(String mobile, String password) {
        AppTestSupport.login(mobile, password);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login screen went on to the main screen
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the activity has just started, after checking which it is. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Waits for the activity to start another screen and checks which. */
    static Intent started(Activity from, Class<?> screen) {
        Intent[] intent = new Intent[1];
        AppTestSupport.await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The first row of the stand-in's table whose fields have the values (key, value, ...), or null. */
    static JSONObject row(String table, Object... keyValues) {
        List<JSONObject> rows = Backend.store().where(table, x -> {
            for (int i = 0; i < keyValues.length; i += 2) {
                if (!Store.same(x.get((String) keyValues[i]), keyValues[i + 1])) {
                    return false;
                }
            }
            return true;
        });
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Lets the main looper run, with the clock moving, so that new windows get laid out. */
    static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static boolean shows(Activity activity, String text) {
        settle();
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    static void awaitShows(Activity activity, String text) {
        AppTestSupport.await(() -> shows(activity, text));
    }

    /** The shown text view that says the text (or, failing that, whose text contains it). */
    static View find(View root, String text) {
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    private static View find(View root, String text, boolean exact) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = ((TextView) root).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a finger would: the nearest view with a click listener takes it. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        click(view);
    }

    static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
        settle();
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String rowText) {
        View row = find(activity.getWindow().getDecorView(), rowText);
        if (row == null) {
            throw new AssertionError("no \"" + rowText + "\" in " + texts(activity.getWindow().getDecorView()));
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Whether a list row shows rowText and, in the same row, text. */
    static boolean rowShows(Activity activity, String rowText, String text) {
        settle();
        View row = find(activity.getWindow().getDecorView(), rowText);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row != null && texts(row).contains(text);
    }

    /** Taps a text inside the list row that shows rowText. */
    static void tapIn(Activity activity, String rowText, String text) {
        tap(row(activity, rowText), text);
    }

    /** The latest showing dialog that shows the text, or null. */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text))) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the showing dialogs. */
    static String dialogText() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                texts.addAll(texts(dialog.getWindow().getDecorView()));
            }
        }
        return String.join(" ", texts);
    }

    /** Taps the text in the latest dialog that shows it. */
    static void tapDialog(String text) {
        Dialog dialog = dialogWith(text);
        if (dialog == null) {
            throw new AssertionError("no dialog shows \"" + text + "\": " + dialogText());
        }
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
