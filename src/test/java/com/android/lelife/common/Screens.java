package com.android.lelife.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding what a screen shows, for the tests of this part. */
final class Screens {

    private Screens() {
    }

    /** The views of a type under root, root included, in drawing order. */
    static <T extends View> List<T> all(View root, Class<T> type) {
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

    /** The texts of the shown TextViews under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The first shown TextView under root whose text is the given one. */
    static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** Clicks the view or, when it has no click listener, its nearest parent that has one. */
    static void click(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("nothing to click at " + view);
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The fragment of the activity that is shown now. */
    static Fragment shownFragment(FragmentActivity activity) {
        AppTestSupport.await(() -> true);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /** Waits for a screen to be started (by the activity, or by the app when null) and returns its intent. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        AppTestSupport.await(() -> (next[0] = activity == null
                ? shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start another for a result and returns its intent. */
    static Intent nextStartedForResult(Activity activity) {
        AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Logs in as the seeded user 1 and forgets the screens that logging in started. */
    static void login() {
        AppTestSupport.login();
        forgetStarted();
    }

    /** Forgets the screens started so far. */
    static void forgetStarted() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits for a toast with the text. */
    static void awaitToast(String text) {
        AppTestSupport.await(() -> ShadowToast.showedToast(text));
    }

    /** The message of the shown ChooseConfirmDialog or CenterConfirmDialog alert. */
    static String alertMessage() {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.lelife.R.id.textView_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.android.lelife.R.id.textView_message)).getText().toString();
    }

    /** Waits for a shown dialog of the type and returns it. */
    static <T extends Dialog> T awaitDialog(Class<T> type) {
        AppTestSupport.await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }
}
