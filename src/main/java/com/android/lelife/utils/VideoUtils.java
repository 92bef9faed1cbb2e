/*
 * Takes a video's frame near time zero with MediaMetadataRetriever and saves it as a JPEG at
 * quality 90 to the given path. Retriever errors are logged and leave no file, and the retriever
 * is released before anything is written.
 */
package com.android.lelife.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频工具
 */
public class VideoUtils {

    /**
     * 取视频第一帧存为 JPEG 到 outPath，取不到时不写文件
     */
    public static void createVideoThumbnail(String videoPath, String outPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            // Time is in microseconds; with the default option the retriever returns a sync frame
            // close to 0.
            bitmap = retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            LogUtils.e(e.getMessage());
        } finally {
            try {
                // Runs in finally, so the retriever is released even when setDataSource fails.
                retriever.release();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Opening the stream creates or truncates outPath; its parent folder must already
            // exist.
            out = new FileOutputStream(outPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }
}
