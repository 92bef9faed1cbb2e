/*
 * Tests the push integration: the device's registration at start, and what DemoMessageReceiver
 * does with a tapped message. push builds a MiPushMessage from a JSON content string and hands it
 * to the receiver as a clicked-notification Intent. tap collects the two activities that this
 * starts and puts the main screen first. The tests check the started Intents, build the target
 * screens from them and read device rows from the backend store.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.mipush.DemoMessageReceiver;
import com.android.lelife.mipush.PermissionActivity;
import com.android.lelife.ui.article.view.activity.WebArticleActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The device registers for push at start; a tapped push message opens its page over the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void theMainScreenRegistersTheDeviceForItsUser() {
        Ui.login();
        Ui.build(MainActivity.class);
        String regId = MiPushClient.getRegId(RuntimeEnvironment.getApplication());
        // Registration reaches the backend asynchronously, so the test waits for a home_devicePush
        // row keyed by the client's registration id.
        AppTestSupport.await(() -> Ui.row("home_devicePush", "phoneToken", regId) != null);
        JSONObject device = Ui.row("home_devicePush", "phoneToken", regId);
        assertEquals(1L, device.getLongValue("userId"));
        // The row ties the device to user 1 and stores terminalType as the string 3.
        assertEquals("3", device.getString("terminalType"));
    }

    @Test
    public void anArticlePushOpensItsPage() {
        String url = Backend.ROOT + "api/cms/article/8001";
        // msgType 0 with an openUrl is an article push; the receiver passes its title and label on
        // to WebArticleActivity.
        Intent[] opened = tap("{\"aps\":{\"msgType\":0,\"openUrl\":\"" + url + "\",\"title\":\"冬季养生从饮食开始\",\"label\":\"乐学\"}}");
        assertEquals(WebArticleActivity.class.getName(), Ui.className(opened[1]));
        assertEquals("冬季养生从饮食开始", opened[1].getStringExtra("title"));
        assertEquals("乐学", opened[1].getStringExtra("label"));
        WebArticleActivity page = Ui.build(WebArticleActivity.class, opened[1]);
        WebView webView = Ui.all(page.getWindow().getDecorView(), WebView.class).get(0);
        // The article page loads exactly the pushed URL.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aUniversityPushOpensItsMessagesAndOtherTypesNothing() {
        Ui.login();
        // msgType 2 opens MsgListActivity with that type; the test logs in first so the list can
        // load.
        Intent[] opened = tap("{\"aps\":{\"msgType\":2}}");
        assertEquals(MsgListActivity.class.getName(), Ui.className(opened[1]));
        assertEquals(2, opened[1].getIntExtra("msgType", -1));
        MsgListActivity list = Ui.build(MsgListActivity.class, opened[1]);
        View listView = list.getWindow().getDecorView();
        AppTestSupport.await(() -> Ui.texts(listView).contains("春季班开始报名啦"));

        // Neither type 3 nor a message without msgType starts any activity.
        push("{\"aps\":{\"msgType\":3}}");
        push("{\"aps\":{}}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePermissionScreenClosesWhenAllIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // The only permission asked for is already granted, so PermissionActivity finishes as soon
        // as it is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionActivity screen = Ui.build(PermissionActivity.class, new Intent(app, PermissionActivity.class)
                .putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE}));
        assertTrue(screen.isFinishing());
    }

    /** Taps a push notification with the content; returns the two screens it opens, the main one first. */
    private static Intent[] tap(String content) {
        push(content);
        // The receiver starts two screens, and their order is not relied on, so the pair is sorted
        // with MainActivity first.
        Intent first = Ui.nextStarted(null);
        Intent second = Ui.nextStarted(null);
        Intent[] opened = MainActivity.class.getName().equals(Ui.className(first))
                ? new Intent[]{first, second} : new Intent[]{second, first};
        assertEquals(MainActivity.class.getName(), Ui.className(opened[0]));
        return opened;
    }

    /** What the push service does when a notification is tapped: hands the message to the app's receiver. */
    private static void push(String content) {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        // The receiver parses this JSON; its aps object holds msgType and the fields each type
        // reads.
        message.setContent(content);
        // Calling onReceive directly with TYPE_CLICKED runs the receiver's path for a tapped
        // message.
        new DemoMessageReceiver().onReceive(app, new Intent(app, DemoMessageReceiver.class)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
    }
}
