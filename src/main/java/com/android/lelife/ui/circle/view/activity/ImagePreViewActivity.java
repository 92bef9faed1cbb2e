/*
 * Pages through a list of images passed in the intent, starting at a given index, and lets the
 * user delete or replace the current image. initListener reads the "images" and "pos" extras, so
 * it must run before initData, which needs both. Delete and replace both change images in place
 * and then call initData to rebuild the pager, while the page-change listener keeps pos on the
 * visible page. The back text returns the edited list with RESULT_OK under "imgs".
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.widget.MatrixImageView;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 图片预览，可删除或替换当前图片
 */
public class ImagePreViewActivity extends BaseActivity {

    /**
     * Replaced by the "images" extra in initListener; until then the pager sees this empty list.
     */
    ArrayList<ImageBean> images = new ArrayList<>();
    @BindView(R.id.textView_back)
    TextView textView_back;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_change)
    TextView textView_change;
    @BindView(R.id.viewpager1)
    ViewPager viewpager1;
    /**
     * Index of the image on screen. It is -1 when no "pos" extra was passed, and the delete and
     * replace paths check it against images.size() before using it.
     */
    int pos;
    @BindView(R.id.number)
    TextView number;//页码


    @Override
    public void initView() {
        setStatusBar(R.color.blackText1);
    }

    @Override
    public void initListener() {
        textView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("imgs", images);
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reports the choice through isConfirmed once it is dismissed, so the
                // delete happens in the dismiss listener; a dismissal without confirmation removes
                // nothing.
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(ImagePreViewActivity.this, "您是否确定要删除当前图片？", 1);
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (centerConfirmDialog.isConfirmed() && pos >= 0 && pos < images.size()) {
                            images.remove(pos);
                            // pos keeps its value, so the image after the removed one moves into
                            // view. For example, deleting page 2 of 5 leaves 4 images, and page 2
                            // now shows what was the fourth image.
                            initData();
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        textView_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Asks the picker for at most one image and passes the request code as the result
                // code it should answer with, which onActivityResult checks.
                bundle.putInt("max", 1);
                bundle.putInt("resultCode", REQUEST_CODE_CHOOSE_ITEM_IMG);
                startActivityForResult(SelectImagesFromLocalActivity.class, bundle, REQUEST_CODE_CHOOSE_ITEM_IMG);
            }
        });

        images = (ArrayList<ImageBean>) getIntent().getSerializableExtra("images");
        pos = getIntent().getIntExtra("pos", -1);
    }

    @Override
    public void initData() {
        // The counter is one-based: pos 0 of 3 images shows "1/3".
        number.setText((pos + 1) + "/" + images.size());
        // Setting the adapter again makes the pager rebuild its pages, which is how edits to
        // images become visible.
        viewpager1.setAdapter(adapter);
        viewpager1.setCurrentItem(pos);
        viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                number.setText((pos + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when the picker answered with the same code as the request,
        // matching the "resultCode" extra sent above, rather than RESULT_OK.
        if (requestCode == REQUEST_CODE_CHOOSE_ITEM_IMG && resultCode == REQUEST_CODE_CHOOSE_ITEM_IMG) {
            ArrayList<ImageBean> list = data.getParcelableArrayListExtra("imgs");
            if (list != null && list.size() > 0 && pos >= 0 && pos < images.size()) {
                ImageBean imageBean = list.get(0);
                // Only the path of the current bean changes; its other fields are kept.
                images.get(pos).setImagePath(imageBean.getImagePath());
                initData();
            }

        }
    }

    private static final int REQUEST_CODE_CHOOSE_ITEM_IMG = 1002;
    /**
     * Pages are built on demand from images. Each page is its own MatrixImageView and is also
     * returned as the page key, which is why isViewFromObject compares the two directly.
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
            MatrixImageView imageView = new MatrixImageView(ImagePreViewActivity.this);
            ImageBean resourcTypeImg = images.get(position);
            // 设置缩放方式 可以拖动
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            String url = resourcTypeImg.getImagePath();
            if (!url.contains("http")) url = "file://" + url;
            Glide.with(ImagePreViewActivity.this)
                    .load(url)
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView((View) object);
        }

    };

    @Override
    public int getContentView() {
        return R.layout.activity_circle_imgpreview;
    }

}
