/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/** Answers ad loads on the main looper: an ad for a position id, a failure for an empty one. */
final class AdServer {
    static final String TAG = "MobAdServer";
    static final int NO_AD = 1001;

    interface Answer {
        void fill();

        void fail(int code, String msg);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void load(final String kind, final String posId, final Answer answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    Log.w(TAG, kind + " has no ad: position id is empty");
                    answer.fail(NO_AD, "position id is empty");
                } else {
                    Log.i(TAG, kind + " serves an ad for " + posId);
                    answer.fill();
                }
            }
        });
    }
}
