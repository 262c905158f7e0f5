/*
 * Declares the contract for a platform SDK adapter. Through it the game activity forwards Android
 * lifecycle, input, result and permission callbacks, and the engine asks for login, account,
 * payment, data-reporting and configuration services. The TYPE_ constants, numbered 1 to 8, are
 * game-event codes that fit the int type parameter of SubmitExtraData. The adapter gets its host
 * through SetActivity, which takes a plain Context, and OnCreate, which takes the concrete
 * MainActivity. The capability queries return int, not boolean.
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

/**
 * IBaseSdkHelper
 */
public interface IBaseSdkHelper {

	/**
	 * 选区/换区
	 */
	public static final int	TYPE_SELECT_SERVER=1;
	/**
	 * 创建角色
	 */
	public static final int TYPE_CREATE_ROLE=2;
	/**
	 * 进入游戏
	 */
	public static final int TYPE_ENTER_GAME=3;
	/**
	 * 升级
	 */
	public static final int TYPE_LEVEL_UP=4;
	/**
	 * 退出游戏
	 */
	public static final int TYPE_EXIT_GAME=5;

	/**
	 * 开始下载资源
	 */
	public static final int TYPE_DOWNLOAD_RESOURCE_START=6;

	/**
	 * 结束下载资源
	 */
	public static final int TYPE_DOWNLOAD_RESOURCE_END=7;

	/**
	 * Vip升级
	 */
	public static final int TYPE_VIP_LEVEL_UP=8;

	/**
	 * Takes the same saved-state Bundle that Activity.onCreate receives, which is null on a fresh
	 * launch.
	 */
	void InitSdk(Bundle savedInstanceState);
	//接口方法

	//生命周期接口
	void onStart();
	
	void onResume();

	void onPause();
	
	void onStop();
	
	void onRestart();
	
	void onDestroy();

	/**
	 * Takes a Context rather than an Activity, so an implementation that needs activity-only APIs
	 * must cast it.
	 */
	void SetActivity(Context activity);
	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);
	
	void onConfigurationChanged(Configuration newConfig);
	
	void onRestoreInstanceState(Bundle savedInstanceState);
	
	void onBackPressed();
	
	public boolean onCreateOptionsMenu(Menu menu);
	
	public boolean onOptionsItemSelected(MenuItem item);
	
	void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public boolean onTouchEvent(MotionEvent event);
	
	/**
	 * Unlike Activity.dispatchTouchEvent this returns void, so an implementation cannot report
	 * that it consumed the event.
	 */
	public void dispatchTouchEvent(MotionEvent event);
	
	public boolean onKeyUp(int keyCode, KeyEvent event);
	
	/**
	 * Returns void, unlike onKeyUp above, so key-down handling cannot report consumption back to
	 * the caller.
	 */
	public void onKeyDown(int keyCode, KeyEvent event);
	
	void onWindowFocusChanged(boolean hasFocus);
	
	void onWindowAttributesChanged(android.view.WindowManager.LayoutParams params);

	/**
	 * Differs from InitSdk in that the implementation also receives the concrete MainActivity.
	 */
	void OnCreate(MainActivity mainActivity, Bundle savedInstanceState);

	//用户认证服务
	public void login();

	public void switchLogin();

	/**
	 * Reports switch-login support as an int flag rather than a boolean.
	 */
	int IsSupportSwitchLogin();

	public void logout();
	
	public String GetDeviceId();
	
	public int GetChannelId();
	
	public void exit();

	/**
	 * Like IsSupportSwitchLogin, support is reported as an int.
	 */
	public int isSupportExit();

	//用户管理服务
	public void kickOff();
	
	public void ShowAccountCenter();
	
	public String GetSDKToken();
	
	public String GetUserId();
	
	public String GetUserName();
	
	public int GetGameId();

	//支付服务
	public void Pay(String data);

	//数据上报服务
	public void SubmitExtraData(String data, int type);
	
	
	//获取配置信息
	public String GetValue(String param);
	public String GetMetaString(String param);
	public String GetSdkExtension();
	public int GetSubChannelID();
	public String GetSubChannelSubName();
	public String GetIdentifyId();
	public String GetSDKVersionCode();

	public void Mmai(String data);
	
	/**
	 * Pairs a numeric code with free-form info text.
	 */
	public void SubmitLoadingLog(int code,String info);
	
	/*
	 * 用于判断SDK是否支持某些功能,直接返回值给引擎
	 *  */
	int isSupportFunc(String funcName);
	
	/**
	 * 
	 * @param fun_key   --接口方法的key
	 * @param className -- key对应的类名
	 * @param methodName -- key对应的方法名
	 */
	
	int common_fun_int (String fun_key,String className, String methodName);
	float common_fun_float(String fun_key, String className, String methodName);
	String common_fun_string (String fun_key,String className, String methodName);
	double common_fun_double (String fun_key,String className, String methodName);
	void common_fun_void (String fun_key, String className, String methodName);
	
	
	
	//返回给引擎调用
	public void CallFunction(String funcName,String data);

	/**
	 * Same parameters as Activity.onRequestPermissionsResult, so the activity can pass its
	 * arguments straight through.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
