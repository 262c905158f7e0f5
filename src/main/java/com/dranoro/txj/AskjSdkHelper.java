/*
 * Connects the game's MainActivity to the UnlockGame SDK singleton. SetActivity stores the
 * Activity and InitSdk gets the SDK instance and registers its listeners; after that, the
 * lifecycle, key, touch and menu methods pass each Activity event on to the SDK. Login, payment,
 * role reports and product queries wrap SDK calls with callbacks, and results go back to the game
 * through MainActivity's UnitySendMessage, SendCommonMsgToLuaUnity and OnSuccessLogin. Shared
 * state covers the token, the hasLogin guard, the allProducts cache and snFlowPayModel, which
 * common_fun_void("prereg") fills and the trade-sn listener waits for. SetActivity must run before
 * InitSdk, and InitSdk before OnCreate or any forwarder, because each one dereferences mContext or
 * unlockGame.
 */
package com.dranoro.txj;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.GameConfig;
import com.welnemex.sdk.frame.info.OrderInfo;
import com.welnemex.sdk.unlockgame.UnlockGame;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AskjSdkHelper implements IBaseSdkHelper {
    public static final String TAG = "AskjSdkHelper";
    // 登录状态
    private boolean hasLogin;
    private boolean inited;
    // 账号数据  ---begin
    String m_userid =""; // 用户id用于上传
    /**
     * Holds the SDK login token. SetToken is the only method here that writes it, and it also
     * copies the value to MainActivity.
     */
    String m_token = "";
    String m_userName = "";
    String m_subChannelSubName = "";
    String m_SDKVersionCode="";
    String m_SdkExtension = "";
    String m_IdentifyId = ""; // 占位
    String m_DeviceId = "";  // 占位
    /**
     * m_GameId and m_SubChannelID are given fixed values in InitSdk. m_ChannelId keeps 0 in the
     * code shown, so GetChannelId returns 0.
     */
    int m_GameId = 0;
    int m_ChannelId = 0;
    int m_SubChannelID = 0;

    /**
     * Logs only whether the token is null or empty, never the token itself. The value reaches
     * MainActivity only after SetActivity has set mContext; before that it is kept locally only.
     */
    public void SetToken(String token){
        LogUtil.i(TAG,"SetToken() empty:"+(token == null || token.isEmpty()));
        this.m_token = token;
        if (this.mContext != null){
            this.mContext.SetAccountToken(this.m_token);
        }
    }
    // 账号数据  ---end

    // 游戏中使用
    public String mGameName = "";
    public String ServerName = "";

    /**
     * SetActivity points mContext and mSuperActivity at the same MainActivity. OnCreate afterwards
     * replaces only mSuperActivity. Login callbacks and Unity messages use mContext, while SDK
     * calls use mSuperActivity.
     */
    private MainActivity mContext;
    /**
     * Stays null until InitSdk runs, so every SDK wrapper and forwarder depends on InitSdk having
     * been called first.
     */
    private UnlockGame unlockGame;
    /**
     * The saved state handed to OnCreate, passed on to the SDK's onCreate there.
     */
    private Bundle mBundle;
    // Activity
    private MainActivity mSuperActivity;

    // 充值缓存数据
    PayModel snFlowPayModel = null;

    /**
     * These static fields are shared by all instances. The red-point listener registered in
     * InitSdk writes the status and message count, and it returns CustomerRedPoinRetValue to the
     * SDK as its answer, true unless other code changes it.
     */
    public static boolean CustomerRedPoinRetValue = true;
    public static int CustomerRedPoinStatus = 0;
    public static int CustomerRedPoinMsgNum = 0;

    //分装好的产品信息
    HashMap<String,String> allProducts = new HashMap<>();

    /**
     * Ignores every call: the body is empty.
     */
    @Override
    public void CallFunction(String method_name, String method_param) {

    }

    /**
     * Returns 1 for every call, so callers treat exit as supported and route it through exit().
     */
    @Override
    public int isSupportExit() {
        LogUtil.i(TAG,"isSupportExit()");
        return 1;
    }

    /**
     * Shows the SDK's exit dialog. Only the confirm path acts: it sends "onSdkExit" to the game,
     * pauses, then finishes the Activity. The return and cancel paths only log.
     */
    @Override
    public void exit() {
        UnlockGame.getInstance().exitGameDialogPopUp(mSuperActivity, new UnlockGame.ExitGameCallback() {
            @Override
            public void onExitGame() {
                mSuperActivity.SendCommonMsgToLuaUnity("onSdkExit","");
                // Sleeps 100 ms on the callback's thread between sending the exit message and
                // calling finish(). An interrupt cuts the pause short, and the Activity is still
                // finished.
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mSuperActivity.finish();
            }

            @Override
            public void onReturnGame(boolean isNeedCrashReport) {
                LogUtil.i(TAG, "ExitGameDialog onReturnGame() direct:" + isNeedCrashReport);
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "ExitGameDialog onCancel() ");
            }

        });
    }

    /**
     * Every branch, including the fallthrough, returns 0, so each name reports as unsupported. The
     * name is only logged.
     */
    @Override
    public int isSupportFunc(String func_name) {
        LogUtil.i(TAG,"isSupportFunc() name:"+func_name);
        if ("switchLogin".equals(func_name)){
            return 0;
        }
        else if ("logout".equals(func_name)){
            return 0;
        }
        return 0;
    }

    /**
     * Returns null for every key.
     */
    @Override
    public String GetMetaString(String key) {
        return null;
    }

    @Override
    public int GetChannelId() {
        return m_ChannelId;
    }

    @Override
    public String GetSDKVersionCode() {
        return m_SDKVersionCode;
    }

    @Override
    public String GetSDKToken() {
        return this.m_token;
    }

    @Override
    public String GetUserId() {
        return this.m_userid;
    }

    @Override
    public String GetUserName() {
        return this.m_userName;
    }

    @Override
    public String GetSdkExtension() {
        return this.m_SdkExtension;
    }

    @Override
    public int GetSubChannelID() {
        return this.m_SubChannelID;
    }

    @Override
    public String GetSubChannelSubName() {
        return this.m_subChannelSubName;
    }

    @Override
    public int IsSupportSwitchLogin() {
        return 0;
    }

    @Override
    public void ShowAccountCenter() {
    }

    @Override
    public void kickOff() {
    }

    /**
     * Posts the login work to the UI thread through mContext, so SetActivity must have run or this
     * throws NullPointerException.
     */
    @Override
    public void login() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnLogin_runOnUiThread();
            }
        });
    }
    /**
     * hasLogin acts as an in-flight guard. It is set true before the SDK login starts and reset to
     * false in each of the three callbacks, so a second call while one login is pending returns at
     * once. common_fun_void("SwitchLogin") also clears it.
     */
    public void OnLogin_runOnUiThread() {
        LogUtil.i(TAG,"OnLogin_runOnUiThread()");
        if (hasLogin) {
            LogUtil.i(TAG, "login() true");
            return;
        }
        // Clears the token before the attempt, so GetSDKToken returns "" until onSuccess supplies
        // a new one.
        SetToken("");
        hasLogin = true;
        unlockGame.login(mSuperActivity, new ISDK.Callback<String>(){

            @Override
            public void onSuccess(String token) {
                LogUtil.d(TAG, "login() onSuccess()");
                hasLogin = false;
                // Stores the token before calling OnSuccessLogin, so MainActivity already holds it
                // when the success handler runs. The user id passed is whatever m_userid holds at
                // that moment.
                SetToken(token);
                mContext.OnSuccessLogin(m_userid, token);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.d(TAG, "login() onError() login errorInfo :" + errorInfo.getMsg());
                hasLogin = false;
                // Error and cancel both send the same "loginFail" message, so the game cannot tell
                // them apart.
                mContext.UnitySendMessage("loginFail");
            }

            @Override
            public void onCancel() {
                hasLogin = false;
                LogUtil.d(TAG, "login() onCancel() ");
                mContext.UnitySendMessage("loginFail");
            }
        });
    }

    @Override
    public void switchLogin() {
        LogUtil.i(TAG,"switchLogin()");
    }

    @Override
    public void logout() {

    }

    @Override
    public void SubmitLoadingLog(int key, String data) {
        LogUtil.i(TAG,"SubmitLoadingLog() status:"+key+",msg:"+data);
    }

    /**
     * 判断元素的val是否有效的，包括是否存在+是否为空
     */
    public String GetStringValueByKeyFromJson(JSONObject jo, String key, String val) {
        // Returns the default val when the key is absent or maps to JSON null, since isNull is
        // true for both. Otherwise it returns getString's result, and if getString throws, the
        // catch restores val. Example: {"level":null} with default "" gives "".
        String ret = val;
        try {
            if(!jo.isNull(key)){
                ret = jo.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = val;
        }
        LogUtil.i(TAG,"GetStringValueByKeyFromJson() key:"+key+",val:"+ret+",defaultVal:"+val);
        return ret;
    }


    /**
     * 判断元素的val是否有效的，包括是否存在+是否为空
     */
    public int GetIntValueByKeyFromJson(JSONObject jo, String key, int val) {
        // Same fallback rules as the string version, using getInt. Example: {"roleLevel":"abc"}
        // with default 1 throws JSONException inside, so 1 is returned; {"vip":null} also gives
        // the default.
        int ret = val;
        try {
            if(!jo.isNull(key)){
                ret = jo.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = val;
        }
        LogUtil.i(TAG,"GetIntValueByKeyFromJson() key:"+key+",val:"+ret+",defaultVal:"+val);
        return ret;
    }

    /**
     * 判断元素的val是否有效的，包括是否存在+是否为空
     */
    public double GetDoubleValueByKeyFromJson(JSONObject jo, String key, double val) {
        // Same fallback rules using getDouble. Example: a missing "price" with default 0.0 yields
        // 0.0.
        double ret = val;
        try {
            if(!jo.isNull(key)){
                ret = jo.getDouble(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = val;
        }
        LogUtil.i(TAG,"GetStringValueByKeyFromJson() key:"+key+",val:"+ret+",defaultVal:"+val);
        return ret;
    }

    /**
     * 获取应用名称
     */
    public static String getApplicationName(Context context) {
        // Reads the label the PackageManager reports for this app. OnCreate uses it as mGameName
        // and SubmitExtraData uses it as appChannel.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Builds a PayModel from the same JSON as Pay and starts a subscription purchase with paySubs.
     * Integer.parseInt throws NumberFormatException when "level" is missing, because its default
     * is "". Currency.getInstance throws IllegalArgumentException for an unknown currency code.
     * The callbacks only log.
     */
    private void go_subPay(String data) {
        PayModel payModel = getPayModelFromJson(data);
        unlockGame.paySubs(mSuperActivity, payModel.getItemPrice(), Currency.getInstance(payModel.getCurrencyString()), mGameName,  payModel.getServerID(), payModel.getServerName(), payModel.getRoleID(), payModel.getRoleName(), Integer.parseInt(payModel.getRoleLevel()), payModel.getItemID(), payModel.getItemName(), payModel.getItemDes(), payModel.getGooglePayID(),payModel.getItemName(),payModel.getCpOrderId(),  payModel.getExtension(),
                new UnlockGame.Callback<String>()
                {
                    @Override
                    public void onSuccess(String data) {
                        LogUtil.i(TAG,"onSuccess()data:" + data);
                    }
                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtil.e(TAG,"onError() error:" + error.toString());
                    }
                    @Override
                    public void onCancel() {
                        LogUtil.i(TAG,"onCancel() ");
                    }
                });
    }


    /**
     * Reads each field with a default through the helpers above. Only "vip" uses getString
     * directly, so a missing vip throws JSONException after every other field has been set, and
     * the catch leaves roleVip unset. JSON the constructor cannot parse leaves every field at
     * PayModel's defaults.
     */
    public PayModel getPayModelFromJson(String data)
    {
        PayModel payModel = new PayModel();
        try {
            JSONObject jsonObject = new JSONObject(data);
            //google商品ID
            String andProdID = GetStringValueByKeyFromJson(jsonObject,"andProdID","");
            payModel.setGooglePayID(andProdID);
            //道具ID
            String itemId = GetStringValueByKeyFromJson(jsonObject,"itemId","");
            payModel.setItemID(itemId);
            //道具name
            String itemName = GetStringValueByKeyFromJson(jsonObject,"itemName","");
            payModel.setItemName(itemName);
            //道具Des
            String itemDes = GetStringValueByKeyFromJson(jsonObject,"itemDes","");
            payModel.setItemDes(itemDes);

            //商品类型
            String skuType = GetStringValueByKeyFromJson(jsonObject,"skuType","");
            payModel.setSkuType(skuType);
            //商品价格
            double price = GetDoubleValueByKeyFromJson(jsonObject,"price",0.0);
            payModel.setItemPrice(price);

            //CP订单号
            String cpOrderId = GetStringValueByKeyFromJson(jsonObject,"cpOrderId","");
            payModel.setCpOrderId(cpOrderId);
            //币种，默认 USD
            String currencyStr = GetStringValueByKeyFromJson(jsonObject,"currency","USD");
            payModel.setCurrencyString(currencyStr);
            //支付成功服务器回调地址
            String callbackUrl = GetStringValueByKeyFromJson(jsonObject,"callbackUrl","");
            payModel.setCallbackUrl(callbackUrl);

            String roleID = GetStringValueByKeyFromJson(jsonObject,"roleId","");
            payModel.setRoleID(roleID);
            String roleName = GetStringValueByKeyFromJson(jsonObject,"name","");
            payModel.setRoleName(roleName);
            String roleLevel = GetStringValueByKeyFromJson(jsonObject,"level","");
            payModel.setRoleLevel(roleLevel);
            String serveID = GetStringValueByKeyFromJson(jsonObject,"serverId","");
            payModel.setServerID(serveID);
            String serveName = GetStringValueByKeyFromJson(jsonObject,"serverName","");
            payModel.setServerName(serveName);
            String serverLevel = GetStringValueByKeyFromJson(jsonObject,"serverLevel","");
            payModel.setServerLevel(serverLevel);
            // 拼接extension
            String extension = "|serverID:" + serveID;
            extension += "|roleID:" + roleID;
            extension += "|cpOrderId:"+cpOrderId;
            extension += "|productCode:"+andProdID;
            payModel.setExtension(extension);
            String vip = jsonObject.getString("vip");
            payModel.setRoleVip(vip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payModel;
    }

    /**
     * Delegates straight to Pay with the same JSON.
     */
    @Override
    public void Mmai(String strJsonData) {
        Pay(strJsonData);
    }

    /**
     * Starts an in-app purchase with the parsed order. The same parseInt and Currency.getInstance
     * exceptions as go_subPay apply, and they are thrown before any message reaches the game.
     * Success, error and cancel only log.
     */
    @Override
    public void Pay(String strJsonData) {
        LogUtil.i(TAG,"Pay() jsonData:"+strJsonData);
        PayModel payModel = getPayModelFromJson(strJsonData);
        unlockGame.payInApp(mSuperActivity, payModel.getItemPrice(), Currency.getInstance(payModel.getCurrencyString()), mGameName, payModel.getServerID(), payModel.getServerName(), payModel.getRoleID(), payModel.getRoleName(), Integer.parseInt(payModel.getRoleLevel()), payModel.getItemID(), payModel.getItemName(), payModel.getItemDes(), payModel.getGooglePayID(),payModel.getItemName(), payModel.getCpOrderId(), payModel.getExtension(),
                new UnlockGame.Callback<String>()
                {
                    @Override
                    public void onSuccess(String data) {
                        //真正支付成功
                        LogUtil.i(TAG,"Pay() onSuccess() data:" + data);
                    }
                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtil.e(TAG,"Pay() onError() error:" + error.toString());
                    }
                    @Override
                    public void onCancel() {
                        LogUtil.i(TAG,"Pay() onCancel() ");
                    }
                });

        // 通知游戏商品ID
        mSuperActivity.SendCommonMsgToLuaUnity("prereg",payModel.getGooglePayID());
    }

    /**
     * Passes the role-enter event to the SDK with a callback that only logs. The report wrappers
     * below follow the same pattern and differ only in the SDK method and its arguments.
     */
    public void reportRoleEnter(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        unlockGame.reportRoleEnter(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleEnter() onSuccess msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleEnter() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleEnter() onCancel() ");
            }
        });
    }

    //进入游戏区服
    public void reportServerEnter(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel,String openServerTime)
    {
        // roleId, roleName and roleLevel are accepted but not forwarded. The SDK receives only the
        // channel, server and open-server time.
        unlockGame.reportServerEnter(mSuperActivity,appChannel,serverId,serverName,openServerTime, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportServerEnter() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportServerEnter() onError()  ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportServerEnter() onCancel() ");
            }
        });
    }

    //玩家升级
    public void reportRoleLevelUp(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        unlockGame.reportRoleLevelUp(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleLevelUp() onSuccess msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleLevelUp() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleLevelUp() onCancel() ");
            }
        });
    }

    //VIP任务
    public void reportRoleVipUp(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel,String creatRoleTime,int vip)
    {
        // The SDK method takes level and vip as strings, so both ints are converted with
        // String.valueOf before forwarding.
        unlockGame.reportRoleVipTask(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,String.valueOf(roleLevel),creatRoleTime,String.valueOf(vip), new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleVipUp() onSuccess msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleVipUp() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleVipUp() onCancel() ");
            }
        });
    }

    //点击VIP任务
    public void reportRoleGetVipUp(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel,String creatRoleTime,int vip)
    {
        // Calls the click variant of the VIP task report with the same string conversions as
        // reportRoleVipUp. Its log lines use the reportRoleVipUp label.
        unlockGame.reportRoleClickVipTask(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,String.valueOf(roleLevel),creatRoleTime,String.valueOf(vip), new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleVipUp() onSuccess msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleVipUp() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleVipUp() onCancel() ");
            }
        });
    }

    public void reportRoleCreate(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        // Sent by SubmitExtraData right after reportServerEnter when the key is TYPE_CREATE_ROLE.
        unlockGame.reportRoleCreate(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleCreate() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleCreate() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleCreate() onCancel() ");
            }
        });
    }

    public void reportRoleQuit(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        unlockGame.reportRoleQuit(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleQuit() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleQuit() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleQuit() onCancel() ");
            }
        });
    }

    //付费卡任务
    public void reportRolePayCardTask(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel,
                                      String payCardId,String payCardName,String creatRoleTime)
    {
        // Takes UnlockGame.Callback rather than ISDK.Callback, and converts roleLevel to a string
        // for the SDK.
        unlockGame.reportRolePayCardTask(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,String.valueOf(roleLevel),payCardId,payCardName,creatRoleTime,new UnlockGame.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onCancel() ");
            }
        });
    }

    //完成新手阶段
    public void reportRoleCompleteNewbie(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        // Sent for key 50 from SubmitExtraData; the callback only logs.
        unlockGame.reportRoleCompleteNewbie(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleCompleteNewbie() onCancel() ");
            }
        });
    }

    //完成全部日常任务
    public void reportRoleCompleteAllDailyTask(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        // Sent for key 60 from SubmitExtraData; the callback only logs.
        unlockGame.reportRoleCompleteAllDailyTask(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleCompleteAllDailyTask() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleCompleteAllDailyTask() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleCompleteAllDailyTask() onCancel() ");
            }
        });
    }

    //加入游戏工会
    public void reportRoleJoinGameGuild(String appChannel,String serverId,String serverName,String roleId,String roleName,int roleLevel)
    {
        // Sent for key 70 from SubmitExtraData; the callback only logs.
        unlockGame.reportRoleJoinGameGuild(mSuperActivity,appChannel,serverId,serverName,roleId,roleName,roleLevel, new ISDK.Callback<String>() {

            @Override
            public void onSuccess(String ret) {
                LogUtil.i(TAG, "reportRoleJoinGameGuild() onSuccess() msg:" + ret);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG, "reportRoleJoinGameGuild() onError() ");
            }

            @Override
            public void onCancel() {
                LogUtil.i(TAG, "reportRoleJoinGameGuild() onCancel() ");
            }
        });
    }

    /**
     * Fills every report field with a default first, then overwrites the fields from the JSON in
     * ext. The catch only logs, so a failure partway keeps the values already read and defaults
     * for the rest. The key then selects one report or a pair of reports; a key matching no branch
     * sends nothing.
     */
    @Override
    public void SubmitExtraData(String ext, int key) {
        LogUtil.i(TAG,"SubmitExtraData() type:" + key+",strData:" + ext);
        // Uses the app label as the channel argument of every report.
        String appChannel = AskjSdkHelper.getApplicationName(mSuperActivity);
        String serverId = "1";
        String serverName = "1";
        String roleId = "";
        String roleName = "";
        String creatRoleTime = "0";
        int roleLevel = 1;
        int vip = 1;
        //付费卡信息
        String payCardId ="";
        String payCardName ="";
        //CDN 请求信息
        String url = "";
        String status = "";
        //钻石变化信息
        int diamondNum = 0;
        String diaChangeType = "0";
        String itemId = "0";
        String itemName = "";
        String eventId = "0";
        String eventName = "";
        String diaErsn = "0";   // 钻石变更原因详细说明
        String openServerTime = "0";
        try {
            JSONObject jo = new JSONObject(ext);
            // serverID is read as an int and turned back into text. Example: {"serverID":"12"}
            // gives "12", while {"serverID":"s1"} fails getInt and gives "1".
            serverId = Integer.toString(GetIntValueByKeyFromJson(jo, "serverID", 1));
            serverName = GetStringValueByKeyFromJson(jo, "serverName", "1");

            roleId = GetStringValueByKeyFromJson(jo, "roleID", "");
            roleName = GetStringValueByKeyFromJson(jo, "roleName", "");
            roleLevel = GetIntValueByKeyFromJson(jo, "roleLevel", 1);
            vip =  GetIntValueByKeyFromJson(jo,"vip",1);
            url = GetStringValueByKeyFromJson(jo,"url","");
            status = GetStringValueByKeyFromJson(jo,"status","");
            payCardId =  GetStringValueByKeyFromJson(jo,"payCardID","");
            payCardName =  GetStringValueByKeyFromJson(jo,"payCardName","");
            diamondNum = GetIntValueByKeyFromJson(jo,"money",0);
            //动态添加钻石变化信息
            diaChangeType = GetStringValueByKeyFromJson(jo,"diaChangeType","");
            diaErsn = GetStringValueByKeyFromJson(jo, "diaErsn", "0");
            itemId = GetStringValueByKeyFromJson(jo,"itemId","");
            itemName = GetStringValueByKeyFromJson(jo,"itemName","");
            eventId = GetStringValueByKeyFromJson(jo,"eventID","");
            eventName = GetStringValueByKeyFromJson(jo,"eventName","");
            openServerTime = GetStringValueByKeyFromJson(jo,"openServertime","0");
            creatRoleTime = GetStringValueByKeyFromJson(jo, "createRoleTime", "0");
            LogUtil.i(TAG,"SubmitExtraData() type:" + key+",openServertime:" + openServerTime);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // The branches are tested in order, so if a TYPE_ constant equals one of the literal
        // numbers used later, the earlier branch wins and the later one is never reached.
        if (-1 == key)
        {
            //进入游戏区服
            reportServerEnter(appChannel,serverId,serverName,roleId,roleName,roleLevel,openServerTime);

        }else if (TYPE_LEVEL_UP == key)
        {
            //玩家升级
            reportRoleLevelUp(appChannel,serverId,serverName,roleId,roleName,roleLevel);
        }else if (TYPE_CREATE_ROLE == key)
        {
            //进入游戏区服
            reportServerEnter(appChannel,serverId,serverName,roleId,roleName,roleLevel,openServerTime);
            //创建角色
            reportRoleCreate(appChannel,serverId,serverName,roleId,roleName,roleLevel);
        }else if (TYPE_EXIT_GAME == key)
        {
            //玩家退出角色
            reportRoleQuit(appChannel,serverId,serverName,roleId,roleName,roleLevel);
        }else if (TYPE_ENTER_GAME == key)
        {
            //进入角色
            reportRoleEnter(appChannel,serverId,serverName,roleId,roleName,roleLevel);
        }
        else if (40 == key)
        {
            //付费卡任务
            reportRolePayCardTask(appChannel,serverId,serverName,roleId,roleName,roleLevel,payCardId,payCardName,creatRoleTime);
        }else if (TYPE_VIP_LEVEL_UP == key)
        {
            //VIP任务
            reportRoleVipUp(appChannel,serverId,serverName,roleId,roleName,roleLevel,creatRoleTime,vip);
        }else if (10 == key)
        {
            // Key 10 sends the click variant of the VIP task report.
            reportRoleGetVipUp(appChannel,serverId,serverName,roleId,roleName,roleLevel,creatRoleTime,vip);
        }else if (110 == key){
            // Key 110 reports a diamond change. The count is turned into text by concatenation, so
            // 250 is sent as "250". All three callbacks are empty.
            unlockGame.reportRoleDiamondChange(mSuperActivity, appChannel,
                    openServerTime, eventId, eventName, itemId, itemName, diamondNum+ "", diaChangeType, diaErsn, serverId,
                    serverName, roleId, roleName,
                    new UnlockGame.Callback<String>(){

                        @Override
                        public void onSuccess(String msg) {

                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        else if(90 == key){
            // Key 90 reports the CDN url and status read from the JSON. This SDK call takes no
            // callback.
            unlockGame.cdnResourcesRequestFlowError(mSuperActivity,url,status);
        }

        //完成新手阶段
        else if (50 == key)
        {
            // Key 50 sends the newbie-completion report.
            reportRoleCompleteNewbie(appChannel,serverId,serverName,roleId,roleName,roleLevel);

        }
        //完成全部日常任务
        else if (60 == key)
        {
            // Key 60 sends the all-daily-tasks report.
            reportRoleCompleteAllDailyTask(appChannel,serverId,serverName,roleId,roleName,roleLevel);

        }
        //加入游戏工会
        else if (70 == key)
        {
            // Key 70 sends the guild-join report.
            reportRoleJoinGameGuild(appChannel,serverId,serverName,roleId,roleName,roleLevel);
        }
    }

    /**
     * Casts to MainActivity, so any other Context throws ClassCastException. Sets both Activity
     * fields to the same object.
     */
    @Override
    public void SetActivity(Context activity) {
        this.mSuperActivity = this.mContext= (MainActivity) activity;
    }

    /**
     * Calls unlockGame.onCreate, so InitSdk must already have run. It also sets mGameName, which
     * payments and OrderInfo use.
     */
    @Override
    public void OnCreate(MainActivity activity,Bundle savedInstanceState) {
        this.mSuperActivity = activity;
        this.mBundle = savedInstanceState;
        mGameName = getApplicationName(activity);
        this.unlockGame.onCreate(this.mSuperActivity,this.mBundle);
    }

    //初始化SDK
    @Override
    public void InitSdk(Bundle savedInstanceState) {
        LogUtil.i(TAG,"InitSdk()");
        // Gets the SDK singleton. Every method that touches unlockGame depends on this line having
        // run.
        unlockGame = UnlockGame.getInstance();
        m_SDKVersionCode = String.valueOf(unlockGame.getVersionCode());
        // Uses mContext, so SetActivity must precede InitSdk.
        this.unlockGame.onCreate(this.mContext,savedInstanceState);
        // On each red-point update, stores the values in the static fields and sends them to
        // Unity. Example: state 1 and msgNum 3 send "CustomerRedPoint::1::3".
        unlockGame.setCustomerRedPointListener((state, msgNum) -> {
            CustomerRedPoinStatus = state;
            CustomerRedPoinMsgNum = msgNum;
            LogUtil.i(TAG,"InitSdk() updateViewv() state:"+state+",msgNum:"+msgNum);
            mContext.UnitySendMessage("CustomerRedPoint::"+state+"::"+msgNum);
            return CustomerRedPoinRetValue;
        });
        m_GameId = 30106;
        m_SubChannelID = 100;
        LogUtil.d(TAG,"m_SubChannelID:" + m_SubChannelID);
        // submitRequestSync blocks the thread that calls it. It sends the product id to the game
        // as "prereg", then checks snFlowPayModel every second until common_fun_void("prereg")
        // sets it. The loop has no timeout: it ends only when the field is set.
        unlockGame.setSubmitCpTradeSnFlow(new ISDK.SubmitCpTradeSnListener() {
            @Override
            public OrderInfo submitRequestSync(String data) {
                LogUtil.i(TAG,"InitSdk() setSubmitCpTradeSnFlow() submitRequestSync() productId:"+data);
                mSuperActivity.SendCommonMsgToLuaUnity("prereg",data);
                // 等待游戏通过 "prereg" 回传订单数据
                while (null == snFlowPayModel) {
                    LogUtil.i(TAG,"InitSdk() c() waiting");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.i(TAG,"InitSdk() setSubmitCpTradeSnFlow() end");
                // Builds the order from the cached model. The same Integer.parseInt and
                // Currency.getInstance exceptions as Pay apply when "level" or "currency" are
                // invalid.
                OrderInfo orderInfo = new OrderInfo(
                        snFlowPayModel.getItemPrice(),
                        Currency.getInstance(snFlowPayModel.getCurrencyString()),
                        mGameName, snFlowPayModel.getServerID(),
                        snFlowPayModel.getServerName(),
                        snFlowPayModel.getRoleID(),
                        snFlowPayModel.getRoleName(),
                        Integer.parseInt(snFlowPayModel.getRoleLevel()),
                        snFlowPayModel.getItemID(),
                        snFlowPayModel.getItemName(),
                        snFlowPayModel.getItemDes(),
                        snFlowPayModel.getGooglePayID(),
                        snFlowPayModel.getItemName(),
                        snFlowPayModel.getCpOrderId(),
                        snFlowPayModel.getExtension()
                );
                // Clears the cached order after use, so the next request waits for fresh data
                // instead of reusing this one.
                snFlowPayModel = null;
                return orderInfo;
            }
        });
    }

    /**
     * Only "auto_login" has a value, "1"; every other key gets "".
     */
    @Override
    public String GetValue(String key) {
        if ("auto_login".equals(key)){
            return "1";
        }
        return "";
    }

    @Override
    public int GetGameId() {
        return m_GameId;
    }

    @Override
    public String GetIdentifyId(){
        return m_IdentifyId;
    }

    @Override
    public String GetDeviceId(){
        return m_DeviceId;
    }

    @Override
    public void onKeyDown (int keyCode, KeyEvent event) {
    }

    /**
     * Returns the SDK's own answer for whether it handled the key.
     */
    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event){
        return this.unlockGame.onKeyUp(this.mSuperActivity,keyCode, event);
    }

    /**
     * Passes the event to the SDK, then always opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        this.unlockGame.onBackPressed(this.mSuperActivity);
        this.exit();
    }

    /**
     * The lifecycle forwarders from here pass each event to the SDK with mSuperActivity; they
     * throw if InitSdk has not run.
     */
    @Override
    public void onStart() {
        this.unlockGame.onStart(this.mSuperActivity);
    }

    @Override
    public void onPause() {
        this.unlockGame.onPause(this.mSuperActivity);
    }

    @Override
    public void onResume() {
        this.unlockGame.onResume(this.mSuperActivity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.unlockGame.onSaveInstanceState(this.mSuperActivity,outState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.unlockGame.onNewIntent(this.mSuperActivity,intent);
    }

    @Override
    public void onStop() {
        this.unlockGame.onStop(this.mSuperActivity);
    }

    @Override
    public void onDestroy() {
        this.unlockGame.onDestroy(this.mSuperActivity);
    }

    @Override
    public void onRestart() {
        this.unlockGame.onRestart(this.mSuperActivity);
    }


    /**
     * The menu and touch methods return the SDK's result, so its answer decides whether the event
     * counts as handled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return this.unlockGame.onCreateOptionsMenu(this.mSuperActivity,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.unlockGame.onOptionsItemSelected(this.mSuperActivity,item);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        this.unlockGame.dispatchTouchEvent(this.mSuperActivity,ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.unlockGame.onTouchEvent(this.mSuperActivity,event);
    }

    /**
     * Returns 0 for every method name.
     */
    @Override
    public double common_fun_double(String method_name, String arg1, String arg2) {
        return 0;
    }

    /**
     * Only "GetGameId" is recognised; any other name returns 0.
     */
    @Override
    public int common_fun_int(String method_name, String arg1, String arg2) {
        if ("GetGameId".equals(method_name)){
            return GetGameId();
        }
        return 0;
    }

    /**
     * Returns the cached product JSON string, or "" when absent. The cache is filled only by
     * queryProduct callbacks.
     */
    public String GetProduct(String productID){
        if (this.allProducts.containsKey(productID)){
            return this.allProducts.get(productID);
        }
        return "";
    }

    /**
     * For a cached product, parses the stored JSON and returns the requested field. A missing
     * field or bad JSON returns "". An uncached product starts an async query and returns "" now,
     * so a later call finds the data once the callback has stored it.
     */
    public String GetProductInfo(String productID,String info){
        if (this.allProducts.containsKey(productID)){
            String product_info = this.allProducts.get(productID);
            try {
                JSONObject jsonObject = new JSONObject(product_info);
                String price = jsonObject.getString(info);
                LogUtil.i(TAG,"GetProductPrice() key:"+info+",price:"+price);
                return price;
            }catch (Exception e){
                LogUtil.i(TAG,"GetProductPrice() msg:"+e.getMessage());
                e.printStackTrace();
                return "";
            }
        }
        else {
            LogUtil.i(TAG,"GetProductPrice() can't find productId:"+productID);
            queryProduct(productID);
        }
        return "";
    }

    /**
     * Issues one separate getProducts request per id, fourteen in all, rather than one batched
     * request.
     */
    public void InitQueryProduct(){
        LogUtil.i(TAG,"InitQueryProduct()");
        String []str_data = new String[]{"xysth_1","xysth_2","xysth_3","xysth_4","xysth_5","xysth_6",
                "xysth_7","xysth_8","xysth_200","xysth_201","xysth_300","xysth_301",
                "xysth_302","xysth_303"};
        for (int i =0;i< str_data.length;i++){
            queryProduct(str_data[i]);
        }
    }

    /**
     * An id containing ';' is split, each part is trimmed and blanks are dropped. Example: " a; ;b
     * " queries ["a","b"]. An id with no ';' is passed as given, without trimming.
     */
    public void queryProduct(String productID){
        LogUtil.i(TAG,"queryProduct() productId:"+productID);
        String []data = null;
        ArrayList<String> stringList = new ArrayList<>();
        if (productID.contains(";")){
            data = productID.split(";");
            for (int i =0;i< data.length;i++){
                String _str = data[i];
                if (!_str.trim().isEmpty()){
                    LogUtil.i(TAG,"queryProduct() i:"+i+",productId:"+ _str.trim());
                    stringList.add(_str.trim());
                }
            }
        }
        else {
            stringList.add(productID);
        }
        unlockGame.getProducts(mSuperActivity, stringList, "inapp", new UnlockGame.Callback<HashMap<String, String>>(){
            @Override
            public void onSuccess(HashMap<String, String> skuDetails) {
                LogUtil.i(TAG,"queryProducts()");
                if (null != skuDetails){
                    for (Map.Entry<String, String> entry : skuDetails.entrySet()) {
                        LogUtil.i(TAG, "queryProducts() key:" + entry.getKey() + ",value:" + entry.getValue());
                        // A key already in the cache is replaced by the new value, so the map
                        // holds the latest details per product. Errors and cancels leave the cache
                        // unchanged.
                        if (allProducts.containsKey(entry.getKey())){
                            allProducts.remove(entry.getKey());
                        }
                        allProducts.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                LogUtil.i(TAG,"queryProducts() onError() msg:"+errorInfo.getMsg());
            }
            @Override
            public void onCancel() {
                LogUtil.i(TAG,"queryProducts() onCancel()");
            }
        });
    }

    /**
     * Dispatches on method_name. Each name uses arg1 or arg2 differently: queryProduct reads arg2,
     * while prereg and the link opener read arg1. Unknown names do nothing beyond the log line.
     */
    @Override
    public void common_fun_void(String method_name, String arg1, String arg2) {
        LogUtil.i(TAG,"common_fun_void() method_name:"+method_name+",arg1:"+arg1+",arg2:"+arg2);
        if ("RECORD_AUDIO".equals(method_name)){
            // The permission requested is whatever arg1 holds, wrapped as a one-element array. It
            // is not fixed by the method name.
            final String [] permission={arg1};
            unlockGame.requestPermissions(mSuperActivity,permission,new ISDK.Callback<String>(){
                @Override
                public void onSuccess(String msg) {
                    LogUtil.i(TAG,"common_fun_void() onSuccess() status:"+msg);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    LogUtil.e(TAG,"common_fun_void() onError() status:"+errorInfo.getMsg());
                }

                @Override
                public void onCancel() {
                    LogUtil.i(TAG,"common_fun_void() onCancel() ");
                }
            });
        }
        else if ("queryProduct".equals(method_name)){
            queryProduct(arg2);
        }
        else if("InitQueryProduct".equals(method_name)){
            InitQueryProduct();
        }
        else if ("prereg".equals(method_name)){
            // Parses arg1 into the cached order. This releases a submitRequestSync call waiting in
            // the listener registered by InitSdk.
            snFlowPayModel = getPayModelFromJson(arg1);
        }
        else if ("bulletinEventDialogPopup".equals(method_name)){
            unlockGame.bulletinEventDialogPopup(mSuperActivity);
        }
        else if("Korea_Naver".equals(method_name)){
            // Opens a fixed in-app link, while the "2" variant opens the URL passed in arg1.
            unlockGame.openLinksInApp(mSuperActivity,"https://community.example/board");
        }
        else if("Korea_Naver2".equals(method_name)){
            unlockGame.openLinksInApp(mSuperActivity,arg1);
        }
        else if("Korea_Naver3".equals(method_name)){
            unlockGame.openNaverHome(mSuperActivity);
        }
        else if("Korea_red_packet".equals(method_name)){
            unlockGame.openReaPacketEvent(mSuperActivity);
        }
        else if("Korea_fiveStarPraiseDialogPopUp".equals(method_name)){
            unlockGame.fiveStarPraiseDialogPopUp(mSuperActivity);
        }
        else if ("SwitchLogin".equals(method_name)){
            // Clears the token and the login guard, so the next login() starts a new attempt even
            // if one is still pending.
            SetToken("");
            hasLogin = false;
        }
    }

    @Override
    public float common_fun_float(String method_name, String arg1, String arg2) {
        return 0;
    }

    /**
     * Product queries read a field from the cached product JSON. GetProductPrice reads "price" and
     * GetProductNum reads "price_amount_micros", both for the product in arg2. GetProductInfo
     * takes the field name from arg1 and the product from arg2. Unknown names return "".
     */
    @Override
    public String common_fun_string(String method_name, String arg1, String arg2) {
        LogUtil.i(TAG,"common_fun_string() method_name:"+method_name+",arg1:"+arg1+",arg2:"+arg2);
        if ("GetProductPrice".equals(method_name)){
            return GetProductInfo(arg2,"price");
        }
        else if ("GetProductNum".equals(method_name)){
            return GetProductInfo(arg2,"price_amount_micros");
        }
        else if("GetProductInfo".equals(method_name)){
            return GetProductInfo(arg2,arg1);
        }
        else if ("GetSDKUserID".equals(method_name)){
            // Reads the user id from the SDK's SdkUserInfo singleton rather than the m_userid
            // field.
            String sdk_user_id = SdkUserInfo.getInstance().getUserId();
            LogUtil.i(TAG,"common_fun_string() sdk_user_id: "+sdk_user_id);
            return sdk_user_id;
        }
        else if ("GetGameName".equals(method_name)){
            return mGameName;
        }
        else if ("GetAppId".equals(method_name)){
            return GameConfig.getAppId();
        }
        return "";
    }

    /**
     * The remaining forwarders pass configuration, focus, window, restore, permission and activity
     * results to the SDK with mSuperActivity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.unlockGame.onConfigurationChanged(this.mSuperActivity,newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.unlockGame.onWindowFocusChanged(this.mSuperActivity,hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        this.unlockGame.onWindowAttributesChanged(this.mSuperActivity,params);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.unlockGame.onRestoreInstanceState(this.mSuperActivity,savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.unlockGame.onRequestPermissionsResult(this.mSuperActivity,requestCode,permissions,grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.unlockGame.onActivityResult(this.mSuperActivity,requestCode,resultCode,data);
    }

}
