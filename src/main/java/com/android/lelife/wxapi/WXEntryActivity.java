/*
 * Handles WeChat SDK callbacks. Both onCreate and onNewIntent pass the current intent to the app's
 * WeChat API, which calls back onReq or onResp. onResp inspects the response type, and only a
 * successful login or a share with the expected transaction tag produces a broadcast. The activity
 * finishes after each callback.
 */
package com.android.lelife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.lelife.base.SecApplication;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信登录的授权码以 LoginActivity.ThirdPartyLoginAction 广播(type=weChatLogin, code)
 * 交给登录/绑定页面，分享结果以 "WeChatShare" 广播(shareSuccess)交给分享页面。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        //微信登录
        if (baseResp instanceof SendAuth.Resp) {
            // A failed or cancelled login sends nothing, and the activity just closes.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                Intent intent = new Intent(LoginActivity.ThirdPartyLoginAction);
                intent.putExtra("type", "weChatLogin");
                intent.putExtra("code", ((SendAuth.Resp) baseResp).code);
                // Limiting the broadcast to this package, together with the permission, restricts
                // who can receive the auth code.
                intent.setPackage(getPackageName());
                sendBroadcast(intent, LoginActivity.WeChatCallbackPermission);
            }
        }
        //微信分享
        if (baseResp instanceof SendMessageToWX.Resp && "WeChatShare".equals(baseResp.transaction)) {
            Intent intent = new Intent("WeChatShare");
            intent.putExtra("shareSuccess", baseResp.errCode == BaseResp.ErrCode.ERR_OK);
            sendBroadcast(intent, LoginActivity.WeChatCallbackPermission);
        }
        // The activity finishes for every response, including types neither branch handles.
        finish();
    }
}
