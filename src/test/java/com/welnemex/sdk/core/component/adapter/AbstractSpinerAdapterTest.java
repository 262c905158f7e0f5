package com.welnemex.sdk.core.component.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.control.AccountInfoControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbstractSpinerAdapterTest {
    private Activity activity;
    private AbstractSpinerAdapter<String> adapter;
    private View row;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountInfoControl.saveAccountData(activity, "101", "alice");
        AccountInfoControl.saveAccountData(activity, "102", "bob");
        adapter = new AbstractSpinerAdapter<>(activity, true);
        adapter.refreshData(AccountInfoControl.getAccountDataList(activity));
        row = adapter.getView(1, null, new FrameLayout(activity));
    }

    private void answerConfirmation(int button) {
        row.findViewById(R.id.view_accountdrop_del_iv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.ask_remove_userinfo), shadowOf(confirm).getMessage().toString());
        confirm.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowShowsTheNameAfterTheHash() {
        assertEquals("alice", ((TextView) row.findViewById(R.id.view_accountdrop_username_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.view_accountdrop_del_iv).getVisibility());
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
