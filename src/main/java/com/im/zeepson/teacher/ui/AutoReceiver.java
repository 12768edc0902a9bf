/*
 * Turns a delayed "VIDEO_TIMER" broadcast, like the alarm HomeActivity.scheduleNotification arms,
 * into a status-bar notification built from the intent's title and message extras, posted only
 * when its isSendMessage extra is true.
 */
package com.im.zeepson.teacher.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.activity.HomeActivity;

public class AutoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("VIDEO_TIMER")){
            String title=intent.getStringExtra("title");
            String message=intent.getStringExtra("message");
            // A missing extra reads as false, so a broadcast without it posts nothing.
            boolean issendMessage=intent.getBooleanExtra("isSendMessage",false);
            Log.e("issendmessage",String.valueOf(issendMessage));
//            自定义通知 使用这句话点击通知后可以进入指定的activity
            Intent refreshTabs = new Intent(context, HomeActivity.class);
            // Tapping the notification opens HomeActivity through this pending intent.
            PendingIntent pend= PendingIntent.getActivity(context, 0, refreshTabs, 0);
            Log.e("title.message",title+message);
            if(issendMessage==true){
                //使用系统默认的通知
                Notification n = new Notification.Builder(context)
                        .setSmallIcon(R.drawable.logo)
                        .setTicker("您有新的消息,查收一下呗")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pend)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setNumber(1)
                        .build();
                // FLAG_AUTO_CANCEL dismisses the notification once the user taps it.
                n.flags |= Notification.FLAG_AUTO_CANCEL;
                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 1, so each new notification replaces the previous one instead of
                // stacking.
                notificationManager.notify(1, n);
            }

        }
    }
}
