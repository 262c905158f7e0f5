/*
 * Tests InAppUpdateMgr's update checks and name lookups against a FakeAppUpdateManager swapped in
 * during setUp, so no store is contacted. Each update test sets what the fake offers, calls the
 * manager, and idles the main looper so the fake's task listeners run before the visible flow or
 * dialog is checked.
 */
package com.dranoro.txj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateMgrTest {
    private FakeAppUpdateManager fake;

    @Before
    public void setUp() {
        InAppUpdateMgr.InitInAppUpdates(Robolectric.buildActivity(MainActivity.class).get());
        // The fake replaces appUpdateManager after InitInAppUpdates has run, and is built on the
        // activity the manager keeps in mainActivity.
        InAppUpdateMgr.appUpdateManager = fake = new FakeAppUpdateManager(InAppUpdateMgr.mainActivity);
    }

    @Test
    public void anImmediateUpdateStartsOnlyWhenImmediateIsAllowed() {
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        InAppUpdateMgr.CheckInAkppUpdateAndStartImmediateUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // With only flexible updates allowed, the immediate check must show neither the immediate
        // flow nor the confirmation dialog.
        assertFalse(fake.isImmediateFlowVisible() || fake.isConfirmationDialogVisible());
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        InAppUpdateMgr.CheckInAkppUpdateAndStartImmediateUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        // Once immediate updates are allowed, the same check must show the immediate flow.
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void aFlexibleUpdateStartsWithAndWithoutOptions() {
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        InAppUpdateMgr.CheckInAkppUpdateAndStartFlexibleUpdate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userRejectsUpdate();
        // A direct start with the fake's current info and the flexible type must show the dialog
        // again after the user's rejection.
        InAppUpdateMgr.startInAppUpdateWithOption(fake.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, true);
        assertTrue(fake.isConfirmationDialogVisible());
    }

    @Test
    public void theNameLookups() {
        assertEquals("UpdateAvailability.UPDATE_NOT_AVAILABLE", InAppUpdateMgr.GetUpdateAvailabilityNameByID(UpdateAvailability.UPDATE_NOT_AVAILABLE));
        assertEquals("UpdateAvailability.UPDATE_AVAILABLE", InAppUpdateMgr.GetUpdateAvailabilityNameByID(UpdateAvailability.UPDATE_AVAILABLE));
        // An id that matches no constant, such as 42, falls to the UNKNOWN name.
        assertEquals("UpdateAvailability.UNKNOWN", InAppUpdateMgr.GetUpdateAvailabilityNameByID(42));
        assertEquals("InstallStatus.DOWNLOADED", InAppUpdateMgr.GetInstallStatusNameByID(InstallStatus.DOWNLOADED));
        assertEquals("InstallStatus.UNKNOWN", InAppUpdateMgr.GetInstallStatusNameByID(42));
    }
}
