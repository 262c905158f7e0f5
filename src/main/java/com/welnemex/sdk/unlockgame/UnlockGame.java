package com.welnemex.sdk.unlockgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.control.AccountInfoControl;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.OrderInfo;
import com.welnemex.stub.PlayBilling;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's facade: the game starts it on its activity, forwards the activity's events to it, and
 * logs in, pays and queries products through it.
 */
public class UnlockGame implements ISDK {
    public static final int VERSION_CODE = 1;
    private static UnlockGame instance;
    /** The orders bought through billing and not yet answered, by order id. */
    private final Map<String, PendingOrder> pendingOrders = new ConcurrentHashMap<>();
    private SubmitCpTradeSnListener submitCpTradeSnListener;

    private static class PendingOrder {
        final boolean subs;
        final Callback<String> callback;

        PendingOrder(boolean subs, Callback<String> callback) {
            this.subs = subs;
            this.callback = callback;
        }
    }

    /** What to do with the data of a successful answer. */
    private interface OnData {
        void accept(JSONObject data);
    }

    public static synchronized UnlockGame getInstance() {
        if (instance == null)
            instance = new UnlockGame();
        return instance;
    }

    public int getVersionCode() {
        return VERSION_CODE;
    }

    /** Starts the SDK on the game's activity: its settings, and billing's purchase reports. */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Core.setGameActivity(activity);
        if (IConfig.settings.isEmpty())
            IConfig.load(activity);
        PlayBilling.startConnection(this::onPurchase);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onWindowAttributesChanged(Activity activity, WindowManager.LayoutParams params) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The SDK consumes no key. */
    public boolean onKeyUp(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    public void onBackPressed(Activity activity) {
    }

    public boolean onCreateOptionsMenu(Activity activity, Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        return false;
    }

    public void dispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public boolean onTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    /**
     * Guest login with this device's id. The account becomes SdkUserInfo's and the last login, is
     * saved among the device's accounts, and its token goes to the callback.
     */
    public void login(Activity activity, Callback<String> callback) {
        String deviceId = SharedPreferencesControl.getString(activity, SharedPreferencesControl.Config._KEY_REAL_UUID, "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferencesControl.putString(activity, SharedPreferencesControl.Config._KEY_REAL_UUID, deviceId);
        }
        BaseRequest request = new BaseRequest(activity, ApiUrls.getAppGuestUrl()).put("device_id", deviceId);
        RequestControl.getInstance().doPost(request, respond(callback, user -> {
            String userId = user.optString("user_id");
            String userName = user.optString("user_name");
            SdkUserInfo.getInstance().setUserId(userId);
            SharedPreferencesControl.putString(activity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, userId);
            SharedPreferencesControl.putString(activity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_ACCOUNT, userName);
            SharedPreferencesControl.putString(activity, SharedPreferencesControl.Config._KEY_GUEST_USER_ID, userId);
            SharedPreferencesControl.putLong(activity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_TIME, System.currentTimeMillis());
            AccountInfoControl.saveAccountData(activity, userId, userName);
            callback.onSuccess(user.optString("token"));
        }));
    }

    public void payInApp(Activity activity, double price, Currency currency, String gameName, String serverId, String serverName,
                         String roleId, String roleName, int roleLevel, String itemId, String itemName, String itemDes,
                         String googlePlayId, String productName, String cpOrderId, String extension, Callback<String> callback) {
        pay(activity, new OrderInfo(price, currency, gameName, serverId, serverName, roleId, roleName, roleLevel, itemId, itemName,
                itemDes, googlePlayId, productName, cpOrderId, extension), false, callback);
    }

    public void paySubs(Activity activity, double price, Currency currency, String gameName, String serverId, String serverName,
                        String roleId, String roleName, int roleLevel, String itemId, String itemName, String itemDes,
                        String googlePlayId, String productName, String cpOrderId, String extension, Callback<String> callback) {
        pay(activity, new OrderInfo(price, currency, gameName, serverId, serverName, roleId, roleName, roleLevel, itemId, itemName,
                itemDes, googlePlayId, productName, cpOrderId, extension), true, callback);
    }

    /** Creates the order on the server, then buys its product through billing; onPurchase ends it. */
    private void pay(Activity activity, OrderInfo orderInfo, boolean subs, Callback<String> callback) {
        createOrder(activity, orderInfo, subs, respond(callback, order -> {
            String orderId = order.optString("order_id");
            pendingOrders.put(orderId, new PendingOrder(subs, callback));
            PlayBilling.launchBillingFlow(activity, orderInfo.getGooglePlayId(), orderId);
        }));
    }

    private void createOrder(Context ctx, OrderInfo orderInfo, boolean subs, Callback<String> callback) {
        BaseRequest request = new BaseRequest(ctx, subs ? ApiUrls.getSubOrderUrl() : ApiUrls.getOrderUrl())
                .put("user_id", SdkUserInfo.getInstance().getUserId());
        RequestControl.getInstance().doPost(orderInfo.putTo(request), callback);
    }

    /**
     * A purchase that billing reports. One of the SDK's orders ends here: unpaid is an error, paid
     * is reported to the server. A paid purchase without an order is a pre-registration reward: the
     * game gives its order off the main thread, and it goes to the server like any other.
     */
    private void onPurchase(String productId, String orderId, String purchaseToken, boolean paid) {
        PendingOrder order = orderId == null ? null : pendingOrders.remove(orderId);
        if (order == null) {
            if (paid && submitCpTradeSnListener != null)
                new Thread(() -> submitReward(productId, purchaseToken)).start();
            return;
        }
        if (!paid)
            order.callback.onError(new ErrorInfo("purchase not paid: " + productId));
        else
            reportPurchase(order.subs, orderId, productId, purchaseToken, order.callback);
    }

    private void submitReward(String productId, String purchaseToken) {
        OrderInfo orderInfo = submitCpTradeSnListener.submitRequestSync(productId);
        Callback<String> log = new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                BlackLog.showLogI("pre-registration reward delivered: " + productId);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BlackLog.showLogE("pre-registration reward " + productId + ": " + errorInfo);
            }

            @Override
            public void onCancel() {
            }
        };
        createOrder(Core.getGameActivity(), orderInfo, false,
                respond(log, order -> reportPurchase(false, order.optString("order_id"), productId, purchaseToken, log)));
    }

    private void reportPurchase(boolean subs, String orderId, String productId, String purchaseToken, Callback<String> callback) {
        BaseRequest request = new BaseRequest(Core.getGameActivity(), subs ? ApiUrls.getSubPayCallbackUrl() : ApiUrls.getPayCallbackUrl())
                .put("order_id", orderId).put("product_id", productId).put("purchase_token", purchaseToken);
        RequestControl.getInstance().doPost(request, respond(callback, data -> callback.onSuccess(orderId)));
    }

    public void setSubmitCpTradeSnFlow(SubmitCpTradeSnListener listener) {
        submitCpTradeSnListener = listener;
    }

    /** Each id's details from billing, as JSON (price, price_amount_micros, ...). */
    public void getProducts(Activity activity, ArrayList<String> productIds, String type, Callback<HashMap<String, String>> callback) {
        PlayBilling.queryProductDetails(productIds, type, callback);
    }

    /** Hands a successful answer's data on; a refused answer is onError with the server's message. */
    private static Callback<String> respond(Callback<?> callback, OnData onData) {
        return new Callback<String>() {
            @Override
            public void onSuccess(String body) {
                BaseResponse response = new BaseResponse(body);
                if (response.isSuccess())
                    onData.accept(response.getData());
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
}
