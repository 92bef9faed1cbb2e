/*
 * An image view with rounded corners, used for banner images. It adds no behavior and passes both
 * constructor forms through to YuanJiaoImageView.
 */
package com.android.lelife.widget.transform;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lelife.widget.YuanJiaoImageView;

/**
 * 圆角图片（轮播图用），圆角同 YuanJiaoImageView
 */
public class RoundImageView extends YuanJiaoImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
