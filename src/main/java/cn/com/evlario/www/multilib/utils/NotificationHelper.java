/*
 * Builds one system notification for an IM event. The switch picks a Chinese message from the
 * event type and the names passed in. The notification carries the app's icon and label and opens
 * the launch activity when tapped. Its id comes from NotificationUtils, one per type, so a new
 * event replaces the one of the same type already shown.
 */
package cn.com.evlario.www.multilib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.com.evlario.www.multilib.common.HissNotificationType;

/**
 * Posts a system notification for an IM event. A tap opens the app as its launcher icon does
 * (brings the running task to the front).
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "hiss_im";

    /**
     * @param name     the person (or group, for GroupAddResp and GroupDismiss) the event is about
     * @param extra    the group a GroupAdd request is for
     * @param positive whether a request was accepted (FriendAddResp, GroupAddResp)
     */
    public void showNotification(Context context, HissNotificationType type, String name, String extra, boolean positive) {
        String text;
        switch (type) {
            case FriendAdd:
                text = name + " 请求添加您为好友";
                break;
            case FriendAddResp:
                text = name + (positive ? " 已同意您的好友申请" : " 拒绝了您的好友申请");
                break;
            case GroupAdd:
                text = name + " 申请加入群 " + extra;
                break;
            case GroupAddResp:
                text = "您加入群 " + name + (positive ? " 的申请已通过" : " 的申请被拒绝");
                break;
            case GroupDismiss:
                text = "群 " + name + " 已解散";
                break;
            // Every HissNotificationType constant not named above gets this message.
            default:
                text = name + " 已将您从好友中删除";
                break;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on. Creating one that already exists with the
            // same id does nothing, so repeating this on each call keeps a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed to start an activity from outside an activity context. With the
        // launcher intent, RESET_TASK_IF_NEEDED brings a running task forward instead of stacking
        // a new screen.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, 0));
        manager.notify(NotificationUtils.notificationId(type), builder.build());
    }
}
