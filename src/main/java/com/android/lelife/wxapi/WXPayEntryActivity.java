/*
 * Handles WeChat payment callbacks. onCreate and onNewIntent both pass the intent to the shared
 * WeChat API, which calls onReq or onResp. Only payment responses produce a broadcast, whose
 * action depends on whether errCode is ERR_OK. The activity finishes after every callback.
 */
package com.android.lelife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.lelife.api.Constant;
import com.android.lelife.base.SecApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调页：把支付结果以 Constant.Events.PAY_SUCCESS / PAY_FAIL 广播给等待结果的页面
 * (WeChatPayUtil、缴费页面)。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecApplication.getInstance().getWeChatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps getIntent in step with the latest callback delivered to a
        // reused instance.
        setIntent(intent);
        SecApplication.getInstance().getWeChatApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK counts as failure, including a cancel by the user.
            boolean isSuccess = baseResp.errCode == BaseResp.ErrCode.ERR_OK;
            sendBroadcast(new Intent(isSuccess ? Constant.Events.PAY_SUCCESS : Constant.Events.PAY_FAIL));
        }
        finish();
    }
}
