/*
 * Drives the discover sub-tab and the screens it opens: joining a circle from its row, the circle
 * page's header counts, its latest and hot orderings, liking and following from that page,
 * sharing, quitting a joined circle through a confirm dialog, searching the circle list, and a
 * latest video with no images. Results are read from the stored rows through member here and
 * through CircleFeedTest's starred and following helpers, after AppTestSupport.await has polled
 * for them. CircleUi.waitOut idles the main looper before taps that would otherwise follow another
 * too fast and be refused.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.CirCleListActivity;
import com.android.lelife.ui.circle.view.activity.CircleInfoPageActivity;
import com.android.lelife.ui.circle.view.fragment.FindFragment;
import com.android.lelife.ui.home.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Discover circles, join and quit one, a circle's page with latest and hot, share it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CircleFindTest {

    @Before
    public void setUp() {
        // Every test starts from the same reset store and a logged-in session.
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    @Test
    public void joinACircleFromDiscoverThenItsPageSortsLikesFollowsAndShares() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "发现");
        FindFragment find = Ui.fragment(main, FindFragment.class);
        RecyclerView circles = find.getView().findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(circles, "广场舞视频、队形和音乐分享"));
        // each circle with its latest moment; 书画天地 is joined already
        assertTrue(CircleUi.rowShows(circles, "以笔会友", R.id.linearLayout_joined));
        assertTrue(Ui.shows(circles, "跳完广场舞合个影"));

        // Joining writes a circle_member row for category 1303 and user 1, after which the row
        // shows the joined marker.
        CircleUi.inRow(circles, "广场舞视频、队形和音乐分享", R.id.linearLayout_join).performClick();
        AppTestSupport.await(() -> member(1303));
        assertTrue(CircleUi.rowShows(circles, "广场舞视频、队形和音乐分享", R.id.linearLayout_joined));

        CircleUi.inRow(circles, "广场舞视频、队形和音乐分享", R.id.linearLayout_content).performClick();
        CircleInfoPageActivity page = CircleUi.next(main, CircleInfoPageActivity.class);
        RecyclerView moments = page.findViewById(R.id.recycler_vertical);
        AppTestSupport.await(() -> Ui.shows(moments, "广场舞《最炫民族风》分解教学"));
        assertEquals("广场舞", Ui.text(page, R.id.textView_circleTitle));
        // The header counts: two moments in this circle and three members.
        assertEquals("2篇内容", Ui.text(page, R.id.textView_worksCount));
        assertEquals("3人参与", Ui.text(page, R.id.textView_joinCount));
        assertTrue(page.findViewById(R.id.linearLayout_joined).isShown());
        // latest first, then hot first
        assertEquals("[跳完广场舞合个影, 广场舞《最炫民族风》分解教学]", CircleUi.names(moments, R.id.tvTitle).toString());
        // The hot tab is tapped soon after the earlier tap on this page; without waiting out the
        // throttle, that tap would be refused and the order would not change.
        CircleUi.waitOut();
        page.findViewById(R.id.linearLayout_hot).performClick();
        // Waiting for two titles lets the reload finish before the order is compared; hot puts the
        // 《最炫民族风》 moment first.
        AppTestSupport.await(() -> CircleUi.names(moments, R.id.tvTitle).size() == 2);
        assertEquals("[广场舞《最炫民族风》分解教学, 跳完广场舞合个影]", CircleUi.names(moments, R.id.tvTitle).toString());

        // like 李阿姨's moment and follow her from the circle's page
        CircleUi.inRow(moments, "跳完广场舞合个影", R.id.linearLayout_thumbup).performClick();
        // The liked moment is 1325, and the follow then links user 1 to author 2.
        AppTestSupport.await(() -> CircleFeedTest.starred(1325));
        CircleUi.inRow(moments, "跳完广场舞合个影", R.id.linearLayout_follow).performClick();
        AppTestSupport.await(() -> CircleFeedTest.following(1, 2));

        // sharing goes to WeChat, which is not installed here
        page.findViewById(R.id.relativeLayout_share_nobg).performClick();
        // Only the toast text is checked, because no share screen opens here.
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quittingAHotCircleAsksFirstAndCancelKeepsIt() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "发现");
        FindFragment find = Ui.fragment(main, FindFragment.class);
        find.getView().findViewById(R.id.linearLayout_circleList).performClick();
        CirCleListActivity hot = CircleUi.next(main, CirCleListActivity.class);
        RecyclerView circles = hot.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(circles, "摄影之友"));
        assertEquals("[书画天地, 太极养生, 广场舞, 摄影之友, 游学动态]", CircleUi.names(circles, R.id.textView_title).toString());

        CircleUi.inRow(circles, "以笔会友", R.id.linearLayout_joined).performClick();
        Ui.tapDialog("取消");
        // await(() -> true) only gives pending work a turn, so a cancelled quit has had its chance
        // to reach the store before membership is read.
        AppTestSupport.await(() -> true);
        assertTrue(member(1301));

        CircleUi.inRow(circles, "以笔会友", R.id.linearLayout_joined).performClick();
        Ui.tapDialog("确定");
        // Confirming removes the circle_member row for 1301, and the row switches back to the join
        // button.
        AppTestSupport.await(() -> !member(1301) && CircleUi.rowShows(circles, "以笔会友", R.id.linearLayout_join));

        // a search keeps to the circles whose name or summary has the word
        ((TextView) hot.findViewById(R.id.editText_query)).setText("太极");
        ((TextView) hot.findViewById(R.id.editText_query)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The query is set and the search action is fired on the same field; the await waits for
        // the list to narrow to a single title.
        AppTestSupport.await(() -> CircleUi.names(circles, R.id.textView_title).size() == 1);
        assertEquals("[太极养生]", CircleUi.names(circles, R.id.textView_title).toString());
    }

    @Test
    public void aCircleWhoseLatestVideoHasNoCoverStillShows() {
        // Moment 1324's images are emptied in the store before any screen loads, so its row has no
        // cover, yet it must still show with its play icon.
        Ui.row("moment", "momentId", 1324).put("imageVos", "[]");
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "发现");
        RecyclerView circles = Ui.fragment(main, FindFragment.class).getView().findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(circles, "秋日公园拍摄小技巧"));
        assertTrue(CircleUi.rowShows(circles, "秋日公园拍摄小技巧", R.id.iv_play));
    }

    /**
     * True when circle_member links the category to user id 1.
     */
    static boolean member(long categoryId) {
        return !Ui.rows("circle_member", x -> Store.same(x.get("categoryId"), categoryId) && Store.same(x.get("userId"), 1)).isEmpty();
    }
}
