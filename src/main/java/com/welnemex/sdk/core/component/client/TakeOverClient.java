package com.welnemex.sdk.core.component.client;

import android.app.Activity;

import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.ui.dialog.LoginDialog;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.stub.ThirdPartySignIn;

import org.json.JSONObject;

/**
 * 代接客户端: imports the account that a third party's sign-in is linked to, and tells which third
 * parties the current account is connected to.
 */
public class TakeOverClient {
    private static TakeOverClient instance;
    private Activity mActivity;

    public static TakeOverClient getInstance(Activity activity) {
        if (instance == null)
            instance = new TakeOverClient();
        instance.mActivity = activity;
        return instance;
    }

    /** Signs in with the third party of the type and imports its account; the account's token to the callback. */
    public void useOuterImport(String type, ISDK.Callback<String> callback) {
        ThirdPartySignIn.signIn(mActivity, type, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String openId) {
                BaseRequest request = new BaseRequest(mActivity, ApiUrls.getThirdLoginUrl()).put("type", type).put("open_id", openId);
                RequestControl.getInstance().doPost(request, tokenCallback(mActivity, callback));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /** The third parties that the last logged-in account is connected to. */
    public void getConnectionState(ISDK.Callback<TakeOverConnectionState> callback) {
        BaseRequest request = new BaseRequest(mActivity, ApiUrls.getThirdConnectGuestStateUrl())
                .put("user_id", SharedPreferencesControl.getString(mActivity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, ""));
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                if (response.isSuccess())
                    callback.onSuccess(new TakeOverConnectionState(response.getData()));
                else
                    callback.onError(new ErrorInfo(response.getErrorMsg()));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * A successful answer's account becomes the SDK's user and the last login, and its token goes
     * to the callback; a failed one's message goes to the callback.
     */
    public static ISDK.Callback<String> tokenCallback(Activity activity, ISDK.Callback<String> callback) {
        return new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                if (response.isSuccess())
                    callback.onSuccess(LoginDialog.saveLogin(activity, response.getData(), false));
                else
                    callback.onError(new ErrorInfo(response.getErrorMsg()));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
    }

    /** 连接状态: for each third party, whether the account is connected to it (1 in the answer). */
    public static class TakeOverConnectionState {
        public static final String[] TYPES = {"google", "facebook", "wechat", "amazon", "twitter"};
        private final JSONObject state;

        public TakeOverConnectionState(JSONObject data) {
            state = data;
        }

        public boolean isConnected(String type) {
            return state.optInt(type) == 1;
        }
    }
}
