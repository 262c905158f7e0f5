/*
 * Wraps one app-private SharedPreferences file, "UnlockConfig", in static typed getters and
 * setters, with the stored key strings collected in the nested Config interface. Every method goes
 * through getPreferences, which opens the file on the first call made with a non-null Context and
 * reuses that instance for the rest of the process. The put methods save with apply, which updates
 * memory at once and writes to disk in the background, so they return nothing. clearAllKey and
 * removeKey use commit, which writes before returning and reports whether the write succeeded.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据管理类
 */
public class SharedPreferencesControl {

    public static final String SHARED_PREFERENCES_NAME = "UnlockConfig";
    /**
     * Cached preferences instance, set once by getPreferences and never reset; later Context
     * arguments are ignored once it exists.
     */
    private static SharedPreferences sSharedPreferences = null;

    /**
     * The null check outside the lock skips locking once the instance exists, and the second check
     * inside stops a thread that waited on the lock from opening the file again. If no call has
     * yet passed a non-null Context, this returns null and the calling method throws
     * NullPointerException.
     */
    private static SharedPreferences getPreferences(Context context){
        if (sSharedPreferences == null){
            synchronized (SharedPreferencesControl.class){
                if (sSharedPreferences == null && context != null )
                    sSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            }
        }
        return sSharedPreferences;
    }

    /**
     * Removes every key in the file, including all Config entries, and returns false if the
     * synchronous write fails.
     */
    public static boolean clearAllKey(Context context){
        return getPreferences(context).edit().clear().commit();
    }

    public static boolean contains(Context context, String key){
        return getPreferences(context).contains(key);
    }

    /**
     * All getters return defValue when the key is absent; a key stored under a different type
     * makes the SharedPreferences getter throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue){
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue){
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue){
        return getPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue){
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * The new value is visible to getters in this process as soon as apply returns, even before it
     * reaches disk.
     */
    public static void putBoolean(Context context, String key, boolean value){
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value){
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value){
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value){
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * Uses commit rather than apply, so the caller learns whether the removal reached disk.
     */
    public static boolean removeKey(Context context, String key){
        return getPreferences(context).edit().remove(key).commit();
    }

    /**
     * Key names used with the methods above; the stored string is what matters on disk, not the
     * constant's name.
     */
    public interface Config {
        String _KEY_LAST_LOGIN_ACCOUNT = "LastLoginAccount";
        String _KEY_LAST_LOGIN_NICKNAME = "LastLoginNickname";
        String _KEY_LAST_LOGIN_PASSWORD = "LastLoginPassword";
        String _KEY_LAST_LOGIN_PHONE_TOKEN = "LastLoginPhoneToken";
        String _KEY_LAST_LOGIN_USER_ID = "LastLoginUserId";
        String _KEY_LAST_LOGIN_TIME = "LastLoginTime";
        /**
         * The constant name says user type but the stored key is "LoginSuccessFlag"; changing any
         * string here orphans values already saved under the old key.
         */
        String _KEY_LOGIN_SUCCESS_USER_TYPE = "LoginSuccessFlag";
        String _KEY_GUEST_USER_ID = "GuestUserId";
        String _KEY_GUEST_API_URL = "GuestApiUrl";
        /**
         * Unlike the other keys, this value and a few others, such as "gift_hot_",
         * "WebAccessToken_" and "recharge_anniversary_", end in a separator.
         */
        String _KEY_PREFIX_ORDER = "Sdk_Trade_Sn:";
        String _KEY_FIRST_LOGIN = "FirstLogin";
        String _KEY_HMS_OAID = "Sdk_Hms_Oaid";
        String _KEY_OLD_LOGIN_USER_ID = "OldLoginUserId";
        String _KEY_ACTIVE_TIME = "ActiveTime";
        String _KEY_REAL_UUID = "Sdk_Real_Uuid";
        String _KEY_BULLETIN_EVENT_SHOW_COUNT = "bulletin_event_show_count";
        String _KEY_RED_POINT_STATE = "red_point_state";
        String _KEY_INTEGRAL_HOT_DOT_TIME = "integral_hot_dot_time";
        String _KEY_INTEGRAL_GIFT_HOT_DOT_TIME = "gift_hot_";
        String _KEY_WEB_ACCESS_TOKEN_HEAD = "WebAccessToken_";
        String _KEY_LAST_PHONE_SEND_SMS_TIME = "LastPhoneSendSmsTime";
        String _KEY_UGCOIN_SET_TWOPWD_SEND_EMAIL_VERIFICATIONCODE_RECOVERYTIME = "UGCoinSetTwoPwd_SendEmailVerificationCodeRecoveryTime";
        String _KEY_THIRD_RECHARGE_ANNIVERSARY_ID = "recharge_anniversary_";

        String _KEY_LAST_PLATFORM_ORDERID_WITH_GOOGLEPLAY = "LastPlatformOrderId_With_GooglePlay";

        // 存储未成功提交的订单trade_sn
        String _KEY_PREFIX_UNSENT_ORDER = "Sdk_Unsent_Order";
        /**
         * 未读消息数
         */
        String _KEY_UNREAD_MSG_NUM = "unread_msg_num";
        /**
         * 自动弹五星好评
         */
        String _KEY_AUTO_FIVESTAR_REVIEWS_POPUP = "Auto_FiveStar_Reviews_Popup";

        /**
         * 自动弹用户帐号中心
         */
        String _KEY_AUTO_USER_ACCOUNT_CENTER_POPUP = "Auto_User_Account_Center_Popup";

        /**
         * 用户是否读过协议,如果读过协议,则不弹用户协议弹窗,否则弹用户协议弹窗
         */
        String _KEY_APP_USER_READ_TERM_CONFIRM = "App_User_Read_Term_Confirm";

        /**
         * 清理用户历史app_open_id
         */
        String _KEY_CLEAR_APP_OPENID_NUM = "Clear_App_OpenId_Num";
        String _KEY_CLEAR_APP_OPENID_LAST_TIME = "Clear_App_OpenId_Last_Time";

        /**
         * 玩家Android 系统权限转义标签
         */
        String  _KEY_Requested_Necessary_Permission = "Requested_Necessary_Permission";

        String  _KEY_Requested_Necessary_Permission_AUDIO = "Requested_Necessary_Permission_Audio";

        String  _KEY_Requested_Necessary_Permission_CAMERA = "Requested_Necessary_Permission_Camera";


        /**
         * The notification permission has its own reject-times counter, stored separately from the
         * flag above.
         */
        String _KEY_Requested_Necessary_Permission_NOTIFICATION =  "Requested_Necessary_Permission_Notification";
        String _KEY_Requested_Necessary_Permission_NOTIFICATION_REJECT_TIMES = "Requested_Necessary_Permission_Notification_reject_times";

        /**
         * 第一次触发CMP 弹窗控制
         */
        String  _KEY_FIRST_SHOW_CMP = "FirstShowCMP";

        /**
         * 首次登录普通用户记录userId
         */
        String _KEY_FIRST_GAME = "FirstGame";

        /**
         * 五星好评成功支付次数记录
         */
        String _KEY_SUCCESSFUL_PAYMENT_NUMBER= "Successful_Payment_Number";

        /**
         * 五星好评主线任务完成次数记录
         */
        String _KEY_SHIFT_TASK_COMPLETE= "Shift_Task_Complete";
        /**
         * 游戏常规 登出判断字段
         */
        String _KEY_THINKING_LOGOUT = "thinking_logout";
        /**
         * 五星好评反馈问题提交时间
         */
        String _KEY_FEEDBACK_PROBLEM_TIME= "Feedback_Problem_Time";
    }

}
