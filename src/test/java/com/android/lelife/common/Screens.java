package com.android.lelife.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;

/** Finding what a screen shows, for the tests of this part (the common helpers are in Ui). */
final class Screens {

    private Screens() {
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

    /** Waits for the activity to start another for a result and returns its intent. */
    static Intent nextStartedForResult(Activity activity) {
        AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The message of the shown ChooseConfirmDialog or CenterConfirmDialog alert. */
    static String alertMessage() {
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.lelife.R.id.textView_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(com.android.lelife.R.id.textView_message)).getText().toString();
    }
}
