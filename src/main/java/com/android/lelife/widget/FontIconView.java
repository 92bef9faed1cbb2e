/*
 * A TextView drawn with the icon font from the app's assets, so icon characters in its text show
 * as glyphs.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字体图标：用 assets 中的图标字体显示文字图标（R.string.icon_*）
 */
public class FontIconView extends TextView {

    /**
     * Static, so the font file is loaded once, by the first instance, and shared by all instances
     * and subclasses.
     */
    private static Typeface iconFont;

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        }
        setTypeface(iconFont);
    }
}
