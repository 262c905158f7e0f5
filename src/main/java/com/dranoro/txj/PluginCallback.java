package com.dranoro.txj;

/**
 * 插件回调接口
 */
public interface PluginCallback {
	
	/**
	 * 语音权限被取消回调
	 */
	void onVoicePremissionCancel();

	/**
	 * 语音权限出错回调
	 * @param err 错误描述
	 */
	void onVoicePremissionError(String err);

	/**
	 * 语音权限成功回调
	 */
	void onVoicePremissionSucc();

}
