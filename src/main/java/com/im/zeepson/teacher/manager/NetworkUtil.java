/*
 * Reduces the active connection to one int by checking, in order, the connection state, WIFI, the
 * mobile APN name and the radio subtype.
 */
package com.im.zeepson.teacher.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /** 0 no/unknown network, 1 WAP, 2 2G, 3 3G or faster, 4 WIFI. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        // Any other connected type, such as Ethernet or Bluetooth, returns 0, the same as no
        // network.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 0;
        }
        String apn = info.getExtraInfo();
        // A mobile APN whose name contains "wap" returns 1 before the subtype is checked, so a WAP
        // APN on a 3G radio still gives 1.
        if (apn != null && apn.toLowerCase().contains("wap")) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            // Every subtype not listed above, including unknown and newer ones, returns 3.
            default:
                return 3;
        }
    }
}
