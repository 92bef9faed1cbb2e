/*
 * Opens the system app-details settings screen for the calling app, where the user can change its
 * permissions.
 */
package com.android.lelife.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到系统中本应用的权限设置
 */
public class JumpPermissionManagement {

    /**
     * 打开本应用的详情设置页，可在其中管理权限
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI tells the settings screen which app's details page to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
