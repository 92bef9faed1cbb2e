/*
 * Runs a two-step pick-then-crop flow from one onActivityResult hook. An album result either
 * returns the chosen Uri or starts the system crop activity with request code CROP, writing to a
 * fixed crop.jpg in the cache. The later CROP result returns that same file Uri.
 */
package com.android.lelife.utils.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 相册选图后的处理：需要裁剪时打开系统裁剪，否则直接返回所选图片
 */
public class SelectPicUtil {

    /**
     * 相册选图的请求码
     */
    public static final int GET_BY_ALBUM = 802;
    /**
     * 裁剪的请求码
     */
    public static final int CROP = 803;

    /**
     * 在 Activity.onActivityResult 中调用
     *
     * @param outputX 裁剪输出宽度
     * @param outputY 裁剪输出高度
     * @param aspectX 裁剪框宽比例
     * @param aspectY 裁剪框高比例
     * @param crop    是否裁剪
     * @return 选中（或裁剪后）的图片 Uri；开始裁剪或没有结果时返回 null
     */
    public static Uri onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                       int outputX, int outputY, int aspectX, int aspectY, boolean crop) {
        // A cancelled or failed result ends the flow with null.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == GET_BY_ALBUM) {
            Uri uri = data == null ? null : data.getData();
            if (uri == null || !crop) {
                return uri;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            // The crop is written to the output Uri rather than sent back inside the Intent.
            intent.putExtra("return-data", false);
            intent.putExtra("output", getCropUri(activity));
            // Null here only means the flow continues; the cropped image comes back as a later
            // CROP result.
            activity.startActivityForResult(intent, CROP);
            return null;
        }
        if (requestCode == CROP) {
            // This is the same fixed path used in the request, so each crop replaces the previous
            // crop.jpg.
            return getCropUri(activity);
        }
        return null;
    }

    private static Uri getCropUri(Activity activity) {
        // Uses the external cache when available, otherwise the internal one. The request and the
        // result must pick the same folder so the returned Uri points where the crop was written.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return Uri.fromFile(new File(dir, "crop.jpg"));
    }
}
