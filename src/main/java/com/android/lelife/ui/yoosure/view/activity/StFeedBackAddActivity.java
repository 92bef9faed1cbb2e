/*
 * Lets the user type feedback, attach up to three images from the gallery or camera, and post the
 * text to the server. imageItem backs the image grid: entry 0 is always the add-picture icon, and
 * each attached image follows it. currSelectedImgs holds the same images as ImageBeans, so grid
 * position p matches currSelectedImgs index p - 1. selectPhoto asks for permissions and opens the
 * picker or the camera. onActivityResult then adds the returned images to currSelectedImgs and
 * passes them to loadList, which adds them to the grid. Submitting posts the text, and on a
 * success code the screen reports RESULT_OK and closes.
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

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.ui.university.view.activity.StudentInfoActivity;
import com.android.lelife.ui.yoosure.model.StFeedBackModel;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.PermissionApplyUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.dialog.SelectDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StFeedBackAddActivity extends BaseActivity {

    /**
     * Set by StFeedBackAddActivity_ViewBinding from the layout.
     */
    ImageView imageView_back;
    TextView textView_title;
    TextView textView_right;
    EditText editText_feedback;
    TextView textView_submit;
    GridView gridView_icon;

    /**
     * Camera request code.
     */
    private final static int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Grid rows. Each map holds an "itemImage" bitmap, and rows for attached images also hold
     * "imgPath". Row 0 is the add icon and cannot be removed.
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    private SimpleAdapter simpleAdapter;
    /**
     * The add-picture icon, decoded once in initView to become row 0.
     */
    private Bitmap bmp;
    /**
     * Replaced with a new helper on each dialog choice and kept in a field while its permission
     * result is pending.
     */
    private PermissionApplyUtil permissionApplyUtil;
    /**
     * The three-image limit is checked against this list's size. It is also passed to the gallery
     * picker, so the picker gets the images already chosen.
     */
    private ArrayList<ImageBean> currSelectedImgs;//当前被选择的图片
    /**
     * Set by createImageFile before the camera starts and read when the capture result comes back.
     * The camera writes the photo into this file.
     */
    private String photoPath = ""; //临时图片路径

    @Override
    public int getContentView() {
        return R.layout.activity_yoosure_feedback;
    }

    @Override
    public void initView() {
        textView_title.setText("新增反馈");
        editText_feedback.clearFocus();
        currSelectedImgs = new ArrayList<>();
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.gridview_addpic);
        imageItem = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("itemImage", bmp);
        imageItem.add(map);
        // Binds each map's "itemImage" value to imageView1 in item_addpic.
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.item_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        // For an ImageView, SimpleAdapter's default binding takes only a resource id or a string.
        // This binder sets Bitmap values itself and returns false for anything else, leaving that
        // to the default binding.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if(view instanceof ImageView && data instanceof Bitmap){
                    ImageView i = (ImageView)view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        gridView_icon.setAdapter(simpleAdapter);

        //点击图片响应事件
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // This listener only shows the limit toast. A GridView keeps one item click listener,
            // so whichever of this and the initListener registration runs last is the one in use.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageItem.size() == 10) {
                    Toast.makeText(StFeedBackAddActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only position 0, the add icon, reacts; taps on attached images do nothing.
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (imageItem.size() == 10) {
                    Toast.makeText(StFeedBackAddActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();
                } else if (position == 0) { //选择图片
                    selectPhoto();
                }
            }
        });

        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_feed_back = editText_feedback.getText().toString(); //反馈信息
                if(StringUtils.isEmpty(str_feed_back)){ //未輸入内容
                    showAlert("您还未填写投诉内容...");
                    return;
                }
                submitFeedBack(str_feed_back); //提交数据到服务器
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPhoto(){
        // The limit counts currSelectedImgs, so with three attached images no dialog opens.
        // Removing one with a long press frees a slot again.
        if (currSelectedImgs.size() == 3) {
            ToastUtils.showShort("目前只能选择3张图片上传");
            return;
        }
        final SelectDialog selectDialog = new SelectDialog(this,"从相册中选取","拍照");
        // The choice is acted on once the dialog closes, by reading which option was picked.
        selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(selectDialog.getCurrentSelected() == 2){//从相册中选取
                    List<PermissionApplyUtil.PermissionData> permissionDataList = new ArrayList<>();
                    permissionDataList.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写存储",""));
                    // Only storage permission is needed here. Once it is granted, the picker opens
                    // with request code 2 and the current selection under "Views".
                    permissionApplyUtil = new PermissionApplyUtil(StFeedBackAddActivity.this,permissionDataList);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean isSuccess) {
                            if(isSuccess) {
                                Intent intent = new Intent(StFeedBackAddActivity.this,SelectImagesFromLocalActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("Views",currSelectedImgs);//把已选择的图片传递给选择图片activity
                                intent.putExtras(bundle);
                                startActivityForResult(intent,2);
                            }
                        }
                    });
                    permissionApplyUtil.apply();
                }else if(selectDialog.getCurrentSelected() == 3){//拍照
                    // The photo is written to the public Pictures directory, so capture is refused
                    // when no external storage is found.
                    if(!AppUtil.sdCardExist()){
                        ToastUtils.showShort("未检测到存储卡，不能拍照!");
                        return;
                    }
                    final List<PermissionApplyUtil.PermissionData> permissionDataList1 = new ArrayList<>();
                    permissionDataList1.add(new PermissionApplyUtil.PermissionData(Manifest.permission.WRITE_EXTERNAL_STORAGE,"读写存储",""));
                    permissionDataList1.add(new PermissionApplyUtil.PermissionData(Manifest.permission.CAMERA,"相机",""));
                    // Capture needs both storage and camera permission before the camera app
                    // opens.
                    permissionApplyUtil = new PermissionApplyUtil(StFeedBackAddActivity.this,permissionDataList1);
                    permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil.OnPermissionRequestResultListener() {
                        @Override
                        public void permissionRequestResult(boolean isSuccess) {
                            if(isSuccess){
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // resolveActivity returns null when no installed app handles image
                                // capture; then nothing is launched.
                                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                    File photoFile = null;
                                    try {
                                        photoFile = createImageFile();
                                    } catch (IOException ex) {
                                        LogUtils.e(ex.getMessage());
                                        ToastUtils.showShort("创建图片文件失败，无法拍照!");
                                    }
                                    if (photoFile != null) {
                                        // EXTRA_OUTPUT makes the camera write the full image into
                                        // this file rather than send a thumbnail back in the
                                        // result. The photo is found again through photoPath.
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                Uri.fromFile(photoFile));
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
     * Creates an empty .jpg in the public Pictures directory and records its path in photoPath.
     * The name is "JPEG_" plus the current time as yyyyMMdd_HHmmss plus "_", and createTempFile
     * adds a suffix to keep the name unique. An IOException goes up to the caller.
     */
    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,".jpg",mediaStorageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Decodes each image path into a bitmap and adds one row per image after the existing rows.
     * Callers add the same images to currSelectedImgs first, which keeps the two lists aligned.
     * The long-click listener is set again on each call and replaces the previous one.
     */
    private void loadList(ArrayList<ImageBean> imageBeanList) {
        for (ImageBean imageBean : imageBeanList) {
            Bitmap bitmap = BitmapUtils.DecodLocalFileImage(imageBean.getImagePath(), this);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", bitmap);
            map.put("imgPath",imageBean.getImagePath());
            imageItem.add(map);
        }
        // Without this refresh the GridView would not show the new rows.
        simpleAdapter.notifyDataSetChanged();

        //设置图片长按响应事件
        gridView_icon.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // position is captured when the item is pressed and used once the removal is
            // confirmed.
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                if (position == 0) { //添加图片按钮不可移除
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StFeedBackAddActivity.this);
                builder.setMessage("确认移除已添加图片吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes from both lists together, with the icon at row 0 shifting the
                        // index by one. For example, long-pressing position 2 removes imageItem[2]
                        // and currSelectedImgs[1], the second attached image.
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

    @Override
    public void initData() {

    }

    /**
     * 提交反馈信息
     * @param str_feed_back 反馈内容
     */
    private void submitFeedBack(String str_feed_back){
        // Posts the feedback text as "content", with a progress dialog until completion or
        // failure. Callbacks run on the main thread because of the final observeOn.
        showProgress("正在提交数据,请稍后...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content",str_feed_back);
        StFeedBackModel.getInstance().stFeedback(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        // Unlike a server error code, a transport failure shows a fixed retry
                        // message.
                        showAlert("提交失败，请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            final int code = jsonObject.getInteger("code");
                            if (0 == code) { //反馈成功
                                String msg = jsonObject.getString("msg");
                                // Closing waits for the user to tap the alert's button. RESULT_OK
                                // then reaches whichever activity started this one for a result.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            }else{
                                String msg = jsonObject.getString("msg");
                                // After the tap, 401 goes to login, 402 to AuthenticationActivity
                                // and 10103 to StudentInfoActivity; any other code only closes the
                                // alert.
                                showAlert(msg, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if(code == 401){ //invalid token
                                            toLogin();
                                        }else if(code == 402){
                                            startActivity(AuthenticationActivity.class);
                                        }else if(code == 10103){ //未完善班级信息
                                            startActivity(StudentInfoActivity.class);
                                        }
                                    }
                                });

                            }
                        }catch (Exception e){
                            // A reply that cannot be read, such as one with no "code", is only
                            // logged; onCompleted still closes the progress dialog.
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Two separate checks run here. The picker branch keys on result code 33 whatever the request
     * code was. The camera branch keys on REQUEST_IMAGE_CAPTURE and also needs RESULT_OK, so a
     * cancelled capture adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 33){//从选择图片界面返回
            // The newly chosen images come back under "imgs"; a null list adds nothing.
            ArrayList<ImageBean> imageBeanList = data.getParcelableArrayListExtra("imgs");
            if(imageBeanList != null){
                currSelectedImgs.addAll(imageBeanList);
                loadList(imageBeanList);
            }
        }
        if(requestCode == REQUEST_IMAGE_CAPTURE){ //拍照返回
            if(resultCode == RESULT_OK && photoPath != null){
                // Wraps the photo file in a one-item list so it takes the same path as picked
                // images: first into currSelectedImgs, then into the grid.
                ImageBean imageBean_ = new ImageBean(photoPath);
                ArrayList<ImageBean> mList = new ArrayList<ImageBean>();
                mList.add(imageBean_);
                currSelectedImgs.addAll(mList);
                loadList(mList);
            }
        }
    }
}
