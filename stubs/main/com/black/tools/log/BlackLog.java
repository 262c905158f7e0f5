package com.black.tools.log;

import android.util.Log;

/**
 * Stand-in for the com.black.tools logging helper, which no registry serves: writes to
 * android.util.Log under the tag "BlackLog" when only a message is given.
 */
public class BlackLog {
    private static final String TAG = "BlackLog";

    public static void showLogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showLogI(String msg) {
        Log.i(TAG, msg);
    }

    public static void showLogE(String msg) {
        Log.e(TAG, msg);
    }
}
