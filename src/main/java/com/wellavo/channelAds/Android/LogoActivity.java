/*
 * Shows the activity_logo layout. Two seconds later, on the main looper, it starts the activity
 * whose class name is in Constants.NativeAdsActivityBackToMainActivity and finishes itself, so it
 * leaves the back stack.
 */
package com.wellavo.channelAds.Android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.wellavo.LogUtil;
import com.wellavo.constants.Constants;

/**
 * Health notice screen shown after the splash; it goes on to the game's activity after a short
 * delay.
 */
public class LogoActivity extends Activity {
    private static final long SHOW_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is found by name, not through R, so a renamed activity_logo resource shows up
        // only at run time.
        setContentView(getResources().getIdentifier("activity_logo", "layout", getPackageName()));
        LogUtil.LogError("show health notice");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClassName(LogoActivity.this, Constants.NativeAdsActivityBackToMainActivity);
                startActivity(intent);
                finish();
            }
        }, SHOW_TIME);
    }
}
