/*
 * One callback that receives the CP order id and money string when a status query reports payment
 * success.
 */
package com.dalmeza.sdk.db;

public  interface CheckCallBack {
	public void onPaySuccess(String cporderid, String money) ;
}
