/*
 * Drives the mine tab of the main screen under Robolectric, once with a logged-in user and once
 * without. The backend is reset before each test. The mineTab helper clicks the mine radio button
 * and returns the view of the MineFragment held by the main activity, so both tests read and tap
 * views inside that fragment. The logged-in test checks that the name, wallet and income fields
 * are filled and the login row is hidden. The logged-out test checks the reverse, and that tapping
 * login starts LoginActivity.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mine tab of the main screen, logged in and logged out. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * Runs before each test, so every test starts from the state resetBackend leaves and none
     * depends on another's edits.
     */
    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    private static View mineTab(FragmentActivity main) {
        // The click comes before the lookup so the returned view belongs to the fragment the tab
        // switch shows.
        main.findViewById(R.id.radioButton_mine).performClick();
        AppTestSupport.await(() -> true);
        return Ui.fragment(main, MineFragment.class).getView();
    }

    @Test
    public void loggedInUserSeesNameWalletPointsAndIncome() {
        AppTestSupport.login();
        View tab = mineTab(Ui.open(MainActivity.class));
        // The wait on the nickname gates the rest: once it has appeared, the other fields are read
        // directly without waiting.
        AppTestSupport.await(() -> "张老师".equals(Ui.text(tab, R.id.textView_nickName)));
        assertEquals("13800000001", Ui.text(tab, R.id.textView_handlerName));
        assertEquals("500.00", Ui.text(tab, R.id.textView_balance));
        assertEquals("1200", Ui.text(tab, R.id.textView_points));
        // income 120.00 + 30.00 of the seeded cash incomes
        assertEquals("150.00", Ui.text(tab, R.id.textView_income));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linearLayout_chain).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.linearLayout_login).getVisibility());
    }

    @Test
    public void loggedOutTabShowsTheLoginRowThatOpensLogin() {
        FragmentActivity main = Ui.open(MainActivity.class);
        View tab = mineTab(main);
        // Waits for the login row to show instead of asserting at once, then checks the user info
        // block is hidden.
        AppTestSupport.await(() -> tab.findViewById(R.id.linearLayout_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.linearLayout_userInfo).getVisibility());
        tab.findViewById(R.id.textView_login).performClick();
        // Robolectric records the started intent instead of launching it, so its component names
        // the screen the click asked for.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
