/*
 * Wraps Play Core in-app updates in static methods that share one AppUpdateManager and one
 * MainActivity. InitInAppUpdates must run first, because every other method dereferences those
 * fields. Before any other call they are null and throw NullPointerException. The two Check
 * methods fetch update info asynchronously, log it through printInfo, and call startInAppUpdate
 * only when an update is available and the requested type is allowed. Results of the update flow
 * come back to the activity under MY_REQUEST_CODE. The GetXNameByID helpers turn Play Core int
 * codes into readable log text.
 */
package com.dranoro.txj;

import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * 用来管理Android的游戏内更新功能
 */
public class InAppUpdateMgr {
    private static final String TAG = "InAppUpdateMgr";

    /**
     * Static reference kept from InitInAppUpdates; startInAppUpdate* launch the update UI from
     * this activity.
     */
    public static MainActivity mainActivity;

    /**
     * Stays null until InitInAppUpdates; shared by every check and start method.
     */
    public static AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult, so the activity's onActivityResult can tell
     * update-flow results apart from other results.
     */
    private static final int MY_REQUEST_CODE = 10401;

    private static final Integer DAYS_FOR_FLEXIBLE_UPDATE = 7;

    /**
     * Call once before any check; calling again replaces both static fields with the new activity
     * and a new manager.
     */
    public static void InitInAppUpdates(MainActivity mainActivity) {
        LogUtil.i(TAG, "InitInAppUpdates()");
        InAppUpdateMgr.mainActivity = mainActivity;
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(mainActivity);
    }

    /**
     * Logs each field twice where useful, once as the raw int and once as its name, for example
     * updateAvailability 2 alongside UpdateAvailability.UPDATE_AVAILABLE.
     */
    public static void printInfo(AppUpdateInfo appUpdateInfo) {
        LogUtil.i(TAG, "printInfo() updateAvailability: " + appUpdateInfo.updateAvailability());
        LogUtil.i(TAG, "printInfo() updateAvailability: " + GetUpdateAvailabilityNameByID(appUpdateInfo.updateAvailability()));
        LogUtil.i(TAG, "printInfo() totalBytesToDownload: " + appUpdateInfo.totalBytesToDownload());
        LogUtil.i(TAG, "printInfo() bytesDownloaded: " + appUpdateInfo.bytesDownloaded());
        LogUtil.i(TAG, "printInfo() clientVersionStalenessDays: " + appUpdateInfo.clientVersionStalenessDays());
        LogUtil.i(TAG, "printInfo() installStatus: " + appUpdateInfo.installStatus());
        LogUtil.i(TAG, "printInfo() installStatus: " + GetInstallStatusNameByID(appUpdateInfo.installStatus()));
        LogUtil.i(TAG, "printInfo() updatePriority: " + appUpdateInfo.updatePriority());
        LogUtil.i(TAG, "printInfo() isUpdateTypeAllowed FLEXIBLE:" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
        LogUtil.i(TAG, "printInfo() isUpdateTypeAllowed IMMEDIATE:" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));
    }

    /**
     * Only a success listener is attached, so if fetching the info fails nothing runs and no
     * update starts.
     */
    public static void CheckInAkppUpdateAndStartImmediateUpdate() {
        LogUtil.i(TAG, "CheckInAkppUpdateAndStartImmediateUpdate()");
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            printInfo(appUpdateInfo);
            // Both conditions are needed: an update can be available yet not allowed as IMMEDIATE,
            // and in that case no flow is started.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request the update.
                startInAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
        });
    }

    /**
     * Same as the immediate check, but it requests a FLEXIBLE update instead.
     */
    public static void CheckInAkppUpdateAndStartFlexibleUpdate() {
        LogUtil.i(TAG, "CheckInAkppUpdateAndStartFlexibleUpdate()");
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            printInfo(appUpdateInfo);
            // The FLEXIBLE flow starts only if both conditions hold; with no update, or FLEXIBLE
            // not allowed, the call simply ends after logging.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                startInAppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
            }
        });
    }

    /**
     * appUpdateType should be one of the AppUpdateType constants, such as IMMEDIATE or FLEXIBLE;
     * the mainActivity field supplies the host for the flow.
     */
    public static void startInAppUpdate(AppUpdateInfo appUpdateInfo, int appUpdateType) {
        LogUtil.i(TAG, "startInAppUpdate() appUpdateType:" + appUpdateType);
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    appUpdateType,
                    mainActivity,
                    MY_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            // The failure is only printed; the caller gets no return value or exception showing
            // that the flow did not start.
            e.printStackTrace();
        }
    }

    /**
     * Builds AppUpdateOptions so the caller can also decide whether asset packs may be deleted
     * during the update.
     */
    public static void startInAppUpdateWithOption(AppUpdateInfo appUpdateInfo, int appUpdateType, boolean isAllowAssetPackDeletion) {
        LogUtil.i(TAG, "startInAppUpdateWithOption() appUpdateType:" + appUpdateType + ",isAllowAssetPackDeletion:" + isAllowAssetPackDeletion);
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    mainActivity,
                    AppUpdateOptions.newBuilder(appUpdateType).setAllowAssetPackDeletion(isAllowAssetPackDeletion).build(), MY_REQUEST_CODE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against the InstallStatus constants in turn, including CANCELED, which the comment
     * below leaves out; any value that matches none of them, UNKNOWN included, yields
     * "InstallStatus.UNKNOWN".
     */
    public static String GetInstallStatusNameByID(int installStatus) {
        //Returns the installation state of this update.
        // Possible values are UNKNOWN , DOWNLOADED , FAILED , INSTALLED , PENDING , DOWNLOADING , or INSTALLING
        if (InstallStatus.CANCELED == installStatus)
            return "InstallStatus.CANCELED";
        else if (InstallStatus.DOWNLOADED == installStatus)
            return "InstallStatus.DOWNLOADED";
        else if (InstallStatus.DOWNLOADING == installStatus)
            return "InstallStatus.DOWNLOADING";
        else if (InstallStatus.FAILED == installStatus)
            return "InstallStatus.FAILED";
        else if (InstallStatus.INSTALLED == installStatus)
            return "InstallStatus.INSTALLED";
        else if (InstallStatus.INSTALLING == installStatus)
            return "InstallStatus.INSTALLING";
        else if (InstallStatus.PENDING == installStatus)
            return "InstallStatus.PENDING";
        else
            return "InstallStatus.UNKNOWN";
    }

    /**
     * Any code other than the three checked, UNKNOWN included, falls through to
     * "UpdateAvailability.UNKNOWN".
     */
    public static String GetUpdateAvailabilityNameByID(int updateAvailability) {
        //Possible values are UNKNOWN , UPDATE_AVAILABLE , UPDATE_NOT_AVAILABLE , or DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        if (UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS == updateAvailability)
            return "UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS";
        else if (UpdateAvailability.UPDATE_AVAILABLE == updateAvailability)
            return "UpdateAvailability.UPDATE_AVAILABLE";
        else if (UpdateAvailability.UPDATE_NOT_AVAILABLE == updateAvailability)
            return "UpdateAvailability.UPDATE_NOT_AVAILABLE";
        else
            return "UpdateAvailability.UNKNOWN";
    }

}
