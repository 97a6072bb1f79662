package com.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.wellavo.channelAds.Android.NativeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app in Robolectric as a phone does: the launcher's splash first, its permissions
 * granted as a user would, then each activity that the app starts, printing the app's log as it
 * goes and, last, the screen it reached. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final long TIMEOUT_MS = 30000;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Activity reached = launch();
        System.out.println("Reached screen: " + reached.getClass().getName());
    }

    /** Launches the splash and follows the activities the app starts; returns the last one. */
    public static Activity launch() throws Exception {
        // setup() drives the splash through create, start and resume, so its permission request
        // has already been made here.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(NativeSplashActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        if (request != null) {
            System.out.println("User grants " + Arrays.toString(request.requestedPermissions));
            shadowOf(controller.get().getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Robolectric records the permission dialog as a started activity. Taking it off here
            // keeps the loop below from trying to launch it.
            shadowOf(controller.get()).getNextStartedActivity(); // the permission dialog, answered here
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Looper time advances in steps of 100 ms, so the splash's delays run without real
        // waiting. The 30 s limit counts wall time.
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        String shownTime = "";
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity activity = controller.get();
            int timeId = activity.getResources().getIdentifier("timeTv_splash", "id", activity.getPackageName());
            // Screens without timeTv_splash give id 0. The countdown is printed only when its text
            // changes.
            TextView time = timeId == 0 ? null : (TextView) activity.findViewById(timeId);
            if (time != null && !shownTime.equals(time.getText().toString())) {
                shownTime = time.getText().toString();
                System.out.println("Splash countdown: " + shownTime);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The old screen is taken down before the next one is built, as the system would
                // do.
                controller.pause().stop().destroy();
                System.out.println("Starting " + next.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, next).setup();
            } else if (activity instanceof MainActivity) {
                return activity;
            }
            Thread.sleep(100);
        }
        // On timeout, returns the screen reached so far.
        return controller.get();
    }
}
