/*
 * Exercises the login dialog's account drop-down and the adapter behind it. Setup logs in as guest
 * twice through the local GameServer, so two accounts are stored, then opens the login dialog a
 * third time, shows the drop list and builds the row for position 1 straight from the adapter. The
 * tests check the name a row shows, that picking a row fills the account field and hides the list,
 * that an adapter made with false hides the delete icon, and that an account is deleted only after
 * the positive button of a confirmation.
 */
package com.welnemex.sdk.core.component.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.control.AccountInfoControl;
import com.welnemex.sdk.unlockgame.UnlockGame;
import com.welnemex.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractSpinerAdapterTest {
    private GameServer server;
    private Activity activity;
    private Dialog login;
    private ListView accounts;
    /**
     * The cast is unchecked: the list holds the stored account strings, which the delete test
     * shows are kept as id#name.
     */
    private AbstractSpinerAdapter<String> adapter;
    /**
     * Built by getView with no convertView, so it is not a child of the list; the tests pass it to
     * performItemClick and click its own views directly.
     */
    private View row;

    /**
     * The given JSON becomes the data of the user.appGuest answer; waiting for the dialog to close
     * lets the guest login store the account before the next step.
     */
    private void loginAs(String user) throws Exception {
        server.answer("user.appGuest", "{code:0,data:" + user + "}");
        UnlockGame.getInstance().login(activity, new TestSupport.Recorder<>());
        ShadowDialog.getLatestDialog().findViewById(R.id.vsdk_login_guest).performClick();
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order matters: user 101 logs in first and ends up at position 1, so the delete test
        // leaves only the entry for 102.
        loginAs("{user_id:'101',user_name:'alice'}");
        loginAs("{user_id:'102',user_name:'bob'}");
        UnlockGame.getInstance().login(activity, new TestSupport.Recorder<>());
        login = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.vsdk_login_drop).performClick();
        accounts = login.findViewById(R.id.vsdk_login_account_list);
        adapter = (AbstractSpinerAdapter<String>) accounts.getAdapter();
        row = adapter.getView(1, null, accounts);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Idling the main looper after the button click lets its handler run before the caller asserts
     * on the count.
     */
    private void answerConfirmation(int button) {
        row.findViewById(R.id.view_accountdrop_del_iv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ask_remove_userinfo), shadowOf(confirm).getMessage().toString());
        confirm.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowShowsTheNameAfterTheHashAndPickingOneFillsTheAccount() {
        assertEquals(View.VISIBLE, accounts.getVisibility());
        assertEquals("alice", ((TextView) row.findViewById(R.id.view_accountdrop_username_tv)).getText().toString());
        accounts.performItemClick(row, 1, 1);
        assertEquals("alice", ((TextView) login.findViewById(R.id.vsdk_login_account)).getText().toString());
        assertEquals(View.GONE, accounts.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_accountdrop_del_iv).getVisibility());
        // A second adapter with false as its second argument; its row for an entry with no hash
        // shows the whole string and hides the delete icon.
        AbstractSpinerAdapter<String> fixed = new AbstractSpinerAdapter<>(activity, false);
        fixed.refreshData(Arrays.asList("plain"));
        View fixedRow = fixed.getView(0, null, null);
        assertEquals("plain", ((TextView) fixedRow.findViewById(R.id.view_accountdrop_username_tv)).getText().toString());
        assertEquals(View.GONE, fixedRow.findViewById(R.id.view_accountdrop_del_iv).getVisibility());
    }

    @Test
    public void deleteRemovesTheAccountOnlyAfterYes() {
        answerConfirmation(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, adapter.getCount());

        answerConfirmation(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, adapter.getCount());
        List<String> left = AccountInfoControl.getAccountDataList(activity);
        assertEquals(Arrays.asList("102#bob"), left);

    }
}
