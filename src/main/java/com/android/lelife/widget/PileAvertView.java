/*
 * A horizontal row of square avatars in which every image after the first is pulled left to
 * overlap its predecessor. setAvertImages rebuilds the row from a list of image strings and loads
 * each through ImageUtils.loadImgByPicassoPerson together with a mipmap resource.
 */
package com.android.lelife.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lelife.R;
import com.android.lelife.utils.ImageUtils;

import java.util.List;

/**
 * 叠在一起的圆形头像（后一个压住前一个的一部分）
 */
public class PileAvertView extends LinearLayout {

    private final int size;
    private final int overlap;

    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in pixels, computed once from density: 30dp for each avatar and 10dp of
        // overlap.
        size = (int) (30 * density);
        overlap = (int) (10 * density);
    }

    public void setAvertImages(List<String> images) {
        // Clearing first means each call replaces the row rather than adding to it.
        removeAllViews();
        // Expects a non-null list; an empty one leaves the row empty.
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            if (i > 0) {
                // The negative margin creates the overlap: three avatars take 30 + 20 + 20 = 70dp,
                // and later children are drawn over earlier ones.
                params.leftMargin = -overlap;
            }
            addView(imageView, params);
            ImageUtils.loadImgByPicassoPerson(getContext(), images.get(i), R.mipmap.face_img, imageView);
        }
    }
}
