package com.android.lelife.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.android.lelife.widget.dialog.ChooseConfirmDialog;
import com.android.lelife.widget.dialog.CommentDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.Store;

/** What the course tests share: opening screens as the app does, finding rows and answering dialogs. */
final class EduTestSupport {

    private EduTestSupport() {
    }

    /** Opens the screen with the extras its caller puts, and waits for its first replies. */
    static <T extends Activity> T open(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, (Bundle) null);
    }

    /** The intent that opens a course, as the course rows of the app put it. */
    static Intent course(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    /** The list of the course page's fragment of the given type, once it is added. */
    static RecyclerView fragmentList(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        AppTestSupport.await(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    view[0] = fragment.getView();
                }
            }
            return view[0] != null;
        });
        return view[0].findViewById(R.id.recyclerView_data);
    }

    /** Types into the comment dialog shown last and sends it. */
    static void comment(String content) {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CommentDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(content);
        dialog.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.await(() -> true);
    }

    /** Lets the main looper's clock run on (the player counts played seconds on it). */
    static void play(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        AppTestSupport.await(() -> true);
    }

    /** Opens the activity the given screen started, as that screen started it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(type, started(from, type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.await(() -> true);
        return activity;
    }

    /**
     * The intent of the activity of that type started last; intents started before it (such as
     * the main screen a login opens) are passed over.
     */
    static Intent started(Activity from, Class<?> type) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        if (next == null) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started");
        }
        return next;
    }

    /** Hands what the started screen finished with back to the screen that started it. */
    static void returnResult(Activity caller, Activity started) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppTestSupport.await(() -> true);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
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

    /** The row (id linearLayout_content) of a list, also of a list nested in it, holding the text. */
    static View item(RecyclerView list, String text) {
        TextView[] found = new TextView[1];
        AppTestSupport.await(() -> {
            layout(list);
            found[0] = withText(list, text);
            return found[0] != null;
        });
        return ancestor(found[0], R.id.linearLayout_content);
    }

    /** Lays the view out on a tall screen so that its lists bind their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 6000);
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

    /** The first text view under root that shows exactly the text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    /** The nearest view above (or the view itself) with the id. */
    static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Waits for the dialog the app shows and answers it: confirms a question, closes a notice. */
    static String answer() {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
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

    /** Rows of a table of the stand-in that pass the filter. */
    static List<JSONObject> rows(String table, java.util.function.Predicate<JSONObject> filter) {
        return Backend.store().where(table, filter);
    }

    static JSONObject row(String table, String field, Object value) {
        return Backend.store().find(table, field, value);
    }

    static boolean same(Object a, Object b) {
        return Store.same(a, b);
    }
}
