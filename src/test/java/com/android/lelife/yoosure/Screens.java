package com.android.lelife.yoosure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.home.model.bean.ModuleItem;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the tour tests share: opening a screen as the grids do, reading and tapping what is shown. */
final class Screens {

    private Screens() {
    }

    /** The intent a module grid tile starts (ModuleAdapter: the tile under "objkey"). */
    static Intent tile(Class<?> screen, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("objkey", new ModuleItem(name, false, R.mipmap.st_enroll, screen));
        return intent;
    }

    /** Logs in as the seeded user 1 and forgets the screens the login started. */
    static void login() {
        AppTestSupport.login();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login screen went on to the main screen
        }
    }

    /** Lets the main looper run, with the clock moving, so that new windows get laid out. */
    static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The texts of the shown text views under root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** The shown text view that says the given text (or, failing that, whose text contains it). */
    static View find(View root, String text) {
        View exact = find(root, text, true);
        return exact != null ? exact : find(root, text, false);
    }

    static View find(View root, String text, boolean exact) {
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
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        click(view);
    }

    static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row that shows the text. */
    static View row(Activity activity, String rowText) {
        View row = find(activity.getWindow().getDecorView(), rowText);
        if (row == null) {
            throw new AssertionError("no \"" + rowText + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps a text inside the list row that shows rowText. */
    static void tapIn(Activity activity, String rowText, String text) {
        View row = row(activity, rowText);
        View view = find(row, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the row of \"" + rowText + "\": " + texts(row));
        }
        click(view);
    }

    /** A picture on the device, as the local image picker would hand it back. */
    static String picture(String seedName) {
        try {
            File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.copy(new File("stubs/server/seed/files/" + seedName).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Returns a picture from the local image picker the activity has just started. */
    static void pick(Activity activity, int resultCode, String path) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        if (picker == null || !picker.getComponent().getClassName().endsWith("SelectImagesFromLocalActivity")) {
            throw new AssertionError("the picker was not started: " + picker);
        }
        ArrayList<ImageBean> picks = new ArrayList<>();
        picks.add(new ImageBean(path));
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().putParcelableArrayListExtra("imgs", picks));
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

    /** Taps the button of the latest dialog that says the given text. */
    static void tapDialog(String text) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog: " + dialogText());
        }
        click(view);
    }

    /** The first view of the given type under root. */
    static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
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
