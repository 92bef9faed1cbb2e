/*
 * Loads banner slides from string paths through Picasso, passing the img_fail mipmap along with
 * each one; a non-String path fails the cast.
 */
package com.android.lelife.base;

import android.content.Context;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.utils.ImageUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageStrLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageUtils.loadImgByPicasso(context, (String) path,R.mipmap.img_fail,imageView);
    }
}
