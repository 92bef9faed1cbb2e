/*
 * Lets a user rate a stay record in five categories (env, room, course, food, server) by tapping
 * stars, write a text review, attach photos from the gallery or camera, and submit it all to the
 * server. initView reads the YoosureRating passed under "objKey" and seeds the photo grid with an
 * add-picture tile, and initListener wires the back, submit and grid taps. Star taps go through
 * onStartClick into ratingMap. Photos go from selectPhoto through the permission helper and
 * onActivityResult into currSelectedImgs and, via loadList, into the grid. submitRating checks the
 * input, builds a JSON body with compressed Base64 images, posts it through StRatingModel and
 * routes some server error codes to the login, authentication or student-info screens.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.StRatingModel;
import com.android.lelife.ui.yoosure.model.bean.StImageVo;
import com.android.lelife.ui.yoosure.model.bean.StRating;
import com.android.lelife.ui.yoosure.model.bean.YoosureRating;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LGImgCompressor;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.utils.ImageBase64Utils;
import com.android.lelife.widget.dialog.SelectDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StRatingActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_packageName)
    TextView textView_packageName;
    @BindView(R.id.imageView_yoosure)
    ImageView imageView_yoosure;
    @BindView(R.id.editText_content)
    EditText editText_content;
    @BindView(R.id.gridView_icon)
    GridView gridView_icon;

    /**
     * Record being rated, taken from the launching intent; its header is shown in initView and its
     * reacordId becomes the submitted recordId.
     */
    YoosureRating yoosureRating;

    /**
     * Star count per category token taken from the tapped star's tag (env, room, course, food,
     * server); a missing key is read as 0, which means unrated.
     */
    Map<String, Integer> ratingMap;

    /**
     * Kept in a field so onRequestPermissionsResult can forward the system callback to the helper
     * created by the latest selectPhoto choice.
     */
    private PermissionApplyUtil permissionApplyUtil;

    // 标识调用系统相机
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private Bitmap bmp;
    /**
     * Grid rows: index 0 is always the add-picture tile, and each later row holds a decoded
     * "itemImage" bitmap plus its "imgPath". Grid positions 1..n match currSelectedImgs indexes
     * 0..n-1, and the long-press removal in loadList depends on that.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    private SimpleAdapter simpleAdapter;
    /**
     * Images picked so far, in the same order as the grid rows after the tile; submitRating
     * uploads these, and the gallery picker receives them so it can show the current selection.
     */
    private ArrayList<ImageBean> currSelectedImgs;
    private int tempNum;
    /**
     * Written by createImageFile just before the camera starts and read back when the camera
     * result arrives.
     */
    private String photoPath = ""; //拍照上传的图片的路径

    @Override
    public void initView() {
        // Without extras the header stays empty and yoosureRating stays null.
        Bundle bundle = this.getIntent().getExtras();
        ratingMap = new HashMap<>();
        if (bundle != null) {
            yoosureRating = (YoosureRating) bundle.getSerializable("objKey");
            if (yoosureRating != null) {
                textView_packageName.setText(yoosureRating.getPackageName());
                String imgUrls = yoosureRating.getImgUrls();
                if (!StringUtils.isEmpty(imgUrls)) {
                    // imgUrls is a semicolon-separated list and only the first entry is shown; for
                    // "a.jpg;b.jpg" only a.jpg is loaded.
                    String[] imgArray = imgUrls.split(";");
                    ImageUtils.loadImgByPicasso(this, imgArray[0], imageView_yoosure);
                }
            }
        }
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("提交评价");
        currSelectedImgs = new ArrayList<>();
        // This bitmap becomes the add-picture tile that always sits at grid position 0.
        bmp = BitmapFactory.decodeResource(this.getResources()
                , R.mipmap.gridview_addpic);
        imageItem = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", bmp);
        imageItem.add(map);
        simpleAdapter = new SimpleAdapter(this,
                imageItem,// 数据源
                R.layout.item_addpic,// 显示布局
                new String[]{"itemImage"}, // 存放数据
                new int[]{R.id.imageView1});  // 控件
        // SimpleAdapter's default ImageView binding takes resource ids or URI strings, not
        // Bitmaps, so this binder sets Bitmap values directly; returning false hands any other
        // value back to the default binding.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object o, String s) {
                if (view instanceof ImageView && o instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) o);
                    return true;
                }
                return false;
            }
        });

        gridView_icon.setAdapter(simpleAdapter);
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (imageItem.size() == 10) {
                    Toast.makeText(StRatingActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // An IOException from image compression or encoding is only logged, and no request is
        // sent.
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    submitRating();
                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });

        // Only position 0, the add tile, opens the picker; taps on photo cells do nothing, and
        // photos are removed by the long-press set up in loadList.
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (imageItem.size() == 10) {
                    Toast.makeText(StRatingActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                } else if (position == 0) {//添加图片按钮
                    selectPhoto();
                }
            }
        });
    }

    /**
     * Star tap handler. The tag is split on "_": the second part is the category and the third
     * part is "starN". A tag like "imageView_room_star3" stores room = 3, and an untagged view
     * returns without changes. All categories are then repainted: for each one, stars 1..N get the
     * filled image and the rest get the empty image.
     */
    public void onStartClick(View v) {
        ImageView imageView = (ImageView) v;
        String tag = imageView.getTag() == null ? "" : imageView.getTag().toString();
        if (!StringUtils.isEmpty(tag)) {
            String[] tagArray = tag.split("_");
            String openType = tagArray[1];
            String numStr = tagArray[2];
            int ratingNum = Integer.parseInt(numStr.replace("star", ""));
            ratingMap.put(openType, ratingNum);
        } else {
            return;
        }

        // Every tap repaints all five categories, not just the tapped one, so the star images
        // always match ratingMap.
        String[] typeArray = new String[]{"env", "room", "course", "food", "server"};
        String typeItem = "";
        ImageView imageViewItem;
        int ratingNum = 0;
        for (int j = 0; j < typeArray.length; j++) {
            typeItem = typeArray[j];
            ratingNum = ratingMap.get(typeItem) == null ? 0 : ratingMap.get(typeItem).intValue();
            for (int i = 1; i < 6; i++) {
                // Star views are found by resource name, e.g. category "food" and i = 2 give
                // "imageView_food_star2", looked up in package com.android.lelife; names without a
                // matching view are skipped by the null check below.
                String imageView_item = "imageView_{openType}_star{num}";
                imageView_item = imageView_item.replace("{openType}", typeItem)
                        .replace("{num}", i + "");
                int imgResourceId = getResources().getIdentifier(imageView_item,
                        "id", "com.android.lelife");
                imageViewItem = findViewById(imgResourceId);
                if (imageViewItem != null) {
                    if (i <= ratingNum) {
                        imageViewItem.setImageResource(R.mipmap.start1);
                    } else {
                        imageViewItem.setImageResource(R.mipmap.start2);
                    }
                }
            }
        }
    }


    /**
     * Shows a two-choice dialog and acts on the choice when it is dismissed: 2 opens the local
     * image picker and 3 opens the camera, each only after its permissions are granted. Nothing
     * opens once three images are selected.
     */
    private void selectPhoto() {
        if (currSelectedImgs.size() == 3) {
            ToastUtils.showShort("目前只能选择3张图片上传");
            return;
        }
        final SelectDialog selectDialog = new SelectDialog(this, "从相册中选取", "拍照");
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (selectDialog.getCurrentSelected() == 2) {
                    List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
                    permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                    permissionApplyUtil = new PermissionApplyUtil(StRatingActivity.this, permissionDataList);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean result) {
                            if (result) {
                                Intent intent = new Intent(StRatingActivity.this, SelectImagesFromLocalActivity.class);
                                Bundle bundle = new Bundle();
                                // The picker gets the current selection; its reply is recognised
                                // in onActivityResult by resultCode 33 and the "imgs" extra, not
                                // by request code 2.
                                bundle.putParcelableArrayList("Views", currSelectedImgs);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 2);
                            }
                        }
                    });
                    permissionApplyUtil.apply();
                } else if (selectDialog.getCurrentSelected() == 3) {
                    // The photo file is created in the public Pictures directory, so the camera
                    // path needs external storage as well as the camera permission.
                    if (!AppUtil.sdCardExist()) {
                        ToastUtils.showShort("未检测到存储卡，不能拍照!");
                        return;
                    }
                    List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
                    permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储", ""));
                    permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA, "相机", ""));
                    permissionApplyUtil = new PermissionApplyUtil(StRatingActivity.this, permissionDataList);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean result) {
                            if (result) {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // 确保有相机应用可以处理该请求
                                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                    // 创建图片文件存放拍摄的照片
                                    File photoFile = null;
                                    // If the file cannot be created, the camera is not started and
                                    // a short message is shown.
                                    try {
                                        photoFile = createImageFile();
                                    } catch (IOException ex) {
                                        LogUtils.e(ex.getMessage());
                                        ToastUtils.showShort("无法创建图片文件，不能拍照");
                                    }
                                    if (photoFile != null) {
                                        // With EXTRA_OUTPUT the camera writes the full image into
                                        // this file and the result intent may carry no data, so
                                        // onActivityResult reads the image from photoPath instead.
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                                        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
                                    }
                                }
                            }
                        }
                    });
                    permissionApplyUtil.apply();
                }
            }
        });
        selectDialog.show();
    }

    /**
     * Creates an empty .jpg in the public Pictures directory, named "JPEG_" plus a yyyyMMdd_HHmmss
     * timestamp, "_" and the random part createTempFile adds. As a side effect it records the
     * file's absolute path in photoPath for the camera result.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File mPhotoFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)      /*存放路径*/
        );
        photoPath = mPhotoFile.getAbsolutePath();
        return mPhotoFile;
    }

    /**
     * Appends one grid row per image, after any existing rows, by decoding each local file, then
     * refreshes the grid. Each call installs a new long-press listener that replaces the previous
     * one.
     */
    private void loadList(ArrayList<ImageBean> imgs) {
        for (ImageBean imageBean : imgs) {
            Bitmap bm = BitmapUtils.DecodLocalFileImage(imageBean.getImagePath(), this);
            HashMap<String, Object> map1 = new HashMap<String, Object>();
            map1.put("itemImage", bm);
            map1.put("imgPath", imageBean.getImagePath());
            imageItem.add(map1);
        }
        simpleAdapter.notifyDataSetChanged();
        gridView_icon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, final int position, long id) {
                // 第一项是添加图片按钮，不能移除
                if (position == 0) {
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StRatingActivity.this);
                builder.setMessage("确认移除已添加图片吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The grid position includes the tile, so the list index is one lower: a
                        // long-press on position 2 removes grid row 2 and currSelectedImgs[1],
                        // keeping both collections aligned.
                        imageItem.remove(position);
                        currSelectedImgs.remove(position - 1);
                        simpleAdapter.notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    /**
     * Checks the input in a fixed order (content, then env, room, course, food, server) and shows
     * an alert and returns at the first gap, before any image work or network call. If all are
     * present, it builds the request and handles the server reply.
     */
    private void submitRating() throws IOException {
        StRating stRating = new StRating();
        String content = editText_content.getText().toString();
        if(StringUtils.isEmpty(content)){
            showAlert("请您填写评价内容");
            return;
        }
        int env = ratingMap.get("env")==null?0:ratingMap.get("env").intValue();
        int room = ratingMap.get("room")==null?0:ratingMap.get("room").intValue();
        int food = ratingMap.get("food")==null?0:ratingMap.get("food").intValue();
        int course = ratingMap.get("course")==null?0:ratingMap.get("course").intValue();
        int server = ratingMap.get("server")==null?0:ratingMap.get("server").intValue();

        if(env==0){
            showAlert("请为'基地环境'打分");
            return;
        }
        if(room==0){
            showAlert("请为'住宿条件'打分");
            return;
        }

        if(course==0){
            showAlert("请为'授课质量'打分");
            return;
        }
        if(food==0){
            showAlert("请为'餐饮条件'打分");
            return;
        }

        if(server==0){
            showAlert("请为'服务态度'打分");
            return;
        }

        stRating.setRecordId(yoosureRating.getReacordId());
        stRating.setEnvRating(env);
        stRating.setRoomRating(room);
        stRating.setFoodRating(food);
        stRating.setCourseRating(course);
        stRating.setServerRating(server);
        stRating.setContent(content);

        List<StImageVo> imageVos = new ArrayList<>();
        // Each selected image is compressed and Base64-encoded here, before the progress dialog
        // appears, and its picker position is sent as the id.
        if(currSelectedImgs!=null){
            for(ImageBean imageBean:currSelectedImgs){
                StImageVo imageVo = new StImageVo();
                imageVo.setId((long) imageBean.getPosition());
                imageVo.setSrc(ImageBase64Utils.getImgByBase64(LGImgCompressor.getInstance(this).compressImage(imageBean.getImagePath(),800,800,800)));
                imageVos.add(imageVo);
            }
        }

        showProgress("正在提交数据，请稍后...");

        // fastjson turns the bean into a JSONObject so the image list can be added under
        // "imageVos", which the StRating bean does not carry.
        final JSONObject jsonObject = (JSONObject) JSON.toJSON(stRating);
        jsonObject.put("imageVos",imageVos);

        // The request is subscribed on a new thread, and the last observeOn sends the callbacks to
        // the main thread, where they can dismiss the progress dialog and show alerts.
        StRatingModel.getInstance().stRating(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject)).
                subscribeOn(Schedulers.newThread()).
                observeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        ToastUtils.showShort("评价提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject resultObj) {
                        try {
                            // Code 0 shows the server message and, once it is acknowledged,
                            // returns RESULT_OK to the caller and closes. Other codes show the
                            // message, then 401 goes to login, 402 to authentication and 10103 to
                            // student info; any other code only shows the alert. A reply without a
                            // code lands in the catch and is only logged.
                            final int code = resultObj.getInteger("code");
                            if (code == 0) {
                                final String msg1 = resultObj.getString("msg");
                                showAlert(msg1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                final String msg1 = resultObj.getString("msg");
                                showAlert(msg1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(code==401){
                                            toLogin();
                                        }else if(code==402){
                                            startActivity(AuthenticationActivity.class);
                                        }else if(code==10103){
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    /**
     * Passes the system's permission result to the helper so that its listener in selectPhoto can
     * start the picker or the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionApplyUtil != null) {
            permissionApplyUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Gallery results are matched by resultCode 33 whatever the request code, and camera results
     * by REQUEST_IMAGE_CAPTURE with RESULT_OK. Both add the new images to currSelectedImgs first
     * and then to the grid through loadList, which keeps the two collections in the same order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 33) {
            ArrayList<ImageBean> imgs = data.getParcelableArrayListExtra("imgs");
            if (imgs != null) {
                currSelectedImgs.addAll(imgs);
                loadList(imgs);
            }
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (photoPath != null) {
                ImageBean imageBean = new ImageBean(photoPath);

                ArrayList<ImageBean> arrayList = new ArrayList<>();
                arrayList.add(imageBean);

                currSelectedImgs.addAll(arrayList);
                loadList(arrayList);
            }
        }

    }


    @Override
    public int getContentView() {
        return R.layout.activity_st_rating;
    }
}
