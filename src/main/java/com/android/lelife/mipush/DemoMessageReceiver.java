/*
 * Receives callbacks from the Mi Push SDK and acts on them. Incoming and pass-through messages
 * record their topic or alias. Command and register results save the registration id, alias,
 * account, topic or accept-time window into instance fields when the result code is 0. A tapped
 * notification parses the "aps" object out of the message content and opens a target screen
 * stacked on MainActivity, chosen by msgType. Permission requests from the SDK are forwarded to
 * PermissionActivity. showNotification builds a system notification whose tap is a broadcast to
 * NotificationClickReceiver, and it shares Constant.notificationId as both notification id and
 * PendingIntent request code.
 */
package com.android.lelife.mipush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.bean.RemindConfig;
import com.android.lelife.ui.article.view.activity.WebArticleActivity;
import com.android.lelife.ui.home.view.activity.MainActivity;
import com.android.lelife.ui.home.view.activity.MsgListActivity;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 1.PushMessageReceiver是个抽象类，该类继承BroadcastReceiver。<br/>
 * 2.DemoMessageReceiver的onReceivePassThroughMessage方法用来接收服务器向客户端发送的透传消息。<br/>
 * MiPushMessage类中的内容，和客户端向服务器发送的消息定义有关，对于name，content和description，客户端只是透传，没有做任何处理<br/>
 * 3.DemoMessageReceiver的onNotificationMessageClicked方法，和onNotificationMessageArrived方法用来接收服务器向客户端发送的通知消息<br/>
 * MiPushMessage类中的内容，和客户端向服务器发送的消息定义有关
 * 4.DemoMessageReceiver的onCommandResult方法用来接收，客户端向服务器发送命令消息后返回的响应<br/>
 * MiPushCommandMessage类中的内容，和客户端向服务器发送的命令有关
 * 5.DemoMessageReceiver的onReceiveRegisterResult方法用来接收，客户端向服务器发送注册命令消息后返回的响应<br/>
 * MiPushCommandMessage类中的内容，和客户端向服务器发送的命令有关
 *
 */
public class DemoMessageReceiver extends PushMessageReceiver {

	/**
	 * Filled from command results and incoming messages: the registration id, and the last topic,
	 * alias, account and accept-time start and end.
	 */
	private String mRegId;
	private String mTopic;
	private String mAlias;
	private String mAccount;
	private String mStartTime;
	private String mEndTime;
	private static final String TAG = "Mi-Push";
    /**
     * Fetched on first use inside showNotification and reused afterwards.
     */
    public NotificationManager notificationManager;		//通知管理器


    @Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		LogUtils.v(TAG,"onReceivePassThroughMessage is called. " + message.toString());
        //记录消息所属的主题或别名
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	/**
	 * 在小米推送的消息以通知栏的方式显示的时候，点击推送消息，会进入到后面这个方法
	 * @param context
	 * @param message
	 */
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		LogUtils.v(TAG,"onNotificationMessageClicked is called. " + message.toString());
        // The content must be JSON holding an "aps" field; when parsing yields null the tap is
        // ignored.
        final JSONObject jsonObject = JSON.parseObject(message.getContent());
        if (jsonObject==null) return;
        // "aps" is read back as text and parsed again, so it works whether the field holds a
        // nested object or a JSON string.
        final JSONObject aps = (JSONObject) JSON.parse(jsonObject.getString("aps"));
        if (aps==null) return;
		Intent HomeIntent = new Intent(context, MainActivity.class);
		// The receiver's context is not an Activity, so starting activities from it needs a new
		// task.
		HomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 必须加，否则报错

		// 如果msgType不存在，或者对这个没有跳转，直接返回
		if (aps.getInteger("msgType") == null) return;

		// Routing by msgType: 0 opens WebArticleActivity with openUrl, label and title extras; 2
		// opens MsgListActivity; any other value opens nothing. For example,
		// {"msgType":0,"openUrl":"…"} leads to MainActivity with the article page on top, so Back
		// returns to the home screen.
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
				// In this branch the value put here is always 2.
				bundle2.putInt("msgType",aps.getInteger("msgType"));
				bundle2.putString("msgTitle", "老年大学");
				Intent intent2 = new Intent(context, MsgListActivity.class);
				intent2.putExtras(bundle2);
				context.startActivities(new Intent[]{HomeIntent,intent2});// 先进入主页，再进入跳转页
				break;
			default:break;
		}
	}

	/**
	 * 当推送消息在手机上到达的时候，后台会自动新建一个通知栏的消息
	 * @param context
	 * @param message
	 */
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		LogUtils.v(TAG,"onNotificationMessageArrived is called. " + message.toString());
		//记录消息所属的主题或别名
		if (!TextUtils.isEmpty(message.getTopic())) {
			mTopic = message.getTopic();
		} else if (!TextUtils.isEmpty(message.getAlias())) {
			mAlias = message.getAlias();
		}
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		LogUtils.v(TAG,"onCommandResult is called. " + message.toString());
		String command = message.getCommand();
        //getCommandArguments：服务器发送的是当前命令的具体参数
		List<String> arguments = message.getCommandArguments();
		// The first and second command arguments, or null when the list is missing or shorter. A
		// one-element list gives cmdArg1 and a null cmdArg2.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		// Each recognised command treats result code 0L as success, and only on success copies the
		// argument into the matching field.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				context.getString(R.string.register_success);
			} else {
				context.getString(R.string.register_fail);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				context.getString(R.string.set_alias_success, mAlias);
			} else {
				context.getString(R.string.set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				context.getString(R.string.unset_alias_success, mAlias);
			} else {
				context.getString(R.string.unset_alias_fail, message.getReason());
			}
		} else if ("set-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				context.getString(R.string.set_account_success, mAccount);
			} else {
				context.getString(R.string.set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAccount = cmdArg1;
				context.getString(R.string.unset_account_success, mAccount);
			} else {
				context.getString(R.string.unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				context.getString(R.string.subscribe_topic_success, mTopic);
			} else {
				context.getString(R.string.subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
				context.getString(R.string.unsubscribe_topic_success, mTopic);
			} else {
				context.getString(R.string.unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			// accept-time is the one command that uses two arguments: they become the start and
			// end of the window.
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
				context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
			} else {
				context.getString(R.string.set_accept_time_fail, message.getReason());
			}
		} else {
			message.getReason();
		}
	}

    /**
     * 注册回调，在这里可以获得回调的结果，包括回调命令是否执行成功和注册ID
     * @param context
     * @param message
     */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		LogUtils.v(TAG,"onReceiveRegisterResult is called. " + message.toString());
		String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		// Handles "register" the same way as onCommandResult, so mRegId ends up with whichever of
		// the two callbacks reported success last.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				context.getString(R.string.register_success);
			} else {
				context.getString(R.string.register_fail);
			}
		} else {
			message.getReason();
		}
	}

    /**
     * @Title: onRequirePermissions
     * @Description: 小米推送 权限回调
     */
    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // The super call runs first, then the requested permissions are logged as one
        // space-separated string.
        super.onRequirePermissions(context, permissions);
        LogUtils.e(TAG, "onRequirePermissions is called. need permission" + arrayToString(permissions));

        // Runtime permissions exist from API 23 and apply only when the app also targets 23 or
        // higher; otherwise nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                intent.putExtra("permissions", permissions);
                // PermissionActivity reads the array from the "permissions" extra. NEW_TASK is
                // required when starting from a receiver context, and EXCLUDE_FROM_RECENTS keeps
                // the screen out of the recent-apps list.
                intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        }
    }

    private static String getSimpleDate() {
        // "hh" is the 12-hour clock and no AM/PM marker is printed, so 2 am and 2 pm both format
        // as "02".
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    public String arrayToString(String[] arr) {
        // Starts with a space and appends each element followed by a space, so {"a","b"} becomes "
        // a b ". A null array throws NullPointerException on length.
        String re = " ";
        int size = arr.length;
        for (int i = 0; i < size; i++) {
            re += arr[i] + " ";
        }
        return re;
    }


    /**
     * 根据提醒配置展示通知栏
     * @param remindConfig
     * @param context
     * @param msg
     */
    private void showNotification(final RemindConfig remindConfig, final Context context, final String msg) {
        // msg must be JSON with aps.alert.title and aps.alert.body; a missing "aps" or "alert"
        // object throws NullPointerException in this chain.
        JSONObject jsonObject = JSONObject.parseObject(msg);
        String title = jsonObject.getJSONObject("aps").getJSONObject("alert").getString("title");
        String text = jsonObject.getJSONObject("aps").getJSONObject("alert").getString("body");    //通知正文
        jsonObject.getJSONObject("aps").getInteger("msgType");

        //下面的逻辑是判断是否开启语音、震动提醒
        int defaults = 16;
        if (remindConfig.getVoiceRemind()) {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (remindConfig.getShakeRemind()) {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }

        // Ensures the manager exists before either branch below calls notify.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        }
        // The tap is delivered as a broadcast carrying the raw JSON, which
        // NotificationClickReceiver parses again.
        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);//点击通知栏跳转页面
        clickIntent.putExtra("message", msg);
        // The request code is the current notification id. FLAG_UPDATE_CURRENT replaces the extras
        // of a matching PendingIntent, so distinct ids keep each notification's message separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constant.notificationId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (!StringUtils.isEmpty("")) {
            final Notification.Builder builder = new Notification.Builder(context);
            // Loads the large icon asynchronously, resized and centre-cropped to 40×40. The
            // notification is posted only from the Target callbacks below.
            Picasso.with(context)
                    .load("")
                    .resize(40, 40)
                    .centerCrop()
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            //下面的逻辑是判断是否开启语音、震动提醒，同之前代码
                            int defaults = 16;
                            if (remindConfig.getVoiceRemind()) {
                                defaults = defaults | Notification.DEFAULT_SOUND;
                            }

                            if (remindConfig.getShakeRemind()) {
                                defaults = defaults | Notification.DEFAULT_VIBRATE;
                            }
                            if (notificationManager == null) {
                                notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                            }
                            //设定notification的各项参数
                            builder.setContentTitle(title)
                                    .setContentText(text)
                                    .setWhen(System.currentTimeMillis())
                                    .setShowWhen(true)
                                    .setSmallIcon(R.mipmap.logo)
                                    .setLargeIcon(bitmap)
                                    .setDefaults(defaults)
                                    .setContentIntent(pendingIntent) // 点击跳转页面
                                    .setAutoCancel(true);   // 点击通知后自动取消该通知
                            Notification notification = builder.build();
                            //利用NotificationManager发消息
                            notificationManager.notify(Constant.notificationId, notification);
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            LogUtils.e("图片加载失败");
                            //下面的逻辑是判断是否开启语音、震动提醒，同之前代码
                            int defaults = 16;
                            if (remindConfig.getVoiceRemind()) {
                                defaults = defaults | Notification.DEFAULT_SOUND;
                            }
                            if (remindConfig.getShakeRemind()) {
                                defaults = defaults | Notification.DEFAULT_VIBRATE;
                            }
                            if (notificationManager == null) {
                                notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                            }
                            //设定notification的各项参数
                            builder.setContentTitle(title)
                                    .setContentText(text)
                                    .setSmallIcon(R.mipmap.logo)
                                    .setWhen(System.currentTimeMillis())
                                    .setShowWhen(true)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                                    .setDefaults(defaults)
                                    .setContentIntent(pendingIntent) // 点击跳转页面
                                    .setAutoCancel(true);   // 点击通知后自动取消该通知
                            Notification notification = builder.build();
                            //利用NotificationManager发消息
                            notificationManager.notify(Constant.notificationId, notification);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }

                    });
        } else {
            // Synchronous path: builds and posts at once, with the logo as large icon.
            Notification notification = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(R.mipmap.logo)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                    .setDefaults(defaults)
                    .setContentIntent(pendingIntent) // 点击跳转页面
                    .setAutoCancel(true)    // 点击通知后消除掉
                    .build();
            notificationManager.notify(Constant.notificationId, notification);
        }
        // Moves to the next id, so the next notification and its PendingIntent do not replace this
        // one.
        Constant.notificationId++;
    }
}
