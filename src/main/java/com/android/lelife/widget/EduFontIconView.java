/*
 * FontIconView under another name; it adds nothing to the shared icon font behaviour.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课程模块的字体图标，与 FontIconView 共用图标字体
 */
public class EduFontIconView extends FontIconView {

    public EduFontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
