/*
 * Handles the broadcast fired when a notification built by DemoMessageReceiver.showNotification is
 * tapped. It reads the JSON from the "message" extra, pulls out its "aps" object, and routes on
 * msgType exactly as DemoMessageReceiver.onNotificationMessageClicked does. msgType 0 opens the
 * web article with openUrl, label and title extras, and 2 opens the message list. A null parse
 * result, a missing "aps" or a missing msgType ends the handling quietly.
 */
package com.android.lelife.mipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.ui.article.view.activity.WebArticleActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.android.lelife.utils.LogUtils;

/**
 * 点击通知栏之后，进入到跳转页面
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public NotificationClickReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("message");
        final JSONObject jsonObject = (JSONObject) JSON.parse(msg);
        if (jsonObject==null) return;
        LogUtils.e(jsonObject.toJSONString());
        // "aps" is parsed from its text form, so a nested object and a JSON string both work.
        final JSONObject aps = (JSONObject) JSON.parse(jsonObject.getString("aps"));
        if (aps==null) return;
        Intent HomeIntent = new Intent(context, MainActivity.class);
        // The receiver context is not an Activity, so a new task is required. MainActivity goes
        // first in the stack so that Back from the target returns home.
        HomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加，否则报错

        // 如果msgType不存在，或者对这个没有跳转，直接返回
        if (aps.getInteger("msgType") == null) return;

        switch (aps.getInteger("msgType")){
            case 0:
                final String openUrl = aps.getString("openUrl");
                final String label = aps.getString("label");
                final String title = aps.getString("title");
                Bundle bundle0 = new Bundle();
                bundle0.putString("openUrl", openUrl);
                bundle0.putString("label", label);
                bundle0.putString("title", title);
                Intent intent0 = new Intent(context, WebArticleActivity.class);
                intent0.putExtras(bundle0);
                context.startActivities(new Intent[]{HomeIntent,intent0});// 先进入主页，再进入跳转页
                break;

            case 2:
                Bundle bundle2 = new Bundle();
                // msgType is always 2 in this branch.
                bundle2.putInt("msgType",aps.getInteger("msgType"));
                bundle2.putString("msgTitle", "老年大学");
                Intent intent2 = new Intent(context, MsgListActivity.class);
                intent2.putExtras(bundle2);
                context.startActivities(new Intent[]{HomeIntent,intent2});// 先进入主页，再进入跳转页
                break;
            default:break;
        }
    }
}
