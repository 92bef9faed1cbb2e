/*
 * Exercises the short-video tab and the full-screen player under Robolectric. The tests cover the
 * grid's order and like icons; the player's click count, ad, browse record, comments and share;
 * paging while swiping from video to video; playback across stop and restart; and the comment list
 * after a new comment. Tests seed moments or comments into the backend store, open the player from
 * a grid row, then drive it with clicks, with synthetic touch events from swipeUp, or through an
 * ActivityController. settle alternates await calls with 50 ms sleeps between steps that depend on
 * the player's list requests.
 */
package com.android.lelife.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.circle.view.activity.ShortVideoPlayFullScreenActivity;
import com.android.lelife.ui.circle.view.fragment.ShortVideoFragment;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.yoosure.model.bean.StComment;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Store;

/** The short video grid, the full-screen player with swipe to the next, comments, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ShortVideoTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    @Test
    public void gridOpensThePlayerWhichCountsTheViewCommentsAndShares() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "短视频");
        ShortVideoFragment videos = Ui.fragment(main, ShortVideoFragment.class);
        RecyclerView grid = videos.getView().findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(grid, "广场舞《最炫民族风》分解教学"));
        assertEquals("[秋日公园拍摄小技巧, 广场舞《最炫民族风》分解教学]", CircleUi.names(grid, R.id.tvTitle).toString());
        // The star icons give each video's like state for user 1: the first is not liked (☆), the
        // second is (★).
        assertEquals("[☆, ★]", CircleUi.names(grid, R.id.fontIconView_thumbup).toString());

        CircleUi.row(grid, "广场舞《最炫民族风》分解教学").performClick();
        ShortVideoPlayFullScreenActivity player = CircleUi.next(main, ShortVideoPlayFullScreenActivity.class);
        // Opening the video raises moment 1323's clicks to 231 in the store.
        AppTestSupport.await(() -> Ui.row("moment", "momentId", 1323).getIntValue("clicks") == 231);
        assertEquals("广场舞《最炫民族风》分解教学", Ui.text(player, R.id.textView_title));
        assertEquals("刘教练", Ui.text(player, R.id.textView_author));
        // the circle's ad is shown under the video
        AppTestSupport.await(() -> player.findViewById(R.id.linearLayout_ad).isShown());
        assertEquals("颈椎按摩坐垫 限时优惠", Ui.text(player, R.id.textView_adTitle));
        // the view is kept in my browse records
        assertNotNull(Ui.row("circle_record", "momentId", 1323));

        // comment on it
        player.findViewById(R.id.linearLayout_comment).performClick();
        View comments = Ui.dialog().getWindow().getDecorView();
        // The comment dialog's title carries the count, with none so far.
        AppTestSupport.await(() -> "评论（0）".equals(Ui.text(comments, R.id.textView_title)));
        comments.findViewById(R.id.textView_comment).performClick();
        AppTestSupport.await(() -> true);
        // Tapping the comment button opens a second dialog, which is now the current one, holding
        // the input.
        View input = Ui.dialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText("跟着学会了");
        input.findViewById(R.id.dialog_comment_send).performClick();
        // Sending the comment raises the count in the first dialog's title to 1.
        AppTestSupport.await(() -> "评论（1）".equals(Ui.text(comments, R.id.textView_title)));
        assertTrue(Ui.shows(comments, "跟着学会了"));
        JSONObject comment = Ui.row("moment_comment", "content", "跟着学会了");
        assertEquals(1323L, comment.getLongValue("momentId"));
        assertEquals(1L, comment.getLongValue("userId"));

        // like it (it is liked already, so the tap takes the like back), and share it
        player.findViewById(R.id.linearLayout_thumbup).performClick();
        // The wait lasts until moment 1323 is no longer liked.
        AppTestSupport.await(() -> !CircleFeedTest.starred(1323));
        player.findViewById(R.id.linearLayout_share).performClick();
        // Sharing only shows a toast here, because the app it shares to is not installed.
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());

        // back on the grid, a refresh shows the like taken back
        videos.initData();
        Ui.row(grid, "广场舞《最炫民族风》分解教学");
        // After the reload both videos show an empty star, since the like on the second was taken
        // back.
        assertEquals("[☆, ☆]", CircleUi.names(grid, R.id.fontIconView_thumbup).toString());
    }

    @Test
    public void swipingUpPlaysTheNextVideosAcrossPagesWithoutSkipping() {
        Store s = Backend.store();
        // Ten more videos, 1401 to 1410, each with one cover picture and its own play URL. With
        // the two seeded videos that makes 12.
        for (int i = 1; i <= 10; i++) {
            JSONObject video = new JSONObject();
            video.put("momentId", 1400 + i);
            video.put("userId", 1313);
            video.put("type", 3);
            video.put("title", "教学视频" + i);
            video.put("imageVos", "[{\"id\":1,\"src\":\"" + Backend.ROOT + "files/circle_video1.png\"}]");
            video.put("playURL", Backend.ROOT + "files/v" + i + ".mp4");
            video.put("categoryId", 1303);
            video.put("createTime", "2024-05-0" + (i % 9 + 1) + " 10:00:00");
            s.insert("moment", null, video);
        }
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "短视频");
        ShortVideoFragment videos = Ui.fragment(main, ShortVideoFragment.class);
        RecyclerView grid = videos.getView().findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(grid, "教学视频10"));
        CircleUi.row(grid, "教学视频10").performClick();
        ShortVideoPlayFullScreenActivity player = CircleUi.next(main, ShortVideoPlayFullScreenActivity.class);
        assertEquals("教学视频10", Ui.text(player, R.id.textView_title));
        // Lets the player's first list request finish before any swipe.
        settle();

        StringBuilder played = new StringBuilder();
        // Twelve swipes: nine reach 教学视频1, two more play the seeded videos, and the last finds
        // nothing further, so the final title repeats.
        for (int i = 0; i < 12; i++) {
            swipeUp(player);
            played.append(Ui.text(player, R.id.textView_title)).append(',');
        }
        // the first page (10 to 1), then the second page (the two seeded videos), then the end
        assertEquals("教学视频9,教学视频8,教学视频7,教学视频6,教学视频5,教学视频4,教学视频3,教学视频2,教学视频1,"
                + "秋日公园拍摄小技巧,广场舞《最炫民族风》分解教学,广场舞《最炫民族风》分解教学,", played.toString());
        // One more swipe at the end shows the toast saying the end has been reached.
        swipeUp(player);
        assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVideoPlaysOnWhenTheUserComesBack() {
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "短视频");
        RecyclerView grid = Ui.fragment(main, ShortVideoFragment.class).getView().findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(grid, "广场舞《最炫民族风》分解教学"));
        CircleUi.row(grid, "广场舞《最炫民族风》分解教学").performClick();
        // The player is built from the intent main started, so the test controls its lifecycle
        // through the controller.
        ActivityController<ShortVideoPlayFullScreenActivity> controller = Robolectric.buildActivity(
                ShortVideoPlayFullScreenActivity.class, Ui.started(main, ShortVideoPlayFullScreenActivity.class)).setup();
        AliyunVodPlayerView video = controller.get().findViewById(R.id.video_view);
        settle();
        CircleUi.waitOut();
        // A position above zero shows that playback had started.
        assertTrue(video.getCurrentPosition() > 0);

        // another screen covers the player, then the user comes back to it
        controller.pause().stop();
        long stoppedAt = video.getCurrentPosition();
        controller.restart().start().resume();
        CircleUi.waitOut();
        // A later position than at the stop shows that playback went on after the user came back.
        assertTrue(video.getCurrentPosition() > stoppedAt);
    }

    /** A fling up on the player, as a finger swipes to the next video. */
    private static void swipeUp(ShortVideoPlayFullScreenActivity player) {
        View view = player.findViewById(R.id.video_view);
        long t = SystemClock.uptimeMillis();
        // All three events share down time t. The finger goes from y 900 to 300 in 40 ms, passing
        // 600 at 20 ms, which reads as an upward fling.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
        settle();
    }

    /** Lets the player's list requests come back. */
    private static void settle() {
        // Ten rounds of an await followed by a 50 ms sleep, so at least 500 ms of wall-clock time
        // pass before the final await.
        for (int i = 0; i < 10; i++) {
            AppTestSupport.await(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppTestSupport.await(() -> true);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewCommentReloadsTheFirstPageAloneAndInOrder() {
        // 25 comments by user 2 on moment 1323, with the minute field 10 + i, so 评论25 is the
        // newest.
        for (int i = 1; i <= 25; i++) {
            JSONObject comment = new JSONObject();
            comment.put("momentId", 1323);
            comment.put("userId", 2);
            comment.put("content", "评论" + i);
            comment.put("createTime", "2024-05-01 10:" + (10 + i) + ":00");
            Backend.store().insert("moment_comment", "commentId", comment);
        }
        MainActivity main = CircleUi.circleTab();
        CircleUi.tab(main, "短视频");
        RecyclerView grid = Ui.fragment(main, ShortVideoFragment.class).getView().findViewById(R.id.recyclerView_data);
        AppTestSupport.await(() -> Ui.shows(grid, "广场舞《最炫民族风》分解教学"));
        CircleUi.row(grid, "广场舞《最炫民族风》分解教学").performClick();
        ShortVideoPlayFullScreenActivity player = CircleUi.next(main, ShortVideoPlayFullScreenActivity.class);
        player.findViewById(R.id.linearLayout_comment).performClick();
        View comments = Ui.dialog().getWindow().getDecorView();
        // The dialog's title counts all 25 seeded comments.
        AppTestSupport.await(() -> "评论（25）".equals(Ui.text(comments, R.id.textView_title)));
        settle();
        comments.findViewById(R.id.textView_comment).performClick();
        AppTestSupport.await(() -> true);
        View input = Ui.dialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.dialog_comment_content)).setText("跟着学会了");
        input.findViewById(R.id.dialog_comment_send).performClick();
        // The new comment brings the count to 26.
        AppTestSupport.await(() -> "评论（26）".equals(Ui.text(comments, R.id.textView_title)));
        settle();
        // the first page of ten, newest first; the next page waits for a scroll to the end
        List<String> shown = new ArrayList<>();
        RecyclerView list = comments.findViewById(R.id.recyclerView_data);
        for (Object comment : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            shown.add(((StComment) comment).getContent());
        }
        // Ten rows: the new comment, then 评论25 down to 评论17. A reload that appended to the list,
        // or also loaded the second page, would show more rows or repeat some.
        assertEquals("[跟着学会了, 评论25, 评论24, 评论23, 评论22, 评论21, 评论20, 评论19, 评论18, 评论17]", shown.toString());
    }
}
