/*
 * Robolectric tests cover the local image picker against a ContentProvider registered under the
 * MediaStore authority, which lists files written in setUp. Each test opens the picker, waits for
 * the four grid cells, then taps cells or checkboxes and checks the counter text, toasts, the
 * static selection list and the result intent. The static PICTURES list and the slowStore latch
 * are shared between the test thread and the provider's query. The last test uses the latch to
 * hold a read back while a picker is closed and another is opened.
 */
package com.android.lelife.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.android.lelife.AppTestSupport;
import com.android.lelife.Ui;
import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.PreviewActivity;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Picking images of the device (its MediaStore) and previewing the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    /** The device's pictures, newest first, as its media store lists them. */
    static final List<String> PICTURES = new ArrayList<>();

    /** When set, the media store answers only once it is counted down (a slow device). */
    static volatile CountDownLatch slowStore;

    /** The device's media store: lists PICTURES. */
    public static class DeviceMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            try {
                if (slowStore != null) {
                    slowStore.await();
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < PICTURES.size(); i++) {
                cursor.addRow(new Object[]{PICTURES.get(i), i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only queries are needed, so the write methods change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<SelectImagesFromLocalActivity> controller;
    private SelectImagesFromLocalActivity picker;
    private GridView grid;

    @Before
    public void setUp() throws IOException {
        AppTestSupport.resetBackend();
        // PICTURES is static and would otherwise keep the paths of earlier tests.
        PICTURES.clear();
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        // Writes four small .jpg files and records their paths in order, so position i of the grid
        // stands for PICTURES.get(i).
        for (int i = 1; i <= 4; i++) {
            File picture = new File(camera, "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            PICTURES.add(picture.getPath());
        }
        // The provider is registered before the picker opens, because the picker queries the media
        // store as it starts.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        open();
        // The grid fills only after the background read, so setUp waits for all four cells.
        AppTestSupport.await(() -> grid.getChildCount() == 4);
    }

    /** Opens the picker as the comment and feedback screens open it: with their current pictures. */
    private void open() {
        // An empty "Views" list means the picker starts with no pictures already chosen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectImagesFromLocalActivity.class)
                .putParcelableArrayListExtra("Views", new ArrayList<ImageBean>());
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(SelectImagesFromLocalActivity.class, open).setup();
        picker = controller.get();
        grid = picker.findViewById(R.id.imagesGridView);
    }

    @After
    public void tearDown() {
        // Every picker is destroyed, including those that a test closes and reopens.
        controller.pause().stop().destroy();
    }

    private void tick(int position) {
        // Clicking the cell's overlay layer selects or deselects the picture.
        grid.getChildAt(position).findViewById(R.id.id_layer).performClick();
        AppTestSupport.await(() -> true);
    }

    @Test
    public void pickPreviewAndSendImages() {
        tick(0);
        tick(2);
        // The counter reads picked/limit, so two picks out of a limit of three show 2/3.
        assertEquals("完成(2/3)", Ui.text(picker, R.id.id_toSend));

        picker.findViewById(R.id.id_toPreview).performClick();
        Intent preview = Ui.nextStarted(picker);
        assertEquals(PreviewActivity.class.getName(), Ui.className(preview));
        PreviewActivity page = Ui.build(PreviewActivity.class, preview);
        assertEquals("1/2", Ui.text(page, R.id.id_selectedPosition));

        picker.findViewById(R.id.id_toSend).performClick();
        // Sending finishes the picker with result code 33 and the picked images under "imgs", in
        // the order they were picked.
        assertEquals(33, shadowOf(picker).getResultCode());
        ArrayList<ImageBean> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("imgs");
        assertEquals(PICTURES.get(0), picked.get(0).getImagePath());
        assertEquals(PICTURES.get(2), picked.get(1).getImagePath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void atMostThreeAndNoneCannotBeSent() {
        picker.findViewById(R.id.id_toSend).performClick();
        assertEquals("您还没有选择图片", ShadowToast.getTextOfLatestToast());
        tick(0);
        tick(1);
        tick(2);
        tick(3);
        assertEquals("最多只能选择3张图片！", ShadowToast.getTextOfLatestToast());
        // setectedImages is a static field of the activity, and the fourth tap is refused, so the
        // list keeps three.
        assertEquals(3, SelectImagesFromLocalActivity.setectedImages.size());
    }

    @Test
    public void scrollingKeepsPickedImagesAfterTheLimitIsReachedOnACheckbox() {
        tick(0);
        tick(1);
        View box = grid.getChildAt(2).findViewById(R.id.id_checkBox);
        // A down event followed by a click acts as a finger tap on the checkbox itself, which
        // makes the third pick and reaches the limit.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        box.performClick();
        assertEquals(3, SelectImagesFromLocalActivity.setectedImages.size());

        // the grid rebinds the first (picked) image into the recycled cell of the fourth
        View cell = grid.getAdapter().getView(0, grid.getChildAt(3), grid);
        assertTrue(((CheckBox) cell.findViewById(R.id.id_checkBox)).isChecked());
        assertEquals(3, SelectImagesFromLocalActivity.setectedImages.size());
        assertEquals(PICTURES.get(0), SelectImagesFromLocalActivity.setectedImages.get(0).getImagePath());
    }

    @Test
    public void aCheckboxPressSlidOffKeepsTheImageTappedToTheLimit() {
        tick(0);
        tick(1);
        // a finger put on a checkbox and slid off: no toggle
        View box = grid.getChildAt(3).findViewById(R.id.id_checkBox);
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The cancel ends the press without a click, so the checkbox must not toggle and the count
        // stays at two.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        tick(2);
        assertTrue(((CheckBox) grid.getChildAt(2).findViewById(R.id.id_checkBox)).isChecked());
        // Reaching the limit on the third pick raises no toast; only a fourth pick would.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeThePicturesAreReadShowsNoOldOnesOnReopening() throws InterruptedException {
        // The picker from setUp is closed first, so only the slow one and the one after it read
        // pictures.
        controller.pause().stop().destroy();
        slowStore = new CountDownLatch(1);
        open();
        // The slow picker is destroyed while its query is still blocked on the latch, and the
        // latch is released only afterwards.
        controller.pause().stop().destroy();
        slowStore.countDown();
        slowStore = null;
        open();
        // the pickers read their pictures one after another on AsyncTask's serial executor
        CountDownLatch read = new CountDownLatch(1);
        // A marker task on the serial executor runs only after both pickers' reads, so awaiting it
        // means both reads have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(read::countDown);
        read.await();
        AppTestSupport.await(() -> true);
        // Four items, not eight, shows that the late read of the closed picker added nothing to
        // the new one.
        assertEquals(4, grid.getAdapter().getCount());
    }
}
