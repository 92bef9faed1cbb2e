/*
 * Tests the invite poster reached from the mine tab's invite entry. invite builds MainActivity,
 * opens the mine tab and returns the Intent the entry starts. The logged-in test builds
 * PosterActivity from that Intent, checks the poster and the stored code image, then shares and
 * saves. The signed-out test instead expects an expired-login alert and a login screen started for
 * a result.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.PosterInviteBean;
import com.android.lelife.ui.common.view.activity.PosterActivity;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** The invite poster from the mine tab: made with the user's code, shared, saved. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    private static Intent invite() {
        MainActivity main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        // Called before the click so the mine tab's fragment is in place when the invite entry is
        // pressed.
        Screens.shownFragment(main);
        main.findViewById(R.id.linearLayout_invite).performClick();
        return Ui.nextStarted(main);
    }

    @Test
    public void theInvitePosterIsMadeSharedAndSaved() {
        Ui.login();
        Intent intent = invite();
        assertEquals(PosterActivity.class.getName(), Ui.className(intent));
        // The poster data travels in the Intent and carries the user's nickname.
        assertEquals("张老师", ((PosterInviteBean) intent.getSerializableExtra("poster")).getNickName());

        PosterActivity poster = Ui.build(PosterActivity.class, intent);
        AppTestSupport.await(() -> "张老师".equals(Ui.text(poster, R.id.textView_inviteNickName)));
        assertTrue(poster.findViewById(R.id.linearLayout_invitePoster).isShown());
        // Making the poster stored a file row for user 1's invite code image.
        assertTrue(Ui.row("file", "name", "common_code_1_invite.png") != null);

        // sharing goes to WeChat, which is not installed
        poster.findViewById(R.id.linearLayout_friend).performClick();
        // idleFor moves the main looper on by one second, so delayed work posted by the click runs
        // before the toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.awaitToast("请先安装微信，才能分享给朋友!");

        // saving writes the drawn poster to the pictures folder
        poster.findViewById(R.id.linearLayout_savePoster).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Saving reports success in an alert and writes one non-empty file ending in share.jpg
        // under download. That folder is in external storage when it is mounted, otherwise in the
        // app's files folder.
        assertEquals("海报已保存到系统相册\n去查找分享吧!", Screens.alertMessage());
        File storage = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : poster.getFilesDir();
        File[] saved = new File(storage, "download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("share.jpg") && saved[0].length() > 0);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the alert closes the poster screen.
        AppTestSupport.await(poster::isFinishing);
    }

    @Test
    public void signedOutTheInviteAsksToLogIn() {
        MainActivity main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        Screens.shownFragment(main);
        main.findViewById(R.id.linearLayout_invite).performClick();
        // Signed out, the invite entry shows an expired-login alert and starts LoginActivity for a
        // result.
        assertEquals("登录信息已过期,请重新登陆", Screens.alertMessage());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(LoginActivity.class.getName(), Ui.className(Screens.nextStartedForResult(main)));
    }
}
