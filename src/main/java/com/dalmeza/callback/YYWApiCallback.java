/*
 * Callback for third-party verification: success passes back a token string, and cancellation
 * passes nothing.
 */
package com.dalmeza.callback;

public interface YYWApiCallback {
	/**
	 *第三方验证成功后回调这个方法，返回一个token，待用
	 */
	public void onVerifySuccess(String sourceTokenString);
	/**
	 *第三方验证取消后回调这个方法
	 */
	public void onVerifyCancel();
}
