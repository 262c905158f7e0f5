/*
 * Serves three take-over account modes chosen by setup. "import" reads an account and password and
 * logs in through the citation login URL. "register" asks the server to create an account for the
 * last logged-in user and shows its name and password. Any other mode only shows the given user
 * name. Call setup after getInstance and before show, since it picks the visible fields and the
 * confirm action.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.component.client.TakeOverClient;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONObject;

/**
 * 代接帐号弹窗. "import": the take-over account and its password, logged in with; "register":
 * creates the take-over account and shows it; "show": shows the user name it is given.
 */
public class TakeOverAccountDialog extends Dialog {
    private static TakeOverAccountDialog instance;
    private final Activity mAct;
    private final TextView infoView;
    private final EditText accountView;
    private final EditText passwordView;
    /**
     * The confirm button closes the dialog by default; in import mode setup replaces this with the
     * login.
     */
    private final View confirmView;

    /** A new dialog on the activity; one still open is closed first. */
    public static TakeOverAccountDialog getInstance(Activity activity) {
        if (instance != null && instance.isShowing())
            instance.dismiss();
        instance = new TakeOverAccountDialog(activity);
        return instance;
    }

    private TakeOverAccountDialog(Activity activity) {
        super(activity);
        mAct = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.vsdk_dialog_take_over_account, null);
        infoView = root.findViewById(R.id.vsdk_take_over_info);
        accountView = root.findViewById(R.id.vsdk_take_over_account);
        passwordView = root.findViewById(R.id.vsdk_take_over_password);
        confirmView = root.findViewById(R.id.vsdk_take_over_confirm);
        confirmView.setOnClickListener(v -> dismiss());
        setContentView(root);
    }

    public TakeOverAccountDialog setup(String mode, String userName, ISDK.Callback<String> callback) {
        // Any mode other than "import" or "register", null included, falls to the show branch.
        boolean importMode = "import".equals(mode);
        accountView.setVisibility(importMode ? View.VISIBLE : View.GONE);
        passwordView.setVisibility(importMode ? View.VISIBLE : View.GONE);
        infoView.setVisibility(importMode ? View.GONE : View.VISIBLE);
        // In register mode the request starts during setup, before show, and its answer fills
        // infoView whenever it arrives.
        if (importMode)
            confirmView.setOnClickListener(v -> importAccount(callback));
        else if ("register".equals(mode))
            register();
        else
            showAccount(userName, "");
        return this;
    }

    private void importAccount(ISDK.Callback<String> callback) {
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // An empty account or password stops here with a toast, and the dialog stays open for
        // another try.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            CustomLog.Toast(mAct, R.string.vsdk_take_over_empty);
            return;
        }
        BaseRequest request = new BaseRequest(mAct, ApiUrls.getCitationLoginUrl()).put("account", account).put("password", password);
        // TakeOverClient.tokenCallback wraps the callback below for doPost's answer; the token it
        // passes on closes this dialog and goes to the caller.
        RequestControl.getInstance().doPost(request, TakeOverClient.tokenCallback(mAct, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String token) {
                dismiss();
                callback.onSuccess(token);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failure is shown as a toast, then closes the dialog and reaches the caller.
                CustomLog.Toast(mAct, errorInfo.getMsg());
                dismiss();
                callback.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                // A cancel leaves the dialog open, unlike success and error.
                callback.onCancel();
            }
        }));
    }

    private void register() {
        // An empty user id is sent when no login has been saved yet.
        BaseRequest request = new BaseRequest(mAct, ApiUrls.getCitationRegisterUrl())
                .put("user_id", SharedPreferencesControl.getString(mAct, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, ""));
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                if (!response.isSuccess()) {
                    // A refused answer takes the same toast path as a failed request.
                    onError(new ErrorInfo(response.getErrorMsg()));
                    return;
                }
                JSONObject account = response.getData();
                showAccount(account.optString("user_name"), account.optString("password"));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure infoView keeps whatever it showed before, and nothing is retried.
                CustomLog.Toast(mAct, errorInfo.getMsg());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showAccount(String userName, String password) {
        // An empty password leaves the password line out, so the show mode displays only the name.
        String text = mAct.getString(R.string.vsdk_take_over_user_name, userName);
        if (!TextUtils.isEmpty(password))
            text += "\n" + mAct.getString(R.string.vsdk_take_over_user_password, password);
        infoView.setText(text);
    }
}
