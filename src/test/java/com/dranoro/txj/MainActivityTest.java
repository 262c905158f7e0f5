/*
 * Drives MainActivity end to end under Robolectric against stubs: a GameServer that records posted
 * requests and gives set answers by route, a GameEngine whose messages list records what reaches
 * the game, and TestBilling and PlayBilling for purchases and product details. Each test calls the
 * activity's IBaseSdkHelper, waits with TestSupport.await for the asynchronous effect, then checks
 * the recorded fields and messages.
 */
package com.dranoro.txj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.stub.GameEngine;
import com.welnemex.stub.GameServer;
import com.welnemex.stub.PlayBilling;
import com.welnemex.stub.TestBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One pay order as the game sends it, with product xysth_1 and cp order cp-1; the reward test
     * reuses it with cp-1 replaced by cp-9.
     */
    private static final String PAY = "{andProdID:'xysth_1',itemId:'7',itemName:'Gems',price:0.99,cpOrderId:'cp-1',currency:'USD',"
            + "roleId:'r9',name:'Hero',level:'3',serverId:'2',serverName:'S2',vip:'0'}";
    private GameServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private IBaseSdkHelper helper;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The engine's messages persist across tests, so they are cleared before each one.
        GameEngine.messages.clear();
        TestBilling.setPaid(false);
        // setup() takes the activity through create, start and resume, so its helper is built
        // before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        helper = main.mSdkHelper;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLauncherStartsMainActivityAndFinishes() {
        Activity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Intent started = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void aConfigurationChangeAndBackAreForwardedAndExitingTellsTheEngine() {
        List<String> calls = new ArrayList<>();
        // The proxy records each helper method's name and invokes the real helper with the same
        // arguments, so forwarding can be seen without changing what the calls do.
        main.mSdkHelper = (IBaseSdkHelper) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IBaseSdkHelper.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(helper, args);
                });
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same instance means the activity handled the change itself instead of being
        // recreated.
        assertSame(main, controller.get());
        assertTrue(calls.contains("onConfigurationChanged"));

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameEngine.messages.contains("SendCommonMsgToLuaUnity(onSdkExit, )"));
        assertTrue(main.isFinishing());
    }

    private void tapGuest() {
        ShadowDialog.getLatestDialog().findViewById(R.id.vsdk_login_guest).performClick();
    }

    @Test
    public void loginKeepsOneDialogUntilSwitchLoginAndAnErrorOrCloseGivesLoginFail() throws Exception {
        // The guest route answers with user u5 and token T5 until the test sets a new answer.
        server.answer("user.appGuest", "{code:0,data:{user_id:'u5',token:'T5'}}");
        helper.login();
        Dialog first = ShadowDialog.getLatestDialog();
        helper.login();
        // A second login while the first dialog is open reuses that dialog rather than opening
        // another.
        assertSame(first, ShadowDialog.getLatestDialog());
        tapGuest();
        TestSupport.await(() -> GameEngine.messages.contains("OnSuccessLogin(, T5)"));
        // After SwitchLogin a new login opens a dialog again, and the guest tap there makes the
        // second server request counted below.
        helper.common_fun_void("SwitchLogin", "", "");
        helper.login();
        tapGuest();
        TestSupport.await(() -> GameEngine.messages.stream().filter(m -> m.startsWith("OnSuccessLogin")).count() == 2);
        assertEquals(2, server.requests.size());
        assertEquals("T5", helper.GetSDKToken());
        assertTrue(GameEngine.messages.contains("SetAccountToken(T5)"));
        assertEquals("u5", helper.common_fun_string("GetSDKUserID", "", ""));

        // From here the guest route answers with a refusal, which must give loginFail and an empty
        // token.
        server.answer("user.appGuest", "{code:9,msg:'closed'}");
        helper.login();
        tapGuest();
        TestSupport.await(() -> GameEngine.messages.contains("UnitySendMessage(loginFail)"));
        assertEquals("", helper.GetSDKToken());
        helper.login();
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, GameEngine.messages.stream().filter(m -> m.equals("UnitySendMessage(loginFail)")).count());
    }

    @Test
    public void payTellsTheGameAndTheGamesPreregAnswerIsTheRewardsOrder() throws Exception {
        server.answer("pay.order", "{code:0,data:{order_id:'O1'}}").answer("pay.callback", "{code:0}");
        // The prereg message is checked without waiting, so Pay sends it before returning; the
        // order request is awaited afterwards.
        helper.Pay(PAY);
        assertTrue(GameEngine.messages.contains("SendCommonMsgToLuaUnity(prereg, xysth_1)"));
        TestSupport.await(() -> server.last("pay.order") != null);
        assertEquals("cp-1", server.last("pay.order").fields.get("cp_order_id"));

        // This reward has no order: the game receives a prereg message for xysth_9, and the test
        // answers as the game with the same order under cp-9.
        TestBilling.grantReward("xysth_9");
        TestSupport.await(() -> GameEngine.messages.contains("SendCommonMsgToLuaUnity(prereg, xysth_9)"));
        helper.common_fun_void("prereg", PAY.replace("cp-1", "cp-9"), "");
        TestSupport.await(() -> server.last("pay.callback") != null);
        // The reward's order carries the game's answer, and its purchase report carries the
        // granted product.
        assertEquals("cp-9", server.last("pay.order").fields.get("cp_order_id"));
        assertEquals("xysth_9", server.last("pay.callback").fields.get("product_id"));
    }

    @Test
    public void submitExtraDataSendsTheKeysReportAndNothingForAnUnknownKey() throws Exception {
        server.answer("user.roleLevelUp", "{code:0}");
        // Key 77 matches no report, so only the key-4 call reaches the server, as a role level-up.
        helper.SubmitExtraData("{serverID:4,roleID:'r2',roleName:'Ann',roleLevel:31}", 77);
        helper.SubmitExtraData("{serverID:4,roleID:'r2',roleName:'Ann',roleLevel:31}", 4);
        TestSupport.await(() -> server.last("user.roleLevelUp") != null);
        assertEquals(1, server.requests.size());
        // The numbers arrive as strings: level 31 as "31" and server 4 as "4".
        assertEquals("31", server.last("user.roleLevelUp").fields.get("role_level"));
        assertEquals("4", server.last("user.roleLevelUp").fields.get("server_id"));
    }

    @Test
    public void queryProductFillsTheCacheThatThePriceCallsRead() throws Exception {
        PlayBilling.setCatalogue("{xysth_1:{price:'$0.99',price_amount_micros:990000},xysth_2:{price:'$4.99',title:'Pack'}}");
        // Before any query the cache is empty, so the price reads as an empty string.
        assertEquals("", helper.common_fun_string("GetProductPrice", "", "xysth_1"));
        helper.common_fun_void("queryProduct", "", "xysth_2; ;");
        // The query is asynchronous, and the title's arrival shows the cache has been filled.
        TestSupport.await(() -> !helper.common_fun_string("GetProductInfo", "title", "xysth_2").isEmpty());
        assertEquals("$4.99", helper.common_fun_string("GetProductPrice", "", "xysth_2"));
        assertEquals("990000", helper.common_fun_string("GetProductNum", "", "xysth_1"));
    }

    @Test
    public void theRedPointReachesTheGame() {
        // Writing both keys triggers the SDK's preference watcher; idling the main looper runs the
        // change notification, and the game gets state 1 and count 3 joined by ::.
        SharedPreferencesControl.putInt(main, SharedPreferencesControl.Config._KEY_RED_POINT_STATE, 1);
        SharedPreferencesControl.putInt(main, SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GameEngine.messages.contains("UnitySendMessage(CustomerRedPoint::1::3)"));
    }
}
