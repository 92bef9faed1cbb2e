/*
 * Lets the user write a review of one ordered item, with text, a 1–5 star score and up to three
 * photos from the gallery or camera, and then posts it. The item arrives as a serialized extra
 * under "objKey" and fills in the product name and picture. Photos are kept in two lists that move
 * in step: currSelectedImgs holds the ImageBeans that get uploaded, and imageItem holds the grid
 * rows. Row 0 of imageItem is the add-photo button, so grid position p matches currSelectedImgs
 * index p-1. On submit each photo is compressed and encoded, then sent with the comment fields as
 * one JSON body, and a code 0 reply finishes the activity with RESULT_OK.
 */
package com.android.lelife.ui.shop.view.activity;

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
import com.android.lelife.ui.shop.model.ProductCommentModel;
import com.android.lelife.ui.shop.model.bean.MallOmsOrderItem;
import com.android.lelife.ui.shop.model.bean.PmsComment;
import com.android.lelife.ui.yoosure.model.bean.StImageVo;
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

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新建一条商品评论
 */

public class ProductCommentActivity extends BaseActivity {
    /**
     * Order item under review, read from the "objKey" extra in initView. addComment reads its
     * product fields directly, so it must be set before a submit.
     */
    private MallOmsOrderItem mCommentItem;
    /**
     * Kept in the same order as imageItem without its first row. selectPhoto stops adding once
     * this holds 3 beans.
     */
    private ArrayList<ImageBean> currSelectedImgs;//当前待上传的图片列表
    //Views
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_productName)
    TextView textView_productName;
    @BindView(R.id.imageView_productPic)
    ImageView imageView_productPic;
    @BindView(R.id.editText_content)
    EditText editText_content;
    @BindView(R.id.gridView_icon)
    GridView gridView_icon;
    @BindView(R.id.imageView_star1)
    ImageView imageView_star1;
    @BindView(R.id.imageView_star2)
    ImageView imageView_star2;
    @BindView(R.id.imageView_star3)
    ImageView imageView_star3;
    @BindView(R.id.imageView_star4)
    ImageView imageView_star4;
    @BindView(R.id.imageView_star5)
    ImageView imageView_star5;
    @BindView(R.id.textView_addComment)
    TextView textView_addComment;

    /**
     * Replaced with a new instance on each gallery or camera choice in selectPhoto.
     */
    private PermissionApplyUtil permissionApplyUtil;

    /**
     * Request code for the camera intent, which onActivityResult checks together with RESULT_OK.
     * The gallery screen is started with request code 2 instead.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Absolute path of the file the camera writes to. createImageFile sets it before the camera
     * starts, and onActivityResult reads it back.
     */
    private String photoPath = "";

    /**
     * Starts at 5, so a comment can be sent without tapping a star. Each star listener sets it to
     * a value from 1 to 5.
     */
    private int score = 5;//评分
    private Bitmap bmp; //导入图片资源
    /**
     * Grid rows for simpleAdapter. Row 0 maps "itemImage" to the camera button bitmap, and each
     * later row also carries "imgPath".
     */
    private ArrayList<HashMap<String, Object>> imageItem;
    private SimpleAdapter simpleAdapter;//适配器

    @Override
    public int getContentView() {
        return R.layout.activity_shop_comment;
    }

    /**
     * Reads the order item and builds the grid with only the add-photo row. loadList and the grid
     * listeners later read the imageItem and simpleAdapter created here.
     */
    @Override
    public void initView() {
        textView_title.setText("晒单评价");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCommentItem = (MallOmsOrderItem) extras.getSerializable("objKey");
        }
        currSelectedImgs = new ArrayList<>();
        bmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.camera_big); //导入图片资源

        imageItem = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("itemImage", bmp);  //添加图像资源
        imageItem.add(map);
        //新建适配器

        simpleAdapter = new SimpleAdapter(this, imageItem,
                R.layout.item_addpic,
                new String[]{"itemImage"}, new int[]{R.id.imageView1});
        // SimpleAdapter's own binding does not put a Bitmap on an ImageView, so this binder draws
        // Bitmap values itself. Returning false hands any other value back to the default binding.
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

            public boolean setViewValue(View view, Object data,
                                        String textRepresentation) {
                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });

        gridView_icon.setAdapter(simpleAdapter);


        //监听GridView,
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (imageItem.size() == 10) {

                    Toast.makeText(ProductCommentActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    public void initListener() {
        // Back returns RESULT_OK too, the same result that a successful post gives.
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });


        // Taps on photo rows do nothing. Only position 0, the add button, opens selectPhoto.
        gridView_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (imageItem.size() == 10) {

                    Toast.makeText(ProductCommentActivity.this, "最多上传3张图片", Toast.LENGTH_SHORT).show();

                } else if (position == 0) {//位置0为添加图片按钮
                    selectPhoto();

                }

            }
        });

        textView_addComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });

        onStartClick(null);

    }

    /**
     * Checks the text and score, builds a PmsComment from the order item and the form, attaches
     * the photos and posts it. The reply is handled on the main thread.
     */
    private void addComment() {
        String content = editText_content.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showAlert("请填写评价内容");
            return;
        }

        if (score == 0) {
            showAlert("请选择评价星级");
            return;
        }


        PmsComment pmsComment = new PmsComment();
        pmsComment.setProductId(mCommentItem.getProductId());
        pmsComment.setProductName(mCommentItem.getProductName());
        pmsComment.setStar(score);
        pmsComment.setOrderItemId(mCommentItem.getId());
        pmsComment.setContent(content);

        // Joins the non-empty spec values with spaces. For example, sp1 "Red", sp2 "XL" and an
        // empty sp3 give "Red XL".
        String attr = "";
        if (!StringUtils.isEmpty(mCommentItem.getSp1())) {
            attr += mCommentItem.getSp1();
        }

        if (!StringUtils.isEmpty(mCommentItem.getSp2())) {
            attr += " " + mCommentItem.getSp2();
        }

        if (!StringUtils.isEmpty(mCommentItem.getSp3())) {
            attr += " " + mCommentItem.getSp3();
        }

        pmsComment.setProductAttribute(attr);


        List<StImageVo> imageVos = new ArrayList<>();
        //展示等待框
        showProgress("正在提交数据,请稍后..");

        // The compression loop runs on the calling thread before the request is subscribed, so the
        // progress dialog shown above also covers it.
        if (currSelectedImgs != null) {//压缩
            for (ImageBean bean : currSelectedImgs
                    ) {
                StImageVo vo = new StImageVo();
                // Each image's id is the position recorded in its ImageBean.
                vo.setId((long) bean.getPosition());

                // Compresses the file at the bean's path and passes the returned value to
                // ImageBase64Utils.getImgByBase64, whose result becomes the image src.
                String img = LGImgCompressor.getInstance(this).compressImage(bean.getImagePath(), 800, 800, 800);

                vo.setSrc(ImageBase64Utils.getImgByBase64(img));

                imageVos.add(vo);
            }
        }

        // fastjson turns the bean into a JSONObject so that the photo list can be added under the
        // "imageVos" key.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(pmsComment);
        jsonObject.put("imageVos", imageVos);

        // Two observeOn calls are chained, and the last one decides where callbacks run. So
        // onNext, onError and onCompleted all run on the Android main thread, where the dialogs
        // and views can be touched.
        ProductCommentModel.getInstance().addComment(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                        showAlert("评价提交失败，请稍后重试");

                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Code 0 closes with RESULT_OK, 401 sends the user to log in, and any
                            // other code shows the server's msg. If the reply has no code, the
                            // unboxing throws, and the catch only logs it, so the screen stays as
                            // it is.
                            int code = jsonObject.getInteger("code");
                            String msg = jsonObject.getString("msg");

                            if (code == 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else if (code == 401) {
                                toLogin();
                            } else {
                                showAlert(msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });

    }

    /**
     * Run once from initListener, so the stars answer the first tap. Each later call (the star
     * row's onClick) registers the same five listeners again. Tapping star n sets score to n,
     * shows start1 on stars 1 to n and start2 on the rest.
     */
    public void onStartClick(View view) {
        imageView_star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 1;

                imageView_star1.setImageResource(R.mipmap.start1);
                imageView_star2.setImageResource(R.mipmap.start2);

                imageView_star3.setImageResource(R.mipmap.start2);

                imageView_star4.setImageResource(R.mipmap.start2);

                imageView_star5.setImageResource(R.mipmap.start2);

            }
        });

        imageView_star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 2;

                imageView_star1.setImageResource(R.mipmap.start1);
                imageView_star2.setImageResource(R.mipmap.start1);

                imageView_star3.setImageResource(R.mipmap.start2);

                imageView_star4.setImageResource(R.mipmap.start2);

                imageView_star5.setImageResource(R.mipmap.start2);

            }
        });

        imageView_star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 3;

                imageView_star1.setImageResource(R.mipmap.start1);
                imageView_star2.setImageResource(R.mipmap.start1);

                imageView_star3.setImageResource(R.mipmap.start1);

                imageView_star4.setImageResource(R.mipmap.start2);

                imageView_star5.setImageResource(R.mipmap.start2);

            }
        });

        imageView_star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 4;

                imageView_star1.setImageResource(R.mipmap.start1);
                imageView_star2.setImageResource(R.mipmap.start1);

                imageView_star3.setImageResource(R.mipmap.start1);

                imageView_star4.setImageResource(R.mipmap.start1);

                imageView_star5.setImageResource(R.mipmap.start2);

            }
        });

        imageView_star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                score = 5;

                imageView_star1.setImageResource(R.mipmap.start1);
                imageView_star2.setImageResource(R.mipmap.start1);

                imageView_star3.setImageResource(R.mipmap.start1);

                imageView_star4.setImageResource(R.mipmap.start1);

                imageView_star5.setImageResource(R.mipmap.start1);

            }
        });
    }


    @Override
    public void initData() {
        // Fills in the product name and picture only when an order item was passed. Without one,
        // these views keep their layout content.
        if (mCommentItem != null) {
            textView_productName.setText(mCommentItem.getProductName());
            ImageUtils.loadImgByPicasso(this, mCommentItem.getProductPic(), imageView_productPic);

        }

    }


    /**
     * Stops at 3 chosen photos. Otherwise it opens a two-choice dialog and acts on the choice when
     * the dialog is dismissed. Choice 2 asks for storage permission and opens
     * SelectImagesFromLocalActivity with request code 2. Choice 3 asks for storage and camera
     * permission and starts the camera writing to a new file. Any other value does nothing.
     */
    private void selectPhoto() {
        if (currSelectedImgs.size() == 3) {
            ToastUtils.showShort("目前只能选择3张图片上传");
        } else {
            SelectDialog selectDialog = new SelectDialog(ProductCommentActivity.this,
                    "从相册中选取", "拍照");
            selectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    if (selectDialog.getCurrentSelected() == 2) {//选择相册
                        List<PermissionApplyUtil.PermissionData> permissionData = new ArrayList<>();
                        permissionData.add(new PermissionApplyUtil.PermissionData("android.permission" +
                                ".WRITE_EXTERNAL_STORAGE", "读写存储", "为了方便您添加商品评论图片，我们将申请‘读写存储’相关权限"));

                        permissionApplyUtil = new PermissionApplyUtil(ProductCommentActivity.this,
                                permissionData);

                        permissionApplyUtil.setOnPermissionRequestResultListener(new PermissionApplyUtil
                                .OnPermissionRequestResultListener() {

                            @Override
                            public void permissionRequestResult(boolean isAllowPermissionApply) {
                                if (isAllowPermissionApply) {//  获取读写存储权限
                                    Intent intent = new Intent(ProductCommentActivity.this,
                                            SelectImagesFromLocalActivity.class);
                                    Bundle bundle = new Bundle();

                                    // The current picks go along under "Views". The gallery result
                                    // comes back in onActivityResult under result code 0x21.
                                    bundle.putParcelableArrayList("Views", currSelectedImgs);
                                    intent.putExtras(bundle);
                                    ProductCommentActivity.this.startActivityForResult(intent,
                                            2);

                                }
                            }
                        });
                        permissionApplyUtil.apply();
                    } else if (selectDialog.getCurrentSelected() == 3) {//选择拍照
                        // Checked before asking for permissions, because the photo is written to
                        // the public Pictures directory on external storage.
                        if (!AppUtil.sdCardExist()) {
                            ToastUtils.showShort("未检测到存储卡，不能拍照!");
                            return;
                        }
                        List<PermissionApplyUtil.PermissionData> permissionData = new ArrayList<>();

                        permissionData.add(new PermissionApplyUtil.PermissionData("android.permission" +
                                ".WRITE_EXTERNAL_STORAGE", "读写存储", "为了方便您添加商品评论图片，我们将申请‘读写存储’相关权限"));

                        permissionData.add(new PermissionApplyUtil.PermissionData("android.permission" +
                                ".CAMERA", "相机", "为了方便您添加商品评论图片，我们将申请‘相机’相关权限"));

                        permissionApplyUtil = new PermissionApplyUtil(ProductCommentActivity.this,
                                permissionData);

                        permissionApplyUtil.setOnPermissionRequestResultListener
                                (new PermissionApplyUtil.OnPermissionRequestResultListener() {

                                    @Override
                                    public void permissionRequestResult(boolean isAllowPermissionApply) {
                                        if (isAllowPermissionApply) {//  获取相机权限
                                            //激活相机
                                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // resolveActivity returns null when no app can handle
                                            // the capture intent, and in that case nothing
                                            // happens.
                                            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                                // 创建文件用来保存拍照的图片
                                                File photoFile = null;
                                                try {
                                                    photoFile = createImageFile();
                                                } catch (IOException ex) {
                                                    ToastUtils.showShort("无法创建图片文件，不能拍照!");
                                                }
                                                // 利用返回继续下一步.
                                                if (photoFile != null) {
                                                    // EXTRA_OUTPUT makes the camera write the full image
                                                    // to photoFile. That is why onActivityResult reads
                                                    // photoPath rather than the returned intent.
                                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                            Uri.fromFile(photoFile));
                                                    startActivityForResult(takePictureIntent,
                                                            REQUEST_IMAGE_CAPTURE);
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
    }


    /**
     * Creates an empty .jpg in the public Pictures directory and records its path in photoPath.
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss time stamp and the unique part that
     * createTempFile adds. If the file can't be created it throws IOException, and selectPhoto
     * then shows a toast and skips the camera.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // 记录拍照文件路径
        photoPath = image.getAbsolutePath();

        return image;
    }


    /**
     * Appends one grid row for each new image, decoded from its path, and then refreshes the grid.
     * Callers add the same beans to currSelectedImgs first, which keeps both lists aligned. The
     * long-press listener is set again on each call.
     */
    private void loadList(ArrayList<ImageBean> selectedViews) {

        for (ImageBean bean : selectedViews
                ) {
            //加载选中的图片
            Bitmap loacBmp = BitmapUtils.DecodLocalFileImage(bean.getImagePath(), this);

            HashMap<String, Object> loacMap = new HashMap<>();
            loacMap.put("itemImage", loacBmp);  //添加图像资源
            loacMap.put("imgPath", bean.getImagePath());

            imageItem.add(loacMap);
        }
        simpleAdapter.notifyDataSetChanged();


        gridView_icon
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   int position, long id) {
                        // 位置0为添加图片按钮，不可移除
                        if (position == 0) {
                            return false;
                        }
                        final int location = position;
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                ProductCommentActivity.this);
                        builder.setMessage("确认移除已添加图片吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        // Removes the same photo from both lists. With rows [add,
                                        // A, B], long-pressing position 2 removes row 2 and
                                        // currSelectedImgs index 1, and both of these are B.
                                        imageItem.remove(location);
                                        currSelectedImgs.remove(location - 1);
                                        simpleAdapter.notifyDataSetChanged();
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                        return true;
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0x21) {
            ArrayList<ImageBean> selectImgs = data.getParcelableArrayListExtra("imgs");

            if (selectImgs != null) {
                currSelectedImgs.addAll(selectImgs);
                loadList(selectImgs);
            }
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (photoPath != null) {
                //加载拍摄的图片

                ImageBean bean = new ImageBean(photoPath);

                ArrayList<ImageBean> selectImgs = new ArrayList<>();
                selectImgs.add(bean);

                currSelectedImgs.addAll(selectImgs);
                loadList(selectImgs);
            }
        }

    }
}
