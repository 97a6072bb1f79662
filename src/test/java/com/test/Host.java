package com.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: the example host started as the app starts it, the main looper, and the app's log. */
public class Host {
    public static MainActivity start() {
        // setup() runs the activity through to resumed. idle() then runs what onCreate posted to
        // the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds only the lines ShadowLog captured under this tag.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** How often the app logged exactly this message. */
    public static int count(String message) {
        int n = 0;
        for (String msg : logs("yksdk")) {
            if (msg.equals(message)) {
                n++;
            }
        }
        return n;
    }
}
