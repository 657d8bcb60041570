// Stand-in for the outside library com.freeapp.appuilib (not available): debug logging with a fixed tag.
package com.freeapp.appuilib.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "appuilib";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
