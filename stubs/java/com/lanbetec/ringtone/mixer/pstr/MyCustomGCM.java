package com.lanbetec.ringtone.mixer.pstr;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for push registration with the push server, which is not here: it only logs the
 * request and makes no network call.
 */
public class MyCustomGCM {

    public static void myGCM(Activity activity, String appId, String appName) {
        Log.d("MyCustomGCM", "push registration requested for " + appName + " (" + appId + "); no push server here");
    }
}
