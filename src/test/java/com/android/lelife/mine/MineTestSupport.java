package com.android.lelife.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.mine.view.adapter.DistrictAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the mine tests share: opening screens as the app does and answering its dialogs. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    /** Opens the screen with the extras its caller puts, and waits for its first replies. */
    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.await(() -> true);
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** Opens the activity the given screen started last, as that screen started it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        AppTestSupport.await(() -> true);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppTestSupport.await(() -> true);
        return activity;
    }

    /** The class name of the activity the screen started last, or null. */
    static String started(Activity from) {
        AppTestSupport.await(() -> true);
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.await(() -> true);
    }

    /** Waits for a dialog the app shows and answers it with its OK button. */
    static String answerDialog() {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message;
        if (dialog instanceof AlertDialog) {
            message = shadowOf((AlertDialog) dialog).getMessage().toString();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            TextView m = dialog.findViewById(R.id.textView_message);
            message = m == null ? "" : m.getText().toString();
            dialog.findViewById(R.id.textView_OK).performClick();
        }
        ShadowDialog.reset();
        AppTestSupport.await(() -> true);
        return message;
    }

    /** Waits until the list shows a row holding the text, and returns that row. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        AppTestSupport.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView_data);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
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

    /** Picks the province, city and region by name, each once its level is shown. */
    static void chooseDistrict(Activity selector, String... names) {
        RecyclerView list = list(selector);
        for (int level = 1; level <= names.length; level++) {
            int shown = level;
            AppTestSupport.await(() -> ((DistrictAdapter) list.getAdapter()).getData().size() > 0
                    && ((DistrictAdapter) list.getAdapter()).getData().get(0).getLevel() == shown);
            row(list, names[level - 1]).performClick();
        }
    }

    /** Hands what the started screen finished with back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        AppTestSupport.await(started::isFinishing);
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppTestSupport.await(() -> true);
    }

    /** Chooses one of the two options of the SelectDialog shown last (1 or 2). */
    static void select(int option) {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(option == 1 ? R.id.button_selection1 : R.id.button_selection2).performClick();
        ShadowDialog.reset();
        AppTestSupport.await(() -> true);
    }

    /** The text of the toast shown last, once one is shown. */
    static String toast() {
        AppTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
