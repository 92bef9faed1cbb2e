/*
 * Drives the version check through MainActivity's mine tab. setUp resets the backend, denies the
 * storage permission and opens the tab. checkUpdate then taps the menu entry, confirms the app's
 * permission dialog and feeds the chosen answer back through onRequestPermissionsResult, as the
 * system would. A granted answer with a newer backend version leads to UpdateDialog, whose button
 * downloads the package and starts an install intent; the saved file is then read as a zip to see
 * which version was served. tearDown waits on the dialog's progress thread so no download runs
 * past its test.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.widget.dialog.PermissionConfirmDialog;
import com.android.lelife.widget.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The version check from the mine tab (after the storage permission) and downloading the update. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Built fresh in setUp for every test and already on the mine tab, so checkUpdate can reach
     * the check-update entry directly.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        // Denied first, so the app has to ask for the permission and the confirm dialog and
        // request path run; a test grants it only through checkUpdate.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Ui.build(MainActivity.class);
        main.findViewById(R.id.radioButton_mine).performClick();
        // Waits for the mine tab's fragment to be visible, since the menu entries clicked in
        // checkUpdate live in that fragment.
        Screens.shownFragment(main);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the dialog's progress thread ticks until a download ends: let it end within the test
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by the end of the class name, which covers the thread class nested in
            // UpdateDialog; each join waits at most 5000 ms, so a thread that never ends cannot
            // stall the run beyond that.
            if (thread.getClass().getName().endsWith("UpdateDialog$ShowProgressThread")) {
                thread.join(5000);
            }
        }
        // An await whose condition is always true, used in these tests as a settle step before the
        // next one starts.
        AppTestSupport.await(() -> true);
    }

    /** Taps "check update" and answers the storage permission as the system would. */
    private void checkUpdate(int answer) {
        main.findViewById(R.id.lv_menu_checkupdate).performClick();
        // The app's own PermissionConfirmDialog comes before the system request, and its OK button
        // is what issues the request waited for next.
        Ui.awaitDialog(PermissionConfirmDialog.class).findViewById(R.id.textView_OK).performClick();
        AppTestSupport.await(() -> shadowOf(main).getLastRequestedPermission() != null);
        // The request is read back so its requestCode and permissions can be echoed to the
        // activity exactly as it asked.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Only a granted answer also grants the permission on the application, so a later
        // permission check agrees with the answer given; a denied answer leaves setUp's denial in
        // place.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Clears the record of started activities, so Ui.nextStarted later sees only what follows
        // the permission result.
        Ui.forgetStarted();
        // Called directly because nothing delivers a permission result in the test on its own; one
        // answer is sent for the single storage permission asked for.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
        checkUpdate(PackageManager.PERMISSION_GRANTED);
        UpdateDialog dialog = Ui.awaitDialog(UpdateDialog.class);
        // The backend offers version 1.1.0, and the dialog shows it as the newest version.
        assertEquals("最新版本(1.1.0)", Ui.text(dialog.getWindow().getDecorView(), R.id.textView_newVersion));
        dialog.findViewById(R.id.button_updateNow).performClick();

        // The install goes through ACTION_VIEW with the package-archive MIME type, and the dialog
        // has closed by then.
        Intent install = Ui.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
        // the package is the one the stand-in serves for version 2
        File apk = new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // The download is a zip whose first entry holds the version JSON, so finding versionCode 2
        // there shows that the package for version 2 was saved.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("assets/version.json", entry.getName());
            String version = new String(readAll(zip), StandardCharsets.UTF_8);
            assertTrue(version, version.contains("\"versionCode\":2"));
        }
    }

    @Test
    public void upToDateOrRefusedStorageShowNoUpdate() {
        // Lowers the backend's newest versionCode from 2 to 1, so the check finds nothing newer
        // and only shows the up-to-date toast.
        Ui.row("home_appVersion", "versionCode", 2).put("versionCode", 1);
        checkUpdate(PackageManager.PERMISSION_GRANTED);
        Ui.awaitToast("已经是最新版本的app，无需更新");

        // Forgets the dialogs from the first check so the final assertion sees only the second.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Puts version 2 back, so the refused permission is the only reason left for no
        // UpdateDialog to appear.
        Ui.row("home_appVersion", "versionCode", 1).put("versionCode", 2);
        checkUpdate(PackageManager.PERMISSION_DENIED);
        AppTestSupport.await(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /**
     * Reads the current zip entry to its end: read returns -1 when the entry ends, which stops the
     * loop, and each chunk of up to 1024 bytes is appended in order.
     */
    private static byte[] readAll(ZipInputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
