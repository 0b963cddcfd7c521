/*
 * Static helpers that ask ConnectivityManager for the active network and answer whether the device
 * is connected at all, connected over mobile data, or connected on a link counted as fast. Each
 * call looks the network up afresh, so the answer holds only for that moment, and a null active
 * network means "not connected" in every helper.
 */
package com.welnodor.samarpan.Others;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Reads the state of the active network.
 */
public class Connectivity {

    private static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which is why every caller checks for null first;
        // SplashScreenTest sets it to null to make the device look offline.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedMobile(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Example: Wi-Fi gives true; mobile with the EDGE subtype gives false; mobile with an LTE
        // subtype falls to the default case and gives true.
        return info != null && info.isConnected() && isConnectionFast(info.getType(), info.getSubtype());
    }

    // Wi-Fi is fast; on mobile data, 2G and the slow early 3G kinds are not
    private static boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                // An unknown subtype counts as slow, so a mobile link whose kind can't be told is
                // never reported as fast.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
                default:
                    return true;
            }
        }
        // Any type other than Wi-Fi or mobile counts as not fast.
        return false;
    }
}
