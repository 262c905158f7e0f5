package com.black.tools.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the com.black.tools toast helper, which no registry serves: a short Toast.
 */
public class CustomLog {
    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
