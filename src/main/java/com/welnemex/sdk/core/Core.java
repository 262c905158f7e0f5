package com.welnemex.sdk.core;

import android.app.Activity;

/**
 * The game activity that the SDK was started with.
 */
public class Core {
    private static Activity sGameActivity;

    public static Activity getGameActivity() {
        return sGameActivity;
    }

    public static void setGameActivity(Activity activity) {
        sGameActivity = activity;
    }
}
