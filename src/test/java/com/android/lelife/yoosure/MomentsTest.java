package com.android.lelife.yoosure;

import static com.android.lelife.yoosure.SignupTest.awaitStarted;
import static com.android.lelife.yoosure.SignupTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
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
 * Y9: all moments and the user's own, deleting one; a moment's page with comments, replies, star,
 * follow and share. The moments are shared with the circle, whose newer ones come first, so the
 * screen is tall enough to show the tour's too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class MomentsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Screens.login();
    }

    @Test
    public void allMomentsThenTheUsersOwnOfWhichOneIsDeleted() {
        StMomentListActivity all = moments(StMomentListActivity.ALL);
        AppTestSupport.await(() -> Screens.shows(all, "滇池看海鸥，一年一度的约会"));
        assertTrue(Screens.shows(all, "游学安全须知"));
        assertTrue(Screens.shows(all, "石林游学第一天"));
        assertEquals("发现", ((TextView) all.findViewById(R.id.textView_title)).getText().toString());
        Screens.tapIn(all, "滇池看海鸥，一年一度的约会", "李阿姨");
        Intent toAuthor = shadowOf(all).getNextStartedActivity();
        assertEquals(AuthorMainPageActivity.class.getName(), toAuthor.getComponent().getClassName());
        assertEquals(2L, (long) ((CmsCircleAuthor) toAuthor.getSerializableExtra("obj")).getUserId());

        StMomentListActivity mine = moments(StMomentListActivity.MY);
        AppTestSupport.await(() -> Screens.shows(mine, "石林游学第一天"));
        assertFalse(Screens.shows(mine, "滇池看海鸥，一年一度的约会"));
        Screens.tapIn(mine, "石林游学第一天", "删除");
        Screens.tapDialog("确定");
        AppTestSupport.await(() -> Screens.dialogText().contains("success"));
        Screens.tapDialog("确定");
        AppTestSupport.await(() -> !Screens.shows(mine, "石林游学第一天"));
        assertNull(Backend.store().find("moment", "momentId", 1102));
    }

    @Test
    public void aMomentsPageIsCommentedStarredFollowedAndShared() {
        StMomentContentActivity page = momentPage();
        assertEquals("2", ((TextView) page.findViewById(R.id.textView_shareCount)).getText().toString());

        Screens.tap(page, "写评论...");
        Dialog comment = Screens.dialog();
        ((EditText) comment.findViewById(R.id.dialog_comment_content)).setText("我也想去看海鸥");
        comment.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.await(() -> Screens.shows(page, "我也想去看海鸥"));

        page.findViewById(R.id.linearLayout_thumbup).performClick();
        AppTestSupport.await(() -> "2".equals(((TextView) page.findViewById(R.id.textView_thumbupCount)).getText().toString()));

        Screens.tap(page, "+ 关注");
        AppTestSupport.await(() -> Screens.shows(page, "已关注"));

        page.findViewById(R.id.linearLayout_share).performClick();
        assertEquals("请先安装微信，才能分享到朋友圈!", ShadowToast.getTextOfLatestToast());

        JSONObject added = Backend.store().find("moment_comment", "content", "我也想去看海鸥");
        assertEquals(1101L, added.getLongValue("momentId"));
        assertEquals(1L, added.getLongValue("userId"));
        assertEquals(1, Backend.store().where("moment_follow", x -> x.getLongValue("userId") == 1 && x.getLongValue("authorId") == 2).size());
        assertEquals(2, Backend.store().find("moment", "momentId", 1101).getIntValue("starCount"));
    }

    @Test
    public void aCommentsRepliesAreReadAndAnswered() {
        StMomentContentActivity page = momentPage();
        AppTestSupport.await(() -> Screens.shows(page, "条回复 >"));
        Screens.tapIn(page, "拍得真好！", "条回复 >");
        StCommentRepliesActivity replies = open(StCommentRepliesActivity.class, awaitStarted(page));
        AppTestSupport.await(() -> Screens.shows(replies, "记得带望远镜。"));
        assertEquals("3条评论", ((TextView) replies.findViewById(R.id.textView_title)).getText().toString());

        Screens.tap(replies, "写回复...");
        Dialog reply = Screens.dialog();
        ((EditText) reply.findViewById(R.id.dialog_comment_content)).setText("带上了");
        reply.findViewById(R.id.dialog_comment_send).performClick();
        AppTestSupport.await(() -> Screens.dialogText().contains("success"));
        Screens.tapDialog("确定");
        AppTestSupport.await(() -> Screens.shows(replies, "带上了"));
        assertEquals("4条评论", ((TextView) replies.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(1201L, Backend.store().find("moment_comment", "content", "带上了").getLongValue("parentCommentId"));
    }

    /** The moment list the tour home opens (all: model 1, the user's own: model 0). */
    private static StMomentListActivity moments(int model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StMomentListActivity.class);
        intent.putExtra("model", model);
        return open(StMomentListActivity.class, intent);
    }

    /** A moment tapped in the list; its page loads the comments once its web page has loaded. */
    private static StMomentContentActivity momentPage() {
        StMomentListActivity all = moments(StMomentListActivity.ALL);
        AppTestSupport.await(() -> Screens.shows(all, "滇池看海鸥，一年一度的约会"));
        Screens.tap(all, "滇池看海鸥，一年一度的约会");
        StMomentContentActivity page = open(StMomentContentActivity.class, shadowOf(all).getNextStartedActivity());
        WebView web = Screens.first(page.getWindow().getDecorView(), WebView.class);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(Backend.ROOT + "api/cms/moment/1101", shadow.getLastLoadedUrl());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        AppTestSupport.await(() -> Screens.shows(page, "拍得真好！"));
        return page;
    }
}
