/*
 * Shows a share poster built from a PosterBean passed in the launching Intent under "poster", as
 * either a product poster or an invite poster. createCode relies on posterBean already being read
 * by initView. It posts the bean's productId to the server for a QR code URL. On success it stores
 * the URL on the bean and fills the layout section that matches the bean's subclass. Each share or
 * save button snapshots relativeLayout_poster into a Bitmap one second later on the main thread.
 * It then either passes the bitmap to the WeChat SDK as an image message or writes it as a JPEG
 * into a download folder.
 */
package com.android.lelife.ui.common.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.common.model.CommonModel;
import com.android.lelife.ui.common.model.bean.PosterBean;
import com.android.lelife.ui.common.model.bean.PosterInviteBean;
import com.android.lelife.ui.common.model.bean.PosterProductBean;
import com.android.lelife.ui.common.view.dialog.PosterInfoDialog;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PosterActivity extends BaseActivity {
    /**
     * View fields are assigned by PosterActivity_ViewBinding from the layout ids of the same
     * names, and set back to null by its unbind.
     */
    ImageView imageView_back;
    TextView textView_title;
    ImageView imageView_poster;
    LinearLayout linearLayout_posterInfo;
    LinearLayout linearLayout_circle;
    LinearLayout linearLayout_friend;
    LinearLayout linearLayout_savePoster;
    /**
     * Root of everything drawn into the shared or saved bitmap; only what is visible inside it at
     * capture time ends up in the image.
     */
    RelativeLayout relativeLayout_poster;

    /**
     * Only one of these two sections is visible at a time, switched by initProductPoster and
     * initInvitePoster.
     */
    LinearLayout linearLayout_invitePoster;
    LinearLayout linearLayout_productPoster;
    //-----------商品分享------------
    ImageView imageView_header;
    TextView textView_nickName;
    ImageView imageView_product;
    TextView textView_productName;
    TextView textView_price;
    ImageView imageView_code;
    //---------邀请好友----------
    ImageView imageView_inviteHeader;
    TextView textView_inviteNickName;
    ImageView imageView_inviteCode;

    /**
     * Created on the thread that constructs the activity, so the delayed capture runnables run
     * there too and may read and draw views.
     */
    Handler mHandler = new Handler();
    /**
     * The runtime subclass selects the background, the visible section and the info text. A bean
     * of neither subclass still gets its code URL but no poster content.
     */
    PosterBean posterBean;

    @Override
    public void initView() {
        textView_title.setText("海报");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            posterBean = (PosterBean) bundle.getSerializable("poster");
    }

    @Override
    public void initListener() {
        //返回
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //海报说明
        linearLayout_posterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two independent checks, so a bean of neither subclass opens no dialog at all.
                if (posterBean instanceof PosterProductBean)
                    new PosterInfoDialog(PosterActivity.this, getString(R.string.goodsposter_info)).show();
                if (posterBean instanceof PosterInviteBean)
                    new PosterInfoDialog(PosterActivity.this, getString(R.string.inviteposter_info)).show();
            }
        });
        //朋友圈
        linearLayout_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Timeline scene posts to moments, while the Session scene below sends to a single
                // chat; the constant goes straight into req.scene.
                shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        //微信好友
        linearLayout_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeixin(SendMessageToWX.Req.WXSceneSession);
            }
        });
        //保存图片
        linearLayout_savePoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在保存图片,请稍后...");
                // The cache is enabled and built now so that the delayed runnable can read it with
                // getDrawingCache.
                relativeLayout_poster.setDrawingCacheEnabled(true);
                relativeLayout_poster.buildDrawingCache();

                // The capture runs one second after the tap. Anything still loading at that point
                // is missing from the snapshot.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap shaBitmap = relativeLayout_poster.getDrawingCache();
                        // When no cached bitmap is available, the view is drawn into a new
                        // ARGB_8888 bitmap of its current width and height. createBitmap throws if
                        // either is zero.
                        if (shaBitmap == null) {
                            shaBitmap = Bitmap.createBitmap(relativeLayout_poster.getWidth(), relativeLayout_poster
                                    .getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(shaBitmap);
                            // On API 11 and later the view is re-measured at exactly its current
                            // size and laid out at its getX/getY position. Older versions measure
                            // it unconstrained and lay it out at the origin.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                relativeLayout_poster.measure(View.MeasureSpec.makeMeasureSpec(relativeLayout_poster.getWidth(),
                                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(relativeLayout_poster
                                        .getHeight(), View.MeasureSpec.EXACTLY));
                                relativeLayout_poster.layout((int) relativeLayout_poster.getX(), (int)
                                                relativeLayout_poster.getY(), (int) relativeLayout_poster.getX() +
                                                relativeLayout_poster.getMeasuredWidth(), (int) relativeLayout_poster
                                                .getY() + relativeLayout_poster
                                                .getMeasuredHeight());
                            } else {
                                relativeLayout_poster.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                                        .UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                relativeLayout_poster.layout(0, 0, relativeLayout_poster
                                        .getMeasuredWidth(), relativeLayout_poster
                                        .getMeasuredHeight());
                            }
                            relativeLayout_poster.draw(canvas);
                        }
                        // The spinner is hidden before the file is written, so savePicture runs on
                        // the main thread without it.
                        cancelProgress();
                        // The file name is the current epoch milliseconds followed by "share.jpg",
                        // for example 12345share.jpg. This keeps names distinct unless two saves
                        // fall in the same millisecond.
                        savePicture(shaBitmap, System.currentTimeMillis()+"share.jpg");
                        // Runs after savePicture has already compressed the bitmap to disk, so
                        // releasing the cache here does not affect the saved file.
                        relativeLayout_poster.destroyDrawingCache();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void initData() {
        createCode();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_poster;
    }
    //分享至微信好友或者朋友圈
    private void shareToWeixin(final int flag) {
        relativeLayout_poster.setDrawingCacheEnabled(true);
        relativeLayout_poster.buildDrawingCache();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap shaBitmap = relativeLayout_poster.getDrawingCache();
                // Unlike the save path, this fallback draws the view without re-measuring or
                // re-laying it out first.
                if (shaBitmap == null) {
                    shaBitmap = Bitmap.createBitmap(relativeLayout_poster.getWidth(), relativeLayout_poster
                            .getHeight(), Bitmap.Config.ARGB_8888);
                    relativeLayout_poster.draw(new Canvas(shaBitmap));
                }

                IWXAPI api = SecApplication.getInstance().getWeChatApi();
                // The check comes after the capture, so without the WeChat app the user only sees
                // a toast and nothing else in this runnable runs.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享给朋友!");
                    return;
                }
                WXImageObject imageObject = new WXImageObject(shaBitmap);
                WXMediaMessage message = new WXMediaMessage();
                message.mediaObject = imageObject;
                // The 120x120 thumbnail ignores aspect ratio, so a 600x900 poster is squeezed into
                // a square preview; the full bitmap goes in the image object.
                Bitmap thumb = Bitmap.createScaledBitmap(shaBitmap, 120, 120, true);
                message.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "WeChatShare";
                req.message = message;
                // The scene chosen by the caller picks the destination: a chat or the timeline.
                req.scene = flag;
                req.userOpenId = "";

                // sendReq hands the request to the WeChat app; its reply is not handled in this
                // class.
                api.sendReq(req);

                relativeLayout_poster.destroyDrawingCache();
            }
        }, 1000);
    }

    //生成二维码
    private void createCode() {
        // The spinner stays up until onCompleted or onError cancels it.
        showProgress("正在生成海报请稍后...");
        JSONObject jsonObject = new JSONObject();
        // posterBean is dereferenced here, so this needs initView to have set it from the Intent.
        jsonObject.put("productId", posterBean.getProductId());
        // The request is subscribed on a new thread, and the last observeOn moves all callbacks
        // onto the main thread where views are touched.
        CommonModel.getInstance().codeCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(jsonObject))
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
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Code 0 means success with data.twoCodeUrl, 401 sends the user to
                            // login, and any other code shows msg. A missing or malformed field
                            // throws into the catch below and is only logged.
                            int code = jsonObject.getInteger("code");
                            String message = jsonObject.getString("msg");
                            if (code == 0) {
                                String codeUrl = jsonObject.getJSONObject("data").getString("twoCodeUrl");
                                if (posterBean != null) {
                                    // The URL is stored on the bean because the init methods read
                                    // the QR image through getCodeImgUrl.
                                    posterBean.setCodeImgUrl(codeUrl);
                                    if (posterBean instanceof PosterProductBean) {
                                        imageView_poster.setImageResource(R.mipmap.goods_poster);
                                        initProductPoster((PosterProductBean) posterBean);
                                    }
                                    if (posterBean instanceof PosterInviteBean){
                                        imageView_poster.setImageResource(R.mipmap.invite_bg);
                                        initInvitePoster((PosterInviteBean) posterBean);
                                    }
                                }
                            } else if(code == 401) {
                                toLogin();
                            } else {
                                showAlert(message);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }
    //商品海报
    private void initProductPoster(PosterProductBean productPosterBean){
        // The other section is hidden so the captured bitmap contains only this poster's content.
        linearLayout_productPoster.setVisibility(View.VISIBLE);
        linearLayout_invitePoster.setVisibility(View.GONE);

        ImageUtils.loadImgByPicassoPerson(this, productPosterBean.getHeaderImgUrl(), R.mipmap.teacher, imageView_header);
        textView_nickName.setText(productPosterBean.getNickName());
        ImageUtils.loadImgByPicassoWithCircleCorner(this, productPosterBean.getProductImgUrl(), imageView_product);
        textView_productName.setText(productPosterBean.getProductName());
        // The price string is shown exactly as the bean holds it, with no formatting.
        textView_price.setText(productPosterBean.getPrice());
        ImageUtils.loadImgByPicasso(this, productPosterBean.getCodeImgUrl(), imageView_code);
    }
    //邀请海报
    private void initInvitePoster(PosterInviteBean posterInviteBean){
        // Mirrors initProductPoster, but with the product section hidden and the invite section
        // shown.
        linearLayout_productPoster.setVisibility(View.GONE);
        linearLayout_invitePoster.setVisibility(View.VISIBLE);

        ImageUtils.loadImgByPicassoPerson(this, posterInviteBean.getHeaderImgUrl(), R.mipmap.teacher, imageView_inviteHeader);
        textView_inviteNickName.setText(posterInviteBean.getNickName());
        ImageUtils.loadImgByPicasso(this, posterInviteBean.getCodeImgUrl(), imageView_inviteCode);
    }
    /**
     * 保存图片到系统相册
     */
    public void savePicture(Bitmap bm, String filename) {
        // A null bitmap returns quietly: nothing is written and no message is shown.
        if (bm == null) {
            return;
        }
        String storage;
        // Uses the external storage root when it is mounted, otherwise the app's private files
        // directory; both get a "download" subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storage = Environment.getExternalStorageDirectory().getPath();
        } else {
            storage = getFilesDir().getAbsolutePath();
        }
        String path = storage + "/download";

        File appDir = new File(path);
        // The mkdirs result is not checked. A failure surfaces as an IOException when the file is
        // created or opened, and the catch below handles it.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir, filename);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            // Opening the stream truncates any existing file of that name, so the bitmap fully
            // replaces earlier content.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 90 has no alpha, so transparent pixels of the ARGB_8888 bitmap are
            // not kept.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            // The media scanner broadcast asks the system to index the new file so gallery apps
            // can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // Dismissing the success dialog finishes the activity.
            showAlert("海报已保存到系统相册\n去查找分享吧!", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } catch (IOException e) {
            // On failure the activity stays open, so the user can still use the share buttons.
            showAlert("保存失败。您的机型可能无法支持海报图片保存。提示:可以点击下方的'微信好友'或'朋友圈'选项，将海报直接分享到微信");
            e.printStackTrace();
        }
    }
}
