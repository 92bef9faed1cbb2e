/*
 * Robolectric UI tests of the tour moment list and a single moment's page, run against reset seed
 * data after a login. moments() opens the list in either mode, and momentPage() goes from the list
 * to a moment and reports the page's web content as fully loaded, since the comments are fetched
 * only after that. The very tall screen keeps every listed moment laid out at once, so text
 * lookups find entries far down the list. Each test checks the screen and then the backend rows
 * for comments, follows, stars and deletions.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.circle.model.bean.CmsCircleAuthor;
import com.android.lelife.ui.circle.view.activity.AuthorMainPageActivity;
import com.android.lelife.ui.yoosure.view.activity.StCommentRepliesActivity;
import com.android.lelife.ui.yoosure.view.activity.StMomentContentActivity;
import com.android.lelife.ui.yoosure.view.activity.StMomentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import backend.Backend;

/**
 * All moments and the user's own, deleting one; a moment's page with comments, replies, star,
 * follow and share. The moments are shared with the circle, whose newer ones come first, so the
 * screen is tall enough to show the tour's too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MomentsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
    }

    @Test
    public void allMomentsThenTheUsersOwnOfWhichOneIsDeleted() {
        StMomentListActivity all = moments(StMomentListActivity.ALL);
        AppTestSupport.await(() -> Ui.shows(all, "滇池看海鸥，一年一度的约会"));
        assertTrue(Ui.shows(all, "游学安全须知"));
        assertTrue(Ui.shows(all, "石林游学第一天"));
        // The all-moments mode is titled "发现".
        assertEquals("发现", Ui.text(all, R.id.textView_title));
        Ui.tapIn(all, "滇池看海鸥，一年一度的约会", "李阿姨");
        Intent toAuthor = shadowOf(all).getNextStartedActivity();
        assertEquals(AuthorMainPageActivity.class.getName(), toAuthor.getComponent().getClassName());
        // Tapping the author's name starts AuthorMainPageActivity with the author serialized under
        // "obj"; this moment's author is user 2.
        assertEquals(2L, (long) ((CmsCircleAuthor) toAuthor.getSerializableExtra("obj")).getUserId());

        StMomentListActivity mine = moments(StMomentListActivity.MY);
        AppTestSupport.await(() -> Ui.shows(mine, "石林游学第一天"));
        // The user's own list leaves out moments posted by other users.
        assertFalse(Ui.shows(mine, "滇池看海鸥，一年一度的约会"));
        Ui.tapIn(mine, "石林游学第一天", "删除");
        // The first dialog confirms the deletion and the second one acknowledges the success
        // message; the row is gone only after both.
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.dialogText().contains("success"));
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> !Ui.shows(mine, "石林游学第一天"));
        assertNull(Ui.row("moment", "momentId", 1102));
    }

    @Test
    public void aMomentsPageIsCommentedStarredFollowedAndShared() {
        StMomentContentActivity page = momentPage();
        // The share count comes from the loaded moment before anything is tapped.
        assertEquals("2", Ui.text(page, R.id.textView_shareCount));

        Ui.tap(page, "写评论...");
        Dialog comment = Ui.dialog();
        ((EditText) comment.findViewById(R.id.dialog_comment_content)).setText("我也想去看海鸥");
        comment.findViewById(R.id.dialog_comment_send).performClick();
        // The new comment appears on the page without reopening it.
        AppTestSupport.await(() -> Ui.shows(page, "我也想去看海鸥"));

        page.findViewById(R.id.linearLayout_thumbup).performClick();
        // Starring raises the shown count to 2, matching starCount 2 in the stored moment.
        AppTestSupport.await(() -> "2".equals(Ui.text(page, R.id.textView_thumbupCount)));

        Ui.tap(page, "+ 关注");
        AppTestSupport.await(() -> Ui.shows(page, "已关注"));

        page.findViewById(R.id.linearLayout_share).performClick();
        // With WeChat not installed, sharing only shows this toast.
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());

        JSONObject added = Ui.row("moment_comment", "content", "我也想去看海鸥");
        assertEquals(1101L, added.getLongValue("momentId"));
        assertEquals(1L, added.getLongValue("userId"));
        // Exactly one follow row from user 1 to author 2 shows that the follow was stored once.
        assertEquals(1, Ui.rows("moment_follow", x -> x.getLongValue("userId") == 1 && x.getLongValue("authorId") == 2).size());
        assertEquals(2, Ui.row("moment", "momentId", 1101).getIntValue("starCount"));
    }

    @Test
    public void aCommentsRepliesAreReadAndAnswered() {
        StMomentContentActivity page = momentPage();
        // The reply link appears only after the comments have loaded.
        AppTestSupport.await(() -> Ui.shows(page, "条回复 >"));
        Ui.tapIn(page, "拍得真好！", "条回复 >");
        StCommentRepliesActivity replies = open(StCommentRepliesActivity.class, nextStarted(page));
        AppTestSupport.await(() -> Ui.shows(replies, "记得带望远镜。"));
        // The title counts the comment's thread: 3 before the reply and 4 after it.
        assertEquals("3条评论", Ui.text(replies, R.id.textView_title));

        Ui.tap(replies, "写回复...");
        Dialog reply = Ui.dialog();
        ((EditText) reply.findViewById(R.id.dialog_comment_content)).setText("带上了");
        reply.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.await(() -> Ui.dialogText().contains("success"));
        Ui.tapDialog("确定");
        AppTestSupport.await(() -> Ui.shows(replies, "带上了"));
        assertEquals("4条评论", Ui.text(replies, R.id.textView_title));
        // The reply is stored as a child of comment 1201, the one whose replies were opened.
        assertEquals(1201L, Ui.row("moment_comment", "content", "带上了").getLongValue("parentCommentId"));
    }

    /** The moment list the tour home opens (all: model 1, the user's own: model 0). */
    private static StMomentListActivity moments(int model) {
        // The "model" extra selects the mode: ALL lists every moment and MY only the user's own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StMomentListActivity.class);
        intent.putExtra("model", model);
        return open(StMomentListActivity.class, intent);
    }

    /** A moment tapped in the list; its page loads the comments once its web page has loaded. */
    private static StMomentContentActivity momentPage() {
        StMomentListActivity all = moments(StMomentListActivity.ALL);
        AppTestSupport.await(() -> Ui.shows(all, "滇池看海鸥，一年一度的约会"));
        Ui.tap(all, "滇池看海鸥，一年一度的约会");
        StMomentContentActivity page = open(StMomentContentActivity.class, shadowOf(all).getNextStartedActivity());
        WebView web = Ui.first(page.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(web);
        // The page loads the moment's web content by its id, 1101.
        assertEquals(Backend.ROOT + "api/cms/moment/1101", shadow.getLastLoadedUrl());
        // Robolectric does not run the page, so reporting 100 percent progress through the chrome
        // client is what starts the comment load.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        AppTestSupport.await(() -> Ui.shows(page, "拍得真好！"));
        return page;
    }

    @Test
    public void closingAnAdInTheListRemovesTheAdNotTheMomentBelowIt() {
        JSONObject ad = new JSONObject();
        ad.put("title", "游学意外险 限时优惠");
        ad.put("imgUrl", Backend.ROOT + "files/circle_ad.png");
        JSONObject adMoment = new JSONObject();
        adMoment.put("momentId", 1999);
        adMoment.put("userId", 2);
        // A moment of type 5 that carries cmsAdDetail is shown in the list as an ad, with the ad's
        // title.
        adMoment.put("type", 5);
        adMoment.put("cmsAdDetail", ad);
        Backend.store().insert("moment", "momentId", adMoment);

        StMomentListActivity all = moments(StMomentListActivity.ALL);
        // Waiting for both texts ensures the ad and the moment after it have both been laid out
        // before closing.
        AppTestSupport.await(() -> Ui.shows(all, "游学意外险 限时优惠") && Ui.shows(all, "跳完广场舞合个影"));
        Ui.click(Ui.row(all, "游学意外险 限时优惠").findViewById(R.id.relativeLayout_closeAd));
        assertFalse(Ui.shows(all, "游学意外险 限时优惠"));
        // Closing removes only the ad's entry; the moment that followed it stays listed.
        assertTrue(Ui.shows(all, "跳完广场舞合个影"));
    }
}
