/*
 * Exercises the message center tab and MsgListActivity against the pushMsg rows in the backend.
 * The tests cover the unread badge and the per-type counts, reading a type's history, clearing one
 * type and then all of them, an article message opening its article, the list footer, and the
 * signed-out prompt. Where a test needs a user it logs in through Ui.login. It then follows the UI
 * by clicking views and building each started activity from its Intent, waits with
 * AppTestSupport.await for text loaded over the network, and checks the store through Ui.row and
 * Ui.rows.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.bean.ArticleBean;
import com.android.lelife.ui.article.view.activity.ArticleContentActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.android.lelife.widget.dialog.CenterConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The message center's types with unread counts, one type's history, clearing. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void typesWithUnreadCountsAHistoryAndClearing() {
        Ui.login();
        MainActivity main = Ui.build(MainActivity.class);
        TextView badge = main.findViewById(R.id.tv_unreadnum);
        // The main screen's badge shows the total unread count; the test waits until it is visible
        // and reads exactly 4.
        AppTestSupport.await(() -> badge.isShown() && "4".equals(badge.getText().toString()));
        main.findViewById(R.id.radioButton_news).performClick();
        View center = Screens.shownFragment(main).getView();
        AppTestSupport.await(() -> Ui.texts(center).contains("系统消息"));
        // Two getParent calls climb from the title TextView to its row; that row's own badge shows
        // 2 unread for the system type.
        View system = (View) Ui.textView(center, "系统消息").getParent().getParent();
        assertEquals("2", Ui.text(system, R.id.tv_unreadnum));
        assertTrue(Ui.texts(center).containsAll(java.util.Arrays.asList("物流通知", "文章资讯", "老年大学")));

        // a type's history: reading it marks it read
        Ui.click(Ui.textView(center, "系统消息"));
        // The center starts the list for a result with msgType 5, so it can refresh when the list
        // returns.
        Intent intent = Screens.nextStartedForResult(main);
        assertEquals(MsgListActivity.class.getName(), Ui.className(intent));
        assertEquals(5, intent.getIntExtra("msgType", -1));
        MsgListActivity list = Ui.build(MsgListActivity.class, intent);
        View listView = list.getWindow().getDecorView();
        AppTestSupport.await(() -> Ui.texts(listView).containsAll(java.util.Arrays.asList("欢迎使用乐生活", "您的账户已开通钱包")));
        // Loading the history marked message 1 as read in the store.
        assertTrue(Ui.row("pushMsg", "msgId", 1).getBooleanValue("read"));

        // clearing the type empties the list
        list.findViewById(R.id.textView_right).performClick();
        // Clearing asks for confirmation first; only OK sends the request, and success is reported
        // in an alert.
        Ui.awaitDialog(CenterConfirmDialog.class).findViewById(R.id.textView_OK).performClick();
        assertEquals("清空成功", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.await(() -> !Ui.texts(listView).contains("欢迎使用乐生活"));
        assertTrue(Ui.rows("pushMsg", x -> Store.same(x.get("msgType"), 5)).isEmpty());

        // back in the center the type is gone; clearing all leaves nothing
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.await(() -> !Ui.texts(center).contains("系统消息"));
        center.findViewById(R.id.textView_right).performClick();
        Ui.awaitDialog(CenterConfirmDialog.class).findViewById(R.id.textView_OK).performClick();
        assertEquals("清空成功", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        AppTestSupport.await(() -> Ui.texts(center).contains("暂无消息"));
        // Clearing all removes every message of user 1 and hides the main screen's badge.
        assertTrue(Ui.rows("pushMsg", x -> Store.same(x.get("userId"), 1)).isEmpty());
        assertFalse(badge.isShown());
    }

    @Test
    public void anArticleMessageOpensTheArticle() {
        Ui.login();
        Intent open = new Intent().putExtra("msgType", 0).putExtra("msgTitle", "文章资讯");
        MsgListActivity list = Ui.build(MsgListActivity.class, open);
        View listView = list.getWindow().getDecorView();
        AppTestSupport.await(() -> Ui.texts(listView).contains("冬季养生从饮食开始"));
        Ui.click(Ui.textView(listView, "冬季养生从饮食开始"));
        Intent next = Ui.nextStarted(list);
        assertEquals(ArticleContentActivity.class.getName(), Ui.className(next));
        // The started ArticleContentActivity receives article 8001 as a serializable ArticleBean.
        assertEquals(8001L, (long) ((ArticleBean) next.getSerializableExtra("article")).getArticleId());
    }

    @Test
    public void aShortHistoryEndsWithOneFooter() {
        Ui.login();
        MsgListActivity list = Ui.build(MsgListActivity.class, new Intent().putExtra("msgType", 5));
        // A short history ends with only the no-more footer; the loading footer must not stay on
        // screen.
        Ui.awaitShows(list, "没有更多了");
        assertFalse(Ui.texts(list).contains("正在加载..."));
    }

    @Test
    public void signedOutTheCenterAsksToLogIn() {
        MainActivity main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_news).performClick();
        View center = Screens.shownFragment(main).getView();
        // Signed out, the center shows a prompt to log in; its link opens LoginActivity for a
        // result with code 401, the same as an expired session.
        AppTestSupport.await(() -> Ui.texts(center).contains("请重新登录"));
        Ui.textView(center, "点击登录").performClick();
        Intent intent = Screens.nextStartedForResult(main);
        assertEquals(LoginActivity.class.getName(), Ui.className(intent));
        assertEquals(401, intent.getIntExtra("code", 0));
    }
}
