/*
 * Checks TakeOverControl's take-over flows against a local GameServer under Robolectric: importing
 * by account, from the login dialog or directly, importing a third-party account, registering and
 * showing a take-over account, and the take-over centre. Each test scripts the server's JSON per
 * method with answer and drives the dialogs by clicking views found by id. It then checks the
 * recorded requests, the toasts, the dialogs' state and what reached the callback. setUp stores a
 * last-login user id that the flows send as user_id.
 */
package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoro.txj.MainActivity;
import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.ui.dialog.TakeOverAccountDialog;
import com.welnemex.sdk.core.ui.dialog.TakeOverStateDialog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.stub.GameEngine;
import com.welnemex.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakeOverControlTest {
    private GameServer server;
    private Activity activity;
    /**
     * Holds each callback outcome as one string, in arrival order, so a test can compare the whole
     * list, for example List.of("token T2") after a single success.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Turns onSuccess, onError and onCancel into "token <data>", "error <msg>" and "cancel"
     * entries of results.
     */
    private final ISDK.Callback<String> callback = new ISDK.Callback<String>() {
        @Override
        public void onSuccess(String data) {
            results.add("token " + data);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            results.add("error " + errorInfo.getMsg());
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The requests checked below read this id: user.active, user.citationRegister and
        // user.thirdConnectGuestState must each carry user_id "u7".
        SharedPreferencesControl.putString(activity, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, "u7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void importByAccountFromTheLoginDialogRefusesEmptyFieldsThenLogsInWithTheToken() throws Exception {
        server.answer("user.active", "{code:0}").answer("user.citationLogin", "{code:0,data:{user_id:'604',user_name:'take1',token:'T1'}}");
        // Cleared first so that the contains checks below see only messages sent from here on.
        GameEngine.messages.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mSdkHelper.login();
        Dialog login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.vsdk_login_take_over).performClick();
        // The click sends user.active in the background, and last returns null until the request
        // is recorded, so the wait comes before reading its fields.
        TestSupport.await(() -> server.last("user.active") != null);
        assertEquals("u7", server.last("user.active").fields.get("user_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TakeOverAccountDialog && dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.vsdk_take_over_account)).setText("take1");
        dialog.findViewById(R.id.vsdk_take_over_confirm).performClick();
        // With only the account filled, confirm must show the empty-field toast and send nothing.
        assertEquals(activity.getString(R.string.vsdk_take_over_empty), ShadowToast.getTextOfLatestToast());
        // Gives a request sent in the background time to reach the server, so that the null check
        // can catch one.
        Thread.sleep(100);
        assertNull(server.last("user.citationLogin"));

        ((EditText) dialog.findViewById(R.id.vsdk_take_over_password)).setText("pw");
        dialog.findViewById(R.id.vsdk_take_over_confirm).performClick();
        // Success goes on to the engine as SetAccountToken and OnSuccessLogin, with an empty first
        // argument and the token. Both dialogs close, and the helper then reports the returned
        // user_id.
        TestSupport.await(() -> GameEngine.messages.contains("OnSuccessLogin(, T1)"));
        assertTrue(GameEngine.messages.contains("SetAccountToken(T1)"));
        assertEquals("take1", server.last("user.citationLogin").fields.get("account"));
        assertEquals("pw", server.last("user.citationLogin").fields.get("password"));
        assertFalse(dialog.isShowing() || login.isShowing());
        assertEquals("604", main.mSdkHelper.common_fun_string("GetSDKUserID", "", ""));
    }

    @Test
    public void importByAccountGivesTheServersMessageOnError() throws Exception {
        // A non-zero code makes the flow fail with the server's msg, which must reach onError once
        // and a toast, and close the dialog.
        server.answer("user.citationLogin", "{code:3,msg:'wrong password'}");
        TakeOverControl.importTakeOverAccountPopUp(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.vsdk_take_over_account)).setText("take1");
        ((EditText) dialog.findViewById(R.id.vsdk_take_over_password)).setText("bad");
        dialog.findViewById(R.id.vsdk_take_over_confirm).performClick();
        TestSupport.await(() -> !results.isEmpty());
        assertEquals(List.of("error wrong password"), results);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anUnlistedImportTypeDoesNothing() throws Exception {
        // "apple" is not a type importTakeOver acts on: within the 100 ms wait there is no
        // callback, no request and no dialog.
        TakeOverControl.importTakeOver(activity, "apple", callback);
        Thread.sleep(100);
        assertTrue(results.isEmpty());
        assertTrue(server.requests.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aThirdPartyTypeImportsItsSignedInAccount() throws Exception {
        server.answer("user.thirdLogin", "{code:0,data:{token:'T2'}}");
        // The type is sent as "type" with a non-empty open_id, and the token in the answer reaches
        // onSuccess.
        TakeOverControl.importTakeOver(activity, "facebook", callback);
        TestSupport.await(() -> !results.isEmpty());
        assertEquals(List.of("token T2"), results);
        GameServer.Request request = server.last("user.thirdLogin");
        assertEquals("facebook", request.fields.get("type"));
        assertFalse(request.fields.get("open_id").isEmpty());
    }

    @Test
    public void registerShowsTheCreatedAccountAndShowShowsTheName() throws Exception {
        server.answer("user.citationRegister", "{code:0,data:{user_name:'tk900',password:'p900'}}");
        TakeOverControl.registerTakeOverAccountPopUp(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView info = dialog.findViewById(R.id.vsdk_take_over_info);
        // The register request runs in the background, so the info text is polled until the
        // returned user name appears; the password must be shown with it.
        TestSupport.await(() -> info.getText().toString().contains("tk900"));
        assertTrue(info.getText().toString().contains("p900"));
        assertEquals("u7", server.last("user.citationRegister").fields.get("user_id"));

        // Showing an account closes the register dialog and fills the info view from the
        // vsdk_take_over_user_name format.
        TakeOverControl.showTakeOverAccountPopUp(activity, "tk900");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.vsdk_take_over_user_name, "tk900"),
                ((TextView) shown.findViewById(R.id.vsdk_take_over_info)).getText().toString());
    }

    @Test
    public void theCentreShowsTheServersStateAndImportsAConnectedParty() throws Exception {
        // google:1 and facebook:0 must become a connected row for google and an unconnected row
        // for facebook, in that order.
        server.answer("user.thirdConnectGuestState", "{code:0,data:{google:1,facebook:0}}")
                .answer("user.thirdLogin", "{code:0,data:{token:'T3'}}");
        TakeOverControl.userTakeoverCenterPopUp(activity, callback);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof TakeOverStateDialog);
        assertEquals("u7", server.last("user.thirdConnectGuestState").fields.get("user_id"));
        LinearLayout rows = (LinearLayout) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.vsdk_take_over_connected, "google"), ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.vsdk_take_over_unconnected, "facebook"), ((TextView) rows.getChildAt(1)).getText().toString());
        // The unconnected row is clicked first and must start nothing: results end up holding only
        // the token from the google import.
        rows.getChildAt(1).performClick();
        rows.getChildAt(0).performClick();
        TestSupport.await(() -> !results.isEmpty());
        assertEquals(List.of("token T3"), results);
        assertEquals("google", server.last("user.thirdLogin").fields.get("type"));
    }

    @Test
    public void aFailedStateRequestShowsAToast() throws Exception {
        // A failed state request shows its msg as a toast, opens no dialog and calls no callback.
        server.answer("user.thirdConnectGuestState", "{code:5,msg:'not logged in'}");
        TakeOverControl.userTakeoverCenterPopUp(activity, callback);
        TestSupport.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("not logged in", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(results.isEmpty());
    }
}
