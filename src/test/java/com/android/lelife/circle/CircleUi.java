package com.android.lelife.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.fragment.CircleFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the circle tests share: opening the next screen, reading and tapping what is shown. */
final class CircleUi {

    private CircleUi() {
    }

    /** MainActivity with its circle tab shown (the recommended feed first). */
    static MainActivity circleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before this one (the login's) are not this test's
        }
        main.findViewById(R.id.radioButton_purchased).performClick();
        AppTestSupport.await(() -> true);
        return main;
    }

    /** Taps a sub-tab of the circle tab by its title. */
    static void tab(MainActivity main, String title) {
        tap(fragment(main, CircleFragment.class).getView().findViewById(R.id.stl_tab), title);
    }

    /** The texts of the views with the id in each row of the list, in order. */
    static List<String> names(View list, int id) {
        List<String> names = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                names.add(((TextView) view).getText().toString());
            }
        }
        return names;
    }

    /** Builds the activity the given one started last, with the same intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        waitOut();
        T next = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.await(() -> true);
        return next;
    }

    /**
     * Lets a few seconds pass, as a user does between taps: the screens refuse taps that follow
     * one another too fast (InvokeIntervalUtils), which counts from the last allowed tap.
     */
    static void waitOut() {
        InvokeIntervalUtils.isFastInvoke(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The shown fragment of the given type in the activity (or its child fragments). */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    static boolean shows(View root, String text) {
        return find(root, text) != null;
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

    /** The shown view with the id inside the list row that shows the text. */
    static View inRow(View list, String text, int id) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (find(row, text) != null) {
                View view = row.findViewById(id);
                if (view == null || view.getVisibility() != View.VISIBLE) {
                    throw new AssertionError("no shown view " + id + " in the row of \"" + text + "\"");
                }
                return view;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + texts(list));
    }

    /** The row of the list that shows the text. */
    static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (find(group.getChildAt(i), text) != null) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + texts(list));
    }

    /** Whether the row that shows the text has a shown view with the id. */
    static boolean rowShows(View list, String text, int id) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (find(row, text) != null) {
                View view = row.findViewById(id);
                return view != null && view.isShown();
            }
        }
        return false;
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        AppTestSupport.await(() -> true);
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

    /** Taps the button of the showing dialog that says the given text. */
    static void tapDialog(String text) {
        try {
            AppTestSupport.await(() -> dialog() != null && exact(dialog().getWindow().getDecorView(), text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in a dialog: " + dialogText());
        }
        exact(dialog().getWindow().getDecorView(), text).performClick();
        AppTestSupport.await(() -> true);
    }

    /** The shown text view whose whole text is the given text. */
    static View exact(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = exact(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
