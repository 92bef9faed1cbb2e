/*
 * Pages through a list of local images, each shown in a zoomable PhotoView loaded by Universal
 * Image Loader with the options given at construction. setViews swaps the list and refreshes the
 * pager. A tap on any page only posts message 144 to the supplied Handler, so the Handler's owner
 * decides what happens next.
 */
package com.android.lelife.ui.common.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.utils.photo.view.PhotoView;
import com.android.lelife.utils.photo.view.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private DisplayImageOptions options;
    private ArrayList<ImageBean> arrayList;
    private Handler handler;

    public ViewPagerAdapter(Context context, DisplayImageOptions options, Handler handler) {
        this.context = context;
        this.options = options;
        this.handler = handler;
    }

    public void setViews(ArrayList<ImageBean> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list yet there are zero pages, so instantiateItem is never asked for a position
        // before setViews.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View child = LayoutInflater.from(context).inflate(R.layout.viewpager_photoview, null);
        PhotoView photoView = (PhotoView) child.findViewById(R.id.id_photoView);
        ImageLoader.getInstance().displayImage("file://" + arrayList.get(position).getImagePath(), photoView, options);
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View arg0, float arg1, float arg2) {
                handler.sendEmptyMessage(144);
            }
        });
        container.addView(child);
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // The key object is the page view added in instantiateItem, so it can be removed directly.
        container.removeView(view);
    }
}
