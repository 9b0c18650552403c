/*
 * Keeps a single pending order in one preference string and checks its payment status with the
 * server. saveOrders overwrites that string with four fields joined by "==". getOrderToEscalation
 * splits the string and, when the last field ends in "0", calls getOrderStatus. getOrderStatus
 * POSTs the current user's uid, token and app id with the CP order id to baseurl +
 * "data/order_status". It reports through CheckCallBack only when the asynchronous response
 * carries status 2.
 */
package com.dalmeza.sdk.db;

import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.main.YYWMain;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSputils {

	/**
	 * Preference key under which the single joined order string is stored.
	 */
	public static String orderkey = "qianqiorder";

	public static void saveOrders(final Activity mactivity, String qianqiorderid, String cporderid, String money, int isEscalation) {
		// Example: ("A1", "C9", "6.00", 0) becomes "A1==C9==6.00==0". Any field containing "=="
		// would shift the split indexes.
		String orders = qianqiorderid + "==" + cporderid + "==" + money + "==" + isEscalation;
		Sputils.putSPstring(orderkey, orders, mactivity);
	}

	public static void getOrderToEscalation(Activity mactivity, CheckCallBack mCheckCallBack) {

		String orders = Sputils.getSPstring(orderkey, "", mactivity);
		if (!TextUtils.isEmpty(orders)) {
			String[] ordersArray = orders.split("==");
			// Assumes the four-part layout written by saveOrders: index 1 is the CP order id, 2
			// the money, 3 the flag. endsWith matches 0 and also values such as 10.
			if (ordersArray[3].endsWith("0")) {
				getOrderStatus(mactivity, ordersArray[1], ordersArray[2], mCheckCallBack);
			}
		}

	}

	public static void getOrderStatus(final Activity mactivty, final String cporderid, final String money, final CheckCallBack mCheckCallBack) {

		Yayalog.loger("OrderSputils 获取当前订单的状态");
		// No request is made without a uid; token is sent as-is even if null.
		if (YYWMain.mUser.uid != null) {
			HttpUtils httpUtil = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", YYWMain.mUser.uid);
			params.addBodyParameter("token", YYWMain.mUser.token);
			params.addBodyParameter("app_id", DeviceUtil.getAppid(mactivty));
			params.addBodyParameter("orderid", cporderid);
			Yayalog.loger("url:" + ViewConstants.baseurl + "data/order_status");
			Yayalog.loger("uid" + YYWMain.mUser.uid);
			Yayalog.loger("app_id" + DeviceUtil.getAppid(mactivty));
			Yayalog.loger("查询cp订单状态OrderSputils:" + cporderid);
			// send returns at once; the result arrives later in one of the two callbacks below.
			httpUtil.send(HttpRequest.HttpMethod.POST, ViewConstants.baseurl + "data/order_status", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					// Failures are only logged, so the caller's CheckCallBack is never invoked on
					// a network error.
					Yayalog.loger("OrderSputils getOrderToEscalation查询到的订单状态" + msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Yayalog.loger("OrderSputils getOrderToEscalation 查询到的订单状态" + responseInfo.result);

					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(responseInfo.result);
						// A missing or non-integer status throws JSONException, which is caught
						// below with no callback.
						int status = jsonObject.getInt("status");
						if (status == 1) {
							// Status 1 is only logged; no further query is scheduled here.
							Yayalog.loger("如果支付的类型为支付之前，则继续查询");
						}
						// 如果支付成功
						if (status == 2) {
							// mCheckCallBack must be non-null when status is 2.
							mCheckCallBack.onPaySuccess(cporderid, money);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
		} else {
			Yayalog.loger("OrderSputils 获取当前订单的状态,玩家uid为空，退出查询");

		}

	}
}
