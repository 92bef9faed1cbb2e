package com.android.lelife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import backend.Backend;
import backend.Store;

/**
 * What the tests of all parts share: opening screens as the app does, reading and tapping what a
 * screen or dialog shows, answering dialogs, and reading the stand-in's rows.
 */
public final class Ui {

    private Ui() {
    }

    /** Builds the activity and takes it to the resumed, shown state, nothing more. */
    public static <T extends Activity> T build(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Builds the activity as the intent starts it, and takes it to the resumed, shown state. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen as the intent starts it, waits for its first replies and lays it out. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = build(type, intent);
        AppTestSupport.await(() -> true);
        settle();
        return activity;
    }

    /** Opens the screen with the extras its caller puts (none when null). */
    public static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(type, intent);
    }

    /** Opens the screen without extras. */
    public static <T extends Activity> T open(Class<T> type) {
        return open(type, (Bundle) null);
    }

    /** Lets the main looper run, with the clock moving, so that new windows get laid out. */
    public static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Logs in as the seeded user 1 and forgets the screens the login started. */
    public static void login() {
        login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
    }

    /** Logs in and forgets the screens the login started (the main screen). */
    public static void login(String mobile, String password) {
        AppTestSupport.login(mobile, password);
        AppTestSupport.await(() -> true);
        forgetStarted();
    }

    /** Forgets the screens started so far. */
    public static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Waits for the next screen started (by the activity, or by the app when null) and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] next = new Intent[1];
        AppTestSupport.await(() -> (next[0] = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the screen the intent starts (null for an implicit intent). */
    public static String className(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The class name of the next screen the activity starts. */
    public static String startedName(Activity from) {
        return className(nextStarted(from));
    }

    /** Waits for the next screen the activity starts and checks that it is the given one. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent next;
        try {
            next = nextStarted(from);
        } catch (AssertionError none) {
            next = null;
        }
        if (next == null || !screen.getName().equals(className(next))) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + next);
        }
        return next;
    }

    /**
     * Waits for a start of the screen; screens started before it (such as the main screen a login
     * opens) are passed over.
     */
    public static Intent startOf(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        try {
            AppTestSupport.await(() -> {
                Intent intent;
                while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (screen.getName().equals(className(intent))) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(screen.getSimpleName() + " not started from " + from.getClass().getSimpleName()
                    + ": " + texts(from) + "; dialog: " + dialogText());
        }
        return found[0];
    }

    /** Opens the screen the activity starts next, after checking which it is. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    /** Opens the screen the activity started, as it started it, passing over other starts. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(screen, startOf(from, screen));
    }

    /** Hands what the started screen finished with back to the screen that started it. */
    public static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppTestSupport.await(() -> true);
    }

    /** The fragment of the type in the activity, or in the fragments it holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return type.cast(all.get(i));
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views of a type under root, root included, in drawing order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    /** The first view of the type under root, or null. */
    public static <T extends View> T first(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts of the shown text views under root, in layout order (empty ones left out). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, new ArrayList<>())) {
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The text views under root whose own visibility and their parents' up to root is VISIBLE. */
    private static List<TextView> shown(View view, List<TextView> found) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                found.add((TextView) view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    shown(group.getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /** Whether a shown text view under root has the text in its text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /** Whether the screen shows a text view with the text in its text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen, laid out as it goes, shows the text. */
    public static void awaitShows(Activity activity, String text) {
        AppTestSupport.await(() -> {
            settle();
            return shows(activity, text);
        });
    }

    /** The shown text view that says the text (or, failing that, whose text contains it), or null. */
    public static TextView find(View root, String text) {
        TextView exact = exact(root, text);
        return exact != null ? exact : containing(root, text);
    }

    /** The first shown text view under root whose text, trimmed, is the text, or null. */
    public static TextView exact(View root, String text) {
        for (TextView view : shown(root, new ArrayList<>())) {
            if (view.getText().toString().trim().equals(text)) {
                return view;
            }
        }
        return null;
    }

    private static TextView containing(View root, String text) {
        for (TextView view : shown(root, new ArrayList<>())) {
            if (view.getText().toString().contains(text)) {
                return view;
            }
        }
        return null;
    }

    /** The shown text view under root that says the text; fails when there is none. */
    public static TextView textView(View root, String text) {
        TextView view = exact(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        return view;
    }

    /** The text of the text view with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's text view with the id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the shown text on the screen as a finger would. */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown text under root (the view that says it, or else one that contains it). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        click(view);
    }

    /**
     * Clicks the view as a finger would: the nearest view with a click listener takes it, a row of
     * a list view goes to its list, and a view with none above it is clicked itself. Then lets the
     * screen answer.
     */
    public static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                answered();
                return;
            }
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : view).performClick();
        answered();
    }

    private static void answered() {
        AppTestSupport.await(() -> true);
        settle();
    }

    /** The list row (child of a RecyclerView) on the screen that shows the text. */
    public static View row(Activity activity, String rowText) {
        View row = find(activity.getWindow().getDecorView(), rowText);
        if (row == null) {
            throw new AssertionError("no \"" + rowText + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Whether a list row shows rowText and, in the same row, the text. */
    public static boolean rowShows(Activity activity, String rowText, String text) {
        settle();
        View row = find(activity.getWindow().getDecorView(), rowText);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row != null && texts(row).contains(text);
    }

    /** Taps a text inside the list row that shows rowText. */
    public static void tapIn(Activity activity, String rowText, String text) {
        View row = row(activity, rowText);
        View view = find(row, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the row of \"" + rowText + "\": " + texts(row));
        }
        click(view);
    }

    /** Taps what says the label in the shown row of the list (by id) that also says rowText. */
    public static void tapIn(Activity activity, int listId, String rowText, String label) {
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View button = find(row, label);
            if (find(row, rowText) != null && button != null) {
                click(button);
                return;
            }
        }
        throw new AssertionError("no row \"" + rowText + "\" with \"" + label + "\": " + texts(list));
    }

    /** Lays the view out on a tall screen so that its lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 8000);
    }

    /** Whether the view, or one under it, is a shown text view whose text contains the text. */
    public static boolean holds(View view, String text) {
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

    /** The first row of the list that holds the text, or null. */
    public static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the list, laid out on a tall screen, shows a row holding the text, and returns that row. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppTestSupport.await(() -> {
            layout(list);
            found[0] = rowOf(list, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** The latest dialog, if it is showing; null otherwise. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the latest dialog, if it is showing, joined by spaces. */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    /** The latest showing dialog that shows the text, or null. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits for a dialog that shows the text and taps the text in it. */
    public static void tapDialog(String text) {
        try {
            AppTestSupport.await(() -> dialogWith(text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no dialog shows \"" + text + "\": " + dialogText());
        }
        tap(dialogWith(text).getWindow().getDecorView(), text);
    }

    /** Waits for the latest dialog to say the text, then taps its button that says just the label. */
    public static void answer(String text, String button) {
        AppTestSupport.await(() -> dialogText().contains(text));
        View view = exact(dialog().getWindow().getDecorView(), button);
        if (view == null) {
            throw new AssertionError("no \"" + button + "\" in the dialog: " + dialogText());
        }
        click(view);
    }

    /** Waits for the shown dialog the app asks or tells with and answers it: confirms a question, closes a notice; returns its message. */
    public static String answer() {
        AppTestSupport.await(Ui::asks);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message;
        if (dialog instanceof AlertDialog) {
            message = String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            message = text(dialog.getWindow().getDecorView(), android.R.id.message);
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            TextView m = dialog.findViewById(R.id.textView_message);
            message = m == null ? "" : m.getText().toString();
            View ok = dialog.findViewById(R.id.textView_OK);
            (ok.getVisibility() == View.VISIBLE ? ok : dialog.findViewById(R.id.textView_cancel)).performClick();
        }
        ShadowDialog.reset();
        AppTestSupport.await(() -> true);
        return message;
    }

    /** Whether the dialog shown last asks or tells the user something (an alert or a confirm dialog, not a progress). */
    public static boolean asks() {
        Dialog dialog = dialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && (dialog instanceof AlertDialog
                || dialog instanceof android.support.v7.app.AlertDialog || dialog.findViewById(R.id.textView_OK) != null);
    }

    /** Waits for a shown dialog of the type and returns it. */
    public static <T extends Dialog> T awaitDialog(Class<T> type) {
        AppTestSupport.await(() -> type.isInstance(dialog()));
        return type.cast(dialog());
    }

    /** The dialog shown last, once it shows. */
    public static Dialog awaitDialog() {
        return awaitDialog(Dialog.class);
    }

    /** Picks the item of the list in the latest dialog. */
    public static void pick(String item) {
        AppTestSupport.await(() -> dialog() != null && first(dialog().getWindow().getDecorView(), ListView.class) != null);
        ListView list = first(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppTestSupport.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no item \"" + item + "\" in the dialog: " + dialogText());
    }

    /** The text of the toast shown last, once one is shown. */
    public static String toast() {
        AppTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the text. */
    public static void awaitToast(String text) {
        AppTestSupport.await(() -> ShadowToast.showedToast(text));
    }

    /** The first row of the stand-in's table whose fields have the values (field, value, ...), or null. */
    public static JSONObject row(String table, Object... fieldValues) {
        List<JSONObject> rows = rows(table, x -> {
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!Store.same(x.get((String) fieldValues[i]), fieldValues[i + 1])) {
                    return false;
                }
            }
            return true;
        });
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The rows of the stand-in's table that pass the filter. */
    public static List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        return Backend.store().where(table, filter);
    }

    /** Fetches a page of the stand-in as a WebView would. */
    public static String fetch(String url) {
        return fetch(url, null);
    }

    /** Fetches a page of the stand-in with the Authorization header (none when null). */
    public static String fetch(String url, String authorization) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (authorization != null) {
                connection.setRequestProperty("Authorization", authorization);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
