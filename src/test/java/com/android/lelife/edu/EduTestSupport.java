package com.android.lelife.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.edu.view.activity.CourseActivity;
import com.android.lelife.widget.dialog.CommentDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the course tests share beyond the common helpers: a course's page, its lists and comments. */
final class EduTestSupport {

    private EduTestSupport() {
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

    /** The row (id linearLayout_content) of a list, also of a list nested in it, that says the text. */
    static View item(RecyclerView list, String text) {
        TextView[] found = new TextView[1];
        AppTestSupport.await(() -> {
            Ui.layout(list);
            found[0] = Ui.exact(list, text);
            return found[0] != null;
        });
        return ancestor(found[0], R.id.linearLayout_content);
    }

    /** The nearest view above (or the view itself) with the id. */
    static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
