// Stand-in for the outside picture picker's result helper, written from the app's callers.
package io.tornerio.picker.utils;

import android.content.Intent;
import android.net.Uri;

import com.android.lelife.ui.common.model.bean.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturePickerUtils {
    /**
     * The picks returned by the local picker started from Picker.forResult, as file Uris in order:
     * its "imgs" list, or the single "path" of a tapped image.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ArrayList<ImageBean> imgs = data.getParcelableArrayListExtra("imgs");
        if (imgs != null) {
            for (ImageBean img : imgs) {
                uris.add(Uri.fromFile(new File(img.getImagePath())));
            }
        }
        String path = data.getStringExtra("path");
        if (path != null) {
            uris.add(Uri.fromFile(new File(path)));
        }
        return uris;
    }
}
