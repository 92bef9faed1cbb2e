/*
 * Lets the user pick images from device storage and returns the result to the caller. On creation
 * a background task queries MediaStore for images, newest first, and groups them into an
 * all-images list plus one list per parent folder; folder summaries go to a popup. Picking a
 * folder refills the static list that the grid adapter reads, and the grid is told to redraw.
 * Selections live in static lists shared by the activity and the adapter. The pick limit counts
 * both the images chosen here and the ones the caller passed in under "Views". onDestroy cancels
 * the task and clears the shared lists.
 */
package com.android.lelife.ui.common.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lelife.R;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.utils.photo.ConstantSet;
import com.android.lelife.utils.photo.DensityUtils;
import com.android.lelife.utils.photo.ScreenUtils;
import com.android.lelife.utils.photo.bean.ImageFolderBean;
import com.android.lelife.utils.photo.view.ImagesFolderPopupWindow;
import com.android.lelife.utils.photo.view.SpinnerProgressDialoag;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SelectImagesFromLocalActivity extends Activity implements View.OnClickListener,
        ImagesFolderPopupWindow.FinishOnItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Images the grid shows right now, read directly by the adapter. It is static, so it outlives
     * the activity, and it is refilled in place on each folder change.
     */
    public static ArrayList<ImageBean> marrayList = new ArrayList<ImageBean>();
    /**
     * Stored in mgroupMap under the all-images key and filled by the background task. It is also
     * the lock shared with onDestroy.
     */
    public static ArrayList<ImageBean> tmarrayList = new ArrayList<ImageBean>();
    /**
     * Images picked on this screen; they are sent as "imgs" on confirm and as "Views" to the
     * preview screen.
     */
    public static ArrayList<ImageBean> setectedImages = new ArrayList<ImageBean>();
    /**
     * Images the caller already holds, taken from the "Views" extra; they only count toward the
     * limit and are never returned.
     */
    public static ArrayList<ImageBean> selectedIcons = new ArrayList<ImageBean>();
    private DisplayImageOptions options = null;
    private GridView mgridView;
    private TextView mFolderName;
    private TextView mPreview;
    private TextView mSend;
    private LinearLayout mSelectImages;
    private SpinnerProgressDialoag msp;
    /**
     * Folder summaries for the popup, with the all-images entry first.
     */
    private ArrayList<ImageFolderBean> arrayList = new ArrayList<ImageFolderBean>();
    /**
     * Maps a folder name to its images. The all-images key maps to tmarrayList itself, so adding
     * through this map also fills that static list.
     */
    private HashMap<String, ArrayList<ImageBean>> mgroupMap = new HashMap<String, ArrayList<ImageBean>>();
    /**
     * Running index given to each row in query order; it is not reset between rows.
     */
    private int itemPosition = 0;
    private ImageGridViewAdapter madapter;
    private ImagesFolderPopupWindow pop;
    private AsyncTask<String, Integer, String> requestLocalImages;
    private Integer maxSelectedNum = 3;//允许选取的最大数,默认3
    private int resultCode = 33;//由父类单独设置，未设置则为33，该类需要关闭和返回结果，需用到该值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite));
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
        // This runs on every API level and replaces the zero visibility set above, so the status
        // bar icons are drawn in the light-status style on the white bar.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_select_from_local);
        msp = new SpinnerProgressDialoag(this);

        initTitle();
        mgridView = (GridView) findViewById(R.id.imagesGridView);
        mgridView.setOnItemClickListener(this);
        mSelectImages = (LinearLayout) findViewById(R.id.selectImagesFromFolder);
        mSelectImages.setOnClickListener(this);
        mFolderName = (TextView) findViewById(R.id.imagesFolderName);
        mPreview = (TextView) findViewById(R.id.id_toPreview);
        mSend = (TextView) findViewById(R.id.id_toSend);
        mSend.setOnClickListener(this);
        mPreview.setOnClickListener(this);

        // Must come before the adapter and the popup are built, because both receive options,
        // which stays null until it is built here.
        initImageLoader();
        madapter = new ImageGridViewAdapter(SelectImagesFromLocalActivity.this, options);
        madapter.setHandler(new MyHandler());
        mgridView.setAdapter(madapter);
        pop = new ImagesFolderPopupWindow(SelectImagesFromLocalActivity.this, options);
        pop.setFinishOnItemClickListener(this);

        // The grid stays empty until onPostExecute copies the all-images list into marrayList.
        requestLocalImages = new RequestLocalImages().execute();

        selectedIcons = getIntent().getParcelableArrayListExtra("Views");
        // A missing extra becomes an empty list, so the size() calls in the limit checks do not
        // throw.
        if(selectedIcons == null){
            selectedIcons = new ArrayList<>();
        }
        // "max" and "resultCode" replace the defaults only when the caller supplies them.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("max")){
                maxSelectedNum = getIntent().getExtras().getInt("max");
            }
            if(getIntent().getExtras().containsKey("resultCode")){
                resultCode = getIntent().getExtras().getInt("resultCode");
            }
        }

    }

    private void initSelectedSize() {
        // With nothing picked, the labels fall back to plain text. Otherwise the send label shows
        // the combined count against the maximum: 1 picked plus 2 held with max 3 formats 3 and 3,
        // while preview shows 1.
        if (setectedImages.size() == 0) {
            mSend.setText("确定");
            mPreview.setText("预览");
        } else {
            mSend.setText(String.format(getResources().getString(R.string.send), setectedImages.size() + selectedIcons.size(), maxSelectedNum));
            mPreview.setText(String.format(getResources().getString(R.string.preview), setectedImages.size()));
        }
    }

    private void initTitle() {
        ImageView rightImg = (ImageView) findViewById(R.id.id_img_right);
        ImageView back = (ImageView) findViewById(R.id.id_back);
        rightImg.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A plain grid tap returns a single path with RESULT_OK rather than resultCode, and does
        // so only if the file still exists on disk; otherwise the tap does nothing.
        String imgPath = ((ImageBean) parent.getItemAtPosition(position)).getImagePath();
        if (new File(imgPath).exists()) {
            Intent intent = new Intent();
            intent.putExtra("path", imgPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectImagesFromFolder: {
                pop.showPopupWindow(view);
            }
            break;
            case R.id.id_toPreview: {
                // Preview is ignored while nothing is picked; otherwise the picked list goes to
                // PreviewActivity with type "preView".
                if (setectedImages.size() == 0) {
                    return;
                }
                Intent intent = new Intent(SelectImagesFromLocalActivity.this, PreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Views", setectedImages);
                bundle.putString("type","preView");
                intent.putExtras(bundle);
                startActivity(intent);

            }
            break;
            case R.id.id_toSend: {
                // Confirm refuses an empty pick with a toast; otherwise it returns the picks under
                // "imgs" with the caller's resultCode.
                if (setectedImages.size() == 0) {
                    Toast.makeText(this, "您还没有选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("imgs", setectedImages);
                    intent.putExtras(bundle);
                    setResult(resultCode, intent);
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public void OnFinishedClick(String text) {
        // text must be a key of mgroupMap, that is, a folder name the popup got from arrayList.
        // The grid list is replaced in place, so the adapter keeps the same reference.
        marrayList.clear();
        marrayList.addAll(mgroupMap.get(text));
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
        mFolderName.setText(text);
    }

    /**
     * Every message from the adapter, whatever its what value, just refreshes the count labels on
     * the UI thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            initSelectedSize();
            super.handleMessage(msg);
        }
    }

    /**
     * Builds one popup summary per group. The cover image is the group's first element, which is
     * its newest image because rows arrive ordered by DATE_ADDED descending. The all-images entry
     * is inserted at index 0 and marked selected. Summaries are appended to arrayList, which is
     * not cleared here.
     */
    private void subGroupOfImage(HashMap<String, ArrayList<ImageBean>> mgroupMap) {
        if (mgroupMap == null || mgroupMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, ArrayList<ImageBean>>> iterator = mgroupMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<ImageBean>> entry = iterator.next();
            ImageFolderBean mImageBean = new ImageFolderBean();
            mImageBean.setFirstImage(entry.getValue().get(0).getImagePath());
            mImageBean.setFolderName(entry.getKey());
            mImageBean.setImages(entry.getValue().size());
            if (!entry.getKey().equals(getResources().getString(R.string.all_images))) {
                mImageBean.setIsSelected(false);
                arrayList.add(mImageBean);
            } else {
                mImageBean.setIsSelected(true);
                arrayList.add(0, mImageBean);
            }
        }

    }

    private void initImageLoader() {
        // Options are built once, and the adapter and the popup share them.
        if (options == null) {
            DisplayImageOptions.Builder imageBuilder = new DisplayImageOptions.Builder();
            imageBuilder.cacheInMemory(true);
            imageBuilder.cacheOnDisk(true);
            imageBuilder.showImageOnLoading(R.mipmap.img_fail);//设置加载的展示图片
            imageBuilder.showImageForEmptyUri(R.mipmap.img_fail);//URL图片地址为空时的展示图片
            imageBuilder.considerExifParams(true);
            imageBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            imageBuilder.imageScaleType(ImageScaleType.EXACTLY);
            imageBuilder.displayer(new FadeInBitmapDisplayer(300));//图片显示方式
            options = imageBuilder.build();
        }
        // The ImageLoader singleton is configured only once, so the first screen that initializes
        // it decides the cache sizes.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(getApplication());
            configuration.memoryCacheSize(getMemoryCacheSize());
            //设置磁盘缓存
            try {
                // Disk cache goes in an "images" folder under the external cache dir, capped at
                // 500 * 1024 * 1024 bytes, that is 500 MB. If creating it throws, the
                // configuration is built without this disk cache.
                File imagesFile = new File(getExternalCacheDir() + File.separator + "images");
                LruDiskCache diskCache = new LruDiskCache(imagesFile, DefaultConfigurationFactory.createFileNameGenerator(), 500 * 1024 * 1024);
                configuration.diskCache(diskCache);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageLoaderConfiguration configuration1 = configuration.build();
            ImageLoader.getInstance().init(configuration1);
        }
    }

    /**
     * 获取imageLoader的内存缓存大小
     */
    private int getMemoryCacheSize() {
        // Budget is width × height × 4 bytes × 3 screens. For example, 1080 × 1920 = 2,073,600
        // pixels × 12 gives 24,883,200 bytes.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidthPixels = dm.widthPixels;// 得到像素个数
        int screenHightPixels = dm.heightPixels;
        int memoryCacheSize = screenWidthPixels * screenHightPixels;
        memoryCacheSize = memoryCacheSize * 4 * 3;// 4个字节表示一个像素点。默认可以缓存3屏图片
        return memoryCacheSize;
    }

    /**
     * Runs the MediaStore query off the UI thread and fills mgroupMap and arrayList; onPostExecute
     * then publishes the results to the grid and the popup.
     */
    private class RequestLocalImages extends AsyncTask<String, Integer, String> {

        public RequestLocalImages() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Projects DATA and _ID ordered by newest first; only the DATA file path is read
            // below.
            Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media._ID},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            // Registered before the loop, so rows added through the map land in the static
            // tmarrayList.
            mgroupMap.put(getResources().getString(R.string.all_images), tmarrayList);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ImageBean imageBean = new ImageBean(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    imageBean.setPosition(itemPosition++);
                    // Once onDestroy() has cancelled this task, nothing more goes into the static
                    // list that it clears.
                    synchronized (tmarrayList) {
                        if (isCancelled()) {
                            break;
                        }
                        mgroupMap.get(getResources().getString(R.string.all_images)).add(imageBean);
                    }
                    // Grouping is by the parent directory's name alone, so two directories with
                    // the same name share one group.
                    String folderName = new File(imageBean.getImagePath()).getParentFile().getName();
                    if (!mgroupMap.containsKey(folderName)) {
                        ArrayList<ImageBean> mArrayList = new ArrayList<ImageBean>();
                        mArrayList.add(imageBean);
                        mgroupMap.put(folderName, mArrayList);
                    } else {
                        mgroupMap.get(folderName).add(imageBean);
                    }
                }
                // Summaries are built only when the query returned rows; otherwise the popup gets
                // an empty list.
                subGroupOfImage(mgroupMap);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the UI thread and only if the task was not cancelled, since a cancelled
            // AsyncTask calls onCancelled instead.
            marrayList.addAll(mgroupMap.get(getResources().getString(R.string.all_images)));
            if (madapter != null) {
                madapter.notifyDataSetChanged();
            }
            pop.setArrayList(arrayList);
            super.onPostExecute(s);
        }
    }

    /**
     * Reads the activity's static marrayList directly, so data changes are made by mutating that
     * list and calling notifyDataSetChanged.
     */
    private class ImageGridViewAdapter extends BaseAdapter {

        private Context context;
        private int mwidth;
        private DisplayImageOptions options;
        private Handler handler;
        /**
         * Set true by a real touch on a checkbox. The limit check in the checked listener applies
         * only while it is true, so setChecked calls made while binding a cell restore saved state
         * without being refused.
         */
        private boolean isPointerChange = false;

        public ImageGridViewAdapter(Context context, DisplayImageOptions options) {
            this.context = context;
            this.options = options;
            this.mwidth = ScreenUtils.getScreenWidth(context);
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Object getItem(int i) {
            return marrayList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return marrayList == null ? 0 : marrayList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adaper_image_gridview_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.layer = convertView.findViewById(R.id.id_layer);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.id_checkBox);
                // Cell height is (screen width − 40 dp) / 3. If 40 dp comes to 120 px, a 1080 px
                // screen gives 320 px.
                holder.imageView.getLayoutParams().height = (this.mwidth - DensityUtils.dp2px(context, 40)) / 3;
                holder.imageView.setLayoutParams(holder.imageView.getLayoutParams());
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Outside multiselect mode, the checkbox and the overlay are hidden and the cell only
            // shows the image.
            if (!ConstantSet.isMultiselect) {
                holder.checkBox.setVisibility(View.GONE);
                holder.layer.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage("file://" + marrayList.get(position).getImagePath(), holder.imageView, options);

            if (ConstantSet.isMultiselect) {
                CheckBoxDoing(position, holder);
            }


            return convertView;
        }

        /**
         * Rebinds all three listeners on every getView call, because each one captures this cell's
         * position and holder.
         */
        private void CheckBoxDoing(final int position, final ViewHolder holder) {
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        // The limit is checked with ==. With max 3 and 1 held icon, a third pick
                        // reaches 2 + 1 = 3, so the box is unchecked again and a toast is shown.
                        if (setectedImages.size() + selectedIcons.size() == maxSelectedNum && isPointerChange) {
                            holder.checkBox.setChecked(false);
                            Toast.makeText(context, "最多只能选择" + String.valueOf(maxSelectedNum) + "张图片！", Toast.LENGTH_SHORT).show();
                        } else {
                            holder.layer.setBackgroundColor(context.getResources().getColor(R.color.Semi_transparent));
                            marrayList.get(position).setIsSelected(true);
                            if (!setectedImages.contains(marrayList.get(position))) {
                                setectedImages.add(marrayList.get(position));
                            }
                        }
                    } else {
                        holder.layer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                        if (setectedImages.contains(marrayList.get(position))) {
                            setectedImages.remove(marrayList.get(position));
                        }
                        marrayList.get(position).setIsSelected(false);
                    }
                    // Any change posts an empty message so MyHandler refreshes the count labels.
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                }
            });

            holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isPointerChange = true;
                    // Returning false lets the checkbox still handle the touch and toggle itself.
                    return false;
                }
            });

            // Clears the touch flag first, then applies the stored state through the listener set
            // above, so this programmatic check skips the limit.
            isPointerChange = false;
            if (marrayList.get(position).isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When max is 1, tapping the overlay picks that image and returns it at once
                    // with resultCode.
                    if (maxSelectedNum == 1) {
                        setectedImages.add(marrayList.get(position));
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("imgs", setectedImages);
                        intent.putExtras(bundle);
                        setResult(resultCode, intent);
                        finish();
                    } else {
                        // The checkbox state is read before it is toggled at the end, so unchecked
                        // means this tap tries to select.
                        if (!holder.checkBox.isChecked()) {
                            // Same limit rule as the checkbox path: reaching the maximum refuses
                            // the pick, shows a toast and returns before the toggle.
                            if (setectedImages.size() + selectedIcons.size() == maxSelectedNum) {
                                holder.checkBox.setChecked(false);
                                Toast.makeText(context, "最多只能选择" + String.valueOf(maxSelectedNum) + "张图片！", Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                holder.layer.setBackgroundColor(context.getResources().getColor(R.color.Semi_transparent));
                                marrayList.get(position).setIsSelected(true);
                                if (!setectedImages.contains(marrayList.get(position))) {
                                    setectedImages.add(marrayList.get(position));
                                }

                            }
                        } else {
                            holder.layer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                            if (setectedImages.contains(marrayList.get(position))) {
                                setectedImages.remove(marrayList.get(position));
                            }
                            marrayList.get(position).setIsSelected(false);
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                        // This tap is not a checkbox touch, and the limit is already handled above.
                        isPointerChange = false;
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    }
                }
            });

        }

        /**
         * Caches a cell's views in its tag so recycled cells skip the findViewById calls.
         */
        private class ViewHolder {
            private ImageView imageView;
            private View layer;
            private CheckBox checkBox;
        }

    }


    @Override
    protected void onResume() {
        // Refreshes the labels and the grid each time the screen returns to the foreground, from
        // the static selection list and the isSelected flags.
        initSelectedSize();
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt the query; the loop sees isCancelled() inside the same
        // lock and stops adding rows.
        requestLocalImages.cancel(false);
        // These lists are static and outlive the activity, so clearing them keeps the next
        // instance from starting with old images or picks.
        setectedImages.clear();
        marrayList.clear();
        synchronized (tmarrayList) {
            tmarrayList.clear();
        }
        super.onDestroy();
    }
}
