package com.android.lelife.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.mine.view.adapter.DistrictAdapter;

import org.robolectric.shadows.ShadowDialog;

/** What the mine tests share beyond the common helpers: tapping by id, the district selector, the select dialog. */
final class MineTestSupport {

    private MineTestSupport() {
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppTestSupport.await(() -> true);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView_data);
    }

    /** Picks the province, city and region by name, each once its level is shown. */
    static void chooseDistrict(Activity selector, String... names) {
        RecyclerView list = list(selector);
        for (int level = 1; level <= names.length; level++) {
            int shown = level;
            AppTestSupport.await(() -> ((DistrictAdapter) list.getAdapter()).getData().size() > 0
                    && ((DistrictAdapter) list.getAdapter()).getData().get(0).getLevel() == shown);
            Ui.row(list, names[level - 1]).performClick();
        }
    }

    /** Hands what the started screen finished with back to the screen that started it, once it has finished. */
    static void returnResult(Activity caller, Activity started) {
        AppTestSupport.await(started::isFinishing);
        Ui.returnResult(caller, started);
    }

    /** Chooses one of the two options of the SelectDialog shown last (1 or 2). */
    static void select(int option) {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(option == 1 ? R.id.button_selection1 : R.id.button_selection2).performClick();
        ShadowDialog.reset();
        AppTestSupport.await(() -> true);
    }
}
