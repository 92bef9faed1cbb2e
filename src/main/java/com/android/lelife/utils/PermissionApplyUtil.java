/*
 * Runs the runtime-permission flow for one screen. apply checks each PermissionData and, for any
 * missing permission, shows PermissionConfirmDialog. The system is asked only after that dialog is
 * dismissed in a confirmed state. The screen must pass the system's answer into
 * onRequestPermissionsResult, which updates each entry's granted flag, shows a refusal dialog when
 * needed and reports through the listener.
 */
package com.android.lelife.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.android.lelife.widget.dialog.PermissionConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：未授权的权限先在 PermissionConfirmDialog 中说明用途，用户确定后向系统申请，
 * 结果通过 OnPermissionRequestResultListener 返回。页面需在 onRequestPermissionsResult 中转发结果。
 */
public class PermissionApplyUtil {

    /**
     * Marks this helper's request; results arriving with any other request code are ignored.
     */
    public static final int REQUEST_CODE = 0x7e1;

    private Activity activity;
    private List<PermissionData> permissionList;
    private OnPermissionRequestResultListener listener;
    /**
     * May be null, in which case the refusal dialog's button only closes it.
     */
    private DialogInterface.OnClickListener errorClickEvent;

    public PermissionApplyUtil(Activity activity, List<PermissionData> permissionList) {
        this.activity = activity;
        // A null list becomes empty, so apply reports success at once.
        this.permissionList = permissionList == null ? new ArrayList<PermissionData>() : permissionList;
    }

    public void setOnPermissionRequestResultListener(OnPermissionRequestResultListener listener) {
        this.listener = listener;
    }

    /**
     * 权限被拒绝后提示框“确定”按钮的点击事件
     */
    public void setErrorClickEvent(DialogInterface.OnClickListener errorClickEvent) {
        this.errorClickEvent = errorClickEvent;
    }

    /**
     * 申请权限，全部已授权时直接返回 true
     */
    public void apply() {
        // Refreshes every entry's granted flag before asking. Only the permission strings still
        // missing are requested.
        final List<String> denied = new ArrayList<>();
        for (PermissionData data : permissionList) {
            data.granted = ContextCompat.checkSelfPermission(activity, data.permission) == PackageManager.PERMISSION_GRANTED;
            if (!data.granted) {
                denied.add(data.permission);
            }
        }
        // Here the listener is called synchronously; in the other paths it is called later, from
        // the dialog or the result callback.
        if (denied.isEmpty()) {
            notifyResult(true);
            return;
        }
        // The dialog gets the full list, including entries already marked granted.
        final PermissionConfirmDialog dialog = new PermissionConfirmDialog(activity, permissionList);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // When isConfirmed is false, the flow ends with false and the system is never
                // asked.
                if (dialog.isConfirmed()) {
                    ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
                } else {
                    notifyResult(false);
                }
            }
        });
        dialog.show();
    }

    /**
     * 由页面的 onRequestPermissionsResult 转发调用
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> refused = new ArrayList<>();
        // permissions and grantResults are parallel arrays, matched to entries by permission
        // string. Duplicate entries for the same permission are all updated, and each refused one
        // adds its name.
        for (int i = 0; i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            for (PermissionData data : permissionList) {
                if (data.permission.equals(permissions[i])) {
                    data.granted = granted;
                    if (!granted) {
                        refused.add(data.name);
                    }
                }
            }
        }
        // An empty result array, which the system sends when the request is interrupted, counts as
        // failure even though nothing was refused. The message then lists no names.
        if (refused.isEmpty() && grantResults.length > 0) {
            notifyResult(true);
            return;
        }
        // Example: refused entries named Camera and Location give the message text with
        // "Camera、Location". The listener then gets false while the dialog is still showing.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了“" + join(refused) + "”权限，该功能暂时无法使用，可在系统设置中开启")
                .setPositiveButton("确定", errorClickEvent)
                .show();
        notifyResult(false);
    }

    private void notifyResult(boolean allGranted) {
        if (listener != null) {
            listener.permissionRequestResult(allGranted);
        }
    }

    /**
     * Joins names with the Chinese enumeration comma, so [Camera, Location] becomes
     * "Camera、Location", and an empty list gives "".
     */
    private static String join(List<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    /**
     * 申请结果回调，全部授权时为 true
     */
    public interface OnPermissionRequestResultListener {
        void permissionRequestResult(boolean isGranted);
    }

    /**
     * 待申请的权限：权限名、显示名称、用途说明、是否已授权
     */
    public static class PermissionData {
        /**
         * Permission string that is sent to the system and matched against the result arrays.
         */
        public String permission;
        /**
         * Display name shown in the refusal message.
         */
        public String name;
        public String purpose;
        /**
         * Set by apply and again by onRequestPermissionsResult; false until the first check.
         */
        public boolean granted;

        public PermissionData(String permission, String name, String purpose) {
            this.permission = permission;
            this.name = name;
            this.purpose = purpose;
        }
    }
}
