/*
 * Loads banner slides given as drawable resource ids: each path is cast to int, so any other type
 * throws, and is passed to Picasso with the launcher icon as the second image resource.
 */
package com.android.lelife.base;

import android.content.Context;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.utils.ImageUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageUtils.loadImgByPicasso(context, (int) path,R.mipmap.ic_launcher,imageView);
    }
}
