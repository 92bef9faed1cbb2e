// Stand-in for the Aliyun player expand module's ScreenCostView, written from the app's callers.
package com.aliyun.player.alivcplayerexpand.view.more;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.view.dlna.callback.OnDeviceItemClickListener;

/**
 * 投屏设备列表。替身环境没有可发现的投屏设备，列表为空。
 */
public class ScreenCostView extends LinearLayout {

    private OnDeviceItemClickListener mListener;

    public ScreenCostView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView empty = new TextView(context);
        empty.setText("未发现可投屏的设备");
        addView(empty);
    }

    /**
     * Only stored; with no device rows in this stub, it is never called.
     */
    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        mListener = listener;
    }
}
