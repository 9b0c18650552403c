/*
 * Reports a verification outcome: a result string on success, or a cancel with no data.
 */
package com.dalmeza.sdk.callback;

public interface KgameSdkApiCallBack {
	public void onVerifySuccess(String result);
	public void onVerifyCancel();
}
