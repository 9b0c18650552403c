package com.dalmeza.utils;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;

/**
 * 异步请求：结果通过 sucee / faile 回调
 */
public abstract class Yibuhttputils {

	public static String GETMETHOD = "GET";

	public abstract void sucee(String response);

	public abstract void faile(String err, String rescode);

	/**
	 * @param url    地址（GET 的参数已拼在地址中）
	 * @param params POST 的表单参数 a=1&b=2
	 * @param method GETMETHOD 等
	 * @param tag    调用方均传 ""
	 */
	public void runHttp(String url, String params, String method, String tag) {
		RequestParams body = new RequestParams();
		for (String pair : params.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				body.addBodyParameter(kv[0], kv.length > 1 ? kv[1] : "");
			}
		}
		new HttpUtils().send(HttpRequest.HttpMethod.valueOf(method), url, body, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				sucee(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				faile(msg, String.valueOf(error.getExceptionCode()));
			}
		});
	}
}
