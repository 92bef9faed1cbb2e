/*
 * Checks the system settings, help center and feedback screens. The backend is reset before each
 * test, and tests log in where the screen needs a user. Tests tap views by id and answer dialogs
 * with Ui.answer. They then check the screen and the backend rows, shared preferences or push
 * registration the action changed. Logging out hands the settings result back to the main screen.
 * The push screen is built from the intent the settings screen started, so the test can end its
 * lifecycle.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.fragment.MineFragment;
import com.android.lelife.ui.mine.view.activity.FeedBackActivity;
import com.android.lelife.ui.mine.view.activity.HelpCenterActivity;
import com.android.lelife.ui.mine.view.activity.HelpContentActivity;
import com.android.lelife.ui.mine.view.activity.PermissionActivity;
import com.android.lelife.ui.mine.view.activity.RemindSettingActivity;
import com.android.lelife.ui.mine.view.activity.SystemSettingActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.widget.SwitchButton;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/** Settings; help center; feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void bindingWeChatNeedsTheWeChatAppAndUnbindingDropsTheBinding() {
        AppTestSupport.login();
        SystemSettingActivity settings = Ui.open(SystemSettingActivity.class);
        // On this screen the WeChat binding is the switch with id switchButton_receiveNotice.
        SwitchButton weixin = settings.findViewById(R.id.switchButton_receiveNotice);
        assertFalse(weixin.getOpenState());
        // For user 1 the switch starts off. Tapping it tries to bind; without the WeChat app a
        // toast refuses, and no weixin row is written.
        weixin.performClick();
        Ui.answer();
        assertEquals("请先安装微信，再进行微信登录!", Ui.toast());
        assertNull(Ui.row("weixin", "userId", 1));

        AppTestSupport.login("13800000002", "654321");
        SystemSettingActivity bound = Ui.open(SystemSettingActivity.class);
        SwitchButton on = bound.findViewById(R.id.switchButton_receiveNotice);
        // User 2 is bound, which the switch shows once loaded; unbinding passes two dialogs, after
        // which the weixin row is gone and the switch is off.
        AppTestSupport.await(on::getOpenState);
        on.performClick();
        Ui.answer();
        Ui.answer();
        assertNull(Ui.row("weixin", "userId", 2));
        assertFalse(on.getOpenState());
    }

    @Test
    public void logOutReturnsToTheLoggedOutMineTab() {
        AppTestSupport.login();
        MainActivity main = Ui.open(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        AppTestSupport.await(() -> true);
        View mine = Ui.fragment(main, MineFragment.class).getView();
        // Waits for the logged-in user block first, so the later switch to the login row is the
        // change caused by logging out.
        AppTestSupport.await(() -> mine.findViewById(R.id.linearLayout_userInfo).getVisibility() == View.VISIBLE);
        // The settings row is looked up from the main activity, whose window holds the fragment's
        // views.
        main.findViewById(R.id.linearLayout_systemSetting).performClick();
        SystemSettingActivity settings = Ui.next(main, SystemSettingActivity.class);
        MineTestSupport.click(settings, R.id.linearLayout_loginout);
        assertEquals(LoginActivity.class.getName(), Ui.startedName(settings));
        // Logging out leaves an empty saved access token and no push registration id.
        assertEquals("", SPUtils.getInstance().getString(Constant.access_token));
        assertNull(MiPushClient.getRegId(settings));
        // The tab changes only after the settings result is handed back to the main screen; the
        // wait then sees the login row.
        MineTestSupport.returnResult(main, settings);
        AppTestSupport.await(() -> mine.findViewById(R.id.linearLayout_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.linearLayout_userInfo).getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        AppTestSupport.login();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        // A 4096-byte file gives the cache a size that the label shows in KB.
        Files.write(cached.toPath(), new byte[4096]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSettingActivity settings = Ui.open(SystemSettingActivity.class);
        assertTrue(Ui.text(settings, R.id.textView_cache).endsWith("KB"));
        MineTestSupport.click(settings, R.id.linearLayout_clearCache);
        Ui.answer();
        // Ui.answer confirms clearing; idling the main looper for two seconds runs the posted work
        // before the file and label are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        // The emptied cache reads "0K".
        assertEquals("0K", Ui.text(settings, R.id.textView_cache));
    }

    @Test
    public void permissionListAndPushSettings() {
        AppTestSupport.login();
        SystemSettingActivity settings = Ui.open(SystemSettingActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        MineTestSupport.click(settings, R.id.linearLayout_promission);
        PermissionActivity permissions = Ui.next(settings, PermissionActivity.class);
        Ui.row(MineTestSupport.list(permissions), "相机");
        // The permission list is checked for the camera and location rows by their labels.
        Ui.row(MineTestSupport.list(permissions), "定位");

        // push is on at first; turned off it unregisters the device, turned on again it is kept
        MineTestSupport.click(settings, R.id.linearLayout_remind);
        ActivityController<RemindSettingActivity> controller =
                Robolectric.buildActivity(RemindSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        SwitchButton notice = controller.get().findViewById(R.id.switchButton_receiveNotice);
        assertTrue(notice.getOpenState());
        notice.performClick();
        Ui.answer();
        // Turning push off leaves no registration id; turning it on again yields a new one and
        // shows the voice remind row.
        assertNull(MiPushClient.getRegId(controller.get()));
        notice.performClick();
        String regId = MiPushClient.getRegId(controller.get());
        assertNotNull(regId);
        AppTestSupport.await(() -> controller.get().findViewById(R.id.switchButton_voiceRemind).getVisibility() == View.VISIBLE);
        // The backend keeps the device under that push token, tied to user 1.
        JSONObject device = Ui.row("home_devicePush", "phoneToken", regId);
        assertEquals(1, device.getIntValue("userId"));
        controller.pause().stop().destroy();
        // The saved remind config is read after pause, stop and destroy, and records receiveNotice
        // as true.
        assertTrue(SPUtils.getInstance().getString("remidConfig").contains("\"receiveNotice\":true"));
    }

    @Test
    public void helpCenterOpensAnEntrysPage() throws Exception {
        HelpCenterActivity help = Ui.open(HelpCenterActivity.class);
        Ui.row(MineTestSupport.list(help), "推广收益如何提现？");
        Ui.row(MineTestSupport.list(help), "如何修改收货地址？").performClick();
        HelpContentActivity content = Ui.next(help, HelpContentActivity.class);
        // Robolectric's WebView shadow records the last URL given to it, which is the article's
        // URL under Backend.ROOT.
        String url = shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Backend.ROOT + "api/cms/article/7001", url);
        // The page is fetched directly to check the article text it serves.
        assertTrue(Ui.fetch(url).contains("长按地址可删除"));
    }

    @Test
    public void feedbackNeedsTextAndIsKept() {
        AppTestSupport.login();
        FeedBackActivity feedback = Ui.open(FeedBackActivity.class);
        MineTestSupport.click(feedback, R.id.textView_submit);
        // Submitting with no text is refused by a dialog before any request is checked.
        assertEquals("请先填写您的宝贵意见", Ui.answer());
        ((EditText) feedback.findViewById(R.id.editText_feedback)).setText("字再大一点就好了");
        ((EditText) feedback.findViewById(R.id.editText_phone)).setText("13800000001");
        MineTestSupport.click(feedback, R.id.textView_submit);
        Ui.answer();
        // After the success dialog the screen finishes; the stored row keeps the typed text and
        // user 1 as its author.
        assertTrue(feedback.isFinishing());
        JSONObject row = Backend.store().table("mine_feedback").get(0);
        assertEquals("字再大一点就好了", row.getString("content"));
        assertEquals(1, row.getIntValue("userId"));
    }
}
