/*
 * Two Robolectric tests, with Backend reset before each. One checks the application object the
 * runner created from the manifest and what it set up. The other walks the launch path:
 * StartActivity from the launch intent, the protocol dialog answered, MainActivity built from the
 * intent StartActivity started, and each tab clicked with the visible fragment checked after each
 * click. It then starts StartActivity a second time to check the dialog stays hidden and the skip
 * view leads to MainActivity.
 */
package com.android.lelife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.StartActivity;
import com.android.lelife.ui.home.view.fragment.CircleFragment;
import com.android.lelife.ui.home.view.fragment.HomeFragment;
import com.android.lelife.ui.home.view.fragment.MineFragment;
import com.android.lelife.ui.home.view.fragment.MsgCenterFragment;
import com.android.lelife.widget.dialog.ProtocolDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app object starts from the manifest; the splash, its protocol dialog and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        // resetBackend starts the backend when needed and puts it back to its seed data, so each
        // test begins from the same rows.
        AppTestSupport.resetBackend();
    }

    @Test
    public void applicationStartsFromTheManifestWithPushAndWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SecApplication);
        // getInstance must hand back the very object the runner created, not another instance.
        assertSame(app, SecApplication.getInstance());
        assertNotNull(SecApplication.getInstance().getWeChatApi());
        assertNotNull(MiPushClient.getRegId(app));
    }

    @Test
    public void firstRunAsksForTheProtocolThenTheTabsShowTheirFragments() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // The launch intent is checked to name StartActivity above and is then passed to it
        // unchanged.
        Activity start = Ui.build(StartActivity.class, launch);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProtocolDialog && dialog.isShowing());
        dialog.findViewById(R.id.button_agree).performClick();
        // The condition is already true, so this only waits for pending Rx work and the main
        // looper to go quiet (or for three seconds to pass).
        AppTestSupport.await(() -> true);
        // Read from the StartActivity shadow, so only starts made by that activity count.
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        FragmentActivity main = Ui.build(MainActivity.class, next);
        AppTestSupport.await(() -> true);
        assertShown(main, HomeFragment.class);
        main.findViewById(R.id.radioButton_news).performClick();
        assertShown(main, MsgCenterFragment.class);
        main.findViewById(R.id.radioButton_purchased).performClick();
        assertShown(main, CircleFragment.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        assertShown(main, MineFragment.class);
        main.findViewById(R.id.radioButton_home).performClick();
        assertShown(main, HomeFragment.class);

        // a second start skips the dialog, and its skip button opens the main screen
        ShadowDialog.reset();
        // The reset before this line clears the dialog kept from the first start, so a dialog
        // found here must come from the second start; after the first run's agree click the test
        // expects none to be showing.
        Activity again = Ui.build(StartActivity.class, launch);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest != null && latest.isShowing());
        again.findViewById(R.id.relativeLayout_jump).performClick();
        // Clicking relativeLayout_jump must start MainActivity, read from the second
        // StartActivity's shadow.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes the first visible fragment in getFragments order and requires its class to equal the
     * type exactly, so a subclass fails; later visible fragments are not checked, and no visible
     * fragment is an AssertionError.
     */
    private static void assertShown(FragmentActivity main, Class<? extends Fragment> type) {
        AppTestSupport.await(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(type, fragment.getClass());
                return;
            }
        }
        throw new AssertionError("no fragment shown, expected " + type.getSimpleName());
    }
}
