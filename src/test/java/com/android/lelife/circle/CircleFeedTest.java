/*
 * Drives the circle tab of MainActivity under Robolectric and checks both the screens and the
 * stored backend rows. It covers the followed feed (liking, unliking, unfollowing, its end footer,
 * and an ad with no products), the recommended feed with its circle strip and more list, and the
 * top-author list. Each test opens the tab through CircleUi and waits with AppTestSupport.await
 * until a list shows an expected title. It then taps a view inside that title's row and awaits the
 * matching moment_star or moment_follow row through the static helpers at the bottom, which
 * CircleFindTest also calls.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.CirCleListActivity;
import com.android.lelife.ui.circle.view.activity.CircleInfoPageActivity;
import com.android.lelife.ui.circle.view.activity.GoodAuthorListActivity;
import com.android.lelife.ui.circle.view.fragment.FindFragment;
import com.android.lelife.ui.circle.view.fragment.FollowFragment;
import com.android.lelife.ui.circle.view.fragment.RecommendFragment;
import com.android.lelife.ui.home.view.activity.MainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Store;

/** The followed and recommended feeds of the circle tab, liking, following, top authors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CircleFeedTest {

    @Before
    public void setUp() {
        // Every test starts from a reset store and a logged-in session, so it begins from the same
        // data rather than from what an earlier test wrote.
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    @Test
    public void followedFeedLikesUnlikesAndUnfollows() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "关注");
        FollowFragment follow = Ui.fragment(main, FollowFragment.class);
        RecyclerView authors = follow.getView().findViewById(R.id.recyclerView_horizontal);
        RecyclerView feed = follow.getView().findViewById(R.id.recyclerView_vertical);
        // The feed loads asynchronously, so waiting for one title first makes the checks on the
        // author strip and the feed run against loaded rows.
        AppTestSupport.await(() -> Ui.shows(feed, "秋日公园拍摄小技巧"));
        assertTrue(Ui.shows(authors, "王大爷") && Ui.shows(authors, "刘教练"));
        // only the followed authors' moments: not 李阿姨's
        assertTrue(Ui.shows(feed, "广场舞《最炫民族风》分解教学") && Ui.shows(feed, "今天临摹了《兰亭序》"));
        assertFalse(Ui.shows(feed, "跳完广场舞合个影"));

        CircleUi.inRow(feed, "秋日公园拍摄小技巧", R.id.linearLayout_thumbup).performClick();
        // The like is checked in the store rather than on screen: the await polls for a
        // moment_star row for moment 1324 and user 1, and only then is the count read, going from
        // 18 to 19.
        AppTestSupport.await(() -> starred(1324));
        assertEquals(19, moment(1324).getIntValue("starCount"));
        // the liked moment shows as liked once the feed is loaded again; a tap takes the like back
        follow.initData();
        AppTestSupport.await(() -> Ui.shows(feed, "秋日公园拍摄小技巧"));
        // The same thumb-up view now takes the like back, so the star row goes away and starCount
        // returns from 19 to 18.
        CircleUi.inRow(feed, "秋日公园拍摄小技巧", R.id.linearLayout_thumbup).performClick();
        AppTestSupport.await(() -> !starred(1324));
        assertEquals(18, moment(1324).getIntValue("starCount"));

        // unfollow 王大爷 from his row: confirm, and his moments leave the feed
        CircleUi.inRow(feed, "秋日公园拍摄小技巧", R.id.linearLayout_followed).performClick();
        Ui.tapDialog("确定");
        // Three conditions must hold together: the follow row for user 1 and author 1311 is gone,
        // that author's moment left the feed, and another followed author's moment is still shown,
        // so an emptied feed does not pass.
        AppTestSupport.await(() -> !following(1, 1311) && !Ui.shows(feed, "秋日公园拍摄小技巧")
                && Ui.shows(feed, "广场舞《最炫民族风》分解教学"));
    }

    @Test
    public void recommendedFeedFollowsAnAuthorAndItsMoreListShowsMyCircles() {
        MainActivity main = CircleUi.circleTab();
        RecommendFragment recommend = Ui.fragment(main, RecommendFragment.class);
        RecyclerView circles = recommend.getView().findViewById(R.id.recyclerView_horizontal);
        RecyclerView feed = recommend.getView().findViewById(R.id.recyclerView_vertical);
        // The recommended feed is the sub-tab shown first, so no tab tap is needed before its
        // lists are read.
        AppTestSupport.await(() -> Ui.shows(feed, "跳完广场舞合个影"));
        // all circles' moments, the newest first; the strip holds the circles I joined
        assertTrue(Ui.texts(feed).indexOf("跳完广场舞合个影") < Ui.texts(feed).indexOf("太极拳入门：起势与呼吸"));
        // The strip is compared as the whole ordered list of its texts, so an extra, missing or
        // reordered circle fails.
        assertEquals("[书画天地, 游学动态]", Ui.texts(circles).toString());

        // follow 陈奶奶 from her article's row
        CircleUi.inRow(feed, "太极拳入门：起势与呼吸", R.id.linearLayout_follow).performClick();
        AppTestSupport.await(() -> following(1, 1312));
        // inRow throws unless the view is visible, so this also requires the followed marker to be
        // shown in the same row.
        assertTrue(CircleUi.inRow(feed, "太极拳入门：起势与呼吸", R.id.linearLayout_followed).isShown());

        // a circle of the strip opens its page
        CircleUi.inRow(circles, "书画天地", R.id.linearLayout_item).performClick();
        // CircleUi.next reopens the activity that main started, with its intent, after waiting out
        // the tap throttle, so later taps on that page are not refused.
        CircleInfoPageActivity page = CircleUi.next(main, CircleInfoPageActivity.class);
        AppTestSupport.await(() -> Ui.shows(page, "以笔会友"));

        recommend.getView().findViewById(R.id.linearLayout_more).performClick();
        CirCleListActivity more = CircleUi.next(main, CirCleListActivity.class);
        View list = more.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(list, "游学动态"));
        assertTrue(Ui.shows(list, "书画天地"));
        // The more list holds the joined circles: both strip circles appear and 广场舞 does not.
        assertFalse(Ui.shows(list, "广场舞"));
    }

    @Test
    public void theFollowedFeedEndsWithOneFooter() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "关注");
        RecyclerView feed = Ui.fragment(main, FollowFragment.class).getView().findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(feed, "没有更多了"));
        // the empty second page ends the list: one end footer, and no loading footer left over
        assertEquals(1, Collections.frequency(Ui.texts(feed), "没有更多了"));
        assertFalse(Ui.shows(feed, "正在加载..."));
    }

    @Test
    public void anAdWithNoProductIdsInTheFollowedFeedOpensNothing() {
        // A type 5 moment by followed author 1311 carries an ad whose productIds is an empty
        // string; it is inserted before the screen is built so the first feed load includes it.
        JSONObject ad = new JSONObject().fluentPut("title", "空广告").fluentPut("module", 0).fluentPut("productIds", "");
        Backend.store().insert("moment", "momentId", new JSONObject().fluentPut("momentId", 1999)
                .fluentPut("userId", 1311).fluentPut("type", 5).fluentPut("cmsAdDetail", ad));
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "关注");
        RecyclerView feed = Ui.fragment(main, FollowFragment.class).getView().findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(feed, "秋日公园拍摄小技巧"));
        // Screens started earlier are dropped, so the null check below reflects only the ad tap.
        Ui.forgetStarted();
        // The first child row is taken to be the inserted ad moment; tapping its image must start
        // no activity.
        Ui.click(feed.getChildAt(0).findViewById(R.id.imageView_ad));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void topAuthorsRankByClicksAndStarsAndCanBeFollowed() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "发现");
        FindFragment find = Ui.fragment(main, FindFragment.class);
        find.getView().findViewById(R.id.linearLayout_authorList).performClick();
        GoodAuthorListActivity top = CircleUi.next(main, GoodAuthorListActivity.class);
        RecyclerView list = top.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(list, "张老师"));
        // The names are compared as the full ordered list, so the ranking of all five authors is
        // checked, not just who appears.
        assertEquals("[刘教练, 王大爷, 李阿姨, 陈奶奶, 张老师]", CircleUi.names(list, R.id.textView_authorName).toString());

        // In 陈奶奶's row, tapping linearLayout_unfollow writes a follow row for user 1 and author
        // 1312; the second await then waits for linearLayout_follow to show in that row.
        CircleUi.inRow(list, "陈奶奶", R.id.linearLayout_unfollow).performClick();
        AppTestSupport.await(() -> following(1, 1312));
        AppTestSupport.await(() -> CircleUi.rowShows(list, "陈奶奶", R.id.linearLayout_follow));
    }

    static JSONObject moment(long momentId) {
        return Ui.row("moment", "momentId", momentId);
    }

    /**
     * True when moment_star holds a row for this moment and user id 1; the ids are compared
     * through Store.same.
     */
    static boolean starred(long momentId) {
        return !Ui.rows("moment_star", x -> Store.same(x.get("momentId"), momentId) && Store.same(x.get("userId"), 1)).isEmpty();
    }

    /**
     * True when moment_follow links the user to the author; CircleFindTest reuses it.
     */
    static boolean following(long userId, long authorId) {
        return !Ui.rows("moment_follow", x -> Store.same(x.get("userId"), userId) && Store.same(x.get("authorId"), authorId)).isEmpty();
    }
}
