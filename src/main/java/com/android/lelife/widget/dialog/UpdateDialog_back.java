/*
 * Shows an update prompt with the new version and release notes, and on confirmation downloads an
 * APK from a URL into app storage, shows progress, then opens the system installer. downApk picks
 * the target file and resets shared state, then starts two threads: one streams the file to disk
 * and updates percentage, the other posts a progress message to the handler every 800 ms. The
 * handler runs on the thread that created the dialog and updates the progress views. At 100
 * percent it posts a success message that calls installApk, while a download error posts a failure
 * message that deletes the partial file.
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
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateDialog_back extends Dialog {

    private TextView textView_newVersion;
    private TextView textView_content;
    private Button button_updateNow;
    private Button button_cancel;
    private LinearLayout linearLayout_progress;
    private LinearLayout linearLayout_content;
    private TextView percent;
    private ProgressBar progressBar;
    private ImageView icon;
    private TextView info;

    /**
     * Base directory chosen by downApk; the APK itself goes into its Download subfolder.
     */
    private String downLoadFileDir = "";//下载目录
    /**
     * Set by downApk before either thread starts, then read by the download thread, installApk and
     * the failure branch of the handler.
     */
    private String FilePath = "";//下载文件路径
    private boolean isDownLoadComplete = false;//是否下载完成
    /**
     * Written by the download thread and read by the handler; stays at most 99 while bytes are
     * still arriving, so 100 only appears after both streams are closed.
     */
    private int percentage = 0;//百分比
    /**
     * Loop condition of ShowProgressThread, cleared by the handler on success or failure to stop
     * the polling.
     */
    private boolean isShowProgressRunning = true;
    private String newVersion;
    private String downloadUrl;
    private String content;
    private Context context;

    public UpdateDialog_back(Context context, String newVersion, String downloadUrl, String content) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.newVersion = newVersion;
        this.downloadUrl = downloadUrl;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //设置布局
        setContentView(R.layout.dialog_update);

        //初始化控件
        initViews();

        textView_newVersion.setText("最新版本(" + newVersion + ")");
        textView_content.setText(content);
        // Swaps the notes panel for the progress panel before the download begins.
        button_updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayout_content.setVisibility(View.GONE);
                linearLayout_progress.setVisibility(View.VISIBLE);
                downApk();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置布局宽度为屏幕宽度的70%
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes the dialog window to 70% of the screen width, e.g. a 1080 px wide display gives
        // 756 px.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (dm.widthPixels * 0.7);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        textView_newVersion = findViewById(R.id.textView_newVersion);
        textView_content = findViewById(R.id.textView_content);
        button_updateNow = findViewById(R.id.button_updateNow);
        button_cancel = findViewById(R.id.button_cancel);
        linearLayout_progress = findViewById(R.id.linearLayout_progress);
        linearLayout_content = findViewById(R.id.linearLayout_content);

        percent = findViewById(R.id.percent);
        progressBar = findViewById(R.id.progressBar);
        // A maximum of 100 lets percentage be passed to setProgress unchanged.
        progressBar.setMax(100);
        info = findViewById(R.id.info);
        icon = findViewById(R.id.icon);

    }

    private void downApk() {
        // Uses the app-specific external files directory when external storage is mounted,
        // otherwise the internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downLoadFileDir = context.getExternalFilesDir(null).getPath();// 获取应用专属目录
        } else {
            downLoadFileDir = context.getFilesDir().getAbsolutePath();// 获取根目录
        }

        File fileDir = new File(downLoadFileDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        // Fixed target path <dir>/Download/<fixed name>; an existing file there is deleted so the
        // new download starts from an empty file.
        File downloadFile = new File(downLoadFileDir + "/" + Environment.DIRECTORY_DOWNLOADS, "久久乐享.apk");
        FilePath = downloadFile.getAbsolutePath();
        if (downloadFile.exists()) {
            downloadFile.delete();
        }
        //确保下载子目录存在
        File parentDir = downloadFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        //初始化下载
        isShowProgressRunning = true;
        isDownLoadComplete = false;
        percentage = 0;

        //开始下载
        downLoadFile();
        //并且开启线程，每隔800毫秒给handler发送进度信息
        new ShowProgressThread().start();
    }

    private void installApk() {
        File downloadFile = new File(FilePath);
        if (!downloadFile.exists()) {
            ToastUtils.showShort("安装失败!");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            install.setDataAndType(Uri.fromFile(downloadFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // Android 7.0 及以上通过 FileProvider 授权读取安装包
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = context.getApplicationContext().getPackageName();
            LogUtils.i("UpdateDialog", "package:" + packageName);
            LogUtils.i("UpdateDialog", "ab_path:" + downloadFile.getAbsolutePath());
            Uri apkUri = FileProvider.getUriForFile(context, packageName + ".fileProvider", downloadFile);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        // The dialog is dismissed right after the installer activity is launched.
        context.startActivity(install);
        dismiss();
    }

    /**
     * 下载文件
     */
    private void downLoadFile() {
        File wapDirectory = new File(downLoadFileDir);
        if (!wapDirectory.exists()) {
            wapDirectory.mkdirs();
        }
        // Network and file I/O run on a separate thread because Android rejects network access on
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    File file = new File(FilePath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    URL url = new URL(downloadUrl);
                    URLConnection urlConnection = url.openConnection();
                    urlConnection.connect();
                    // getContentLength returns -1 when the server sends no length; the percentage
                    // then stays at 0 until it jumps to 100 at the end.
                    long lengthOfFile = urlConnection.getContentLength();
                    InputStream inputStream = urlConnection.getInputStream();
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);

                        byte buffer[] = new byte[1024];
                        int len;
                        long downloadFizeSize = 0;
                        while (true) {
                            if ((len = inputStream.read(buffer)) == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, len);
                            fileOutputStream.flush();
                            downloadFizeSize += len;

                            //计算百分比
                            if (lengthOfFile > 0) {
                                // Example: 512000 of 1024000 bytes gives 100 * 0.5 = 50; the cap
                                // of 99 keeps the handler from treating the download as finished
                                // before the streams are closed.
                                percentage = Math.min(99, Math.abs((int) (100 * downloadFizeSize * 1.0 / lengthOfFile)));
                            }
                        }
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        inputStream.close();
                    }
                    // Set only after the output and input streams are closed; the next progress
                    // poll sees it and posts the success message.
                    percentage = 100;

                } catch (Exception e) {
                    // Any exception, such as a malformed URL or a read error, posts the failure
                    // message; percentage keeps its last value.
                    Message m = new Message();
                    m.what = DOWNLOAD_FAILED;
                    handler.sendMessage(m);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Message codes shared by the download thread, the polling thread and the handler.
     */
    private static int DOWNLOAD_SUCCESS = 1;
    private static int DOWNLOAD_FAILED = 2;  // 下载失败
    private static int DOWNLOAD_PROGRESS = 3;  // 下载进度

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A progress message at 100 is converted into a success message instead of updating
            // the views, so the success branch runs from the handler's own queue.
            if (msg.what == DOWNLOAD_PROGRESS) {
                if (percentage >= 100) {
                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                } else {
                    percent.setText(percentage + "%");
                    progressBar.setProgress(percentage);
                }

            } else if (msg.what == DOWNLOAD_SUCCESS) {
                ToastUtils.showShort("下载完成!");
                percent.setText(percentage + "%");
                progressBar.setProgress(percentage);
                info.setText("下载完成，点击安装!");
                icon.setImageResource(R.mipmap.down_load_finish_icon);
                // Stops ShowProgressThread after its current sleep; installation follows at once.
                isShowProgressRunning = false;
                isDownLoadComplete = true;

                installApk();

            } else if (msg.what == DOWNLOAD_FAILED) {
                ToastUtils.showShort("下载失败!");
                info.setText("下载失败!");
                // Stops polling, then removes any partial file the download thread created.
                isShowProgressRunning = false;
                isDownLoadComplete = false;

                //下载失败后由于之前下载失败可能会创建失败文件，则需要把该失败文件删除
                File downloadFile = new File(FilePath);
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
            }
        }
    };


    /**
     * Posts one progress message about every 800 ms until isShowProgressRunning turns false; an
     * interrupted sleep only logs and continues the loop.
     */
    class ShowProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (isShowProgressRunning) {
                handler.sendEmptyMessage(DOWNLOAD_PROGRESS);
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
