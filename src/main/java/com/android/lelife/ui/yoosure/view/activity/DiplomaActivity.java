/*
 * Shows a study-tour certificate image from a URL and saves a copy to the phone's gallery.
 * initView reads the StCertGran extra under "objKey" and takes its certificate path as netImgUrl,
 * and initData loads that URL into the image view. The download button loads the URL again through
 * Picasso into a Target. The Target writes the bitmap as a full-quality JPEG under the DCIM
 * photograph folder, asks the media scanner to index the file and shows an alert that finishes the
 * activity when tapped.
 */
package com.android.lelife.ui.yoosure.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.yoosure.model.bean.StCertGran;
import com.android.lelife.utils.FileUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

import butterknife.BindView;

public class DiplomaActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;

    @BindView(R.id.textView_title)
    TextView textView_title;

    @BindView(R.id.imageView_diploma)
    ImageView imageView_diploma;

    @BindView(R.id.linearLayout_downLoad)
    LinearLayout linearLayout_downLoad;

    StCertGran certGran;
    String netImgUrl = "";
    /**
     * Kept in a field because Picasso holds its Target weakly. A Target held only by a local
     * variable could be garbage-collected before the bitmap arrives, and then nothing would be
     * saved.
     */
    private Target target;

    @Override
    public int getContentView() {
        return R.layout.activity_diploma;
    }

    @Override
    public void initView() {
        textView_title.setText("游学证书");
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            certGran = (StCertGran) extras.getSerializable("objKey");
            // An empty certificate path leaves netImgUrl as "", so download later shows the
            // failure alert instead of starting a load.
            if(!StringUtils.isEmpty(certGran.getCertificatePath())){
                netImgUrl = certGran.getCertificatePath();
            }
        }
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout_downLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    @Override
    public void initData() {
        ImageUtils.loadImgByPicasso(this,netImgUrl,imageView_diploma);
    }


    private void download(){
        if(StringUtils.isEmpty(netImgUrl)){
            showAlert("结业证书保存失败，未找到网络地址对应的图片文件");
            return;
        }
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                // The file is named from the current time in milliseconds, so each save creates a
                // new file rather than overwriting an earlier one.
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = FileUtil.getDCIMFile(FileUtil.PATH_PHOTOGRAPH, fileName);

                // Write errors are logged and reported. The scan broadcast and the success alert
                // below then do not run.
                try {
                    // 初始化输出流
                    FileOutputStream outStream = new FileOutputStream(file);;
                    // 将 bitmap 存为 jpg 格式的文件（质量 100%）
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100, outStream);
                    // 关闭并结束输出流
                    outStream.close();
                }catch (Exception e){LogUtils.e(e.getMessage());e.printStackTrace();
                    showAlert("游学证书保存失败");
                    return;
                }

                LogUtils.e("图片下载至:" + file);
                // 通知系统相册更新
                Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(file.getPath()));
                intent.setData(uri);
                DiplomaActivity.this.sendBroadcast(intent);
                showAlert("游学证书保存成功，请打开手机相册进行查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            // A failed load writes no file and shows no alert.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.with(this)
                .load(netImgUrl)
                .into(target);
    }


    /**
     * Returns a folder under the public Pictures directory. mkdirs also returns false when the
     * folder already exists, so the error is logged on every call after the first.
     */
    public File getAlbumStorageDir(String albumName) {
        Environment.getExternalStorageDirectory();
        // 获取存放Picture目录的文件夹对象
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // 创建目录，未创建时记录日志
        if (!file.mkdirs()) {
            Log.e("getAlbumStorageDir", "Directory not created");
        }

        return file;
    }

}
