/*
 * Robolectric UI tests of the tour certificate and feedback screens, run against reset seed data.
 * Screens are opened with Screens.tile, the way a module grid would open them, and storage writing
 * is granted up front so that saving never stops at a permission prompt. Picked photos come from
 * Screens.pick, which answers the local picker with a copied seed image. The tests check the
 * screens, the broadcasts the application sends, and the rows the backend stores.
 */
package com.android.lelife.yoosure;

import static com.android.lelife.Ui.nextStarted;
import static com.android.lelife.Ui.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.yoosure.view.activity.DiplomaActivity;
import com.android.lelife.ui.yoosure.view.activity.StCertGranListActivity;
import com.android.lelife.ui.yoosure.view.activity.StFeedBackAddActivity;
import com.android.lelife.ui.yoosure.view.activity.StFeedBackDetailActivity;
import com.android.lelife.ui.yoosure.view.activity.StFeedBackListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** A certificate is opened and saved; feedback is listed, added and read with its reply. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CertificateAndFeedbackTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        Ui.login();
        // Saving a certificate writes to external storage, so the permission has to be in place
        // before the save is tapped.
        Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aCertificateIsOpenedAndSavedToTheAlbum() {
        StCertGranListActivity certs = open(StCertGranListActivity.class, Screens.tile(StCertGranListActivity.class, "游学证书"));
        AppTestSupport.await(() -> Ui.shows(certs, "大理古城人文游学结业证书"));
        Ui.tap(certs, "查看证书");
        // nextStarted takes the intent the list just started, so the diploma opens for the tapped
        // certificate.
        DiplomaActivity diploma = open(DiplomaActivity.class, nextStarted(certs));
        Ui.tap(diploma, "保存到相册");
        AppTestSupport.await(() -> Ui.dialogText().contains("游学证书保存成功"));
        // After saving, the image is announced with a media scanner broadcast; the test finds it
        // among the application's broadcasts.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(scan);
        // A non-zero length proves that an image file was actually written at the announced path.
        assertTrue(new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void feedbackIsAddedWithAPhotoThenListedAndARepliedOneShowsItsReply() {
        StFeedBackListActivity list = open(StFeedBackListActivity.class, Screens.tile(StFeedBackListActivity.class, "游学反馈"));
        AppTestSupport.await(() -> Ui.shows(list, "希望增加滇池的游学班次。"));
        // The right-hand title-bar view is what starts the add screen.
        list.findViewById(R.id.textView_right).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        StFeedBackAddActivity add = open(StFeedBackAddActivity.class, toAdd);
        ((EditText) add.findViewById(R.id.editText_feedback)).setText("骑行路线可以再短一些");
        ((GridView) add.findViewById(R.id.gridView_icon)).performItemClick(null, 0, 0);
        Ui.tapDialog("从相册中选取");
        // pick checks that the local picker was started and hands back the copied seed picture.
        Screens.pick(add, 33, Screens.picture("yoosure_moment1.png"));
        Ui.tap(add, "提交");
        AppTestSupport.await(() -> Ui.dialogText().contains("success"));
        Ui.tapDialog("确定");
        assertTrue(add.isFinishing());
        // The new row is stored under userId 1, the user logged in by setUp.
        assertEquals(1L, Ui.row("yoosure_feedback", "content", "骑行路线可以再短一些").getLongValue("userId"));

        // Handing the add screen's own result intent back reproduces the real return, and the list
        // reloads to show the new entry.
        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        AppTestSupport.await(() -> Ui.shows(list, "骑行路线可以再短一些"));
        Ui.tap(list, "大理游学的住宿很干净，希望多安排些自由活动时间。");
        StFeedBackDetailActivity detail = open(StFeedBackDetailActivity.class, nextStarted(list));
        AppTestSupport.await(() -> Ui.shows(detail, "感谢您的建议，下期会增加半天自由活动。"));
    }

    @Test
    public void certificatesBeyondTheFirstPageAreLoadedOnceEach() {
        // Eleven extra certificates for user 1 are enough to push the list past its first page.
        for (int i = 1; i <= 11; i++) {
            backend.Backend.store().insert("yoosure_cert", "certId", new com.alibaba.fastjson.JSONObject()
                    .fluentPut("userId", 1).fluentPut("templateName", "石林研学第" + i + "期结业证书").fluentPut("realname", "张明"));
        }
        StCertGranListActivity certs = open(StCertGranListActivity.class, Screens.tile(StCertGranListActivity.class, "游学证书"));
        android.support.v7.widget.RecyclerView list = certs.findViewById(R.id.recyclerView_data);
        // Finding the eleventh certificate's row requires the later page to have been loaded.
        Ui.row(list, "石林研学第11期结业证书");
        // Twelve entries means each page was appended exactly once; a page loaded twice would
        // leave duplicates and a larger count.
        assertEquals(12, ((com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter<?>) list.getAdapter()).getData().size());
    }
}
