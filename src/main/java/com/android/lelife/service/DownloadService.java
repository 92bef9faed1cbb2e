/*
 * Downloads an update APK into an app-specific folder while a custom notification shows progress,
 * then opens the system installer only if the archive has this app's package name and signatures.
 * onStartCommand builds the target path, resets state, posts the notification and starts two
 * threads. One thread streams the file and writes the shared percentage field; the other posts a
 * tick every 800 ms so the main-thread handler redraws the bar. Success starts installation and
 * leaves a tappable notification that retries it, while failure deletes the file and stops the
 * service.
 */
package com.android.lelife.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * 通知栏进度提示
 */
public class DownloadService extends Service {
    /**
     * The receiver's filter and the notification's broadcast both use this action, so the two must
     * stay equal or taps stop reaching the receiver.
     */
    private final String STATUS_BAR_CLICK_ACTION = "downloadFinish";
    private String downLoadUrl;
    private String downLoadFileDir = "";
    private static int DOWNLOAD_SUCCESS = 1;
    private static int DOWNLOAD_FAILED = 2;
    private static int DOWNLOAD_PROGRESS = 3;
    /**
     * Full APK path, set in onStartCommand and read by the download thread, the signature check,
     * the installer intent and the failure cleanup.
     */
    private String FilePath = "";
    private Notification mNotify;
    private NotificationManager mNotificationManager;
    private RemoteViews mContentView;
    private boolean isDownLoadComplete = false;
    private BroadcastReceiver onClickReceiver;
    /**
     * Written by the download thread and read on the main thread by each tick; it stays at most 99
     * until the whole stream is read, then becomes 100.
     */
    private int percentage = 0;
    private boolean isShowProgressRunning = true;//控制进度显示的线程
    /**
     * The no-argument Handler binds to the looper of the thread creating the service, which is the
     * main thread, so notification updates run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //更新进度
            if (msg.what == DOWNLOAD_PROGRESS) {
                // Setting percentage to 100 is the download thread's only success signal; the next
                // tick, at most about 800 ms later, converts it into a success message.
                if (percentage >= 100) {
                    //下载即将完成（防止误差）
                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                    return;
                }
                mContentView.setTextViewText(R.id.percent, percentage + "%");
                mContentView.setProgressBar(R.id.progressBar, 100, percentage, false);
                mNotificationManager.notify(R.layout.download_service_notification_layer, mNotify);
                //下载完成
            } else if (msg.what == DOWNLOAD_SUCCESS) {
                ToastUtils.showShort("下载完成!");
                mContentView.setTextViewText(R.id.percent, "100%");
                mContentView.setProgressBar(R.id.progressBar, 100, 100, false);
                mNotificationManager.notify(R.layout.download_service_notification_layer, mNotify);
                //修改标题
                mContentView.setImageViewResource(R.id.icon, R.mipmap.down_load_finish_icon);
                mContentView.setTextViewText(R.id.info, "下载完成，点击安装!");
                //点击安装
                mNotify.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(R.layout.download_service_notification_layer, mNotify);
                isShowProgressRunning = false;
                isDownLoadComplete = true;
                //可不点击直接安装
                installApk();
                //下载失败
            } else if (msg.what == DOWNLOAD_FAILED) {
                ToastUtils.showShort("下载失败!");
                mContentView.setTextViewText(R.id.info, "下载失败!");
                mNotify.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(R.layout.download_service_notification_layer, mNotify);
                isDownLoadComplete = false;
                File mFile = new File(FilePath);
                if (mFile.exists()) {
                    mFile.delete();
                }
                //停止服务
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //设置目录
        downLoadFileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" +
                getResources().getString(R.string.app_name) + "/updatePackage/";
        File file = new File(downLoadFileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        //保存新版本应用的下载地址
        downLoadUrl = intent.getStringExtra("downLoadUrl");
        // The version text goes into the file name; a missing extra becomes the text null there,
        // because Java string concatenation writes a null reference that way.
        String newVersion = intent.getStringExtra("newVersion");
        //保存文件
        FilePath = downLoadFileDir + getResources().getString(R.string.app_name) + newVersion + ".apk";
        File mFile = new File(FilePath);
        // Rejects a version that leads the path out of the update folder. For example, version
        // /../../x gives <dir>App/../../x.apk, which resolves to the folder's parent, so the
        // service stops before downloading.
        if (!isInsideDir(mFile, file)) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (mFile.exists()) {
            mFile.delete();
        }
        //重置初始状态
        isShowProgressRunning = true;
        isDownLoadComplete = false;
        percentage = 0;
        // The notification views must exist before the threads start, because the handler updates
        // them on every tick.
        createNotification();
        downLoadFile();
        //单独起线程实时显示进度
        new ShowProgressThread().start();
        // Not restarted after the process is killed: a restart would come with no intent, and as
        // success never calls stopSelf, a redelivered one would download and offer the update again.
        return START_NOT_STICKY;
    }

    /**
     * 创建通知栏展示方式
     */
    private void createNotification() {
        mNotify = new Notification(R.mipmap.ic_launcher,
                getResources().getString(R.string.app_name) + "开始下载",
                System.currentTimeMillis());
        // The ongoing flag keeps the notification from being swiped away during the download; the
        // success and failure branches later replace it.
        mNotify.flags = Notification.FLAG_ONGOING_EVENT;
        //设置显示的效果（自定义的布局）
        mContentView = new RemoteViews(getPackageName(), R.layout.download_service_notification_layer);
        mContentView.setTextViewText(R.id.info, getResources().getString(R.string.app_name) + "正在下载更新...");
        mContentView.setTextViewText(R.id.percent, "0%");
        mContentView.setProgressBar(R.id.progressBar, 100, 0, false);
        mNotify.contentView = mContentView;
        //监听通知栏点击事件和更新通知栏内容
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        onClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isDownLoadComplete) {
                    installApk();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(STATUS_BAR_CLICK_ACTION);
        registerReceiver(onClickReceiver, filter);
        Intent mIntent = new Intent(STATUS_BAR_CLICK_ACTION);
        PendingIntent pd = PendingIntent.getBroadcast(getApplicationContext(), 0, mIntent, 0);
        mContentView.setOnClickPendingIntent(R.id.content, pd);
        // The layout resource id serves as the notification id, and every notify call in this
        // class uses it, so each update replaces this entry instead of adding one.
        mNotificationManager.notify(R.layout.download_service_notification_layer, mNotify);
    }

    //安装apk
    private void installApk() {
        // On a mismatch the failure branch runs, which deletes the file and stops the service.
        if (!isPackageSignatureMatched(FilePath)) {
            handler.sendEmptyMessage(DOWNLOAD_FAILED);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + FilePath), "application/vnd.android.package-archive");
        // NEW_TASK is required when an activity is started from a Service context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        //将通知进度清楚
        mNotificationManager.cancelAll();
        //关闭通知栏下拉后被按住的效果
        AppUtil.closeStatusBar(DownloadService.this);
    }

    /**
     * Accepts the archive only when it parses, declares this app's package name, has at least one
     * signature, and its signature array equals the installed one element by element. A lookup
     * failure gives false.
     */
    private boolean isPackageSignatureMatched(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo != null && getPackageName().equals(archiveInfo.packageName)
                    && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isInsideDir(File target, File dir) {
        try {
            // A separator is appended so that a sibling sharing the prefix fails; for example, dir
            // /a/up gives /a/up/, which /a/up2/x.apk does not start with.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    //下载文件
    private void downLoadFile() {
        File file = new File(downLoadFileDir);
        if (!file.exists()) {
            file.mkdirs();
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
                    URL url = new URL(downLoadUrl);
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    // getContentLength returns -1 when no length is sent; the guarded update below
                    // then never runs, and the bar sits at 0% until percentage jumps to 100.
                    long length = conn.getContentLength();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(file);
                    long total = 0;
                    byte[] bs = new byte[1024];
                    int len;
                    while ((len = is.read(bs)) != -1) {
                        fos.write(bs, 0, len);
                        fos.flush();
                        total += len;
                        // Example: total 512000 of length 1024000 gives 100 * 512000 / 1024000 =
                        // 50. It stays below 100 until the last byte is read.
                        if (length > 0) {
                            // The cap of 99 keeps success from being reported before the loop
                            // ends, even if more bytes arrive than the stated length.
                            percentage = Math.min(99, Math.abs((int) ((double) (100 * total) * 1.0 / (double) length)));
                        }
                    }
                    fos.close();
                    is.close();
                    percentage = 100;
                } catch (Exception e) {
                    //失败发送更新通知栏 提示用户失败了
                    //发送信息
                    Message msg = new Message();
                    msg.what = DOWNLOAD_FAILED;
                    handler.sendMessage(msg);
                    e.printStackTrace();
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

    //实时更新进度
    class ShowProgressThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Posts a tick about every 800 ms until the success branch or onDestroy clears the
            // flag; an interrupt is only printed and the loop goes on.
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


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the tick loop and removes the receiver registered in createNotification.
        isShowProgressRunning = false;
        unregisterReceiver(onClickReceiver);
    }
}
