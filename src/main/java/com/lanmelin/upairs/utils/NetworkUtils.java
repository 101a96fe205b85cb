/*
 * Classifies the current connection: 2 when the mobile network is connected or connecting, 1 when
 * Wi-Fi is connected or connecting and mobile is not, and -1 otherwise. Mobile is checked first,
 * so a device with both active reports 2.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

public class NetworkUtils {

    // 获取网络类型
    public static int getNetworkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int netType = -1; // 未知
        // 获取2g/3g的网络状态
        NetworkInfo mobileNetworkInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without mobile data has no mobile network info; Wi-Fi is checked then.
        State state = mobileNetworkInfo == null ? State.UNKNOWN : mobileNetworkInfo.getState();
        if (state == null) {
            // 获取不到状态,返回-1
        } else if (State.CONNECTED == state || State.CONNECTING == state) {
            netType = 2;
        } else {
            // 获取wifi的网络状态
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Reached for any mobile state other than connected or connecting, including UNKNOWN
            // when the device has no mobile network info.
            state = wifiNetworkInfo.getState();
            if (State.CONNECTED == state || State.CONNECTING == state) {
                netType = 1;
            }
        }
        return netType;
    }
}
