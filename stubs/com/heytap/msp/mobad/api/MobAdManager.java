/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

public class MobAdManager {
    static final String TAG = "MobAdManager";
    private static final MobAdManager instance = new MobAdManager();

    public static MobAdManager getInstance() {
        return instance;
    }

    /**
     * This stub only logs, unlike the real SDK, whose init prepares the ad service.
     */
    public void init(Context context, String appId, InitParams params) {
        Log.i(TAG, "init appId:" + appId + ";debug:" + params.debug);
    }

    public void exit(Context context) {
        Log.i(TAG, "exit");
    }
}
