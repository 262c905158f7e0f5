/*
 * Runs the SDK's login screen. Its three routes (typed account, guest, take-over import) all end
 * in the shared callback ending, which closes the dialog before passing the result on. Account and
 * guest logins post through login, which checks the server's answer and lets saveLogin record the
 * user in SdkUserInfo and shared preferences before the token is handed back. The guest route
 * keeps one random id per install in preferences, so repeated guest logins send the same
 * device_id.
 */
package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.component.adapter.AbstractSpinerAdapter;
import com.welnemex.sdk.core.control.AccountInfoControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.control.TakeOverControl;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 登录弹窗: the account and its password, with the drop-down of the accounts saved on this device,
 * a guest login with this device's id, or a take-over account's import. A login's token goes to
 * the callback and a refused or failed one is onError, both closing the dialog; closing it
 * otherwise is onCancel.
 */
public class LoginDialog extends Dialog implements AbstractSpinerAdapter.IOnItemSelectListener {
    private final Activity mAct;
    private final ISDK.Callback<String> mCallback;
    private final EditText accountView;
    private final EditText passwordView;
    private final ListView accountListView;
    private final AbstractSpinerAdapter<String> accountAdapter;
    /** Closes the dialog and ends the login. */
    private final ISDK.Callback<String> ending = new ISDK.Callback<String>() {
        @Override
        public void onSuccess(String token) {
            // Dismissing first means the caller's code runs with the dialog already gone.
            dismiss();
            mCallback.onSuccess(token);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            dismiss();
            mCallback.onError(errorInfo);
        }

        @Override
        public void onCancel() {
            // dismiss does not fire the cancel listener set in the constructor, so the caller
            // hears onCancel once, from here.
            dismiss();
            mCallback.onCancel();
        }
    };

    public LoginDialog(Activity activity, ISDK.Callback<String> callback) {
        super(activity);
        mAct = activity;
        mCallback = callback;
        View root = LayoutInflater.from(activity).inflate(R.layout.vsdk_dialog_login, null);
        accountView = root.findViewById(R.id.vsdk_login_account);
        passwordView = root.findViewById(R.id.vsdk_login_password);
        accountListView = root.findViewById(R.id.vsdk_login_account_list);
        accountAdapter = new AbstractSpinerAdapter<>(activity, true);
        accountListView.setAdapter(accountAdapter);
        // The item is cast to String to match the adapter's type and handed to the same
        // onItemClick the adapter interface calls.
        accountListView.setOnItemClickListener((parent, view, position, id) -> onItemClick((String) accountAdapter.getItem(position)));
        // The drop button toggles: a hidden list is filled and shown, a visible one is hidden.
        root.findViewById(R.id.vsdk_login_drop).setOnClickListener(v -> showAccountList(accountListView.getVisibility() != View.VISIBLE));
        root.findViewById(R.id.vsdk_login_confirm).setOnClickListener(v -> accountLogin());
        root.findViewById(R.id.vsdk_login_guest).setOnClickListener(v -> guestLogin());
        // The take-over import gets ending directly, so its token also closes this dialog and
        // reaches the caller.
        root.findViewById(R.id.vsdk_login_take_over).setOnClickListener(v -> TakeOverControl.importTakeOver(activity, "account", ending));
        // Back or a touch outside cancels the dialog and goes straight to the caller's onCancel,
        // because the dialog is already closing.
        setOnCancelListener(dialog -> callback.onCancel());
        setContentView(root);
    }

    /** Shows the drop-down with the accounts saved now, or hides it. */
    private void showAccountList(boolean show) {
        if (show) {
            // Saved accounts are re-read each time the list opens, so an account saved by an
            // earlier login appears without rebuilding the dialog.
            accountAdapter.refreshData(AccountInfoControl.getAccountDataList(mAct));
            accountAdapter.notifyDataSetChanged();
        }
        accountListView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** A picked account, "id#name": its name goes into the account field. */
    @Override
    public void onItemClick(String info) {
        // Everything after the first '#' is taken, so "42#alice" gives "alice". With no '#',
        // indexOf gives -1 and the whole string is used.
        accountView.setText(info.substring(info.indexOf('#') + 1));
        showAccountList(false);
    }

    private void accountLogin() {
        // The account is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String account = accountView.getText().toString().trim();
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            CustomLog.Toast(mAct, R.string.vsdk_login_empty);
            return;
        }
        login(new BaseRequest(mAct, ApiUrls.getLoginUrl()).put("account", account).put("password", password), false);
    }

    private void guestLogin() {
        // The empty default marks an install that has never had a guest id.
        String deviceId = SharedPreferencesControl.getString(mAct, SharedPreferencesControl.Config._KEY_REAL_UUID, "");
        if (deviceId.isEmpty()) {
            // The id is generated once and saved, so later guest logins reuse it.
            deviceId = UUID.randomUUID().toString();
            SharedPreferencesControl.putString(mAct, SharedPreferencesControl.Config._KEY_REAL_UUID, deviceId);
        }
        login(new BaseRequest(mAct, ApiUrls.getAppGuestUrl()).put("device_id", deviceId), true);
    }

    /**
     * The account of a login's answer becomes SdkUserInfo's and the last login (a guest's also the
     * guest user), and is saved among the device's accounts; its token is returned.
     */
    public static String saveLogin(Activity act, JSONObject user, boolean guest) {
        String userId = user.optString("user_id");
        String userName = user.optString("user_name");
        SdkUserInfo.getInstance().setUserId(userId);
        SharedPreferencesControl.putString(act, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, userId);
        SharedPreferencesControl.putString(act, SharedPreferencesControl.Config._KEY_LAST_LOGIN_ACCOUNT, userName);
        if (guest)
            SharedPreferencesControl.putString(act, SharedPreferencesControl.Config._KEY_GUEST_USER_ID, userId);
        SharedPreferencesControl.putLong(act, SharedPreferencesControl.Config._KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
        AccountInfoControl.saveAccountData(act, userId, userName);
        // An answer with no token gives an empty string here.
        return user.optString("token");
    }

    private void login(BaseRequest request, boolean guest) {
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BaseResponse response = new BaseResponse(data);
                // A request the server answered but refused takes the same error path as a
                // transport failure, carrying the server's message.
                if (!response.isSuccess()) {
                    onError(new ErrorInfo(response.getErrorMsg()));
                    return;
                }
                // saveLogin runs before ending, so preferences and SdkUserInfo already hold the
                // new user when the caller gets the token.
                ending.onSuccess(saveLogin(mAct, response.getData(), guest));
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ending.onError(errorInfo);
            }

            @Override
            public void onCancel() {
                ending.onCancel();
            }
        });
    }
}
