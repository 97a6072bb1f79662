/*
 * Stand-in for the remote switch service, which can't be had here: it holds no switch values
 * unless a test sets them.
 */
package com.MXW.TKZBSJ.nearme.gamecenter;

import java.util.HashMap;
import java.util.Map;

public class a {
    private static final Map<String, Integer> values = new HashMap<String, Integer>();
    private static int last;

    /** Test hook: sets a switch value; null removes it. */
    public static void set(String key, Integer value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** Whether any switch values are held. */
    public static boolean c() {
        return !values.isEmpty();
    }

    /** Looks a switch up, 0 when it has no value, and keeps it as the last value. */
    public static int a(String key) {
        Integer value = values.get(key);
        last = value == null ? 0 : value;
        return last;
    }

    /** The value last looked up. */
    public static int b() {
        return last;
    }
}
