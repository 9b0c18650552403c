package com.dalmeza.sdk.dialog;

/**
 * This dialog calls both methods with an empty msg.
 */
public interface  LogoffacountdialogCallback{

	/**
	 * 点击后返回
	 * @param msg
	 */
	void logOffDetermine(String msg);
	
	/**
	 * 点击后返回
	 * @param msg
	 */
	void logOffCancel(String msg);
}
