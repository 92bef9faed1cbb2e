/*
 * Drives the browse-records screen under Robolectric against a backend store that is reset before
 * each test. Each test logs in (except the last), opens MomentRecordActivity from the personal
 * home tab or directly, then checks the rows the list shows. Tests seed moment and circle_record
 * rows through Backend.store(), scroll the RecyclerView to the end to make it ask for further
 * pages, and read the adapter's data. The moment helper fetches a moment row, so a test can watch
 * its click count or swap its picture list.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.circle.view.activity.MomentRecordActivity;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.circle.view.fragment.UserCenterFragment;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/** Browse records, the latest view first; without a login the screen sends the user to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MomentRecordTest {

    @Before
    public void setUp() {
        // Resetting here keeps inserted records and raised click counts from one test out of the
        // counts asserted in the next.
        AppTestSupport.resetBackend();
    }

    @Test
    public void recordsListTheMomentsIViewedLatestFirst() {
        AppTestSupport.login();
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "个人主页");
        View home = Ui.fragment(main, UserCenterFragment.class).getView();
        // This home entry is what starts MomentRecordActivity; CircleUi.next then picks that
        // screen up from main.
        home.findViewById(R.id.relativeLayout_vistor).performClick();
        MomentRecordActivity records = CircleUi.next(main, MomentRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView_data);
        // The list fills asynchronously, so the assertions wait until the second seeded title is
        // on screen.
        AppTestSupport.await(() -> Ui.shows(list, "太极拳入门"));
        assertEquals("[广场舞《最炫民族风》分解教学, 太极拳入门：起势与呼吸]", CircleUi.names(list, R.id.tvTitle).toString());
        assertEquals("[视频, 文章]", CircleUi.names(list, R.id.textView_tag).toString());

        // the video plays in the full-screen player; reading the article puts it on top
        CircleUi.row(list, "广场舞《最炫民族风》分解教学").performClick();
        ShortVideoPlayFullScreenActivity player = CircleUi.next(records, ShortVideoPlayFullScreenActivity.class);
        // Waiting on the store row confirms the player reported the view, not merely that it
        // opened: moment 1323's clicks must reach 231.
        AppTestSupport.await(() -> moment(1323).getIntValue("clicks") == 231);
        assertTrue(Ui.text(player, R.id.textView_title).startsWith("广场舞"));
        CircleUi.row(list, "太极拳入门").performClick();
        CircleUi.next(records, StMomentContentActivity.class);
        AppTestSupport.await(() -> moment(1322).getIntValue("clicks") == 89);
        // initData is called directly to reload the list so that the new viewing order shows.
        records.initData();
        // Waiting for exactly two rows also checks that the reload replaced the list rather than
        // appending to it.
        AppTestSupport.await(() -> CircleUi.names(list, R.id.tvTitle).size() == 2);
        // The article was viewed last, so it now comes first.
        assertEquals("[太极拳入门：起势与呼吸, 广场舞《最炫民族风》分解教学]", CircleUi.names(list, R.id.tvTitle).toString());

        // the author opens their page
        CircleUi.inRow(list, "太极拳入门", R.id.linearLayout_author).performClick();
        AuthorMainPageActivity author = CircleUi.next(records, AuthorMainPageActivity.class);
        AppTestSupport.await(() -> Ui.shows(author, "陈奶奶"));
    }

    @Test
    public void scrollingDownListsEveryRecordOnceUnderOneFooter() {
        // Fourteen moments, 1501 to 1514, each with a record for user 1; with the two seeded
        // records that makes 16 rows.
        Store s = Backend.store();
        for (int i = 1; i <= 14; i++) {
            JSONObject moment = new JSONObject();
            moment.put("momentId", 1500 + i);
            moment.put("userId", 1313);
            moment.put("type", 1);
            moment.put("title", "记录" + i);
            moment.put("categoryId", 1303);
            s.insert("moment", null, moment);
            JSONObject record = new JSONObject();
            record.put("userId", 1);
            record.put("momentId", 1500 + i);
            s.insert("circle_record", null, record);
        }
        AppTestSupport.login();
        MomentRecordActivity records = Ui.open(MomentRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView_data);
        // Each scroll jumps far past the end and invites the next page. Four rounds are more than
        // 16 rows need, so any page loaded twice would show up as duplicates.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 100000);
            AppTestSupport.await(() -> true);
            Ui.settle();
        }
        List<String> titles = new ArrayList<>();
        // Only visible rows are bound to views, so titles are read from the adapter's data, each
        // bean turned into JSON for its title.
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            titles.add(((JSONObject) JSONObject.toJSON(row)).getString("title"));
        }
        // The 14 new records come first, newest insert first, followed by the two seeded ones.
        assertEquals("[记录14, 记录13, 记录12, 记录11, 记录10, 记录9, 记录8, 记录7, 记录6, 记录5, 记录4, 记录3, 记录2, 记录1, "
                + "广场舞《最炫民族风》分解教学, 太极拳入门：起势与呼吸]", titles.toString());
        // One more scroll after the last page, to catch a footer added for each page loaded.
        list.scrollBy(0, 100000);
        Ui.settle();
        // one footer under the list, not one more for each page loaded
        assertEquals(1, Ui.all(list, TextView.class).stream().filter(t -> t.getText().toString().matches("没有更多了|正在加载...")).count());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() {
        // Nine more records, all pointing at moment 1323. With the two seeded ones that makes 11
        // rows: a first page of 10, then a second page of 1.
        for (int i = 1; i <= 9; i++) {
            JSONObject record = new JSONObject();
            record.put("userId", 1);
            record.put("momentId", 1323);
            Backend.store().insert("circle_record", null, record);
        }
        AppTestSupport.login();
        MomentRecordActivity records = Ui.open(MomentRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView_data);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // A full first page holds 10 rows.
        AppTestSupport.await(() -> adapter.getData().size() == 10);
        // the second page fails: a picture list the stand-in cannot read answers 500
        String pictures = moment(1323).getString("imageVos");
        moment(1323).put("imageVos", "[");
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> true);
        Ui.settle();
        // The picture list is restored before the retry, so the second request for the page can
        // succeed.
        moment(1323).put("imageVos", pictures);
        // Stepping back a little before scrolling to the end again gives the list a fresh scroll
        // to the end; a second scroll while already at the end would not move it.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        AppTestSupport.await(() -> true);
        Ui.settle();
        // 11 is the first page of 10 plus the one row the retried page brings. A page given up
        // after its failure would leave 10.
        assertEquals(11, adapter.getData().size());
    }

    /**
     * Looks up a moment row by its momentId in the backend store.
     */
    private static JSONObject moment(long momentId) {
        return Ui.row("moment", "momentId", momentId);
    }

    @Test
    public void withoutALoginTheRecordsAskToLogIn() {
        // setUp does not log in here, so the screen opens without a session.
        MomentRecordActivity records = Ui.build(MomentRecordActivity.class);
        AppTestSupport.await(() -> Ui.dialog() != null);
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> true);
        // Confirming the dialog must start LoginActivity from the records screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());
    }
}
