/*
 * Builds a yes/no alert whose message is looked up by resource name at run time, and reports the
 * answer through an ISDK callback. Call withMessage before show, since the builder has no message
 * or buttons until then.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.welnemex.sdk.frame.ISDK;

/**
 * 确认弹窗: a message from the string resource that a key names, with yes (onSuccess) and no
 * (onCancel).
 */
public class ConfirmDialog {
    private final Activity mActivity;
    private final AlertDialog.Builder mBuilder;

    private ConfirmDialog(Activity activity) {
        mActivity = activity;
        mBuilder = new AlertDialog.Builder(activity);
    }

    public static ConfirmDialog create(Activity activity) {
        return new ConfirmDialog(activity);
    }

    public ConfirmDialog withMessage(String key, ISDK.Callback<String> callback) {
        // The key is resolved as a string resource name in the app's own package, so key "x" finds
        // R.string.x.
        int resId = mActivity.getResources().getIdentifier(key, "string", mActivity.getPackageName());
        // Backing out counts as no, so the callback hears onCancel either way.
        mBuilder.setMessage(resId)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> callback.onSuccess(key))
                .setNegativeButton(android.R.string.no, (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel());
        return this;
    }

    public void show() {
        mBuilder.show();
    }
}
