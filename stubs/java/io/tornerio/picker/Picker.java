// Stand-in for the outside picture picker's entry point, written from the app's callers. It opens
// the app's own local image picker screen.
package io.tornerio.picker;

import android.app.Activity;
import android.content.Intent;

import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;

import io.tornerio.picker.engine.GlideEngine;

/**
 * Picker.from(activity).count(n).enableCamera(b).setEngine(engine).forResult(requestCode); the
 * activity then gets RESULT_OK and reads the picks with PicturePickerUtils.obtainResult.
 */
public class Picker {
    private final Activity activity;
    private int count = 1;

    private Picker(Activity activity) {
        this.activity = activity;
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker count(int count) {
        this.count = count;
        return this;
    }

    /**
     * The local picker has no camera entry, so this changes nothing.
     */
    public Picker enableCamera(boolean enable) {
        return this;
    }

    public Picker setEngine(GlideEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, SelectImagesFromLocalActivity.class);
        intent.putExtra("max", count);
        intent.putExtra("resultCode", Activity.RESULT_OK);
        activity.startActivityForResult(intent, requestCode);
    }
}
