/*
 * Static entry points for account takeover. Calls obtain the TakeOverClient for an activity, route
 * imports by type to TakeOverAccountDialog or to the client's outer import, and open that dialog
 * in "import", "register" or "show" mode. The state popup first queries the client's connection
 * state and opens TakeOverStateDialog only when that query succeeds.
 */
package com.welnemex.sdk.core.control;

import android.app.Activity;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.core.component.client.TakeOverClient.TakeOverConnectionState;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.ui.dialog.TakeOverAccountDialog;
import com.welnemex.sdk.core.ui.dialog.TakeOverStateDialog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

public class TakeOverControl {
    /**
     * 一、获取代接客户端
     */
    public static TakeOverClient getTakeOverClient(Activity act) {
        return TakeOverClient.getInstance(act);
    }

    /**
     * 二、导入账号弹窗
     */
    public static void importTakeOver(Activity act, String importType, ISDK.Callback<String> callback) {
        // A type not listed matches no case, so nothing happens and the callback is never called;
        // a null type makes the String switch throw NullPointerException.
        switch (importType) {
            case "account":
                importTakeOverAccountPopUp(act, callback);
                break;
            case "google":
            case "facebook":
            case "wechat":
            case "amazon":
            case "twitter":
                getTakeOverClient(act).useOuterImport(importType, callback);
                break;
        }
    }

    public static void importTakeOverAccountPopUp(Activity act, ISDK.Callback<String> callback) {
        // Reports an active log event before the import dialog opens; the dialog gets an empty
        // name, unlike the null passed by register.
        LogReportControl.reportActive(act);
        TakeOverAccountDialog.getInstance(act).setup("import", "", callback).show();
    }

    /**
     * 三、注册账号弹窗
     */
    public static void registerTakeOverAccountPopUp(Activity act) {
        TakeOverAccountDialog.getInstance(act).setup("register", null, null).show();
    }

    /**
     * 四、显示注册信息弹窗
     */
    public static void showTakeOverAccountPopUp(Activity act, String userName) {
        TakeOverAccountDialog.getInstance(act).setup("show", userName, null).show();
    }

    public static void userTakeoverCenterPopUp(Activity act, ISDK.Callback<String> callback) {
        // Only a successful state query opens the dialog and hands it the callback; on error or
        // cancel the user sees a toast and the callback is never called.
        getTakeOverClient(act).getConnectionState(new ISDK.Callback<TakeOverConnectionState>() {
            @Override
            public void onSuccess(TakeOverConnectionState data) {
                TakeOverStateDialog.getInstance(act).bindState(data, callback).show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                CustomLog.Toast(act, errorInfo.toString());
            }

            @Override
            public void onCancel() {
                CustomLog.Toast(act, "user cancel the task");
            }
        });
    }
}
