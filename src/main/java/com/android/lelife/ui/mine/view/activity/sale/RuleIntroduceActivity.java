/*
 * Shows the sale rule introduction screen. initData fetches promotion questions through MineModel,
 * and onNext stores the poster URL, shows it in the big image and fills the list adapter with the
 * parsed questions. The adapter is built with the shared handler, which opens
 * SaleIntroVideoPlayActivity for a tapped question. The share button sends a WeChat mini-program
 * card whose thumbnail is loaded from the poster URL held at the moment of the tap.
 */
package com.android.lelife.ui.mine.view.activity.sale;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.model.bean.SaleIntroduceBean;
import com.android.lelife.ui.mine.view.adapter.SaleIntroduceAdapter;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.photo.BitmapUtils;
import com.android.lelife.widget.YuanJiaoImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 规则介绍
 */
public class RuleIntroduceActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.ivBigImg)
    YuanJiaoImageView ivBigImg;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    /**
     * Built in initView with the handler, so row taps come back as Messages to handleMessage.
     */
    SaleIntroduceAdapter adapter;

    /**
     * Set from the response's data.poster in onNext and read by the share click for the thumbnail;
     * it stays null until a response arrives.
     */
    private String poster;

    /**
     * Strong reference to the share thumbnail target, since the image loader keeps targets only
     * weakly while they load.
     */
    private Target shareTarget;

    @Override
    public int getContentView() {
        return R.layout.activity_sale_introduce;
    }

    @Override
    public void initView() {
        textView_title.setText("规则介绍");
        textView_right.setVisibility(View.VISIBLE);
        textView_right.setText("分享");
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        // Passing the handler lets the adapter post taps back to this activity instead of starting
        // activities itself.
        adapter = new SaleIntroduceAdapter(handler);
        recyclerView_data.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RuleIntroduceActivity.this.finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is dropped with a toast when the WeChat app is missing, because sendReq
                // needs the installed client.
                final IWXAPI msgApi = SecApplication.getInstance().getWeChatApi();
                boolean isWXAppInstalled = msgApi.isWXAppInstalled();
                if (!isWXAppInstalled) {
                    ToastUtils.showShort("请先安装微信，才能分享到朋友圈!");
                    return;
                }
                // The card opens the mini-program page at path; webpageUrl is the page WeChat uses
                // when the mini program cannot be opened.
                final WXMiniProgramObject miniObj = new WXMiniProgramObject();
                miniObj.webpageUrl = "www.sample-shop.example";
                miniObj.miniprogramType = Constant.MINIPTOGRAM_TYPE;
                miniObj.userName = "YOUR_MINI_PROGRAM_USERNAME";
                miniObj.path = "/pages2/sale/introduce";

                final WXMediaMessage msg = new WXMediaMessage(miniObj);
                msg.title = "规则介绍";
                msg.description = "规则介绍";

                // The poster is scaled and cropped to 200 by 200 before it becomes thumbData,
                // which keeps the byte array small; assigning the target to shareTarget keeps it
                // alive until a callback fires.
                Picasso.with(RuleIntroduceActivity.this)
                        .load(StringUtils.isEmpty(poster) ? null : poster)
                        .resize(200, 200)
                        .centerCrop()
                        .into(shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // The request is sent only from here, so a share happens only
                                // after the thumbnail has loaded; on failure nothing is sent and a
                                // toast is shown instead.
                                msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, false);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "WeChatShare";
                                req.message = msg;
                                // WXSceneSession sends the card to a chat chosen by the user.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                msgApi.sendReq(req);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                ToastUtils.showShort("分享失败，请稍后重试");
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                            }
                        });
            }
        });
    }

    @Override
    public void initData() {
        // The progress dialog stays up until onCompleted or onError closes it.
        showProgress("正在请求数据,请稍后...");
        // The last observeOn moves every callback to the main thread, so onNext can touch views
        // and the adapter directly.
        MineModel.getInstance().promotionQuestions()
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
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // poster is assigned before questions is parsed, so if parsing fails
                            // the new URL is kept but the image is not loaded; any exception,
                            // including a missing data object, is only logged.
                            poster = jsonObject.getJSONObject("data").getString("poster");
                            List<SaleIntroduceBean> list = JSONObject.parseArray(jsonObject.getJSONObject("data").getString("questions"), SaleIntroduceBean.class);
                            if (!StringUtils.isEmpty(poster)) {
                                ImageUtils.loadImgByPicasso(RuleIntroduceActivity.this, poster, ivBigImg);
                            }
                            // A null list leaves the adapter showing whatever it held before.
                            if (list != null) {
                                adapter.setNewData(list);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Only messages whose what equals DETAIL open the player, and obj must be a SaleIntroduceBean
     * or the cast throws; the bean is passed under "objKey".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DETAIL) {
                SaleIntroduceBean bean = (SaleIntroduceBean) msg.obj;
                Bundle b = new Bundle();
                b.putSerializable("objKey", bean);
                startActivity(SaleIntroVideoPlayActivity.class, b);
            }
        }
    };

    // 跳转到详情页
    public static int DETAIL;
}
