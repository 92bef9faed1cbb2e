package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.mipush.DemoMessageReceiver;
import com.android.lelife.ui.article.view.activity.WebArticleActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** H8: the device registers for push at start; a tapped push message opens its page over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void theMainScreenRegistersTheDeviceForItsUser() {
        Screens.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        String regId = MiPushClient.getRegId(RuntimeEnvironment.getApplication());
        AppTestSupport.await(() -> Backend.store().find("home_devicePush", "phoneToken", regId) != null);
        JSONObject device = Backend.store().find("home_devicePush", "phoneToken", regId);
        assertEquals(1L, device.getLongValue("userId"));
        assertEquals("3", device.getString("terminalType"));
    }

    @Test
    public void anArticlePushOpensItsPage() {
        String url = Backend.ROOT + "api/cms/article/8001";
        Intent[] opened = tap("{\"aps\":{\"msgType\":0,\"openUrl\":\"" + url + "\"}}");
        assertEquals(WebArticleActivity.class.getName(), Screens.className(opened[1]));
        WebArticleActivity page = Robolectric.buildActivity(WebArticleActivity.class, opened[1]).setup().get();
        WebView webView = Screens.all(page.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aUniversityPushOpensItsMessagesAndOtherTypesNothing() {
        Screens.login();
        Intent[] opened = tap("{\"aps\":{\"msgType\":2}}");
        assertEquals(MsgListActivity.class.getName(), Screens.className(opened[1]));
        assertEquals(2, opened[1].getIntExtra("msgType", -1));
        MsgListActivity list = Robolectric.buildActivity(MsgListActivity.class, opened[1]).setup().get();
        View listView = list.getWindow().getDecorView();
        AppTestSupport.await(() -> Screens.texts(listView).contains("春季班开始报名啦"));

        push("{\"aps\":{\"msgType\":3}}");
        push("{\"aps\":{}}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps a push notification with the content; returns the two screens it opens, the main one first. */
    private static Intent[] tap(String content) {
        push(content);
        Intent first = Screens.nextStarted(null);
        Intent second = Screens.nextStarted(null);
        Intent[] opened = MainActivity.class.getName().equals(Screens.className(first))
                ? new Intent[]{first, second} : new Intent[]{second, first};
        assertEquals(MainActivity.class.getName(), Screens.className(opened[0]));
        return opened;
    }

    /** What the push service does when a notification is tapped: hands the message to the app's receiver. */
    private static void push(String content) {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        new DemoMessageReceiver().onReceive(app, new Intent(app, DemoMessageReceiver.class)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
