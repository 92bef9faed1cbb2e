/*
 * Exercises the school home screen without logging in. It covers the first-visit school choice
 * with region filtering, how that choice carries over to the sign-up screen, the home page's
 * banner, news, calendar and cloud-course sections, and the news and banner article screens.
 * Chained screens are driven by opening each started activity from its captured intent and handing
 * its result back through shadows. The later tests use UniversityTestSupport.chooseSchool to get
 * past the school choice and start from the loaded home content.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.BannerUnArticlesActivity;
import com.android.lelife.ui.university.view.activity.RegionSelectorActivity;
import com.android.lelife.ui.university.view.activity.SchoolNewsListActivity;
import com.android.lelife.ui.university.view.activity.SignUpActivity;
import com.android.lelife.ui.university.view.activity.UnArticleContentActivity;
import com.android.lelife.ui.university.view.activity.UnWebViewActivity;
import com.android.lelife.ui.university.view.activity.UniversityMainActivity;
import com.android.lelife.ui.university.view.activity.UniversitySelectorActivity;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The school home, choosing a school, school news and banner articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SchoolHomeTest {

    @Before
    public void setUp() {
        // Only the backend is reset; none of these screens is used with a login.
        AppTestSupport.resetBackend();
    }

    /** The first visit asks for a school; the selector filters by region; the choice is kept. */
    @Test
    public void firstVisitChoosesASchoolByRegionAndKeepsIt() {
        UniversityMainActivity main = Ui.open(UniversityMainActivity.class);
        // With no school chosen yet, opening the home screen starts the school selector.
        Intent toSelector = Ui.startOf(main, UniversitySelectorActivity.class);
        UniversitySelectorActivity selector = Ui.open(UniversitySelectorActivity.class, toSelector);
        RecyclerView schools = selector.findViewById(R.id.recyclerView);
        // Unfiltered, the selector lists three schools. After the 上海 region is picked the count
        // drops to one, which is how the filter is checked.
        AppTestSupport.await(() -> schools.getAdapter().getItemCount() == 3);

        selector.findViewById(R.id.linearLayout_regions).performClick();
        Intent toRegions = Ui.startOf(selector, RegionSelectorActivity.class);
        RegionSelectorActivity regions = Ui.open(RegionSelectorActivity.class, toRegions);
        AppTestSupport.await(() -> Ui.find(regions.findViewById(R.id.recyclerView), "上海") != null);
        Ui.tap(regions, "上海");
        // The region choice reaches the selector only through this result handed over by hand.
        shadowOf(selector).receiveResult(toRegions, shadowOf(regions).getResultCode(), shadowOf(regions).getResultIntent());
        AppTestSupport.await(() -> schools.getAdapter().getItemCount() == 1);
        assertEquals("上海", Ui.text(selector, R.id.textView_regions));

        Ui.tap(selector, "申城老年大学");
        // The chosen school likewise reaches the home screen only as a result, and the title shows
        // it once applied.
        shadowOf(main).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        TextView title = main.findViewById(R.id.textView_title);
        AppTestSupport.await(() -> "申城老年大学".equals(title.getText().toString()));

        // kept: the sign-up screen opens on the same school
        SignUpActivity signUp = Ui.open(SignUpActivity.class);
        // The sign-up screen is opened with no extras, so the matching name can only come from the
        // kept choice.
        assertEquals("申城老年大学", Ui.text(signUp, R.id.textView_collegeName));
        // The college 音乐学院 appears only after that school's colleges have loaded.
        AppTestSupport.await(() -> Ui.shows(signUp, "音乐学院"));
    }

    /** Banner, news, calendar and the cloud courses of the chosen school. */
    @Test
    public void schoolHomeShowsBannersNewsCalendarAndCourses() {
        UniversityMainActivity main = Ui.open(UniversityMainActivity.class);
        UniversityTestSupport.chooseSchool(main, "乐龄老年大学");
        AppTestSupport.await(() -> Ui.shows(main, "秋季开学典礼举行"));

        assertTrue(Ui.shows(main, "选课须知"));
        // the cloud class: the courses of the school's department
        String course = Ui.rows("course", x -> x.getLongValue("deptId") == 11).get(0).getString("title");
        assertTrue(Ui.shows(main, course));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout_banner).getVisibility());

        Ui.tap(main, "2026年秋季学期校历");
        Intent calendar = Ui.startOf(main, UnWebViewActivity.class);
        // The calendar opens as a web page. Only the url's article path is checked, so the server
        // base is not fixed by the test.
        assertTrue(calendar.getStringExtra("url").endsWith("api/cms/article/8301"));
    }

    /** The news list, reading and sharing one, and the articles of a banner. */
    @Test
    public void newsAndBannerArticlesAreReadAndShared() {
        UniversityMainActivity main = Ui.open(UniversityMainActivity.class);
        UniversityTestSupport.chooseSchool(main, "乐龄老年大学");
        AppTestSupport.await(() -> Ui.shows(main, "秋季开学典礼举行"));

        // The news section's "more" button has no text to find it by. The search starts from the
        // 校园资讯 label and climbs through its parents until one contains linearLayout_more, which is
        // the header that owns that label.
        View label = Ui.find(main.getWindow().getDecorView(), "校园资讯");
        while (label.findViewById(R.id.linearLayout_more) == null) {
            label = (View) label.getParent();
        }
        label.findViewById(R.id.linearLayout_more).performClick();
        SchoolNewsListActivity list = Ui.follow(main, SchoolNewsListActivity.class);
        AppTestSupport.await(() -> Ui.shows(list, "作品展开幕"));

        Ui.tap(list, "作品展开幕");
        UnArticleContentActivity article = Ui.follow(list, UnArticleContentActivity.class);
        WebView webView = article.findViewById(R.id.webView);
        // The article is loaded into a WebView, and its shadow records the last url loaded.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("api/cms/article/8103"));
        article.findViewById(R.id.imageView_right).performClick();
        Ui.answer("分享到", "微信好友");
        // Sharing to a messaging friend with that app not installed ends in the toast asking the
        // user to install it first.
        assertEquals("请先安装微信，才能分享给朋友!", ShadowToast.getTextOfLatestToast());

        // the first banner (module 6) links two articles
        page((Banner) main.findViewById(R.id.banner)).performClick();
        // Clicking the shown page of the first banner opens its article list, which has to show
        // both linked articles.
        BannerUnArticlesActivity banner = Ui.follow(main, BannerUnArticlesActivity.class);
        AppTestSupport.await(() -> Ui.shows(banner, "秋季开学典礼举行") && Ui.shows(banner, "选课须知"));
    }

    /** The shown page of a banner. */
    private static View page(View view) {
        // A depth-first search for the first ImageView that has a click listener and is shown;
        // isShown skips banner pages that are not on screen.
        if (view instanceof ImageView && view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        // Groups are searched child by child in order, and the first match at any depth is
        // returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = page(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // null when neither this view nor any descendant qualifies.
        return null;
    }
}
