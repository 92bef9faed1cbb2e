package com.android.lelife.yoosure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.home.model.bean.ModuleItem;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/** What the tour tests share beyond the common helpers: opening a screen as the grids do, the image picker. */
final class Screens {

    private Screens() {
    }

    /** The intent a module grid tile starts (ModuleAdapter: the tile under "objkey"). */
    static Intent tile(Class<?> screen, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("objkey", new ModuleItem(name, false, R.mipmap.st_enroll, screen));
        return intent;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A picture on the device, as the local image picker would hand it back. */
    static String picture(String seedName) {
        try {
            File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            Files.copy(new File("stubs/server/seed/files/" + seedName).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Returns a picture from the local image picker the activity has just started. */
    static void pick(Activity activity, int resultCode, String path) {
        Intent picker = shadowOf(activity).getNextStartedActivity();
        if (picker == null || !picker.getComponent().getClassName().endsWith("SelectImagesFromLocalActivity")) {
            throw new AssertionError("the picker was not started: " + picker);
        }
        ArrayList<ImageBean> picks = new ArrayList<>();
        picks.add(new ImageBean(path));
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().putParcelableArrayListExtra("imgs", picks));
    }
}
