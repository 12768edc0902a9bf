/*
 * Maps each notification type to a fixed id and cancels notifications by that id.
 */
package cn.com.evlario.www.multilib.utils;

import android.app.NotificationManager;
import android.content.Context;

import cn.com.evlario.www.multilib.common.HissNotificationType;

public class NotificationUtils {

    /** Each type has one notification id, so a newer one replaces the older of its type. */
    static int notificationId(HissNotificationType type) {
        // The id follows the enum's declaration order: the third constant, ordinal 2, gets 102.
        return 100 + type.ordinal();
    }

    public static void cancelNotification(Context context, HissNotificationType type) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId(type));
    }
}
