/*
 * Lets the user pick images from the device's media store and returns them to the caller as URIs
 * in a RESULT_OK intent. RequestLocalImages queries MediaStore off the main thread and fills
 * mgroupMap with an all-images list plus one list per parent folder name, then builds folder
 * summaries for the ImagesFolderPopupWindow. When it finishes, the grid is filled from the static
 * marrayList. Choosing a folder in the popup swaps that list's contents. Tapping a cell returns
 * that one image; in multiselect mode, checkboxes gather images into the static setectedImages,
 * MyHandler refreshes the counters and the send button returns them all.
 */
package io.tornerio.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.tornerio.picker.utils.photo.ConstantSet;
import io.tornerio.picker.utils.photo.DensityUtils;
import io.tornerio.picker.utils.photo.SDCardUtils;
import io.tornerio.picker.utils.photo.ScreenUtils;
import io.tornerio.picker.utils.photo.bean.ImageBean;
import io.tornerio.picker.utils.photo.bean.ImageFolderBean;
import io.tornerio.picker.utils.photo.view.ImagesFolderPopupWindow;
import io.tornerio.picker.utils.photo.view.SpinnerProgressDialoag;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 创建管理 从本地系统加载图片
 */

public class SelectImagesFromLocalActivity extends Activity implements ImagesFolderPopupWindow.FinishOnItemClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds what the grid shows, and is read by every adapter method. It is filled from the
     * all-images group when loading ends, and its contents are replaced when a folder is chosen in
     * the popup.
     */
    public static ArrayList<ImageBean> marrayList = new ArrayList<>();
    /**
     * The all-images group that doInBackground stores in mgroupMap. It is also the lock shared
     * with onDestroy, so the worker thread and the UI thread never change it at the same time.
     */
    public static ArrayList<ImageBean> tmarrayList = new ArrayList<>();
    /**
     * Images checked in multiselect mode, in the order they were checked. The send button turns
     * them into URIs in that same order.
     */
    public static ArrayList<ImageBean> setectedImages = new ArrayList<>();
    /**
     * Filled from the "Views" intent extra in onCreate and only counted here: it adds to the
     * selection limit and to the send label.
     */
    public static ArrayList<ImageBean> selectedIcons = new ArrayList<>();
    LinearLayout selectImagesFromFolder;
    TextView id_toPreview;
    TextView id_toSend;
    private LinearLayout mSelectImages;
    private GridView mgridView;
    private ImagesFolderPopupWindow pop;

    private DisplayImageOptions options = null;
    /**
     * Folder summaries built by subGroupOfImage. The all-images entry sits at index 0.
     */
    private ArrayList<ImageFolderBean> arrayList = new ArrayList<>();
    /**
     * Maps the all-images string resource to tmarrayList, and each parent folder name to that
     * folder's images. Folders with the same name under different paths share one entry.
     */
    private HashMap<String, ArrayList<ImageBean>> mgroupMap = new HashMap<String, ArrayList<ImageBean>>();
    private TextView mFolderName;
    private TextView mPreview;
    private TextView mSend;
    /**
     * Incremented for each cursor row, so every ImageBean gets its index in the _ID-ordered query.
     */
    private int itemPosition = 0;
    private ImageGridViewAdapter madapter;
    private SpinnerProgressDialoag msp;
    private AsyncTask<String, Integer, String> requestLocalImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorWhite));
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

        // The flags set here replace the 0 set above. On API 23 and later this leaves a light
        // status bar with dark icons over the white status bar colour.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_select_from_local);

        setContentView(R.layout.activity_select_from_local);
        msp = new SpinnerProgressDialoag(this);
        initTitle();

        mgridView = (GridView) findViewById(R.id.imagesGridView);
        mgridView.setOnItemClickListener(this);
        mSelectImages = (LinearLayout) findViewById(R.id.selectImagesFromFolder);

        selectImagesFromFolder = (LinearLayout) findViewById(R.id.selectImagesFromFolder);
        id_toPreview = (TextView) findViewById(R.id.id_toPreview);
        id_toSend = (TextView) findViewById(R.id.id_toSend);
        selectImagesFromFolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                pop.showPopupWindow(arg0);
            }
        });
        id_toPreview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        mFolderName = (TextView) findViewById(R.id.imagesFolderName);
        mPreview = (TextView) findViewById(R.id.id_toPreview);
        mSend = (TextView) findViewById(R.id.id_toSend);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.e("id_toSend", "........................确认选择..");
                if (setectedImages.size() == 0) {
                    Toast.makeText(SelectImagesFromLocalActivity.this, "您还没有选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    List<Uri> mSelected = new ArrayList<>();
                    for (ImageBean bean : setectedImages) {
                        mSelected.add(SDCardUtils.getUriForFile(SelectImagesFromLocalActivity.this, new File(bean.getImagePath())));
                    }
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, (ArrayList<? extends Parcelable>) mSelected);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        // Must run before the adapter and popup are built, because both keep the options object it
        // creates.
        initImageLoader();

        madapter = new ImageGridViewAdapter(SelectImagesFromLocalActivity.this, options);
        madapter.setHandler(new MyHandler());
        mgridView.setAdapter(madapter);
        pop = new ImagesFolderPopupWindow(SelectImagesFromLocalActivity.this, options);
        pop.setFinishOnItemClickListener(this);
        // The task handle is kept so that onDestroy can cancel it.
        requestLocalImages = new RequestLocalImages().execute();

        // A missing extra yields null, which is replaced by an empty list so the size() calls
        // elsewhere stay safe.
        selectedIcons = getIntent().getParcelableArrayListExtra("Views");
        if (selectedIcons == null) {
            selectedIcons = new ArrayList<>();
        }
        
    }

    /**
     * With nothing selected, the labels fall back to fixed text even if selectedIcons is not
     * empty. Otherwise the send label is formatted with selected plus icon count and 1, and the
     * preview label with the selected count alone.
     */
    private void initSelectedSize() {
        if (setectedImages.size() == 0) {
            mSend.setText("确定");
            mPreview.setText("预览");
        } else {
            mSend.setText(String.format(getResources().getString(R.string.send), setectedImages.size() + selectedIcons.size(), 1));
            mPreview.setText(String.format(getResources().getString(R.string.preview), setectedImages.size()));
        }
    }

    private void initTitle() {
        ImageView img_right = (ImageView) findViewById(R.id.id_img_right);
        ImageView back = (ImageView) findViewById(R.id.id_back);

        img_right.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 从本地相册获取图片的AsyncTask
     */
    private class RequestLocalImages extends AsyncTask<String, Integer, String> {
        public RequestLocalImages() {
        }

        @Override
        protected String doInBackground(String... args) {
            // Sorting by _ID ascending fixes the order of the all-images list, and so the
            // positions that itemPosition hands out.
            Cursor mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID}, null,
                    null, MediaStore.Images.Media._ID);

            // The all-images entry is put in the map before any row is read, so it exists even
            // when the cursor is empty.
            mgroupMap.put(getResources().getString(R.string.all_images), tmarrayList);
            if (mCursor != null && mCursor.getCount() > 0) {
                while (mCursor.moveToNext()) {
                    ImageBean mImageBean = new ImageBean(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    mImageBean.setPosition(itemPosition++);
                    // Once onDestroy() has cancelled this task, nothing more goes into the static
                    // list that it clears.
                    synchronized (tmarrayList) {
                        if (isCancelled()) {
                            break;
                        }
                        mgroupMap.get(getResources().getString(R.string.all_images)).add(mImageBean);
                    }
                    // Grouping uses only the last path segment of the parent folder. For example,
                    // /a/DCIM/x.jpg and /b/DCIM/y.jpg both land under "DCIM".
                    File parentFile = new File(mImageBean.getImagePath()).getParentFile();
                    String key = parentFile.getName();
                    if (!mgroupMap.containsKey(key)) {
                        ArrayList<ImageBean> mImages = new ArrayList<>();
                        mImages.add(mImageBean);
                        mgroupMap.put(key, mImages);
                    } else {
                        mgroupMap.get(key).add(mImageBean);
                    }
                }
                // Runs only when the cursor had rows, so every group it sees holds at least the
                // image that created it.
                subGroupOfImage(mgroupMap);
            }
            if (mCursor != null) {
                mCursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String flag) {
            // Copies references from the all-images list into the grid's list. AsyncTask skips
            // onPostExecute for a cancelled task, so a destroyed activity never reaches this.
            marrayList.addAll(mgroupMap.get(getResources().getString(R.string.all_images)));
            if (madapter != null) {
                madapter.notifyDataSetChanged();
            }
            pop.setArrayList(arrayList);
            super.onPostExecute(flag);
        }
    }

    // 显示数量
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            initSelectedSize();
            super.handleMessage(msg);
        }
    }

    private class ImageGridViewAdapter extends BaseAdapter {
        private Context context;
        private DisplayImageOptions options;
        private int mwidth;
        private boolean isPointerChange = false;
        private Handler handler;

        public ImageGridViewAdapter(Context context, DisplayImageOptions options) {
            this.context = context;
            this.options = options;
            // Read once, so cell sizes do not follow later changes to the screen width.
            mwidth = ScreenUtils.getScreenWidth(context);
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Object getItem(int position) {
            // Backs parent.getItemAtPosition in onItemClick, so the item returned is the ImageBean
            // shown at that cell.
            return marrayList.get(position);
        }

        @Override
        public int getCount() {
            return marrayList == null ? 0 : marrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = null;
            ViewHolder vh = null;

            if (convertView == null) {
                vh = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adaper_image_gridview_item, null);
                vh.imageView = (ImageView) view.findViewById(R.id.image);
                vh.layer = view.findViewById(R.id.id_layer);
                vh.checkBox = (CheckBox) view.findViewById(R.id.id_checkBox);
                // Makes each cell about a third of the screen width after a fixed margin. For
                // example, with a 1080 px screen and dp2px returning 120, the height is (1080 -
                // 120) / 3 = 320.
                vh.imageView.getLayoutParams().height = (mwidth - DensityUtils.dp2px(context, 40)) / 3;
                vh.imageView.setLayoutParams(vh.imageView.getLayoutParams());

                view.setTag(vh);
            } else {
                view = convertView;
                vh = (ViewHolder) view.getTag();
            }

            // Recycled views keep their old visibility, and the checkbox and layer are only ever
            // hidden here.
            if (!ConstantSet.isMultiselect) {
                vh.checkBox.setVisibility(View.GONE);
                vh.layer.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage("file://" + marrayList.get(position).getImagePath(), vh.imageView, options);

            if (ConstantSet.isMultiselect) {
                CheckBoxDoing(position, vh);
            }
            return view;
        }

        /**
         * A new listener replaces the previous one each time a view is bound. This keeps each
         * recycled checkbox tied to its current position rather than to a stale one.
         */
        private void CheckBoxDoing(final int position, final ViewHolder holder) {
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        // The limit applies only to touches. If one item (including icons) is
                        // already counted and the user taps another, setChecked(false) fires this
                        // listener again with false. That pass clears the flag and sends the
                        // refresh message, and then this branch returns.
                        if (setectedImages.size() + selectedIcons.size() == 1 && isPointerChange) {
                            holder.checkBox.setChecked(false);
                            Toast.makeText(context, "最多只能选择1张图片！", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            holder.layer.setBackgroundColor(context.getResources().getColor(R.color.Semi_transparent));
                            marrayList.get(position).setIsSelected(true);
                            // The contains check stops duplicates when a re-bind sets an already
                            // selected item checked again.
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
                    // MyHandler refreshes the counters; the what value 7 is not examined by it.
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                }
            });

            holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the touch continue to the checkbox, so it still
                    // toggles. The flag is shared by the whole adapter and stays true until the
                    // next bind clears it.
                    isPointerChange = true;
                    return false;
                }
            });

            // Binding sets the checkbox from the bean's flag, and setChecked can fire the listener
            // attached above. isPointerChange is cleared first so this and later programmatic
            // changes are not treated as taps.
            isPointerChange = false;
            if (marrayList.get(position).isSelected()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }

        private class ViewHolder {
            private ImageView imageView;
            private CheckBox checkBox;
            private View layer;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a cell returns only this image and ignores any checked selection. If the file
        // no longer exists on disk, nothing happens and the picker stays open.
        ImageBean imageBean = (ImageBean) parent.getItemAtPosition(position);
        String imagePath = imageBean.getImagePath();
        File image = new File(imagePath);
        if (image.exists()) {
            List<Uri> mSelected = new ArrayList<>();
            mSelected.add(SDCardUtils.getUriForFile(this, image));
            Intent data = new Intent();
            data.putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, (ArrayList<? extends Parcelable>) mSelected);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * Called by the popup with a folder name. The name must be a key of mgroupMap, otherwise get
     * returns null and addAll throws.
     */
    @Override
    public void OnFinishedClick(String folerName) {
        marrayList.clear();
        marrayList.addAll(mgroupMap.get(folerName));
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
        mFolderName.setText(folerName);
    }

    /**
     * Turns each map entry into an ImageFolderBean that holds its first image path, its name and
     * its count. Entries are appended in HashMap iteration order, which is unspecified, except
     * that the all-images entry goes to the front, marked selected.
     */
    private void subGroupOfImage(HashMap<String, ArrayList<ImageBean>> mGroupMap) {
        if (mGroupMap == null || mGroupMap.size() == 0) {
            return;
        }
        Iterator<Map.Entry<String, ArrayList<ImageBean>>> it = mGroupMap.entrySet().iterator();
        Map.Entry<String, ArrayList<ImageBean>> entry;
        ArrayList<ImageBean> value;
        while (it.hasNext()) {
            entry = it.next();
            ImageFolderBean mImageFloder = new ImageFolderBean();

            value = entry.getValue();
            mImageFloder.setFirstImage(value.get(0).getImagePath());

            mImageFloder.setFolderName(entry.getKey());
            mImageFloder.setImages(value.size());

            if (!entry.getKey().equals(getResources().getString(R.string.all_images))) {
                mImageFloder.setIsSelected(false);
                arrayList.add(mImageFloder);
            } else {
                mImageFloder.setIsSelected(true);
                arrayList.add(0, mImageFloder);
            }
        }
    }

    private void initImageLoader() {
        //sdk 默认的options
        if (options == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(true);
            builder.cacheOnDisk(true);
            builder.showImageOnLoading(R.drawable.gallery_down);
            builder.showImageForEmptyUri(R.drawable.gallery_down);
            builder.considerExifParams(true);

            builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片的解码类型
            builder.imageScaleType(ImageScaleType.EXACTLY);
            builder.displayer(new FadeInBitmapDisplayer(300));

            options = builder.build();
        }

        // ImageLoader is a process-wide singleton, so later openings of this screen reuse the
        // first configuration and skip this block.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this.getApplication());
            builder.memoryCacheSize(getMemoryCacheSize());
            try {
                File cacheDir = new File(getExternalCacheDir() + File.separator + "images");//缓存路径
                // The disk cache is capped at 500 * 1024 * 1024 = 524,288,000 bytes. If
                // LruDiskCache throws, the configuration is built without this disk cache.
                builder.diskCache(new LruDiskCache(cacheDir, DefaultConfigurationFactory.createFileNameGenerator(), 500 * 1024 * 1024));
            } catch (IOException e) {
                e.printStackTrace();
            }

            ImageLoader.getInstance().init(builder.build());
        }
    }

    /**
     * Scales the memory cache with the screen size. For example, 1080 x 1920 gives 1080 * 1920 * 4
     * * 3 = 24,883,200 bytes.
     */
    private int getMemoryCacheSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels * displayMetrics.heightPixels * 4 * 3;
    }


    @Override
    protected void onResume() {
        // The static selection lists can change while the activity is paused, so the labels and
        // checkbox states are rebuilt from them here.
        initSelectedSize();
        if (madapter != null) {
            madapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt doInBackground. The loop stops at its next isCancelled
        // check, and onPostExecute is skipped.
        requestLocalImages.cancel(false);
        // These lists are static, so without clearing them the next instance would open with this
        // one's grid and selection. selectedIcons is not cleared here; onCreate reassigns it
        // instead.
        setectedImages.clear();
        marrayList.clear();
        synchronized (tmarrayList) {
            tmarrayList.clear();
        }
        super.onDestroy();
    }
}
