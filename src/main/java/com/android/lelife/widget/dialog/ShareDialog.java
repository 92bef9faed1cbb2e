/*
 * Bottom-docked share sheet that sends a web page link to WeChat, either to the moments timeline
 * or to a single chat. Both share rows follow the same path. They check through the app-wide
 * IWXAPI that WeChat is installed, then wrap tartUrl, title and description in a WXMediaMessage.
 * They attach a thumbnail and send a request whose scene picks the destination. When imgUrl is
 * set, Picasso loads the thumbnail and the request is sent from its callback; otherwise the
 * bundled logo is used at once. The dialog dismisses itself only after a request is sent, while
 * cancel closes it without sharing.
 */
package com.android.lelife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.SecApplication;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享到微信
 */

public class ShareDialog extends Dialog {

    /**
     * An Activity is needed because it is the Picasso context and the source of resources for the
     * fallback thumbnail.
     */
    private Activity context;
    //跳转url
    private String tartUrl;
    //标题
    private String title;
    //描述
    private String description;
    //显示布局
    private LinearLayout linearLayout_circleOfFriends;
    private LinearLayout linearLayout_weChat;
    private TextView textView_cancel;
    //图片url
    private String imgUrl;
    //分享缩略图加载目标（Picasso 只弱引用）
    private Target shareTarget;

    /**
     * This constructor leaves imgUrl null; the five-argument one also takes a thumbnail address.
     */
    public ShareDialog(Activity context, String tartUrl, String title, String description) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.tartUrl = tartUrl;
        this.title = title;
        this.description = description;
    }

    public ShareDialog(Activity context, String tartUrl, String title, String description, String imgUrl) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.tartUrl = tartUrl;
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);

        initViews();
        linearLayout_circleOfFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // WeChat's presence is checked on each tap, and the handler returns before
                // building anything when it is missing.
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                if (!weChatApi.isWXAppInstalled()) { //没有安装微信
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                // The link is wrapped as a web page object, which the message carries along with
                // the title and description.
                webpage.webpageUrl = tartUrl;

                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;
                //分享
                if (!StringUtils.isEmpty(imgUrl)) { //有图片url

                    // An address without "http" is treated as relative and prefixed with
                    // Constant.url_root_old. The field itself is overwritten, so later taps reuse
                    // the prefixed value.
                    if (!imgUrl.contains("http")) {
                        imgUrl = Constant.url_root_old + imgUrl;
                    }

                    // The image is scaled to 200 by 200 pixels with a center crop. Because the
                    // bitmap arrives asynchronously, the request is built inside the callbacks,
                    // and the dialog stays open until Picasso reports back.
                    Picasso.with(context).load(imgUrl).resize(200,200).centerCrop()
                            .into(shareTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    msg.setThumbImage(bitmap);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // Every request sent by this dialog uses the same transaction
                                    // tag.
                                    req.transaction = "WeChatShare";
                                    req.message = msg;
                                    // WXSceneTimeline sends to the moments timeline, unlike
                                    // WXSceneSession used by the chat row.
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    weChatApi.sendReq(req);
                                    dismiss();
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // A failed load still shares, using the bundled logo_share
                                    // image as the thumbnail.
                                    msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_share));
                                    req.transaction = "WeChatShare";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    weChatApi.sendReq(req);
                                    dismiss();
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                } else {
                    // With no image address, the logo thumbnail is attached and the request is
                    // sent immediately.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_share));
                    req.transaction = "WeChatShare";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    weChatApi.sendReq(req);
                    dismiss();
                }
            }
        });

        // Same flow as the timeline row; only the toast text and the scene differ.
        linearLayout_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享朋友
                final IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                if (!weChatApi.isWXAppInstalled()) { //没有安装微信
                    ToastUtils.showShort("请先安装微信，才能分享给朋友!");
                    return;
                }

                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = tartUrl;

                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = description;

                if (!StringUtils.isEmpty(imgUrl)) { //有图片url

                    if (!imgUrl.contains("http")) {
                        imgUrl = Constant.url_root_old + imgUrl;
                    }

                    Picasso.with(context).load(imgUrl).resize(200,200).centerCrop()
                            .into(shareTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    msg.setThumbImage(bitmap);
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "WeChatShare";
                                    req.message = msg;
                                    // WXSceneSession sends to a single chat chosen inside WeChat.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    weChatApi.sendReq(req);
                                    dismiss();
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    // Here the thumbnail is set before the request object is
                                    // created. The order does not matter because the message is
                                    // attached to the request only afterwards.
                                    msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_share));
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "WeChatShare";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    weChatApi.sendReq(req);
                                    dismiss();
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                    
                } else {
                    msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo_share));
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "WeChatShare";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    weChatApi.sendReq(req);
                    dismiss();
                }
            }
        });

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //x,y表示相对于原始位置的偏移.
        wl.x = 0;
        // The second element of the screen size array offsets the window downward, so with full
        // width and wrapped height it sits at the bottom of the screen.
        wl.y = AppUtil.getScreenWidthHeight(context)[1];
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        //设置动画
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        // Touching outside dismisses without sharing, just as cancel does.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after setContentView in onCreate, because the three rows are looked up in the
     * inflated layout.
     */
    private void initViews() {

        linearLayout_circleOfFriends = (LinearLayout) findViewById(R.id.linearLayout_circleOfFriends);
        linearLayout_weChat = (LinearLayout) findViewById(R.id.linearLayout_weChat);
        textView_cancel = (TextView) findViewById(R.id.textView_cancel);
    }
}
