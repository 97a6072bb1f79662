/*
 * Stand-in for the phone maker's game-center SDK (sign-in and billing service), which can't be had
 * here: one local player, and billing that answers unpaid unless a test says otherwise.
 */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {
    /** Ends the game: here, the game's activity is finished. */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
    }
}
