/*
 * Checks that SharedPreferencesControl writes string, int, boolean and long values into the
 * private preferences file UnlockConfig, that the Config key constants read back under their plain
 * names, and that removeKey and clearAllKey report true and empty the values.
 */
package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welnemex.sdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesControlTest {

    @Test
    public void storesReadsRemovesAndClearsInUnlockConfig() throws Exception {
        // Drops the cached preferences instance so this test does not reuse one opened by an
        // earlier test.
        TestSupport.freshPreferences();
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferencesControl.putString(ctx, SharedPreferencesControl.Config._KEY_LAST_LOGIN_USER_ID, "42");
        SharedPreferencesControl.putInt(ctx, SharedPreferencesControl.Config._KEY_UNREAD_MSG_NUM, 3);
        SharedPreferencesControl.putBoolean(ctx, SharedPreferencesControl.Config._KEY_FIRST_LOGIN, true);
        SharedPreferencesControl.putLong(ctx, SharedPreferencesControl.Config._KEY_ACTIVE_TIME, 7L);

        // Reading through Context directly pins both the file name and that the last-login
        // constant is the key LastLoginUserId.
        assertEquals("42", ctx.getSharedPreferences("UnlockConfig", Context.MODE_PRIVATE).getString("LastLoginUserId", null));
        assertEquals(3, SharedPreferencesControl.getInt(ctx, "unread_msg_num", 0));
        assertTrue(SharedPreferencesControl.getBoolean(ctx, "FirstLogin", false));
        assertEquals(7L, SharedPreferencesControl.getLong(ctx, "ActiveTime", 0L));

        assertTrue(SharedPreferencesControl.removeKey(ctx, "LastLoginUserId"));
        assertFalse(SharedPreferencesControl.contains(ctx, "LastLoginUserId"));
        // After removal the given default comes back.
        assertEquals("none", SharedPreferencesControl.getString(ctx, "LastLoginUserId", "none"));

        assertTrue(SharedPreferencesControl.clearAllKey(ctx));
        // Clearing removes the keys that were not removed one by one, too.
        assertFalse(SharedPreferencesControl.contains(ctx, "unread_msg_num"));
    }
}
