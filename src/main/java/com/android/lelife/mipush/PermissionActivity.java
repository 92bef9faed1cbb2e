/*
 * Asks the user for the permissions that DemoMessageReceiver.onRequirePermissions passes in the
 * "permissions" extra. If at least one is granted, it re-initialises push through
 * SecApplication.reInitPush. The activity finishes in every path once the request is resolved or
 * turns out to be unnecessary.
 */
package com.android.lelife.mipush;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.android.lelife.base.SecApplication;

public class PermissionActivity extends Activity {
    private static final int PERMISSION_REQUEST = 1;
    private static final String TAG = "PermissionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The "permissions" extra is required: without it the loop throws on length.
            String[] permissions = getIntent().getStringArrayExtra("permissions");
            // The first ungranted permission triggers one request for the whole array. If all are
            // already granted, the activity finishes without a request.
            for(int i=0; i<permissions.length; i++) {
                int result = checkSelfPermission(permissions[i]);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, PERMISSION_REQUEST);
                    return;
                }
            }
        }
        // Also reached directly below API 23, where no runtime request exists.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST) {
            // A single granted entry is enough: for example, results {DENIED, GRANTED} still
            // re-initialise push. An empty result array, as when the request is cancelled, leaves
            // granted false.
            boolean granted = false;
            for (int i=0 ; i<grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            if (granted) {
                Log.w(TAG, "Permissions granted:");
                SecApplication.reInitPush(this);
            }
            // Finishes whether or not anything was granted.
            finish();
        }
    }
}
