/*
 * Robolectric tests drive the circle screens of a logged-in user against backend data that is
 * seeded afresh before each test. Each test opens the circle tab through CircleUi, clicks views
 * the way a user would, and waits with AppTestSupport.await until the lists or the backend rows
 * reach the expected state, then checks texts and stored rows. The search helper types a keyword
 * into the query field and fires the search action, as the keyboard's search key would.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.circle.view.activity.CirCleAuthorListActivity;
import com.android.lelife.ui.circle.view.activity.CirCleFansListActivity;
import com.android.lelife.ui.circle.view.activity.FindFriendsActivity;
import com.android.lelife.ui.circle.view.fragment.RecommendFragment;
import com.android.lelife.ui.circle.view.fragment.UserCenterFragment;
import com.android.lelife.ui.home.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My circle home (stats, dynamics, works, likes, delete), an author's page, followed authors, fans, find friends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class UserCenterTest {

    @Before
    public void setUp() {
        // The reset comes before the login, so every test starts from the same seed whatever
        // earlier tests changed.
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    @Test
    public void myHomeShowsStatsDynamicsWorksAndLikesAndDeletes() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "个人主页");
        UserCenterFragment home = Ui.fragment(main, UserCenterFragment.class);
        View view = home.getView();
        RecyclerView list = view.findViewById(R.id.recyclerView_vertical);
        // The header and the list fill only after an asynchronous load, so the test waits for a
        // known row before reading any of them.
        AppTestSupport.await(() -> Ui.shows(list, "石林游学第一天"));
        assertEquals("张老师", Ui.text(view, R.id.textView_nickName));
        assertEquals("8", Ui.text(view, R.id.textView_clicks));
        assertEquals("2", Ui.text(view, R.id.textView_fansNum));
        assertEquals("2", Ui.text(view, R.id.textView_followCount));
        // dynamics, the latest first: joined 书画天地, published 石林游学第一天, joined 游学动态
        assertEquals("[2024-03-20  加入了圈子, 2024-03-05  发布了说说, 2024-03-01  加入了圈子]",
                CircleUi.names(list, R.id.textView_createTime).toString());

        // The row is found by its text, and its delete control is clicked; confirming the dialog
        // should shrink the dynamics list from three rows to two.
        CircleUi.inRow(list, "以笔会友", R.id.relativeLayout_delete).performClick();
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> CircleUi.names(list, R.id.textView_createTime).size() == 2);
        // Deleting the dynamic adds a row for logId 1332 to circle_dynamic_hidden, and
        // CircleFindTest.member(1301) still holds afterwards.
        assertNotNull(Ui.row("circle_dynamic_hidden", "logId", 1332));
        assertTrue(CircleFindTest.member(1301));

        // The likes tab reuses the same RecyclerView, so after the switch the list must hold only
        // the one liked work and none of the dynamics.
        view.findViewById(R.id.linearLayout_thumbup).performClick();
        AppTestSupport.await(() -> Ui.shows(list, "广场舞《最炫民族风》分解教学"));
        assertEquals("[广场舞《最炫民族风》分解教学]", CircleUi.names(list, R.id.tvTitle).toString());

        view.findViewById(R.id.linearLayout_work).performClick();
        AppTestSupport.await(() -> Ui.shows(list, "石林游学第一天"));
        CircleUi.inRow(list, "石林游学第一天", R.id.relativeLayout_delete).performClick();
        Ui.tapDialog("确定");
        // The test first waits for moment 1102 to leave the store, then for the row to leave the
        // list, because the list is redrawn only after the backend answers.
        AppTestSupport.await(() -> Ui.row("moment", "momentId", 1102) == null);
        AppTestSupport.await(() -> !Ui.shows(list, "石林游学第一天"));
    }

    @Test
    public void aTabLeftWhileItsPageLoadsAddsNoRowsToTheNextTab() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "个人主页");
        View view = Ui.fragment(main, UserCenterFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.recyclerView_vertical);
        // the likes tab is tapped while the works page is still on its way
        view.findViewById(R.id.linearLayout_work).performClick();
        view.findViewById(R.id.linearLayout_thumbup).performClick();
        AppTestSupport.await(() -> Ui.shows(list, "广场舞《最炫民族风》分解教学"));
        assertEquals("[广场舞《最炫民族风》分解教学]", CircleUi.names(list, R.id.tvTitle).toString());
    }

    @Test
    public void anAuthorsPageShowsTheirWorksTakesALikeAndAnUnfollow() {
        MainActivity main = CircleUi.circleTab();
        RecommendFragment recommend = Ui.fragment(main, RecommendFragment.class);
        RecyclerView feed = recommend.getView().findViewById(R.id.recyclerView_vertical);
        AppTestSupport.await(() -> Ui.shows(feed, "秋日公园拍摄小技巧"));
        CircleUi.inRow(feed, "秋日公园拍摄小技巧", R.id.linearLayout_author).performClick();
        AuthorMainPageActivity page = CircleUi.next(main, AuthorMainPageActivity.class);
        View root = page.getWindow().getDecorView();
        RecyclerView list = page.findViewById(R.id.recyclerView_vertical);
        // Both the fans count and a list row are awaited in one condition, so none of the
        // assertions below runs ahead of its data.
        AppTestSupport.await(() -> "1".equals(Ui.text(root, R.id.textView_fansNum)) && Ui.shows(list, "发布了短视频"));
        assertEquals("王大爷", Ui.text(root, R.id.textView_nickName));
        assertEquals("176", Ui.text(root, R.id.textView_clicks));
        // The followed control is shown because the seeded user already follows this author, and
        // the unfollow step below relies on that.
        assertTrue(page.findViewById(R.id.linearLayout_followed).isShown());
        assertEquals("[2024-04-04  发布了短视频, 2024-04-01  发布了说说, 2024-03-11  加入了圈子, 2024-03-10  加入了圈子]",
                CircleUi.names(list, R.id.textView_createTime).toString());

        CircleUi.waitOut();
        page.findViewById(R.id.linearLayout_work).performClick();
        // The works tab lists two titles; the test waits for that count before comparing the
        // order.
        AppTestSupport.await(() -> CircleUi.names(list, R.id.tvTitle).size() == 2);
        assertEquals("[秋日公园拍摄小技巧, 今天临摹了《兰亭序》，请大家指点]", CircleUi.names(list, R.id.tvTitle).toString());
        // The row is matched by the start of its title only, and clicking its like control makes
        // CircleFeedTest.starred(1321) true.
        CircleUi.inRow(list, "今天临摹了《兰亭序》", R.id.linearLayout_thumbup).performClick();
        AppTestSupport.await(() -> CircleFeedTest.starred(1321));

        page.findViewById(R.id.linearLayout_followed).performClick();
        Ui.tapDialog("确定");
        // After the unfollow is confirmed, the store no longer holds following(1, 1311) and the
        // follow control takes the place of the followed one. The fans count then drops from 1 to
        // 0.
        AppTestSupport.await(() -> !CircleFeedTest.following(1, 1311) && page.findViewById(R.id.linearLayout_follow).isShown());
        assertEquals("0", Ui.text(root, R.id.textView_fansNum));
    }

    @Test
    public void followedAuthorsFansWithSearchAndFindFriends() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "个人主页");
        View home = Ui.fragment(main, UserCenterFragment.class).getView();

        home.findViewById(R.id.linearLayout_followCount).performClick();
        CirCleAuthorListActivity followed = CircleUi.next(main, CirCleAuthorListActivity.class);
        RecyclerView authors = followed.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(authors, "刘教练"));
        assertEquals("[王大爷, 刘教练]", CircleUi.names(authors, R.id.textView_lecturerName).toString());
        CircleUi.inRow(authors, "刘教练", R.id.linearLayout_follow).performClick();
        Ui.tapDialog("确定");
        // Unfollowing from the followed list also removes that row, so the list goes from two
        // authors to one.
        AppTestSupport.await(() -> !CircleFeedTest.following(1, 1313) && CircleUi.names(authors, R.id.textView_lecturerName).size() == 1);

        home.findViewById(R.id.linearLayout_fansNum).performClick();
        CirCleFansListActivity fans = CircleUi.next(main, CirCleFansListActivity.class);
        RecyclerView fanList = fans.findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(fanList, "陈奶奶"));
        assertEquals("[李阿姨, 陈奶奶]", CircleUi.names(fanList, R.id.textView_lecturerName).toString());
        // The fans search filters on the keyword, which leaves one of the two fans.
        search(fans, "陈");
        AppTestSupport.await(() -> CircleUi.names(fanList, R.id.textView_lecturerName).size() == 1);
        assertEquals("[陈奶奶]", CircleUi.names(fanList, R.id.textView_lecturerName).toString());
        // The control in a fan's row makes the user follow that fan, so following(1, 1312) becomes
        // true.
        CircleUi.inRow(fanList, "陈奶奶", R.id.linearLayout_unfollow).performClick();
        AppTestSupport.await(() -> CircleFeedTest.following(1, 1312));

        home.findViewById(R.id.linearLayout_findFriends).performClick();
        FindFriendsActivity friends = CircleUi.next(main, FindFriendsActivity.class);
        RecyclerView found = friends.findViewById(R.id.recyclerView_data);
        search(friends, "刘");
        // A one-character keyword is refused with a dialog. Its text includes the button label, so
        // the label is stripped before the message is compared.
        assertEquals("请至少输入2个字", Ui.dialogText().replace("确定", "").trim());
        Ui.tapDialog("确定");
        CircleUi.waitOut();
        // A full phone number is accepted as a keyword and finds exactly one user.
        search(friends, "13800001313");
        AppTestSupport.await(() -> Ui.shows(found, "刘教练"));
        assertEquals("[刘教练]", CircleUi.names(found, R.id.textView_lecturerName).toString());
        CircleUi.inRow(found, "刘教练", R.id.linearLayout_unfollow).performClick();
        AppTestSupport.await(() -> CircleFeedTest.following(1, 1313));
    }

    /**
     * Sets the keyword and fires IME_ACTION_SEARCH on the query field itself, which is the same
     * path the keyboard's search key takes.
     */
    private static void search(android.app.Activity activity, String keyword) {
        TextView query = activity.findViewById(R.id.editText_query);
        query.setText(keyword);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An await whose condition holds at once serves as a settle step after the search is
        // fired; callers then await their own result.
        AppTestSupport.await(() -> true);
    }
}
