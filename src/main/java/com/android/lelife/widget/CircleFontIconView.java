/*
 * FontIconView under another name; it adds nothing to the shared icon font behaviour.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圈子模块的字体图标，与 FontIconView 共用图标字体
 */
public class CircleFontIconView extends FontIconView {

    public CircleFontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
