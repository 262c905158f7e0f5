/*
 * Drives the UnlockGame singleton through login, payment, product lookup, reports, exit, red
 * point, permission, bulletin and in-app link flows. A local GameServer answers each server method
 * with scripted JSON and records the requests, while TestBilling decides whether purchases count
 * as paid and can grant a pre-registration reward. Each test acts through UnlockGame, its dialogs
 * or stored preferences, then checks the recorder's results, the requests and what was stored.
 * setUp hands the singleton a fresh activity and resets billing to unpaid.
 */
package com.welnemex.sdk.unlockgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.control.AccountInfoControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.frame.info.OrderInfo;
import com.welnemex.stub.GameServer;
import com.welnemex.stub.PlayBilling;
import com.welnemex.stub.TestBilling;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnlockGameTest {
    private GameServer server;
    private Activity activity;
    private final UnlockGame unlockGame = UnlockGame.getInstance();
    /**
     * Collects outcomes as strings such as "ok T1", "error wrong password" or "cancel", in order.
     */
    private final TestSupport.Recorder<String> recorder = new TestSupport.Recorder<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Makes this activity the one Core.getGameActivity returns, as the guest login test checks
        // first.
        unlockGame.onCreate(activity, null);
        // setPaid writes a static flag, so it is reset here to keep one test's paid purchases from
        // carrying into the next.
        TestBilling.setPaid(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the view with that id in the most recently shown dialog, so it relies on that dialog
     * being the one that holds the id.
     */
    private void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void theGuestLoginFillsTheUserAndGivesTheToken() throws Exception {
        assertEquals(activity, Core.getGameActivity());
        server.answer("user.appGuest", "{code:0,data:{user_id:'u1',user_name:'guest1',token:'T1'}}");
        // Guest login must return the token, close the dialog, set user_id in SdkUserInfo and in
        // the last-login preference, and store the account as "<id>#<name>", here "u1#guest1". The
        // request also carries a non-empty device_id.
        unlockGame.login(activity, recorder);
        tap(R.id.vsdk_login_guest);
        TestSupport.await(() -> !recorder.results.isEmpty());
        assertEquals(List.of("ok T1"), recorder.results);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("u1", SdkUserInfo.getInstance().getUserId());
        assertEquals("u1", SharedPreferencesControl.getString(activity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, ""));
        assertEquals(List.of("u1#guest1"), AccountInfoControl.getAccountDataList(activity));
        assertFalse(server.last("user.appGuest").fields.get("device_id").isEmpty());
    }

    @Test
    public void anAccountLoginNeedsBothFieldsAndARefusalReachesOnError() throws Exception {
        server.answer("user.login", "{code:4,msg:'wrong password'}");
        unlockGame.login(activity, recorder);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vsdk_login_account)).setText("ann");
        // With only the account typed, confirm shows the empty-field toast; the request count of 1
        // at the end shows that this click sent nothing.
        tap(R.id.vsdk_login_confirm);
        assertEquals(activity.getString(R.string.vsdk_login_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.vsdk_login_password)).setText("pw1");
        tap(R.id.vsdk_login_confirm);
        TestSupport.await(() -> !recorder.results.isEmpty());
        assertEquals(List.of("error wrong password"), recorder.results);
        // The login request has exactly these three fields, and a refused login stores no account.
        assertEquals(Map.of("app_id", "30106", "account", "ann", "password", "pw1"), server.last("user.login").fields);
        assertEquals(1, server.requests.size());
        assertTrue(AccountInfoControl.getAccountDataList(activity).isEmpty());
    }

    /**
     * Both kinds use the same order data, with subs choosing paySubs. The values reappear in the
     * order request, for example the int role level 12 as "12" and "cp42" as cp_order_id.
     */
    private void buy(boolean subs) {
        if (subs)
            unlockGame.paySubs(activity, 1.99, Currency.getInstance("USD"), "txj", "3", "S3", "r9", "Hero", 12, "i7", "Gems",
                    "60 gems", "xysth_1", "Gems", "cp42", "|serverID:3", recorder);
        else
            unlockGame.payInApp(activity, 1.99, Currency.getInstance("USD"), "txj", "3", "S3", "r9", "Hero", 12, "i7", "Gems",
                    "60 gems", "xysth_1", "Gems", "cp42", "|serverID:3", recorder);
    }

    @Test
    public void payInAppSendsTheOrderAndAnUnpaidPurchaseEndsInError() throws Exception {
        server.answer("pay.order", "{code:0,data:{order_id:'O1'}}").answer("pay.callback", "{code:0}");
        // With billing unpaid, the order is still created on the server, but the purchase fails
        // with the product id in the message and pay.callback is never sent.
        buy(false);
        TestSupport.await(() -> !recorder.results.isEmpty());
        assertEquals(List.of("error purchase not paid: xysth_1"), recorder.results);
        Map<String, String> order = server.last("pay.order").fields;
        assertEquals("xysth_1", order.get("product_id"));
        assertEquals("cp42", order.get("cp_order_id"));
        assertEquals("USD", order.get("currency"));
        assertEquals("12", order.get("role_level"));
        assertNull(server.last("pay.callback"));
    }

    @Test
    public void aPaidSubscriptionIsReportedAndSucceeds() throws Exception {
        TestBilling.setPaid(true);
        // Subscriptions use pay.subOrder and pay.subCallback; a paid one reports the order id with
        // a non-empty purchase token, and onSuccess gets the order id.
        server.answer("pay.subOrder", "{code:0,data:{order_id:'O2'}}").answer("pay.subCallback", "{code:0}");
        buy(true);
        TestSupport.await(() -> !recorder.results.isEmpty());
        assertEquals(List.of("ok O2"), recorder.results);
        assertEquals("O2", server.last("pay.subCallback").fields.get("order_id"));
        assertFalse(server.last("pay.subCallback").fields.get("purchase_token").isEmpty());
    }

    @Test
    public void aRefusedOrderEndsInErrorAndBuysNothing() throws Exception {
        TestBilling.setPaid(true);
        // A refused order ends in onError with its msg.
        server.answer("pay.order", "{code:7,msg:'item sold out'}");
        buy(false);
        TestSupport.await(() -> !recorder.results.isEmpty());
        // After the first result, this wait gives a late pay.callback, or a second result, time to
        // arrive so the checks below can see it.
        Thread.sleep(100);
        assertEquals(List.of("error item sold out"), recorder.results);
        assertNull(server.last("pay.callback"));
    }

    @Test
    public void aPreRegistrationRewardSendsTheGamesOrderFromOffTheMainThread() throws Exception {
        server.answer("pay.order", "{code:0,data:{order_id:'O3'}}").answer("pay.callback", "{code:0}");
        List<Looper> loopers = new ArrayList<>();
        // The flow builds the order for a rewarded product id and records the looper it runs on.
        unlockGame.setSubmitCpTradeSnFlow(productId -> {
            loopers.add(Looper.myLooper());
            return new OrderInfo(0.99, Currency.getInstance("KRW"), "txj", "1", "S1", "r1", "Ann", 2, "i1", "Pack", "", productId,
                    "Pack", "cp7", "");
        });
        // Reports the product as a paid purchase with a null second argument; the flow must then
        // be asked exactly once.
        TestBilling.grantReward("xysth_200");
        TestSupport.await(() -> server.last("pay.callback") != null);
        assertEquals(1, loopers.size());
        // The recorded looper is not the main one, so the flow did not run on the main thread.
        assertNotSame(Looper.getMainLooper(), loopers.get(0));
        // The order sent carries the flow's cp_order_id and the rewarded product id, and the
        // callback carries the server's order id.
        assertEquals("cp7", server.last("pay.order").fields.get("cp_order_id"));
        assertEquals("xysth_200", server.last("pay.order").fields.get("product_id"));
        assertEquals("O3", server.last("pay.callback").fields.get("order_id"));
    }

    @Test
    public void getProductsGivesEachIdOfTheTypeItsDetails() throws Exception {
        // Two inapp products and one subs product; the query also names "none", which the
        // catalogue lacks.
        PlayBilling.setCatalogue("{xysth_1:{price:'$1.99',price_amount_micros:1990000},xysth_2:{price:'$4.99'},"
                + "vip_month:{type:'subs',price:'$9.99'}}");
        // An array holds the result so the anonymous recorder can set it and the await can read
        // it.
        HashMap<String, String>[] details = new HashMap[1];
        unlockGame.getProducts(activity, new ArrayList<>(List.of("xysth_1", "vip_month", "none")), "inapp", new TestSupport.Recorder<>() {
            @Override
            public void onSuccess(HashMap<String, String> data) {
                details[0] = data;
            }
        });
        TestSupport.await(() -> details[0] != null);
        // Only xysth_1 is both asked for and of type inapp, so the map has one entry. Its value is
        // that product's details as a JSON string, including price and price_amount_micros.
        assertEquals(1, details[0].size());
        assertEquals("$1.99", new JSONObject(details[0].get("xysth_1")).getString("price"));
        assertEquals(1990000, new JSONObject(details[0].get("xysth_1")).getLong("price_amount_micros"));
    }

    @Test
    public void reportsPostTheirFieldsToTheirUrlsAndRoleEnterOpensTheStation() throws Exception {
        server.answer("user.roleEnter", "{code:0}").answer("user.role_vip_task", "{code:0,msg:'vip'}");
        unlockGame.reportRoleEnter(activity, "txj", "3", "S3", "r9", "Hero", 12, recorder);
        unlockGame.reportRoleVipTask(activity, "txj", "3", "S3", "r9", "Hero", "12", "1700", "4", recorder);
        // Role enter also leads to a gameStrategy.getStrategyMenu request, so the wait covers that
        // request and both results.
        TestSupport.await(() -> recorder.results.size() == 2 && server.last("gameStrategy.getStrategyMenu") != null);
        // The VIP task's onSuccess gets the raw answer body, and its request goes to the path
        // "/api_log/".
        assertTrue(recorder.results.contains("ok {code:0,msg:'vip'}"));
        assertEquals("12", server.last("user.roleEnter").fields.get("role_level"));
        assertEquals("/api_log/", server.last("user.role_vip_task").path);
        assertEquals("4", server.last("user.role_vip_task").fields.get("vip"));
    }

    @Test
    public void theExitDialogsYesExitsAndNoCancels() {
        List<String> calls = new ArrayList<>();
        UnlockGame.ExitGameCallback callback = new UnlockGame.ExitGameCallback() {
            public void onExitGame() {
                calls.add("exit");
            }

            public void onReturnGame(boolean isNeedCrashReport) {
                calls.add("return");
            }

            public void onCancel() {
                calls.add("cancel");
            }
        };
        // Each round opens a new exit dialog and presses one button, and idling the main looper
        // runs what the click posted. Positive gives onExitGame, negative onCancel, and
        // onReturnGame is not called.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            unlockGame.exitGameDialogPopUp(activity, callback);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("exit", "cancel"), calls);
    }

    @Test
    public void theRedPointListenerGetsTheStoredStateAndEachChange() {
        SharedPreferencesControl.putInt(activity, SharedPreferencesControl.Config._KEY_RED_POINT_STATE, 1);
        SharedPreferencesControl.putInt(activity, SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM, 3);
        List<String> views = new ArrayList<>();
        // Registering delivers the stored state and unread count at once ("1/3"); storing a new
        // count delivers again once the main looper idles ("1/5").
        unlockGame.setCustomerRedPointListener((state, msgNum) -> views.add(state + "/" + msgNum));
        SharedPreferencesControl.putInt(activity, SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1/3", "1/5"), views);
    }

    @Test
    public void aPermissionRequestEndsGrantedRefusedOrInterrupted() {
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        // The request code is read back from the last permission request, so each result answers
        // the request just made. A grant gives "ok <permission>" and a denial "error permission
        // refused: <permission>".
        for (int result : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
            unlockGame.requestPermissions(activity, audio, recorder);
            int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
            unlockGame.onRequestPermissionsResult(activity, requestCode, audio, new int[]{result});
        }
        unlockGame.requestPermissions(activity, audio, recorder);
        // Empty permission and result arrays, as when a request is interrupted, end in onCancel.
        unlockGame.onRequestPermissionsResult(activity, shadowOf(activity).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        assertEquals(List.of("ok " + audio[0], "error permission refused: " + audio[0], "cancel"), recorder.results);
    }

    @Test
    public void theBulletinShowsTheServersNoticeAndNothingWhenEmpty() throws Exception {
        // An empty notice content shows no dialog; the await, sleep and idle let the request, its
        // answer and any posted dialog finish before the null check.
        server.answer("config.notice", "{code:0,data:{content:''}}");
        unlockGame.bulletinEventDialogPopup(activity);
        TestSupport.await(() -> server.last("config.notice") != null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        server.answer("config.notice", "{code:0,data:{title:'News',content:'Maintenance at 5'}}");
        unlockGame.bulletinEventDialogPopup(activity);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Maintenance at 5", message.getText().toString());
        // The count is 1 after two requests, so only the notice that was shown was counted.
        assertEquals(1, SharedPreferencesControl.getInt(activity, SharedPreferencesControl.Config._KEY_BULLETIN_EVENT_SHOW_COUNT, 0));
    }

    @Test
    public void openLinksInAppLoadsTheUrl() {
        // The link opens in a dialog holding a WebView, which TestSupport.find looks for among the
        // window's views; its last loaded URL must be the link.
        unlockGame.openLinksInApp(activity, "https://community.example/board");
        WebView webView = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals("https://community.example/board", shadowOf(webView).getLastLoadedUrl());
    }
}
