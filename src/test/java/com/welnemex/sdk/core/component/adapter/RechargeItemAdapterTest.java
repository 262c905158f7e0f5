/*
 * Tests how the recharge gift list binds each row from the gift's status and what the claim and
 * copy buttons do. Setup stores a code for anniversary 9, programs the server with a face image
 * and three gifts of status 1, 0 and 2, opens the face-painting dialog through BulletinControl,
 * clicks its image to reach the RechargeDialog and waits until all three rows are laid out.
 * Claiming a gift requests thirdRecharge.getCode with the gift's anniversary_id, shows a loading
 * bar meanwhile, and stores the returned code under recharge_anniversary_ plus that id.
 */
package com.welnemex.sdk.core.component.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.control.BulletinControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.ui.dialog.RechargeDialog;
import com.welnemex.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeItemAdapterTest {
    private GameServer server;
    private Activity activity;
    private RechargeDialog dialog;
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The status 2 row is anniversary 9, and it shows this stored code, so claimed codes are
        // read back from preferences under this key pattern.
        SharedPreferencesControl.putString(activity, "recharge_anniversary_9", "OLD-9");
        // The image URL is built on the bulletin host, so the answer for /bulletin/face.png serves
        // it; each answer call returns the server, which lets the calls chain.
        server.answer("thirdRecharge.getImg", "{code:0,data:{img_url:'" + server.url("bulletin") + "face.png'}}")
                .answer("/bulletin/face.png", "FACE")
                .answer("thirdRecharge.getList", "{code:0,data:{list:[{title:'Open',end_time:'2027-01-31',status:'1',anniversary_id:'7'},"
                        + "{title:'Later',end_time:'2027-02-28',status:'0',anniversary_id:'8'},"
                        + "{title:'Done',end_time:'2027-01-01',status:'2',anniversary_id:'9'}]}}");
        BulletinControl.getFacePaintingInfo(activity);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        // The first ImageView under the face-painting dialog's decor view; clicking it is what
        // opens the RechargeDialog.
        TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof RechargeDialog);
        dialog = (RechargeDialog) ShadowDialog.getLatestDialog();
        recyclerView = TestSupport.find(dialog.getWindow().getDecorView(), RecyclerView.class);
        // Until three children exist, findViewHolderForAdapterPosition may return null for some
        // positions.
        TestSupport.await(() -> recyclerView.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        dialog.dismiss();
        server.stop();
    }

    /**
     * Returns null for a position that is not laid out, which is why the claim test checks for
     * null while it waits.
     */
    private RechargeItemAdapter.RechargeListViewHolder row(int position) {
        return (RechargeItemAdapter.RechargeListViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private boolean loading() {
        return TestSupport.find(dialog.getWindow().getDecorView(), ProgressBar.class).getVisibility() == View.VISIBLE;
    }

    @Test
    public void rowsFollowTheirStatus() {
        // Status 1 is claimable: claim text, orange background, a click listener and no code
        // shown.
        assertEquals("Open", row(0).titleTv.getText().toString());
        assertEquals("2027-01-31", row(0).endTimeTv.getText().toString());
        assertEquals(activity.getString(R.string.vsdk_gam_claim), row(0).receiveBtn.getText().toString());
        assertEquals(R.drawable.vsdk_bg_dark_orange_corners8all, shadowOf(row(0).receiveBtn.getBackground()).getCreatedFromResId());
        assertTrue(row(0).receiveBtn.hasOnClickListeners());
        assertEquals(View.GONE, row(0).codeTv.getVisibility());

        // Status 0 reads claim too but is gray and has no listener, so it cannot be pressed.
        assertEquals(activity.getString(R.string.vsdk_gam_claim), row(1).receiveBtn.getText().toString());
        assertEquals(R.drawable.vsdk_bg_dark_gray_corners8all, shadowOf(row(1).receiveBtn.getBackground()).getCreatedFromResId());
        assertFalse(row(1).receiveBtn.hasOnClickListeners());

        assertEquals(activity.getString(R.string.vsdk_gam_claimed), row(2).receiveBtn.getText().toString());
        assertEquals("OLD-9", row(2).codeTv.getText().toString());
        assertEquals(View.VISIBLE, row(2).copyTv.getVisibility());
        // Holders are reused, so binding a claimed gift into the holder that showed a claimable
        // one must remove its listener as well as change its look.
        RechargeItemAdapter.RechargeListViewHolder rebound = row(0);
        recyclerView.getAdapter().onBindViewHolder(rebound, 2);
        assertFalse("a claimable row's handler is cleared", rebound.receiveBtn.hasOnClickListeners());
    }

    @Test
    public void claimingShowsTheCodeAndKeepsIt() throws Exception {
        server.answer("thirdRecharge.getCode", "{code:0,data:{gift_code:'GIFT-7'}}");
        row(0).receiveBtn.performClick();
        // The bar shows as soon as the click sends the request, before any answer is handled.
        assertTrue(loading());
        TestSupport.await(() -> row(0) != null && "GIFT-7".contentEquals(row(0).codeTv.getText()));
        assertFalse(loading());
        // Row 0 carries anniversary 7, and the request goes to the bulletin host rather than the
        // api host.
        assertEquals("7", server.last("thirdRecharge.getCode").fields.get("anniversary_id"));
        assertEquals("/bulletin/", server.last("thirdRecharge.getCode").path);
        assertEquals(activity.getString(R.string.vsdk_gam_claimed), row(0).receiveBtn.getText().toString());
        assertEquals("GIFT-7", SharedPreferencesControl.getString(activity, "recharge_anniversary_7", null));
    }

    @Test
    public void anErrorAnswerEndsLoadingWithTheServersMessage() throws Exception {
        // A non-zero code with a message makes the server's msg the toast text, and the row stays
        // claimable.
        server.answer("thirdRecharge.getCode", "{code:3,msg:'Gift has run out'}");
        row(0).receiveBtn.performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Gift has run out", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        assertEquals(activity.getString(R.string.vsdk_gam_claim), row(0).receiveBtn.getText().toString());
    }

    @Test
    public void copyPutsTheCodeOnTheClipboard() {
        // Row 2 shows the code OLD-9 stored in setup; copying it also raises the copy-success
        // toast.
        row(2).copyTv.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        assertEquals("OLD-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.vsdk_copy_info_success), ShadowToast.getTextOfLatestToast());
    }
}
