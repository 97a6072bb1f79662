/*
 * Static helpers that log a message at debug or error level under the fixed tag yksdk.
 */
package com.wellavo;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "yksdk";

    public static void Log(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogError(String msg) {
        Log.e(TAG, msg);
    }
}
