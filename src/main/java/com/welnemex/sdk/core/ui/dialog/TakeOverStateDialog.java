/*
 * Lists each type in TakeOverConnectionState.TYPES as a text row built in code, labelled connected
 * or unconnected from the state passed to bindState. Only connected rows take clicks: a click
 * closes the dialog, then starts TakeOverClient's outer import for that type with the caller's
 * callback.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.component.client.TakeOverClient.TakeOverConnectionState;
import com.welnemex.sdk.frame.ISDK;

/**
 * 代接中心: each third party, connected or not. A connected one imports its account when touched,
 * the token to the callback.
 */
public class TakeOverStateDialog extends Dialog {
    private static TakeOverStateDialog instance;
    private final Activity mAct;
    private final LinearLayout listView;

    /** A new dialog on the activity; one still open is closed first. */
    public static TakeOverStateDialog getInstance(Activity activity) {
        if (instance != null && instance.isShowing())
            instance.dismiss();
        instance = new TakeOverStateDialog(activity);
        return instance;
    }

    private TakeOverStateDialog(Activity activity) {
        super(activity);
        mAct = activity;
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        setContentView(listView);
    }

    public TakeOverStateDialog bindState(TakeOverConnectionState state, ISDK.Callback<String> callback) {
        // Rows are appended, so calling bindState twice on one dialog lists every type twice.
        for (String type : TakeOverConnectionState.TYPES) {
            boolean connected = state.isConnected(type);
            TextView row = new TextView(mAct);
            row.setPadding(32, 24, 32, 24);
            row.setText(mAct.getString(connected ? R.string.vsdk_take_over_connected : R.string.vsdk_take_over_unconnected, type));
            if (connected)
                row.setOnClickListener(v -> {
                    // dismiss comes first, so the import runs with this dialog gone; unconnected
                    // rows have no listener and ignore touches.
                    dismiss();
                    TakeOverClient.getInstance(mAct).useOuterImport(type, callback);
                });
            listView.addView(row);
        }
        return this;
    }
}
