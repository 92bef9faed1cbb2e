/*
 * Feeds a banner widget: each slide's path is cast to a String and loaded with Picasso into a
 * rounded-corner image view that this loader creates for that slide.
 */
package com.android.lelife.base;

import android.content.Context;
import android.widget.ImageView;

import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.transform.RoundImageView;
import com.youth.banner.loader.ImageLoader;

public class BannerCornerImageStrLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageUtils.loadImgByPicasso(context,(String) path,imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundImageView imageView = new RoundImageView(context);
        return imageView;
    }
}
