/*
 * Offers an app update, downloads the APK on request and launches the system installer. Tapping
 * update swaps the text panel for a progress panel. It then starts two threads: a downloader that
 * streams the file into update.apk under the app's external Downloads directory and writes the
 * shared percentage field, and a poller that posts a progress message every 800 ms. The handler
 * refreshes the UI on the thread that created the dialog. At 100 percent it posts itself a success
 * message, which stops the poller and calls installApk. A download exception posts a failure
 * message, which stops the poller and deletes the partial file.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateDialog extends Dialog {

    private TextView textView_newVersion;
    private TextView textView_content;
    private Button button_updateNow;
    private Button button_cancel;
    private LinearLayout linearLayout_progress;
    private LinearLayout linearLayout_content;

    private TextView percent; //百分比
    private ProgressBar progressBar; //进度条
    private TextView info;
    private ImageView icon;

    private String newVersion;
    private String content;
    private String downloadUrl;

    private String downLoadFileDir = "";
    /**
     * Set by downApk before either thread starts; it is read by the download thread, the failure
     * branch and installApk.
     */
    private String FilePath = "";
    private boolean isDownLoadComplete = false;

    private Context context;

    /**
     * Written by the download thread and read by the handler. It is capped at 99 while bytes are
     * still arriving, so only the end of the stream sets it to 100.
     */
    private int percentage = 0;
    /**
     * Loop condition for ShowProgressThread; only the success and failure branches of the handler
     * clear it.
     */
    private boolean isShowProgressRunning = true;


    /**
     * Message codes for the handler's what field: success and failure come from the handler itself
     * or the download thread, and progress comes from the poller.
     */
    private static int DOWNLOAD_SUCCESS = 0x001;
    private static int DOWNLOAD_FAILED = 0x002;
    private static int DOWNLOAD_PROGRESS = 0x003;

    /**
     * Dispatches on msg.what. Every UI change happens here, because both worker threads only post
     * messages or write fields.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWNLOAD_PROGRESS) {
                // 没有下载完成
                if (percentage >= 100) {
                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                } else {
                    percent.setText(percentage + "%");
                    progressBar.setProgress(percentage);
                }
            } else if (msg.what == DOWNLOAD_SUCCESS) {
                // 下载完成
                ToastUtils.showShort("下载完成!");
                percent.setText(percentage + "%");
                progressBar.setProgress(percentage);
                info.setText("下载完成，点击安装!");
                icon.setImageResource(R.mipmap.down_load_finish_icon);
                isShowProgressRunning = false;
                isDownLoadComplete = true;

                installApk();
            } else if (msg.what == DOWNLOAD_FAILED) {
                isShowProgressRunning = false;
                ToastUtils.showShort("下载失败!");
                info.setText("下载失败!");
                isDownLoadComplete = false;
                // Removes the partial download so that installApk, or a later retry, never sees a
                // truncated APK.
                File file = new File(FilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    };


    public UpdateDialog(Context context, String newVersion, String downloadUrl, String content) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.newVersion = newVersion;
        this.downloadUrl = downloadUrl;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);

        initViews();

        // Shows the version string passed in by the caller inside the fixed label.
        textView_newVersion.setText("最新版本(" + newVersion + ")");
        textView_content.setText(content);

        button_updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the panels so that the progress views filled in by the handler become
                // visible.
                linearLayout_content.setVisibility(View.GONE);
                linearLayout_progress.setVisibility(View.VISIBLE);
                //执行下载任务
                downApk();
            }
        });

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //自定义窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog takes 70% of the screen width; for example, 1080 px wide gives (int)(1080 *
        // 0.7) = 756 px.
        params.width = (int) (dm.widthPixels * 0.7);
        getWindow().setAttributes(params);

    }

    private void initViews() {
        textView_newVersion = (TextView) findViewById(R.id.textView_newVersion);
        textView_content = (TextView) findViewById(R.id.textView_content);
        button_updateNow = (Button) findViewById(R.id.button_updateNow);
        button_cancel = (Button) findViewById(R.id.button_cancel);
        linearLayout_progress = (LinearLayout) findViewById(R.id.linearLayout_progress);
        linearLayout_content = (LinearLayout) findViewById(R.id.linearLayout_content);

        percent = (TextView) findViewById(R.id.percent);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);
        info = (TextView) findViewById(R.id.info);
        icon = (ImageView) findViewById(R.id.icon);
    }

    /**
     * Deletes any earlier update.apk and resets the flags and percentage before starting the
     * threads. Without the reset, the poller could read a stale 100 and report success at once.
     * The downloader is started first, then the progress poller.
     */
    private void downApk() {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        FilePath = file.getAbsolutePath();
        if (file.exists()) {
            file.delete();
        }
        isShowProgressRunning = true;
        isDownLoadComplete = false;
        percentage = 0;
        //开始下载任务
        downLoadFile();
        //开启线程，展示下载进度
        new ShowProgressThread().start();
    }

    /**
     * Below Android N the installer gets a plain file Uri and a new-task flag. From N on, the file
     * is exposed as a content Uri through FileProvider with the authority packageName +
     * ".fileProvider", which must match a declared provider, and the installer is granted read
     * access. A missing file ends with a toast and no intent.
     */
    private void installApk() {
        File apkfile = new File(FilePath);
        if (!apkfile.exists()) {
            ToastUtils.showShort("安装失败!");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }else{
            // setFlags replaces any flags, so on this branch the intent carries only the
            // read-permission grant.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = context.getApplicationContext().getPackageName();
            LogUtils.i("appdev", "package:" + packageName);
            LogUtils.i("appdev", "ab_path:" + apkfile.getAbsolutePath());
            Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileProvider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        dismiss();
    }

    /**
     * Does not read percentage itself. It just wakes the handler every 800 ms until
     * isShowProgressRunning is cleared, so the UI refreshes at most that often.
     */
    class ShowProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isShowProgressRunning) {
                handler.sendEmptyMessage(DOWNLOAD_PROGRESS);
                try {
                    sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void downLoadFile() {
        File downLoadFileNameDir = new File(downLoadFileDir);
        if (!downLoadFileNameDir.exists()) {
            downLoadFileNameDir.mkdirs();
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    File file = new File(FilePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    URL url = new URL(downloadUrl);
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when the server sends no length. In that case
                    // the fileLength > 0 check skips updates and the bar stays at 0 until
                    // completion.
                    long fileLength = conn.getContentLength();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    int count = 0;
                    long completeCount = 0;
                    byte[] buf = new byte[1024];
                    do {
                        count = is.read(buf);
                        if (count == -1) {
                            break;
                        }
                        fos.write(buf, 0, count);
                        fos.flush();
                        completeCount += count;
                        if (fileLength > 0) {
                            // Example: 512,000 of 2,048,000 bytes gives (int)(100 * 0.25) = 25.
                            // Even when all bytes are read, the value stays at most 99 until the
                            // loop sees -1.
                            percentage = Math.min(99, Math.abs((int) (100 * completeCount * 1.0 / fileLength)));
                        }
                    } while (true);
                    fos.close();
                    is.close();
                    // Set only after both streams are closed, so the success triggered by the
                    // handler always finds a fully written file.
                    percentage = 100;
                } catch (Exception ex) {
                    Message message = new Message();
                    message.what = DOWNLOAD_FAILED;
                    handler.sendMessage(message);
                    ex.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


}
