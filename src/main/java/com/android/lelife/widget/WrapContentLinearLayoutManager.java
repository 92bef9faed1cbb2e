/*
 * Only forwards its arguments to LinearLayoutManager and adds no behavior, so it measures and lays
 * out exactly as that class does.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容的 LinearLayoutManager（support 28 的 LinearLayoutManager 已按内容测量）
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
