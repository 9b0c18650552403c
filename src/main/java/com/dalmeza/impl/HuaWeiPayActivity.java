package com.dalmeza.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.dalmeza.utils.Yayalog;

import org.json.JSONException;

/**
 * 华为支付页：向后台下单后拉起华为收银台，收银台返回后把已支付的订单交给后台发货，
 * 以 ChargerImpl.RESULTCODE 和 paystatus（0 未支付，1 已支付）返回游戏
 */
public class HuaWeiPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String cporderid = intent.getStringExtra("cporderid");
		String money = intent.getStringExtra("money");
		String ext = intent.getStringExtra("ext");
		String goodsid = intent.getStringExtra("goodsid");
		Yayalog.loger("HuaWeiPayActivity uid:" + intent.getStringExtra("uid") + " username:" + intent.getStringExtra("username"));
		ChargerImpl.mPayActivity = this;
		new ChargerImpl().createOrderFromYY(this, cporderid, money, goodsid, ext, goodsid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != ChargerImpl.PAYRESULTCODE) {
			return;
		}
		ChargerImpl.mPayActivity = null; // 收银台已返回，由本页带结果关闭
		int paystatus = 0;
		PurchaseResultInfo info = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
		Yayalog.loger("华为收银台返回：" + info.getReturnCode());
		if (info.getReturnCode() == OrderStatusCode.ORDER_STATE_SUCCESS) {
			paystatus = 1;
			try {
				ChargerImpl.notifiyOrdertoYYByData(this, info.getInAppPurchaseData());
			} catch (JSONException e) {
				ChargerImpl.payFail();
			}
		} else {
			ChargerImpl.payFail();
		}
		Intent result = new Intent();
		result.putExtra("paystatus", paystatus);
		setResult(ChargerImpl.RESULTCODE, result);
		finish();
	}
}
