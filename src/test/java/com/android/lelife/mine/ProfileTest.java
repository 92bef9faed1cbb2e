/*
 * Exercises the profile screens of user 1, logged in after a backend reset before each test,
 * checking both the screens and the user row the backend keeps. Each flow opens a screen, taps
 * views by id, answers the dialog or reads the toast the app shows, and then reads the changed row
 * through user(1). Screens started for a result, such as the edit and district screens, are
 * followed with Ui.next. Their result is handed back with MineTestSupport.returnResult before the
 * caller is checked. Flows cover name, sex and district, avatar upload, password change and mobile
 * change.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.mine.view.activity.DistrictSelectorActivity;
import com.android.lelife.ui.mine.view.activity.EditPasswordActivity;
import com.android.lelife.ui.mine.view.activity.EditUserInfoActivity;
import com.android.lelife.ui.mine.view.activity.ModifyMoblieActivity;
import com.android.lelife.ui.mine.view.activity.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import backend.Backend;

/** Profile, avatar and district; password; mobile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        // Login follows the reset so the session belongs to the freshly seeded user 1, whose row
        // the tests read.
        AppTestSupport.login();
    }

    private static JSONObject user(long id) {
        // Looks the user row up by userId on each call, so checks see the state after the latest
        // request; the tests also write into the row it returns to seed values.
        return Ui.row("user", "userId", id);
    }

    @Test
    public void editNameSexAndDistrict() {
        // Seeds a birthday straight into the stored row before the screen opens; the checks after
        // the sex change show that saving the sex leaves it alone in both the row and the view.
        user(1).put("birthday", "1960-05-08");
        UserInfoActivity info = Ui.open(UserInfoActivity.class);
        AppTestSupport.await(() -> "张老师".equals(Ui.text(info, R.id.textView_userName)));

        MineTestSupport.click(info, R.id.linearLayout_userName);
        EditUserInfoActivity edit = Ui.next(info, EditUserInfoActivity.class);
        ((EditText) edit.findViewById(R.id.editText_userName)).setText("张大明");
        MineTestSupport.click(edit, R.id.relativeLayout_save);
        // Ui.answer handles the dialog the save shows; it comes before returnResult, which waits
        // until the edit screen is finishing.
        Ui.answer();
        MineTestSupport.returnResult(info, edit);
        AppTestSupport.await(() -> "张大明".equals(Ui.text(info, R.id.textView_userName)));

        MineTestSupport.click(info, R.id.linearLayout_sex);
        // Option 2 is the second button of the sex dialog; the next lines show it appears as 女 on
        // screen and is stored as 0.
        MineTestSupport.select(2);
        AppTestSupport.await(() -> "女".equals(Ui.text(info, R.id.textView_sex)));
        assertEquals(0, user(1).getIntValue("sex"));
        assertEquals("1960-05-08", user(1).getString("birthday"));
        assertEquals("1960-05-08", Ui.text(info, R.id.textView_birth));

        MineTestSupport.click(info, R.id.linearLayout_address);
        edit = Ui.next(info, EditUserInfoActivity.class);
        MineTestSupport.click(edit, R.id.linearLayout_selectArea);
        DistrictSelectorActivity districts = Ui.next(edit, DistrictSelectorActivity.class);
        // One name per level, province, city then region, each tapped only once that level's list
        // has loaded.
        MineTestSupport.chooseDistrict(districts, "上海市", "上海市", "黄浦区");
        MineTestSupport.returnResult(edit, districts);
        // The area label joins the three chosen names with no separator: 上海市 + 上海市 + 黄浦区.
        assertEquals("上海市上海市黄浦区", Ui.text(edit, R.id.textView_area));
        ((EditText) edit.findViewById(R.id.editText_address)).setText("南京东路8号");
        MineTestSupport.click(edit, R.id.relativeLayout_save);
        Ui.answer();

        assertEquals("张大明", user(1).getString("username"));
        // districtId and districtName both come from the last level chosen, the region, not the
        // province or city.
        assertEquals(310101L, user(1).getLongValue("districtId"));
        assertEquals("黄浦区", user(1).getString("districtName"));
        assertEquals("南京东路8号", user(1).getString("address"));
    }

    @Test
    public void aUserWhoNeverChoseASexSeesTheRestOfTheProfile() {
        // Removing the key leaves a row with no sex at all; the mobile check shows the rest of the
        // profile still loads.
        user(1).remove("sex");
        UserInfoActivity info = Ui.open(UserInfoActivity.class);
        AppTestSupport.await(() -> "张老师".equals(Ui.text(info, R.id.textView_userName)));
        assertEquals("13800000001", Ui.text(info, R.id.textView_mobile));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndKeptByTheBackend() throws Exception {
        UserInfoActivity info = Ui.open(UserInfoActivity.class);
        MineTestSupport.click(info, R.id.linearLayout_userIcon);
        MineTestSupport.select(1);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // Option 1 of the avatar dialog starts a content picker, seen as the action of the next
        // started intent.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // the gallery hands back a picture, the crop screen writes its square copy
        File picture = new File(info.getCacheDir(), "picked.png");
        // Robolectric runs neither the gallery nor the crop screen, so the test plays both: it
        // copies a seeded picture into the cache and returns it as the pick result.
        Files.copy(new File("stubs/server/seed/files/mine_member.png").toPath(), picture.toPath());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes the picture there
        // itself, then returns the crop result carrying the same uri.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload finishes asynchronously, so the test waits until the avatar field holds a URL
        // under files/ with the user's avatar prefix.
        AppTestSupport.await(() -> user(1).getString("avatar").contains("files/avatar_1_"));
        // replaceAll drops everything up to the last slash, leaving the file name, e.g.
        // ".../files/avatar_1_a.png" becomes "avatar_1_a.png", which keys the file row.
        JSONObject file = Ui.row("file", "name", user(1).getString("avatar").replaceAll(".*/", ""));
        try (InputStream in = new URL(user(1).getString("avatar")).openStream()) {
            // The file row keeps the content as MIME base64. Decoding it and comparing with the
            // bytes served at the avatar URL shows the served file is the kept one and is not
            // empty.
            byte[] kept = Base64.getMimeDecoder().decode(file.getString("base64"));
            assertTrue(kept.length > 0);
            assertArrayEquals(kept, in.readAllBytes());
        }
    }

    @Test
    public void changePasswordChecksTheOldOneThenAsksForLogin() {
        EditPasswordActivity screen = Ui.open(EditPasswordActivity.class);
        EditText old = screen.findViewById(R.id.editText_oldPassword);
        EditText neu = screen.findViewById(R.id.editText_newPassword);

        // Three submits in turn. A five-character new password fails the length check in a dialog.
        // A wrong old password fails with a toast and leaves the stored one alone. The right old
        // password stores the new one and starts login.
        old.setText("123456");
        neu.setText("abc12");
        MineTestSupport.click(screen, R.id.textView_submit);
        assertTrue(Ui.answer().startsWith("您的新密码长度小于6位"));

        // The new password is now six characters, so the length check passes and the old-password
        // check is what refuses.
        old.setText("000000");
        neu.setText("abcdef");
        MineTestSupport.click(screen, R.id.textView_submit);
        assertEquals("原密码错误", Ui.toast());
        assertEquals("123456", user(1).getString("password"));

        // The new field still holds "abcdef" from the attempt before.
        old.setText("123456");
        MineTestSupport.click(screen, R.id.textView_submit);
        Ui.answer();
        assertEquals("abcdef", user(1).getString("password"));
        assertEquals(LoginActivity.class.getName(), Ui.startedName(screen));
    }

    @Test
    public void changeMobileWithTheSmsCode() {
        ModifyMoblieActivity screen = Ui.open(ModifyMoblieActivity.class);
        assertEquals("当前号码:13800000001", Ui.text(screen, R.id.textView_myPhone));
        EditText phone = screen.findViewById(R.id.textView_phone);
        EditText code = screen.findViewById(R.id.register_randCode);

        // a mobile another account has is refused
        phone.setText("13800000002");
        MineTestSupport.click(screen, R.id.btn_send_randCode);
        // The code is read from the backend's store, which records the code sent for each mobile;
        // the wait covers the send request finishing.
        AppTestSupport.await(() -> Backend.store().smsCode("13800000002") != null);
        code.setText(Backend.store().smsCode("13800000002"));
        MineTestSupport.click(screen, R.id.textView_submit);
        assertEquals("该手机号已注册", Ui.answer());

        phone.setText("13900000088");
        MineTestSupport.click(screen, R.id.btn_send_randCode);
        AppTestSupport.await(() -> Backend.store().smsCode("13900000088") != null);
        // Appending a digit makes the typed code differ from the one sent, so this refusal tests
        // the code check and not the mobile.
        code.setText(Backend.store().smsCode("13900000088") + "9");
        MineTestSupport.click(screen, R.id.textView_submit);
        assertEquals("验证码错误", Ui.answer());

        code.setText(Backend.store().smsCode("13900000088"));
        MineTestSupport.click(screen, R.id.textView_submit);
        Ui.answer();
        assertEquals("13900000088", user(1).getString("mobile"));
        // No user row keeps the old mobile afterwards, so the change replaces the number instead
        // of adding one.
        assertNull(Ui.row("user", "mobile", "13800000001"));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started with the new mobile as its loginName extra.
        assertEquals("13900000088", login.getStringExtra("loginName"));
    }
}
