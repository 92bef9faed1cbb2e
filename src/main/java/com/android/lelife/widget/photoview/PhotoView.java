/*
 * A zoomable image view for full-size previews. It adds no behavior and passes both constructor
 * forms through to MatrixImageView.
 */
package com.android.lelife.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.android.lelife.widget.MatrixImageView;

/**
 * 大图预览用的可缩放图片，手势同 MatrixImageView
 */
public class PhotoView extends MatrixImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
