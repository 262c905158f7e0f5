/*
 * Routes the game's SDK calls to dialogs, billing and server requests, and sends their results
 * back to the game's callbacks. onCreate must run first: it stores the activity that later
 * requests and the red point read through Core, loads the settings, and connects billing with
 * onPurchase as its purchase report. A payment goes through pay, createOrder, billing's flow, then
 * onPurchase and reportPurchase, and pendingOrders links each bought order to its callback between
 * the two halves. Server answers pass through respond, which turns a refused answer into onError;
 * answers to requests that no caller waits for go to LOG.
 */
package com.welnemex.sdk.unlockgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.control.StrategyStationControl;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.core.data.entity.BaseResponse;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.core.ui.dialog.LoginDialog;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.GameConfig;
import com.welnemex.sdk.frame.info.OrderInfo;
import com.welnemex.stub.PlayBilling;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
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
    /**
     * Set by setSubmitCpTradeSnFlow; without it, a paid purchase that matches no order is dropped.
     */
    private SubmitCpTradeSnListener submitCpTradeSnListener;
    /**
     * Tags the SDK's permission request so that onRequestPermissionsResult ignores the results of
     * other requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x5D4;
    /**
     * Set by requestPermissions and cleared before it is ended, so each callback ends once.
     */
    private Callback<String> pendingPermissionCallback;
    private CustomerRedPointListener customerRedPointListener;
    /** Hands each new red point state or unread count that the SDK stores to the listener. */
    private final SharedPreferences.OnSharedPreferenceChangeListener redPointWatcher = (preferences, key) -> {
        // Every key change calls this, but only the two red point keys notify; both values are
        // then read fresh, so the listener always gets the current pair.
        if (SharedPreferencesControl.Config._KEY_RED_POINT_STATE.equals(key) || SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM.equals(key))
            notifyRedPoint(Core.getGameActivity());
    };

    /** Log of a request whose answer no caller waits for. */
    private static final Callback<String> LOG = new Callback<String>() {
        @Override
        public void onSuccess(String data) {
            // Answers go to the info log and failures to the error log; cancels are dropped
            // without a trace.
            BlackLog.showLogI("SDK request answered: " + data);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            BlackLog.showLogE("SDK request failed: " + errorInfo);
        }

        @Override
        public void onCancel() {
        }
    };

    /** 退出游戏弹窗的结果. */
    public interface ExitGameCallback {
        void onExitGame();

        void onReturnGame(boolean isNeedCrashReport);

        void onCancel();
    }

    /** 客服红点: the state and the unread message count. */
    public interface CustomerRedPointListener {
        /**
         * notifyRedPoint does not read the return value.
         */
        boolean updateView(int state, int msgNum);
    }

    /**
     * One bought order waiting for its purchase report: subs picks the subscription callback URL
     * in reportPurchase, and callback is the game's, ended there or by an unpaid report.
     */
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

    /**
     * Creates the one instance on first use; synchronized so that two threads calling it first
     * cannot create two.
     */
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
        // Stored first because reportPurchase, submitReward and the red point calls take their
        // context from Core.getGameActivity.
        Core.setGameActivity(activity);
        // Loaded only while empty, so a recreated activity keeps the settings already read.
        if (IConfig.settings.isEmpty())
            IConfig.load(activity);
        // Billing reports each purchase to onPurchase with its product, order id, token and paid
        // flag.
        PlayBilling.startConnection(this::onPurchase);
    }

    /**
     * These lifecycle and window hooks, down to onWindowAttributesChanged, do nothing, so the game
     * can forward all of them without effect.
     */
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

    /**
     * Ends the pending permission request: all granted is onSuccess, any refused is onError, and
     * an interrupted request (no results) is onCancel.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Callback<String> callback = pendingPermissionCallback;
        // Results for another request code, or arriving with nothing pending, leave the pending
        // callback as it is.
        if (requestCode != PERMISSION_REQUEST_CODE || callback == null)
            return;
        // Cleared before any callback runs, so a callback that requests permissions again sets a
        // fresh pending callback that this call does not wipe.
        pendingPermissionCallback = null;
        if (grantResults.length == 0) {
            callback.onCancel();
            return;
        }
        // The first refused permission ends the request: for permissions {a, b} with results
        // {GRANTED, DENIED}, the error names b and onSuccess is never called.
        for (int i = 0; i < grantResults.length; i++)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onError(new ErrorInfo("permission refused: " + permissions[i]));
                return;
            }
        // When all are granted, the names are joined by commas, so {a, b} gives "a,b".
        callback.onSuccess(TextUtils.join(",", permissions));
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

    /**
     * Touch events, like the key and menu hooks above, are left to the activity; false means the
     * event was not consumed.
     */
    public boolean onTouchEvent(Activity activity, MotionEvent event) {
        return false;
    }

    /** Opens the SDK's login dialog: its account or guest login ends in the callback. */
    public void login(Activity activity, Callback<String> callback) {
        new LoginDialog(activity, callback).show();
    }

    public void payInApp(Activity activity, double price, Currency currency, String gameName, String serverId, String serverName,
                         String roleId, String roleName, int roleLevel, String itemId, String itemName, String itemDes,
                         String googlePlayId, String productName, String cpOrderId, String extension, Callback<String> callback) {
        // payInApp and paySubs differ only in the subs flag, which picks the order URL and the
        // callback URL and is kept in the pending order.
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
        // If creating the order fails or is refused, respond sends that to the game's callback and
        // billing is never launched.
        createOrder(activity, orderInfo, subs, respond(callback, order -> {
            String orderId = order.optString("order_id");
            // Registered before billing launches, so a report that arrives during
            // launchBillingFlow still finds the order.
            pendingOrders.put(orderId, new PendingOrder(subs, callback));
            // Billing is given the server's order id, and onPurchase looks the order up by the id
            // it reports back.
            PlayBilling.launchBillingFlow(activity, orderInfo.getGooglePlayId(), orderId);
        }));
    }

    private void createOrder(Context ctx, OrderInfo orderInfo, boolean subs, Callback<String> callback) {
        // subs picks the subscription order URL; the user id is read at call time, so it is
        // whatever SdkUserInfo holds when pay is called.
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
        // remove, not get, so each order's callback ends at most once even if billing reports the
        // same order again.
        PendingOrder order = orderId == null ? null : pendingOrders.remove(orderId);
        if (order == null) {
            // A reward needs a paid purchase and a listener to supply its order; otherwise the
            // report is dropped.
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
        // Runs on the thread that onPurchase started; the listener's answer becomes a normal
        // in-app order whose new id is then reported with the reward's token, and both answers go
        // only to LOG.
        OrderInfo orderInfo = submitCpTradeSnListener.submitRequestSync(productId);
        createOrder(Core.getGameActivity(), orderInfo, false,
                respond(LOG, order -> reportPurchase(false, order.optString("order_id"), productId, purchaseToken, LOG)));
    }

    private void reportPurchase(boolean subs, String orderId, String productId, String purchaseToken, Callback<String> callback) {
        // subs picks the subscription callback URL; on a successful answer the game's callback
        // gets the order id, not the answer's body.
        BaseRequest request = new BaseRequest(Core.getGameActivity(), subs ? ApiUrls.getSubPayCallbackUrl() : ApiUrls.getPayCallbackUrl())
                .put("order_id", orderId).put("product_id", productId).put("purchase_token", purchaseToken);
        RequestControl.getInstance().doPost(request, respond(callback, data -> callback.onSuccess(orderId)));
    }

    public void setSubmitCpTradeSnFlow(SubmitCpTradeSnListener listener) {
        // Replaces any earlier listener; it is read at each paid purchase that has no order.
        submitCpTradeSnListener = listener;
    }

    /** Each id's details from billing, as JSON (price, price_amount_micros, ...). */
    public void getProducts(Activity activity, ArrayList<String> productIds, String type, Callback<HashMap<String, String>> callback) {
        PlayBilling.queryProductDetails(productIds, type, callback);
    }

    public void reportServerEnter(Activity activity, String appChannel, String serverId, String serverName, String openServerTime,
                                  Callback<String> callback) {
        // The server's user URL with the event name appended forms the endpoint, as in reportRole.
        report(activity, ApiUrls.getUserUrl() + "serverEnter", callback, "app_channel", appChannel, "server_id", serverId,
                "server_name", serverName, "open_server_time", openServerTime);
    }

    /** Also opens the strategy station for the role. */
    public void reportRoleEnter(Activity activity, String appChannel, String serverId, String serverName, String roleId, String roleName,
                                int roleLevel, Callback<String> callback) {
        // The station starts right after the report is posted and does not depend on the report's
        // answer.
        reportRole(activity, "roleEnter", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
        StrategyStationControl.initStation(activity, StrategyStationControl.FROM_ROLE_ENTER);
    }

    public void reportRoleCreate(Activity activity, String appChannel, String serverId, String serverName, String roleId, String roleName,
                                 int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleCreate", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleLevelUp(Activity activity, String appChannel, String serverId, String serverName, String roleId, String roleName,
                                  int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleLevelUp", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleQuit(Activity activity, String appChannel, String serverId, String serverName, String roleId, String roleName,
                               int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleQuit", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleCompleteNewbie(Activity activity, String appChannel, String serverId, String serverName, String roleId,
                                         String roleName, int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleCompleteNewbie", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleCompleteAllDailyTask(Activity activity, String appChannel, String serverId, String serverName, String roleId,
                                               String roleName, int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleCompleteAllDailyTask", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    public void reportRoleJoinGameGuild(Activity activity, String appChannel, String serverId, String serverName, String roleId,
                                        String roleName, int roleLevel, Callback<String> callback) {
        reportRole(activity, "roleJoinGameGuild", appChannel, serverId, serverName, roleId, roleName, roleLevel, callback);
    }

    /**
     * Unlike the reportRole events, the level is taken as a string and goes to its own URL.
     */
    public void reportRoleVipTask(Activity activity, String appChannel, String serverId, String serverName, String roleId, String roleName,
                                  String roleLevel, String createRoleTime, String vip, Callback<String> callback) {
        report(activity, ApiUrls.getRoleVipTaskUrl(), callback, "app_channel", appChannel, "server_id", serverId, "server_name", serverName,
                "role_id", roleId, "role_name", roleName, "role_level", roleLevel, "create_role_time", createRoleTime, "vip", vip);
    }

    public void reportRoleClickVipTask(Activity activity, String appChannel, String serverId, String serverName, String roleId,
                                       String roleName, String roleLevel, String createRoleTime, String vip, Callback<String> callback) {
        report(activity, ApiUrls.getRoleClickVipTaskUrl(), callback, "app_channel", appChannel, "server_id", serverId, "server_name",
                serverName, "role_id", roleId, "role_name", roleName, "role_level", roleLevel, "create_role_time", createRoleTime, "vip", vip);
    }

    public void reportRolePayCardTask(Activity activity, String appChannel, String serverId, String serverName, String roleId,
                                      String roleName, String roleLevel, String payCardId, String payCardName, String createRoleTime,
                                      Callback<String> callback) {
        report(activity, ApiUrls.getRolePayCardTaskUrl(), callback, "app_channel", appChannel, "server_id", serverId, "server_name",
                serverName, "role_id", roleId, "role_name", roleName, "role_level", roleLevel, "pay_card_id", payCardId,
                "pay_card_name", payCardName, "create_role_time", createRoleTime);
    }

    public void reportRoleDiamondChange(Activity activity, String appChannel, String openServerTime, String eventId, String eventName,
                                        String itemId, String itemName, String diamondNum, String changeType, String changeReason,
                                        String serverId, String serverName, String roleId, String roleName, Callback<String> callback) {
        // Every argument is already a string and goes under its snake_case name, in argument
        // order.
        report(activity, ApiUrls.getRoleDiamondUrl(), callback, "app_channel", appChannel, "open_server_time", openServerTime,
                "event_id", eventId, "event_name", eventName, "item_id", itemId, "item_name", itemName, "diamond_num", diamondNum,
                "change_type", changeType, "change_reason", changeReason, "server_id", serverId, "server_name", serverName,
                "role_id", roleId, "role_name", roleName);
    }

    public void cdnResourcesRequestFlowError(Activity activity, String url, String status) {
        // No caller callback exists here, so the answer is only logged.
        report(activity, ApiUrls.getUserUrl() + "cdnResourcesRequestFlowError", LOG, "url", url, "status", status);
    }

    private void reportRole(Activity activity, String name, String appChannel, String serverId, String serverName, String roleId,
                            String roleName, int roleLevel, Callback<String> callback) {
        // The event name is appended to the user URL, so roleLevelUp posts to that URL plus
        // "roleLevelUp"; the int level goes as text, so 31 becomes "31".
        report(activity, ApiUrls.getUserUrl() + name, callback, "app_channel", appChannel, "server_id", serverId, "server_name", serverName,
                "role_id", roleId, "role_name", roleName, "role_level", String.valueOf(roleLevel));
    }

    /** Posts the user's id and the fields (name, value, ...) to the URL; the answer's body to the callback. */
    private void report(Activity activity, String url, Callback<String> callback, String... fields) {
        BaseRequest request = new BaseRequest(activity, url).put("user_id", SdkUserInfo.getInstance().getUserId());
        // fields must alternate name and value, and an odd count throws
        // ArrayIndexOutOfBoundsException at the last name; for example ("url", u, "status", s)
        // puts url and status.
        for (int i = 0; i < fields.length; i += 2)
            request.put(fields[i], fields[i + 1]);
        RequestControl.getInstance().doPost(request, callback);
    }

    /** The SDK's exit confirmation: yes is onExitGame, no is onCancel. */
    public void exitGameDialogPopUp(Activity activity, ExitGameCallback callback) {
        ConfirmDialog.create(activity).withMessage("vsdk_exit_game", new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onExitGame();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        }).show();
    }

    /** Keeps the listener and hands it the stored red point state and unread count, now and on each change. */
    public void setCustomerRedPointListener(CustomerRedPointListener listener) {
        customerRedPointListener = listener;
        // Core.getGameActivity must already be set, so onCreate has to run before this.
        Activity activity = Core.getGameActivity();
        activity.getSharedPreferences(SharedPreferencesControl.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(redPointWatcher);
        // The immediate call gives the listener the stored state even if nothing changes later.
        notifyRedPoint(activity);
    }

    private void notifyRedPoint(Context ctx) {
        // Unset keys read as 0, so with nothing stored the listener gets state 0 and count 0.
        if (customerRedPointListener != null)
            customerRedPointListener.updateView(SharedPreferencesControl.getInt(ctx, SharedPreferencesControl.Config._KEY_RED_POINT_STATE, 0),
                    SharedPreferencesControl.getInt(ctx, SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM, 0));
    }

    /** Android's permission request; onRequestPermissionsResult ends it. */
    public void requestPermissions(Activity activity, String[] permissions, Callback<String> callback) {
        // Before Android 6.0, permissions are granted at install, so success comes at once with
        // the names joined by commas and no result callback follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onSuccess(TextUtils.join(",", permissions));
            return;
        }
        // Stored before the request so that the result, which arrives later through
        // onRequestPermissionsResult, finds it.
        pendingPermissionCallback = callback;
        activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    /** The server's notice in a dialog, counting the shows; an empty notice shows nothing. */
    public void bulletinEventDialogPopup(Activity activity) {
        // A failed or refused notice request is only logged, and the game is told nothing.
        RequestControl.getInstance().doPost(new BaseRequest(activity, ApiUrls.getNoticeUrl()), respond(LOG, notice -> {
            // optString gives an empty string when content is missing, so a notice with no content
            // shows nothing and leaves the count unchanged.
            if (TextUtils.isEmpty(notice.optString("content")))
                return;
            new AlertDialog.Builder(activity).setTitle(notice.optString("title")).setMessage(notice.optString("content"))
                    .setPositiveButton(android.R.string.ok, null).show();
            // Counted only after the dialog is shown, so a count of 2 becomes 3.
            int count = SharedPreferencesControl.getInt(activity, SharedPreferencesControl.Config._KEY_BULLETIN_EVENT_SHOW_COUNT, 0);
            SharedPreferencesControl.putInt(activity, SharedPreferencesControl.Config._KEY_BULLETIN_EVENT_SHOW_COUNT, count + 1);
        }));
    }

    /** The link in a WebView dialog. */
    public void openLinksInApp(Activity activity, String url) {
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps links clicked on the page inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        dialog.show();
    }

    public void openNaverHome(Activity activity) {
        openLinksInApp(activity, GameConfig.getNaverHomeUrl());
    }

    public void openReaPacketEvent(Activity activity) {
        openLinksInApp(activity, GameConfig.getRedPacketEventUrl());
    }

    /** Asks for a rating; rating opens the app's page in the store. */
    public void fiveStarPraiseDialogPopUp(Activity activity) {
        // The market: URI asks the store app for this package's page; cancelling does nothing.
        new AlertDialog.Builder(activity).setMessage(R.string.vsdk_five_star_praise)
                .setPositiveButton(R.string.vsdk_five_star_rate,
                        (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Hands a successful answer's data on; a refused answer is onError with the server's message. */
    private static Callback<String> respond(Callback<?> callback, OnData onData) {
        // Transport errors and cancels pass to the outer callback unchanged; only a successful
        // body reaches onData, with the answer's data object.
        return new Callback<String>() {
            @Override
            public void onSuccess(String body) {
                // A body the server refused becomes onError with its message and skips onData, so
                // pay never launches billing for it.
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
