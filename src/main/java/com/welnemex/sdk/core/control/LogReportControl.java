package com.welnemex.sdk.core.control;

import android.app.Activity;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * 日志上报: the SDK's reports to the server.
 */
public class LogReportControl {

    /** Reports that the account is active. */
    public static void reportActive(Activity act) {
        BaseRequest request = new BaseRequest(act, ApiUrls.getActiveUrl())
                .put("user_id", SharedPreferencesControl.getString(act, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, ""));
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BlackLog.showLogD("reportActive: " + data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BlackLog.showLogE("reportActive: " + errorInfo);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
