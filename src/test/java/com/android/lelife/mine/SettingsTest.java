package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/** M10 settings; M11 help center; M12 feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void bindingWeChatNeedsTheWeChatAppAndUnbindingDropsTheBinding() {
        AppTestSupport.login();
        SystemSettingActivity settings = MineTestSupport.open(SystemSettingActivity.class);
        SwitchButton weixin = settings.findViewById(R.id.switchButton_receiveNotice);
        assertFalse(weixin.getOpenState());
        weixin.performClick();
        MineTestSupport.answerDialog();
        assertEquals("请先安装微信，再进行微信登录!", MineTestSupport.toast());
        assertNull(Backend.store().find("weixin", "userId", 1));

        AppTestSupport.login("13800000002", "654321");
        SystemSettingActivity bound = MineTestSupport.open(SystemSettingActivity.class);
        SwitchButton on = bound.findViewById(R.id.switchButton_receiveNotice);
        AppTestSupport.await(on::getOpenState);
        on.performClick();
        MineTestSupport.answerDialog();
        MineTestSupport.answerDialog();
        assertNull(Backend.store().find("weixin", "userId", 2));
        assertFalse(on.getOpenState());
    }

    @Test
    public void logOutReturnsToTheLoggedOutMineTab() {
        AppTestSupport.login();
        MainActivity main = MineTestSupport.open(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        AppTestSupport.await(() -> true);
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            tab = fragment instanceof MineFragment ? fragment.getView() : tab;
        }
        View mine = tab;
        AppTestSupport.await(() -> mine.findViewById(R.id.linearLayout_userInfo).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.linearLayout_systemSetting).performClick();
        SystemSettingActivity settings = MineTestSupport.follow(main, SystemSettingActivity.class);
        MineTestSupport.click(settings, R.id.linearLayout_loginout);
        assertEquals(LoginActivity.class.getName(), MineTestSupport.started(settings));
        assertEquals("", SPUtils.getInstance().getString(Constant.access_token));
        assertNull(MiPushClient.getRegId(settings));
        MineTestSupport.returnResult(main, settings);
        AppTestSupport.await(() -> mine.findViewById(R.id.linearLayout_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.linearLayout_userInfo).getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        AppTestSupport.login();
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        Files.write(cached.toPath(), new byte[4096]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSettingActivity settings = MineTestSupport.open(SystemSettingActivity.class);
        assertTrue(MineTestSupport.text(settings, R.id.textView_cache).endsWith("KB"));
        MineTestSupport.click(settings, R.id.linearLayout_clearCache);
        MineTestSupport.answerDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("0K", MineTestSupport.text(settings, R.id.textView_cache));
    }

    @Test
    public void permissionListAndPushSettings() {
        AppTestSupport.login();
        SystemSettingActivity settings = MineTestSupport.open(SystemSettingActivity.class);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        MineTestSupport.click(settings, R.id.linearLayout_promission);
        PermissionActivity permissions = MineTestSupport.follow(settings, PermissionActivity.class);
        MineTestSupport.row(MineTestSupport.list(permissions), "相机");
        MineTestSupport.row(MineTestSupport.list(permissions), "定位");

        // push is on at first; turned off it unregisters the device, turned on again it is kept
        MineTestSupport.click(settings, R.id.linearLayout_remind);
        ActivityController<RemindSettingActivity> controller =
                Robolectric.buildActivity(RemindSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        SwitchButton notice = controller.get().findViewById(R.id.switchButton_receiveNotice);
        assertTrue(notice.getOpenState());
        notice.performClick();
        MineTestSupport.answerDialog();
        assertNull(MiPushClient.getRegId(controller.get()));
        notice.performClick();
        String regId = MiPushClient.getRegId(controller.get());
        assertNotNull(regId);
        AppTestSupport.await(() -> controller.get().findViewById(R.id.switchButton_voiceRemind).getVisibility() == View.VISIBLE);
        JSONObject device = Backend.store().find("home_devicePush", "phoneToken", regId);
        assertEquals(1, device.getIntValue("userId"));
        controller.pause().stop().destroy();
        assertTrue(SPUtils.getInstance().getString("remidConfig").contains("\"receiveNotice\":true"));
    }

    @Test
    public void helpCenterOpensAnEntrysPage() throws Exception {
        HelpCenterActivity help = MineTestSupport.open(HelpCenterActivity.class);
        MineTestSupport.row(MineTestSupport.list(help), "推广收益如何提现？");
        MineTestSupport.row(MineTestSupport.list(help), "如何修改收货地址？").performClick();
        HelpContentActivity content = MineTestSupport.follow(help, HelpContentActivity.class);
        String url = shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(Backend.ROOT + "api/cms/article/7001", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("长按地址可删除"));
        }
    }

    @Test
    public void feedbackNeedsTextAndIsKept() {
        AppTestSupport.login();
        FeedBackActivity feedback = MineTestSupport.open(FeedBackActivity.class);
        MineTestSupport.click(feedback, R.id.textView_submit);
        assertEquals("请先填写您的宝贵意见", MineTestSupport.answerDialog());
        ((EditText) feedback.findViewById(R.id.editText_feedback)).setText("字再大一点就好了");
        ((EditText) feedback.findViewById(R.id.editText_phone)).setText("13800000001");
        MineTestSupport.click(feedback, R.id.textView_submit);
        MineTestSupport.answerDialog();
        assertTrue(feedback.isFinishing());
        JSONObject row = Backend.store().table("mine_feedback").get(0);
        assertEquals("字再大一点就好了", row.getString("content"));
        assertEquals(1, row.getIntValue("userId"));
    }
}
