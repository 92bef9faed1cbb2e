package com.android.lelife.university;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.university.view.activity.UniversitySelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** What the university tests share: reading and tapping what a screen or dialog shows. */
final class Ui {

    private Ui() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The activity the screen started, checked by class, opened as it was started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from, screen);
        return open(screen, intent);
    }

    /** Waits for a start of the screen (starts are recorded app-wide, so other ones are passed over). */
    static Intent started(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        try {
            AppTestSupport.await(() -> {
                Intent intent;
                while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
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

    /** Chooses a school in the selector the screen opened and hands the choice back to it. */
    static void chooseSchool(Activity from, String schoolName) {
        Intent intent = started(from, UniversitySelectorActivity.class);
        UniversitySelectorActivity selector = open(UniversitySelectorActivity.class, intent);
        AppTestSupport.await(() -> find(selector.findViewById(R.id.recyclerView), schoolName) != null);
        tap(selector, schoolName);
        shadowOf(from).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    static JSONObject row(String table, String field, Object value) {
        return Backend.store().find(table, field, value);
    }

    /** Gives user 1 real-name data, as a finished authentication would. */
    static void authenticated() {
        JSONObject idcard = new JSONObject();
        idcard.put("userId", 1);
        idcard.put("idNo", "110101195801010017");
        idcard.put("realname", "张明");
        idcard.put("sex", 1);
        idcard.put("nation", "汉");
        Backend.store().insert("idcard", null, idcard);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown text view whose text contains the given text. */
    static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view whose text is the given text. */
    static View exact(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = exact(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        clickable(view).performClick();
    }

    /** Taps what says the label in the shown list row that says the text. */
    static void tapIn(Activity activity, int listId, String rowText, String label) {
        ViewGroup list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View button = find(row, label);
            if (find(row, rowText) != null && button != null) {
                clickable(button).performClick();
                AppTestSupport.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no row \"" + rowText + "\" with \"" + label + "\": " + texts(list));
    }

    /** The view itself, or the nearest parent that takes the click. */
    static View clickable(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }

    /** The latest dialog, if it is showing. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : String.join(" ", texts(dialog.getWindow().getDecorView()));
    }

    /** Waits for a dialog that says the text, then taps its button that says just the given label. */
    static void answer(String text, String button) {
        AppTestSupport.await(() -> dialogText().contains(text));
        View view = exact(dialog().getWindow().getDecorView(), button);
        if (view == null) {
            throw new AssertionError("no \"" + button + "\" in the dialog: " + dialogText());
        }
        clickable(view).performClick();
        AppTestSupport.await(() -> true);
    }

    /** Picks the item of the list in the latest dialog. */
    static void pick(String item) {
        AppTestSupport.await(() -> dialog() != null && listIn(dialog().getWindow().getDecorView()) != null);
        ListView list = listIn(dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
                AppTestSupport.await(() -> true);
                return;
            }
        }
        throw new AssertionError("no item \"" + item + "\" in the dialog: " + dialogText());
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void collect(View view, List<String> texts) {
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
