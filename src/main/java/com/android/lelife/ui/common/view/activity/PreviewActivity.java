/*
 * Shows a list of ImageBean pictures in a swipeable pager and lets the user mark each one as
 * selected, with a cap of 9 selections. Each selection change is written back into the static
 * lists of SelectImagesFromLocalActivity. The image loader options must be built before the pager
 * adapter is made, because the adapter receives them in its constructor. The adapter gets a
 * Handler whose messages slide the header and bottom bar out of view or back in, with a small
 * state field tracking whether they are shown, hidden or still moving.
 */
package com.android.lelife.ui.common.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.adapter.ViewPagerAdapter;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewActivity extends Activity implements View.OnClickListener,ViewPager.OnPageChangeListener,CompoundButton.OnCheckedChangeListener,View.OnTouchListener{
    /**
     * Intent extra "type". "preView" starts on the first image, and "allImages" mirrors selections
     * into marrayList at the page index. Any other value mirrors them into tmarrayList at each
     * bean's own getPosition(). Must be non-null, since equals is called on it.
     */
    private String type;
    private ViewPager mViewPager;
    private DisplayImageOptions options = null;  //图片加载options配置
    private ViewPagerAdapter viewPagerAdapter;
    private CheckBox mSelected;
    private CheckBox mOriginal;
    private TextView mSend;
    private TextView mSelectedPosition;
    /**
     * Visibility state of the header and bottom bar: 1 shown, 0 hidden, 2 while an animation runs.
     * Taps that arrive in state 2 match neither branch of showOrHiden and are ignored.
     */
    private int isShow = 1;
    private FrameLayout mRoot;
    private RelativeLayout mTitle;
    /**
     * Index of the page now shown. onPageSelected updates it and onCheckedChanged reads it. In the
     * "preView" path it keeps its default of 0, which matches the first page.
     */
    private int position ;
    private ImageView mBack;
    /**
     * True when a checkbox change comes from the user's finger and false when onPageSelected sets
     * it from code. This lets the limit check in onCheckedChanged run only for user taps.
     */
    private boolean isPointer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_preview);
        // Must run before initView: the options built here are handed to the ViewPagerAdapter
        // constructor, and a null options would reach it otherwise.
        initImageLoader();//图片加载配置
        initView();
    }
    private void initView() {
        setTitle("预览");
        mSelected = (CheckBox) findViewById(R.id.id_Selected);
        mOriginal = (CheckBox) findViewById(R.id.id_sendOriginal);
        mSend = (TextView) findViewById(R.id.id_toSend);
        mSend.setVisibility(View.GONE);
        mSelectedPosition = (TextView) findViewById(R.id.id_selectedPosition);
        mTitle = (RelativeLayout) findViewById(R.id.id_header_title);
        mBack = (ImageView) findViewById(R.id.id_back);
        mBack.setOnClickListener(this);
        mRoot = (FrameLayout) findViewById(R.id.id_root_layout);
        mViewPager = (ViewPager) findViewById(R.id.id_ViewPager);
        // The upDateUI handler is how the adapter asks this screen to toggle its bars; each
        // message it sends flips the visibility once.
        viewPagerAdapter = new ViewPagerAdapter(this,options,new upDateUI());
        mViewPager.setAdapter(viewPagerAdapter);
        type = getIntent().getStringExtra("type");
        ArrayList<ImageBean> views = getIntent().getParcelableArrayListExtra("Views");  //多个图片类型ImageBean
        viewPagerAdapter.setViews(views);
        // Needs at least one image in "Views", since item 0 is read directly. The pager stays on
        // page 0, so the counter shows 1 of the list size, for example "1/5" style formatting with
        // arguments 1 and 5.
        if (type.equals("preView")){
            if (views.get(0).isSelected()){
                mSelected.setChecked(true);  //更新mSelectedPosition值--注意判断是否选中
            }else {
                mSelected.setChecked(false);
            }
            mSelectedPosition.setText(String.format(getResources().getString(R.string.SelectedPosition),1,views.size())); //默认预览第一个图片--位置为1
        }else {
            // Jumps straight to the requested page with no scroll animation. The counter is
            // 1-based, so position 3 in a list of 8 is shown with arguments 4 and 8.
            int position = getIntent().getIntExtra("position",0);
            this.position = position;
            mViewPager.setCurrentItem(position,false); //跳转
            if (views.get(position).isSelected()){
                mSelected.setChecked(true);
            }else {
                mSelected.setChecked(false);
            }
             mSelectedPosition.setText(String.format(getResources().getString(R.string.SelectedPosition),position + 1,views.size()));
        }
        mSelectedPosition.setVisibility(View.VISIBLE);
        // Refreshes the send label from the shared selection list, even though mSend itself was
        // hidden above.
        initmSend();
        mViewPager.addOnPageChangeListener(this); //添加滑动改变监听
        mSelected.setOnCheckedChangeListener(this); //选中状态改变监听
        // The touch listener is added next to the checked listener so that a real tap sets
        // isPointer before the checked change is handled.
        mSelected.setOnTouchListener(this);
    }
    private void initmSend() {
        // With nothing selected the label is a plain word. Otherwise the format receives the
        // selected count and the fixed maximum 9, for example 3 and 9.
        if (SelectImagesFromLocalActivity.setectedImages.size() == 0){
            mSend.setText("发送");
        }else {
            mSend.setText(String.format(getResources().getString(R.string.send),SelectImagesFromLocalActivity.setectedImages.size(),9));
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the checkbox still toggles normally
        // after the flag is set.
        isPointer = true;
        return false;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()){
            case R.id.id_Selected:
                ArrayList<ImageBean> views = getIntent().getParcelableArrayListExtra("Views");  //多个图片类型ImageBean
                if (b){
                    // The limit applies only to user taps. When paging onto an already selected
                    // image while 9 are chosen, isPointer is false, so the box is checked without
                    // reverting it or showing the toast.
                    if (SelectImagesFromLocalActivity.setectedImages.size() == 9  && isPointer ){
                        // Unchecking here fires this listener again with b false. The current bean
                        // is not selected, so that nested call only refreshes the send label.
                        mSelected.setChecked(false);
                        Toast.makeText(this,"最多只能选择"+9+"张图片！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The isSelected guard keeps a re-check of an already marked bean from adding
                    // it to the shared list a second time.
                    if (!views.get(position).isSelected()){ //没有选中的进行操作
                        views.get(position).setIsSelected(true);
                        if (!SelectImagesFromLocalActivity.setectedImages.contains(views.get(position))){
                            SelectImagesFromLocalActivity.setectedImages.add(views.get(position));
                        }
                        // "allImages" lists line up with the pager index, so the same position is
                        // used. Other lists map each bean back to its place in tmarrayList through
                        // getPosition().
                        if (type.equals("allImages")){
                            SelectImagesFromLocalActivity.marrayList.get(position).setIsSelected(true);
                        }else {
                            int pos = views.get(position).getPosition();
                            SelectImagesFromLocalActivity.tmarrayList.get(pos).setIsSelected(true);
                        }
                    }
                }else {
                    // Mirror of the checking branch: remove from the shared selection, clear the
                    // bean and clear the matching entry in the list picked by type.
                    if (views.get(position).isSelected()){ //选中的进行操作
                        if (SelectImagesFromLocalActivity.setectedImages.contains(views.get(position))){
                            SelectImagesFromLocalActivity.setectedImages.remove(views.get(position));
                        }
                        views.get(position).setIsSelected(false);
                        if(type.equals("allImages")){
                            SelectImagesFromLocalActivity.marrayList.get(position).setIsSelected(false);
                        }else {
                            int pos = views.get(position).getPosition();
                            SelectImagesFromLocalActivity.tmarrayList.get(pos).setIsSelected(false);
                        }
                    }
                }
                // Runs after both branches, so the label always reflects the shared list's new
                // size.
                initmSend();
                break;
        }
    }
    @Override
    public void onPageSelected(int position) {
        this.position = position;
        ArrayList<ImageBean> views = getIntent().getParcelableArrayListExtra("Views"); //点击滑动后根据新图片位置进行刷新数据
        // Marks the next checked change as coming from code rather than from the user, so the
        // 9-image limit is not applied to it.
        isPointer = false;
        // setChecked notifies the listener only when the state actually changes. When the new
        // page's bean already matches, onCheckedChanged finds nothing to do apart from refreshing
        // the label.
        if (views.get(position).isSelected()){
            mSelected.setChecked(true);  //更新mSelectedPosition值--注意判断是否选中
        }else {
            mSelected.setChecked(false);
        }
        mSelectedPosition.setText(String.format(getResources().getString(R.string.SelectedPosition),position+1,views.size()));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case  R.id.id_back:
                finish();
                break;
        }
    }
    /**
     * Any message delivered here triggers one visibility toggle, whatever its contents.
     */
    private class upDateUI extends Handler {
        @Override
        public void handleMessage(Message msg) {
            showOrHiden();
            super.handleMessage(msg);
        }
    }
    /**
     * Slides the bottom bar down by its own layout height and the header up by its height over 200
     * ms, or back to zero offset. The listeners move isShow through 2 while running and to the new
     * steady state at the end.
     */
    private void showOrHiden() {
        if (isShow == 1){  //现在为显示则进行隐藏
            // The target is an absolute translation equal to the layout height, so the bar ends
            // just below its normal place however often this runs.
            ObjectAnimator animator_hide_root = ObjectAnimator.ofFloat(mRoot,"translationY",mRoot.getLayoutParams().height);
            ObjectAnimator animator_hide_title = ObjectAnimator.ofFloat(mTitle, "translationY", -mTitle.getLayoutParams().height);
            AnimatorSet setHide = new AnimatorSet();
            setHide.playTogether(animator_hide_root,animator_hide_title);
            setHide.setDuration(200);
            setHide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isShow = 2;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShow = 0;
                }
            });
            setHide.start();
        }else if (isShow == 0){  //现在为隐藏则显示
            ObjectAnimator animator_show_root = ObjectAnimator.ofFloat(mRoot,"translationY",0);
            ObjectAnimator animator_show_title = ObjectAnimator.ofFloat(mTitle, "translationY", 0);
            AnimatorSet setShow = new AnimatorSet();
            setShow.playTogether(animator_show_root,animator_show_title);
            setShow.setDuration(200);
            setShow.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isShow = 2;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShow = 1;
                }
            });
            setShow.start();
        }
    }

    private void initImageLoader() {
        // Options are built only once per activity instance; later calls keep the existing object.
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);  //设置下载的图片是否缓存在内存中
            builder.cacheOnDisk(true); //设置下载的图片是否缓存在SD卡中
            builder.showImageOnLoading(R.mipmap.img_fail); //设置图片在下载期间显示的图片
            builder.showImageForEmptyUri(R.mipmap.img_fail);  //设置图片Uri为空或是错误的时候显示的图片
            builder.considerExifParams(true);
            builder.bitmapConfig(Bitmap.Config.RGB_565);         //设置图片的解码类型  RGB_565 ALPHA_8 ARGB_8888
            builder.imageScaleType(ImageScaleType.EXACTLY);
            builder.displayer(new FadeInBitmapDisplayer(300));  //图片淡入显示，时长300毫秒
            options = builder.build();
        }
        // ImageLoader is a process-wide singleton, so only the first screen to reach this
        // configures it, and later screens reuse that setup.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplication());
            builder.memoryCacheSize(getMemoryCacheSize());
            try {
                //设置缓存路径
                File cacheDir = new File(getExternalCacheDir()+File.separator+"images");
                // The disk cache holds up to 500*1024*1024 = 524,288,000 bytes (500 MB) in an
                // "images" folder under the external cache directory.
                builder.diskCache(new LruDiskCache(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(),500*1024*1024));//缓存容量
            } catch (IOException e) {
                // If the disk cache cannot be created, the exception is printed and the loader is
                // still initialised without this disk cache set.
                e.printStackTrace();
            }
            ImageLoader.getInstance().init(builder.build());
        }
    }

    private int getMemoryCacheSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;   // 屏幕宽度
        int heightPixels = metrics.heightPixels;  // 屏幕高度
        // Room for three full-screen bitmaps at 4 bytes per pixel. For a 1080x1920 screen that is
        // 1080*1920*4*3 = 24,883,200 bytes, about 23.7 MB.
        int memoryCacheSize = widthPixels*heightPixels*4*3;  //工具内存使用大小
        return memoryCacheSize;
    }

    /**
     * Empty because only page selection matters here; the interface requires this and
     * onPageScrollStateChanged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
