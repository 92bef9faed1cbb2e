// Stand-in for the Aliyun short-video SDK's AliyunVideoRecorder, written from the app's callers.
package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 视频录制页面。替身代表摄像头设备：打开后立即"录制"完成，
 * 写出一个小文件作为录制的视频，以 RESULT_OK 返回，
 * 结果 extras：result_type = 4002（录制，无裁剪），output_path = 文件路径。
 * 写文件失败时以 RESULT_CANCELED 返回。
 */
public class AliyunVideoRecorder extends Activity {

    private static final int RESULT_TYPE_RECORD = 4002;

    /** 最小的 MP4 文件头（ftyp box），作为录制出的视频内容 */
    private static final byte[] VIDEO_BYTES = {
            0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /**
     * 打开录制页面，结果回到 activity 的 onActivityResult(requestCode, ...)。
     */
    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        // The param is ignored in this stub and nothing is put in the intent, unlike the Aliyun
        // recorder, which hands the recording settings to its page.
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(VIDEO_BYTES);
            } finally {
                out.close();
            }
            Intent data = new Intent();
            data.putExtra("result_type", RESULT_TYPE_RECORD);
            data.putExtra("output_path", file.getAbsolutePath());
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
