/*
 * Callback pair for channel account log-off: success passes back a token string, failure passes
 * back a reason string.
 */
package com.dalmeza.callback;

public interface YYWAccountLogOffApiCallback {
		/**
		 *接入渠道账号注销成功后回调这个方法，返回一个token，待用
		 */
	public void accountLogOffSuccess(String token);
	/**
	 *接入渠道账号注销失败后回调这个方法，返回失败原因
	 */
	public void accountLogOffFail(String resultString);

}
