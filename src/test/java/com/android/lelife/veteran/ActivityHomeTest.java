/*
 * Exercises the veteran activities screens: the home page with its banner and hot articles, the
 * enrollment list and detail, the vote list, and map navigation to a venue. Each test starts from
 * a freshly reset backend. Tests tap by visible text and then check the intent that a tap starts,
 * the URL a WebView last loaded, dialogs or toasts. A map app counts as present once a package
 * with the name the app looks for is installed into Robolectric's package manager. clickable walks
 * the view tree to find the banner's tappable image.
 */
package com.android.lelife.veteran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.article.view.activity.HdArticleCenterActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.veteran.view.activity.BannerWebViewActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollListActivity;
import com.android.lelife.ui.veteran.view.activity.EnrollStepsActivity;
import com.android.lelife.ui.veteran.view.activity.SCACHomeActivity;
import com.android.lelife.ui.veteran.view.activity.VoteListActivity;
import com.android.lelife.ui.veteran.view.activity.VoteWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The activities home and a banner's page, browsing and reading activities, navigating to one, votes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ActivityHomeTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void homeShowsTheGridAndHotArticlesAndABannerOpensItsPage() {
        SCACHomeActivity home = Ui.open(SCACHomeActivity.class);
        // The home page loads asynchronously, so the test waits for one known article title before
        // checking the rest.
        Ui.awaitShows(home, "合唱团排练走进社区");
        assertTrue(Ui.shows(home, "健步走打卡活动回顾"));
        assertTrue(Ui.shows(home, "活动投票"));

        // The banner view itself has no click listener; the image of its shown page does, so that
        // image is searched for and clicked.
        Ui.click(clickable(home.findViewById(R.id.banner)));
        Intent toPage = Ui.started(home, BannerWebViewActivity.class);
        // The href is Backend.ROOT plus the banner's path, and the page then loads that same URL
        // into its WebView.
        assertEquals(Backend.ROOT + "api/activity/banner/1", toPage.getStringExtra("href"));
        BannerWebViewActivity page = Ui.open(BannerWebViewActivity.class, toPage);
        assertEquals(Backend.ROOT + "api/activity/banner/1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        Ui.tap(home, "通知公告");
        Ui.started(home, HdArticleCenterActivity.class);
    }

    @Test
    public void anOpenActivityIsReadThenEnrolledAndItsVenueNavigatedTo() {
        Ui.login(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
        EnrollListActivity list = Ui.open(EnrollListActivity.class);
        Ui.awaitShows(list, "重阳节文艺汇演");
        // A paid activity shows a price per person, while a free one shows a free label in place
        // of a price.
        assertTrue(Ui.shows(list, "¥30.00/每人"));
        assertTrue(Ui.shows(list, "免费活动"));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // The row's navigate button raises a chooser of map apps; picking the installed one starts
        // a navigation intent.
        Ui.tapIn(list, "重阳节文艺汇演", "导航");
        Ui.tapDialog("高德地图");
        Intent toMap = shadowOf(list).getNextStartedActivity();
        assertEquals("androidamap", toMap.getData().getScheme());
        // The coordinates come from the seeded venue of activity 9101.
        assertTrue(toMap.getDataString().contains("lat=39.9151&lon=116.4039"));

        Ui.tap(list, "重阳节文艺汇演");
        // Ui.next opens the activity that the tap started, so the detail screen actually runs.
        EnrollActivity detail = Ui.next(list, EnrollActivity.class);
        assertEquals(Backend.ROOT + "api/activity/detail/9101", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        // An activity still open for enrollment shows an enroll-now label that begins with the
        // remaining count.
        assertTrue(Ui.text(detail, R.id.textView_endDate).startsWith("立即报名(剩余"));
        detail.findViewById(R.id.btn_enroll1).performClick();
        assertEquals(9101L, Ui.started(detail, EnrollStepsActivity.class).getLongExtra("activityId", 0));
        // Enrolling hands the activity id to the steps wizard and closes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void enrollingNeedsALoginAndAnEndedActivityCannotBeEnrolled() {
        // There is no login here, so enrolling must redirect to the login screen.
        EnrollListActivity list = Ui.open(EnrollListActivity.class);
        Ui.awaitShows(list, "春季书画展");
        Ui.tap(list, "重阳节文艺汇演");
        EnrollActivity open = Ui.next(list, EnrollActivity.class);
        open.findViewById(R.id.btn_enroll1).performClick();
        Ui.started(open, LoginActivity.class);
        assertEquals("您还没有登录,请先登录后操作", ShadowToast.getTextOfLatestToast());

        Ui.tap(list, "春季书画展");
        EnrollActivity detail = Ui.next(list, EnrollActivity.class);
        // An ended activity's button label says that enrollment is over.
        assertEquals("报名已结束", Ui.text(detail, R.id.textView_endDate));
        detail.findViewById(R.id.btn_enroll1).performClick();
        Ui.settle();
        // Tapping the button anyway only raises a dialog, and no screen starts.
        assertTrue(Ui.dialogText().contains("活动报名己结束"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anOpenVoteOpensItsPageAndOneNotStartedSaysWhen() {
        VoteListActivity votes = Ui.open(VoteListActivity.class);
        Ui.awaitShows(votes, "春季书画展作品投票");

        Ui.tap(votes, "重阳节文艺汇演节目投票");
        // A vote that has not started yet only toasts its start time and opens nothing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("投票时间还未到"));
        assertNull(shadowOf(votes).getNextStartedActivity());

        Ui.tap(votes, "春季书画展作品投票");
        Intent toVote = Ui.started(votes, VoteWebViewActivity.class);
        // An open vote passes its activity id, and the vote page builds its title and URL from it.
        assertEquals(9103L, toVote.getLongExtra("activityId", 0));
        VoteWebViewActivity page = Ui.open(VoteWebViewActivity.class, toVote);
        assertEquals("春季书画展作品投票", Ui.text(page, R.id.textView_title));
        assertEquals(Backend.ROOT + "api/activity/vote/9103", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The first image under root that takes taps (the banner's shown page). */
    private static View clickable(View root) {
        // A match needs both an ImageView and an attached listener, so plain images are skipped.
        if (root instanceof ImageView && root.hasOnClickListeners()) {
            return root;
        }
        // Searches depth first in child order and returns the first match.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing under root matches.
        return null;
    }

    @Test
    public void baiduNavigationToAVenueWithoutCoordinatesStartsNothing() {
        // Blanking both coordinates of activity 9101's venue means that choosing the Baidu map app
        // starts no intent.
        Ui.row("veteran_activity", "activityBaseId", 9101).put("lat", "");
        Ui.row("veteran_activity", "activityBaseId", 9101).put("lng", "");
        EnrollListActivity list = Ui.open(EnrollListActivity.class);
        Ui.awaitShows(list, "重阳节文艺汇演");
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Ui.tapIn(list, "重阳节文艺汇演", "导航");
        Ui.tapDialog("百度地图");
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
