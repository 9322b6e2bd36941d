package com.lanbetec.ringtone.mixer.pstr;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network, which is not here: the network check is real, the ad loads serve
 * no ad and only log the request.
 */
public class BannerAndFullAD {
    private static final String TAG = "BannerAndFullAD";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void LoadBannerAd(FrameLayout adBar, Context context) {
        Log.d(TAG, "banner ad requested; no ad network here");
    }

    public static void loadFullScreenAd(Context context) {
        Log.d(TAG, "full-screen ad requested; no ad network here");
    }
}
