/*
 * Receives JPush broadcasts and branches on the intent action. It first logs selected keys of the
 * extras through printBundle. Registration, custom message, notification, rich-push and connection
 * events are then only logged, while an opened notification starts whichever activity answers the
 * implicit "push" action. Nothing is kept between broadcasts, so each call works only from the
 * incoming intent.
 */
package com.dk.mp.core.activity.message.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.activity.message.entity.Message;
import com.dk.mp.core.util.Logger;

/**
 * 功能描述:推送 消息自定义接收receiver
 */
public class PushReceiver extends BroadcastReceiver {
    private static final String TAG="JPush";
    
    @Override
    public void onReceive(Context context, Intent intent) {
 
        Bundle extras = intent.getExtras();
        // The extras are dumped before the action is checked, so every action, including unhandled
        // ones, gets the same key logging.
        printBundle(context,extras);
        if(JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())){
            String regId = extras.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the notification id key is absent from the bundle.
            int notifactionId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            Intent i = new Intent();
            // Implicit intent: the target is whichever activity declares the "push" action
            // together with the DEFAULT category, which startActivity requires for an implicit
            // match.
            i.setAction("push");
            i.addCategory(Intent.CATEGORY_DEFAULT);
            // A receiver's Context is not an Activity, and Android refuses to start an activity
            // from it without FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString(JPushInterface.EXTRA_EXTRA));

        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing extra defaults to false, so it is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印部分 intent extra 数据
    private Message printBundle(Context context, Bundle bundle) {
        // Only the alert key fills the Message. The id, title and extra keys are logged but not
        // stored, and any other key is skipped.
        Message m = new Message();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                Logger.info("id:"+bundle.getInt(key));
            } else if ("cn.jpush.android.ALERT".equals(key)) {
                // Appending "" turns a null alert into the text "null" instead of leaving the
                // content null.
                m.setContent(bundle.getString(key)+"");
                Logger.info("setContent:"+bundle.getString(key));
            } else if ("cn.jpush.android.NOTIFICATION_CONTENT_TITLE".equals(key)) {
                Logger.info("setName:"+bundle.getString(key));
            } else if("cn.jpush.android.EXTRA".equals(key)){
                Logger.info("prarm:"+bundle.getString(key));
            }
        }
        return m;
    }
}
