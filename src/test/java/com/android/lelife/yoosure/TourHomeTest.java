/*
 * Checks the tour home's first-run choice of a college and what the home then loads, with location
 * permission granted and a reset backend. Location fixes are built by fix and pushed straight into
 * the selector's listener. A fix with a nonzero error code leads to the region picker instead of
 * the nearest college. The selector's and the picker's results are handed back by hand. A second
 * start of the home must not open the selector again, so the chosen college has to outlast the
 * first screen.
 */
package com.android.lelife.yoosure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.view.activity.StCollegeSelectorActivity;
import com.android.lelife.ui.yoosure.view.activity.StMainActivity;
import com.android.lelife.ui.yoosure.view.activity.StSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tour home. On the first run it asks for a college: the selector offers the one nearest
 * to the located place (the AMap client gets no fix in Robolectric, so the test hands the fix to
 * the screen's location listener as the device would), or a region's college.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TourHomeTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        // Login is left to each test, and the region-picker test builds the selector without one.
        Screens.grant(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstRunPicksTheNearestCollegeThenShowsItsBannerAndMoments() {
        Ui.login();
        StMainActivity main = Ui.build(StMainActivity.class, Screens.tile(StMainActivity.class, "我要游学"));
        // With no college saved yet, building the home starts the selector straight away.
        Intent toSelector = shadowOf(main).getNextStartedActivity();
        assertEquals(StSelectorActivity.class.getName(), toSelector.getComponent().getClassName());

        StSelectorActivity selector = Ui.build(StSelectorActivity.class, toSelector);
        // Given the fix at 25.03, 102.70, the selector shows 昆明游学学院 as the nearest college and
        // still lists others such as 丽江游学学院.
        selector.onLocationChanged(fix(25.03, 102.70));
        TextView nearest = selector.findViewById(R.id.textView_mainSchoolName);
        // The nearest name is filled in after a server reply, so the test waits for non-empty
        // text.
        AppTestSupport.await(() -> nearest.getText().length() > 0);
        assertEquals("昆明游学学院", nearest.getText().toString());
        assertTrue(Ui.shows(selector, "丽江游学学院"));

        selector.findViewById(R.id.linearLayout_college).performClick();
        // Tapping the nearest college finishes the selector with a result carrying the choice.
        assertTrue(selector.isFinishing());
        shadowOf(main).receiveResult(toSelector, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The college's banner and moments load from the server once the result arrives, and the
        // title takes the college's name.
        AppTestSupport.await(() -> Ui.shows(main, "滇池看海鸥"));
        assertEquals("昆明游学学院", Ui.text(main, R.id.textView_title));
        assertTrue(Ui.shows(main, "游学安全须知"));
        assertTrue(Ui.shows(main, "石林游学第一天"));

        // following the author and starring a moment from the home reach the server
        Ui.tapIn(main, "滇池看海鸥，一年一度的约会", "+ 关注");
        // The row view is found by its text, so the thumb-up of this moment and not another is
        // clicked.
        Ui.row(main, "滇池看海鸥，一年一度的约会").findViewById(R.id.linearLayout_thumbup).performClick();
        // The follow and the star both reach the server asynchronously, so the test waits for both
        // rows together before reading starCount.
        AppTestSupport.await(() -> !Ui.rows("moment_follow", x -> x.getLongValue("userId") == 1 && x.getLongValue("authorId") == 2).isEmpty()
                && !Ui.rows("moment_star", x -> x.getLongValue("userId") == 1 && x.getLongValue("momentId") == 1101).isEmpty());
        assertEquals(2, Ui.row("moment", "momentId", 1101).getIntValue("starCount"));

        // the next start remembers the college
        StMainActivity again = Ui.build(StMainActivity.class, Screens.tile(StMainActivity.class, "我要游学"));
        // No selector is started this time, which shows the college was kept from the first run.
        assertNull(shadowOf(again).getNextStartedActivity());
        AppTestSupport.await(() -> Ui.shows(again, "滇池看海鸥"));
    }

    @Test
    public void withoutAFixTheRegionPickerChoosesTheCollegeWhoseStationsAreListed() {
        StSelectorActivity selector = Ui.build(StSelectorActivity.class);
        AMapLocation failed = fix(0, 0);
        // A nonzero error code makes the fix a failure, and the selector answers by starting the
        // region picker.
        failed.setErrorCode(12);
        selector.onLocationChanged(failed);
        Intent toRegions = shadowOf(selector).getNextStartedActivity();
        assertEquals(StCollegeSelectorActivity.class.getName(), toRegions.getComponent().getClassName());

        StCollegeSelectorActivity regions = Ui.build(StCollegeSelectorActivity.class, toRegions);
        AppTestSupport.await(() -> Ui.shows(regions, "大理游学学院"));
        // Stations such as 滇池研学站 are missing from the region picker and appear on the selector
        // only once their college is chosen.
        assertFalse(Ui.shows(regions, "滇池研学站"));
        assertTrue(searchFinds(regions, "大理", "大理游学学院"));
        Ui.tap(regions, "昆明游学学院");
        // The picker's result goes back by hand. The selector then lists the chosen college's
        // stations and no longer lists other colleges.
        shadowOf(selector).receiveResult(toRegions, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        AppTestSupport.await(() -> Ui.shows(selector, "石林研学站"));
        assertEquals("昆明游学学院", Ui.text(selector, R.id.textView_mainSchoolName));
        assertTrue(Ui.shows(selector, "滇池研学站"));
        assertFalse(Ui.shows(selector, "大理游学学院"));
        assertTrue(searchFinds(selector, "石林", "石林研学站"));
    }

    /** Types the query into the screen's search box and says whether the result list shows the name. */
    static boolean searchFinds(Activity screen, String query, String name) {
        ((EditText) screen.findViewById(R.id.editText_query)).setText(query);
        // settle lets the filtering started by the text change finish before the result list is
        // read.
        Ui.settle();
        boolean found = Ui.shows(screen.findViewById(R.id.search_result), name);
        ((EditText) screen.findViewById(R.id.editText_query)).setText("");
        return found;
    }

    static AMapLocation fix(double lat, double lng) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Error code 0 marks the fix as usable, and a test sets another code to stand for a
        // failure.
        location.setErrorCode(0);
        return location;
    }
}
