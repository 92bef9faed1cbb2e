/*
 * Shows a swipeable full-screen pager of images taken from the launching Intent, starting at a
 * given index, with a "current/total" counter. First, initView reads the extras, clamps the start
 * index, sets the adapter and draws the counter. Then initListener keeps pos in step with swipes.
 * Each page is a PhotoView loaded through ImageUtils, and tapping it or the back icon finishes the
 * activity.
 */
package com.android.lelife.ui.common.view.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览 "images"(List&lt;String&gt;) 中的图片，从第 "pos" 张开始，点击图片返回
 */
public class ImageLookActivity extends BaseActivity {
    /**
     * These views are looked up in initView, so initListener needs initView to have run first.
     */
    ImageView imageView_back;
    TextView textView_number;
    ViewPager viewPager_images;

    /**
     * Starts empty rather than null, so the adapter and counter work when no list is passed.
     */
    private List<String> images = new ArrayList<>();
    private int pos = 0;

    @Override
    public int getContentView() {
        return R.layout.activity_image_look;
    }

    @Override
    public void initView() {
        imageView_back = (ImageView) findViewById(R.id.imageView_back);
        textView_number = (TextView) findViewById(R.id.textView_number);
        viewPager_images = (ViewPager) findViewById(R.id.viewPager_images);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra must be a Serializable list of strings, such as an ArrayList; the cast is
            // unchecked, so a list of another element type fails only when a page loads.
            List<String> list = (List<String>) bundle.getSerializable("images");
            if (list != null) {
                images = list;
            }
            pos = bundle.getInt("pos", 0);
        }
        // An out-of-range start falls back to the first page: pos 7 with 5 images becomes 0, and
        // with an empty list any pos becomes 0.
        if (pos < 0 || pos >= images.size()) {
            pos = 0;
        }
        viewPager_images.setAdapter(adapter);
        // Moving to pos only works after setAdapter, because the pager has no pages before that.
        viewPager_images.setCurrentItem(pos);
        showNumber();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeping pos in step with the selected page lets showNumber match the visible
                // image.
                pos = position;
                showNumber();
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * 显示当前位置，如 2/5
     */
    private void showNumber() {
        // pos is zero-based, so page index 1 of 5 shows "2/5"; an empty list shows an empty
        // counter.
        textView_number.setText(images.isEmpty() ? "" : (pos + 1) + "/" + images.size());
    }

    /**
     * Builds a new PhotoView for each page the pager requests and removes it in destroyItem;
     * isViewFromObject works because instantiateItem returns the view itself as the page key.
     */
    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImageLookActivity.this);
            ImageUtils.loadImgByPicasso(ImageLookActivity.this, images.get(position), photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
}
