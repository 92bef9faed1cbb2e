/*
 * Lets the user turn push notices on or off. The choice is kept in a RemindConfig that is read
 * from shared preferences as JSON when the screen opens and written back when it is destroyed.
 * Switching on registers with MiPush and sends the device's regId and details to the server; only
 * a successful reply sets all three flags on and shows the voice and shake switches. Switching off
 * asks for confirmation first: confirming clears every flag and unregisters, and cancelling puts
 * the switch back on. The voice and shake switches stay disabled while notices are off.
 */
package com.android.lelife.ui.mine.view.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.bean.RemindConfig;
import com.android.lelife.ui.home.model.HomeModel;
import com.android.lelife.utils.DeviceUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.SwitchButton;
import com.android.lelife.widget.dialog.CenterConfirmDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送设置
 *
 */
public class RemindSettingActivity extends BaseActivity {
    @BindView(R.id.switchButton_receiveNotice)
    SwitchButton switchButton_receiveNotice;//是否接收通知  开关
    @BindView(R.id.switchButton_voiceRemind)
    SwitchButton switchButton_voiceRemind;//是否接收语音提醒 开关
    @BindView(R.id.switchButton_shakeRemind)
    SwitchButton switchButton_shakeRemind;//是否接收震动提醒 开关
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    /**
     * These are the live settings the switch listeners edit. They are written to storage only in
     * onDestroy.
     */
    private RemindConfig remindConfig;

    /**
     * Reads the key "remidConfig", the same key onDestroy writes. If that key is empty or absent,
     * a fresh default RemindConfig is returned.
     */
    private RemindConfig getRemidConfig(){
        String remindConfig= SPUtils.getInstance().getString("remidConfig");
        if(!StringUtils.isEmpty(remindConfig)){
            return JSONObject.parseObject(remindConfig,RemindConfig.class);
        }
        return new RemindConfig();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_remind_setting;
    }

    @Override
    public void initView() {
        textView_title.setText("推送设置");
        // Both sub switches are hidden each time the screen opens; only a successful
        // devicePushCreate shows them again.
        switchButton_voiceRemind.setVisibility(View.GONE);
        switchButton_shakeRemind.setVisibility(View.GONE);
        remindConfig=getRemidConfig();
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchButton_receiveNotice.setSlideListener(new SwitchButton.SlideListener() {
            @Override
            public void open() {
                // 关闭时注销了推送，重新开启时先重新注册，否则 regId 为空
                MiPushClient.registerPush(getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                devicePushCreate();
            }

            @Override
            public void close() {
                final CenterConfirmDialog centerConfirmDialog = new CenterConfirmDialog(RemindSettingActivity.this, "关闭推送后，系统将不再接收提醒推送类消息，您是否确定要关闭？");
                centerConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // With confirmation, every flag is cleared and the sub switches are turned
                        // off and locked. Without it, only the main switch is set back on and the
                        // config is left unchanged.
                        if(centerConfirmDialog.isConfirmed()){
                            //取消通知
                            remindConfig.setReceiveNotice(false);
                            remindConfig.setVoiceRemind(false);
                            remindConfig.setShakeRemind(false);
                            MiPushClient.unregisterPush(getApplicationContext());
                            switchButton_voiceRemind.setState(false);
                            switchButton_shakeRemind.setState(false);
                            switchButton_voiceRemind.setEnable(false);
                            switchButton_shakeRemind.setEnable(false);
                        }else{
                            switchButton_receiveNotice.setState(true);
                        }
                    }
                });
                centerConfirmDialog.show();
            }
        });
        switchButton_voiceRemind.setSlideListener(new SwitchButton.SlideListener() {
            @Override
            public void open() {
                remindConfig.setVoiceRemind(true);
            }

            @Override
            public void close() {
                remindConfig.setVoiceRemind(false);
            }
        });
        switchButton_shakeRemind.setSlideListener(new SwitchButton.SlideListener() {
            @Override
            public void open() {
                remindConfig.setShakeRemind(true);
            }

            @Override
            public void close() {
                remindConfig.setShakeRemind(false);
            }
        });
        // This runs once at setup: with notices off, the sub switches cannot be changed until an
        // enable succeeds.
        if(!remindConfig.getReceiveNotice()){
            switchButton_voiceRemind.setEnable(false);
            switchButton_shakeRemind.setEnable(false);
        }
    }

    private void devicePushCreate(){
        showProgress("正在开启消息接收配置,请稍后...");
        // The regId is read right after registerPush in open. It is logged and sent as phoneToken,
        // together with the device's brand and model, terminal type "3" and the user id, which is
        // null when getUserInfo returns null.
        String token= MiPushClient.getRegId(getApplicationContext());
        LogUtils.e("XiaoMiPush regId",token);
        JSONObject json=new JSONObject();
        json.put("phoneBrand", DeviceUtil.getDeviceManufacturer());
        json.put("phoneModel", DeviceUtil.getDeviceModel());
        json.put("phoneToken",token);
        json.put("terminalType","3");
        json.put("userId",getUserInfo()==null?null: getUserInfo().getUserId());
        // The request runs off the main thread, and its callbacks are moved to the main thread
        // because they change the switches.
        HomeModel.getInstance().devicePushCreate(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(json))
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
                        // On failure the switch is put back to the stored flag. That flag is still
                        // false unless an earlier enable succeeded.
                        switchButton_receiveNotice.setState(remindConfig.getReceiveNotice());
                    }
                    @Override
                    public void onNext(JSONObject res) {
                        try {
                            // The flags and switches are updated before res is read, so an
                            // exception while reading the message is only logged and the switch
                            // stays on.
                            remindConfig.setReceiveNotice(true);
                            remindConfig.setVoiceRemind(true);
                            remindConfig.setShakeRemind(true);
                            switchButton_voiceRemind.setState(true);
                            switchButton_shakeRemind.setState(true);
                            switchButton_voiceRemind.setVisibility(View.VISIBLE);
                            switchButton_shakeRemind.setVisibility(View.VISIBLE);
                            switchButton_voiceRemind.setEnable(true);
                            switchButton_shakeRemind.setEnable(true);
                            LogUtils.i(res.getString("msg"));
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());

                        }
                    }
                });
    }
    @Override
    public void initData() {
        // The switch states come from the config that initView loaded, so initView must run before
        // this.
        switchButton_receiveNotice.setState(remindConfig.getReceiveNotice());
        switchButton_voiceRemind.setState(remindConfig.getVoiceRemind());
        switchButton_shakeRemind.setState(remindConfig.getShakeRemind());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This writes under the same key that getRemidConfig reads, so the next visit starts from
        // these settings.
        SPUtils.getInstance().put("remidConfig", JSONObject.toJSONString(remindConfig));
    }
}
