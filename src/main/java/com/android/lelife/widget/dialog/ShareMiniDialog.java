/*
 * Shows a share sheet at the bottom of the screen with two actions: open a poster screen for the
 * given PosterBean, or send a mini-program card to a WeChat chat. The constructors only store the
 * page path, title, description, thumbnail URL and poster. onCreate binds the views, wires the
 * three click handlers and positions the window. Sharing is asynchronous: Picasso fetches the
 * thumbnail first, and the WeChat request is built and sent only inside the load callback, so a
 * failed image load sends nothing.
 */
package com.android.lelife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.android.lelife.ui.common.model.bean.PosterBean;
import com.android.lelife.ui.common.view.activity.PosterActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class ShareMiniDialog extends Dialog {

    private LinearLayout linearLayout_poster;
    private LinearLayout linearLayout_weChat;
    private TextView textView_cancel;
    private String title;
    private String description;
    private String imgUrl;
    /**
     * Page path inside the mini-program; it is copied to miniProgramObject.path when sharing.
     */
    private String tartUrl;
    //分享缩略图加载目标（Picasso 只弱引用）
    private Target shareTarget;

    /**
     * Stays null when the four-argument constructor is used; it is passed to PosterActivity as a
     * serializable extra.
     */
    private PosterBean posterBean;

    private Activity context;

    /**
     * Leaves imgUrl and posterBean at their default null.
     */
    public ShareMiniDialog(Activity context, String tartUrl, String title, String description) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.tartUrl = tartUrl;
        this.title = title;
        this.description = description;
    }

    /**
     * Full constructor: also supplies the thumbnail URL for the share card and the data for the
     * poster screen.
     */
    public ShareMiniDialog(Activity context, String tartUrl, String title, String description, String imgUrl, PosterBean posterBean) {
        super(context, R.style.normalDialogStyle);
        this.context = context;
        this.tartUrl = tartUrl;
        this.title = title;
        this.description = description;
        this.imgUrl = imgUrl;
        this.posterBean = posterBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_mini);

        initViews();

        linearLayout_poster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the poster data to PosterActivity under the key "poster", then closes the
                // sheet.
                Intent intent = new Intent(context, PosterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("poster", posterBean);
                intent.putExtras(bundle);
                ShareMiniDialog.this.context.startActivity(intent);
                dismiss();
            }
        });

        //微信好友
        linearLayout_weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.判断微信是否安装
                IWXAPI weChatApi = SecApplication.getInstance().getWeChatApi();
                // Checked before any object is built; the early return leaves the sheet open so
                // the user can pick another action.
                if (!weChatApi.isWXAppInstalled()) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                //2.创建小程序对象
                WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();

                miniProgramObject.webpageUrl = "www.shop.example";
                miniProgramObject.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                //小程序原始id,在微信平台查询
                miniProgramObject.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
                //小程序页面路径
                miniProgramObject.path = tartUrl;

                //3.小程序消息对象
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                msg.title = title;                    // 小程序消息 title
                msg.description = description;               // 小程序消息 desc

                //小程序消息 thumbData
                Picasso.with(context).load(imgUrl).resize(200, 200).centerCrop().into(shareTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // The image arrives already resized to 200x200 and center-cropped, which
                        // keeps the thumbnail bytes small. The request is assembled here, after
                        // thumbData is set, so a card is never sent without its image.
                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);

                        //4.Req:微信请求对象
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The same fixed transaction string is used for every share from this
                        // dialog.
                        req.transaction = "WeChatShare";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话 WXSceneSession
                        //5.sendReq发送
                        weChatApi.sendReq(req);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        // No request is sent on this path, and the sheet stays open so the user
                        // can try again.
                        ToastUtils.showShort("分享失败，请稍后重试!");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

            }
        });

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Pins the window to the left edge and offsets it vertically by screen[1], spanning the
        // full width with content height. With the slide animation and outside-touch cancel below,
        // this gives a bottom-sheet behaviour.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        int[] screen = AppUtil.getScreenWidthHeight(context);
        params.y = screen[1];
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Must run after setContentView, because findViewById searches the layout inflated there.
     */
    private void initViews() {
        linearLayout_poster = (LinearLayout) findViewById(R.id.linearLayout_poster);
        linearLayout_weChat = (LinearLayout) findViewById(R.id.linearLayout_weChat);
        textView_cancel = (TextView) findViewById(R.id.textView_cancel);
    }
}
