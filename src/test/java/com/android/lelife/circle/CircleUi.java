package com.android.lelife.circle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.fragment.CircleFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the circle tests share beyond the common helpers: the circle tab, the next screen, the rows of a list. */
final class CircleUi {

    private CircleUi() {
    }

    /** MainActivity with its circle tab shown (the recommended feed first). */
    static MainActivity circleTab() {
        MainActivity main = Ui.build(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens started before this one (the login's) are not this test's
        }
        main.findViewById(R.id.radioButton_purchased).performClick();
        AppTestSupport.await(() -> true);
        return main;
    }

    /** Taps a sub-tab of the circle tab by its title. */
    static void tab(MainActivity main, String title) {
        Ui.tap(Ui.fragment(main, CircleFragment.class).getView().findViewById(R.id.stl_tab), title);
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

    /** Opens the screen the given one started last, with the same intent, once the taps are allowed again. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Ui.started(from, type);
        waitOut();
        return Ui.open(type, intent);
    }

    /**
     * Lets a few seconds pass, as a user does between taps: the screens refuse taps that follow
     * one another too fast (InvokeIntervalUtils), which counts from the last allowed tap.
     */
    static void waitOut() {
        InvokeIntervalUtils.isFastInvoke(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The shown view with the id inside the list row that shows the text. */
    static View inRow(View list, String text, int id) {
        View view = row(list, text).findViewById(id);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            throw new AssertionError("no shown view " + id + " in the row of \"" + text + "\"");
        }
        return view;
    }

    /** The row of the list that shows the text. */
    static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (Ui.shows(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\": " + Ui.texts(list));
    }

    /** Whether the row that shows the text has a shown view with the id. */
    static boolean rowShows(View list, String text, int id) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            if (Ui.shows(row, text)) {
                View view = row.findViewById(id);
                return view != null && view.isShown();
            }
        }
        return false;
    }
}
