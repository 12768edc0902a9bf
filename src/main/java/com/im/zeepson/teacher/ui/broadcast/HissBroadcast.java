/*
 * Broadcast receiver that, for every intent it gets, constructs a HissFileService with a
 * boot-received message and the current time formatted as yyyy-MM-dd HH:mm:ss. It then logs when
 * the action is ACTION_BOOT_COMPLETED.
 */
package com.im.zeepson.teacher.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.evlario.www.multilib.utils.DateUtil;
import cn.com.evlario.www.multilib.utils.HissFileService;

public class HissBroadcast extends BroadcastReceiver {
    public static long lastReceiveTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        new HissFileService(context, "HissBroadcast 接到开机启动广播 : " + DateUtil.format("yyyy-MM-dd HH:mm:ss"));
        // 检测系统启动完毕后的广播
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.e("HissBroadcast --->>> ", "系统启动完毕");
        }
    }
}
