/*
 * Sends diagnostic messages to ViewConstants.errmsgurl as asynchronous form POSTs. Each sender
 * prefixes the message with a type label and appends the Android SDK level and logversion. The
 * result is posted as note, together with the app id, package name, version code and name, a fixed
 * uid "1" and os "1". Only sendCrashLogToService limits how often it sends, through a counter in
 * shared preferences. The callbacks only write a local log line, so a failed send is never
 * retried.
 */
package com.dalmeza.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.RequestParams;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

public class LogToWebUtils {

    public static String logversion = "10.1";
    public static String sendtimestr = "sendtimestr";
    public static int sendtimes = 100;

    /**
     * The counter lives under the key sendtimestr in the preference store of the same name, and it
     * is raised before the send, so failed sends count too. Starting from 0, calls send while the
     * stored count is 0 through 100, which is 101 sends; after that every call returns early.
     */
    public static void sendCrashLogToService(Context mc, String msg, String order) {

        int nowstimes = Sputils.getSPint(sendtimestr, 0, sendtimestr, mc);
        Yayalog.loger("nowstime:" + nowstimes);
        if (nowstimes > sendtimes) {
            return;
        } else {

            nowstimes++;
            Sputils.putSPint(sendtimestr, nowstimes, sendtimestr, mc);
        }
        // order is used twice: as the prefix inside note and as the separate type parameter.
        msg = "type:" + order + "," + msg + ",androidos=" + Build.VERSION.SDK_INT + ",androidos=" + Build.VERSION.SDK_INT + " logversion=" + logversion;
        Log.d("toutiao == jaifan=", msg);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", DeviceUtil.getAppid(mc));
        params.addBodyParameter("uid", "1");
        params.addBodyParameter("packagename", mc.getPackageName());
        params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(mc));
        params.addBodyParameter("ver_name", DeviceUtil.getVersionName(mc));
        params.addBodyParameter("os", "1");
        params.addBodyParameter("note", msg);
        params.addBodyParameter("type", order);


        Yayalog.loger("开始上报错误：" + ViewConstants.errmsgurl + "msg:" + msg);
        http.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, params,
                new RequestCallBack<String>() {

                    // Both outcomes are only logged locally, and with the same text, so the local
                    // log does not tell success from failure.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        Yayalog.loger("错误上报成功：" + arg1);


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        Yayalog.loger("错误上报成功：");


                    }
                });
    }

    /**
     * Has no send limit and always uses the fixed type huaweipayorder, whatever the message holds.
     */
    public static void sendHuaweiLogToService(Context mc, String msg) {
        msg = "type:huaweipayorder," + msg + ",androidos=" + Build.VERSION.SDK_INT + ",androidos=" + Build.VERSION.SDK_INT + " logversion=" + logversion;
        Log.d("huaweipayorder =", msg);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", DeviceUtil.getAppid(mc));
        params.addBodyParameter("uid", "1");
        params.addBodyParameter("packagename", mc.getPackageName());
        params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(mc));
        params.addBodyParameter("ver_name", DeviceUtil.getVersionName(mc));
        params.addBodyParameter("os", "1");
        params.addBodyParameter("note", msg);
        params.addBodyParameter("type", "huaweipayorder");


        Yayalog.loger("开始上报错误：" + ViewConstants.errmsgurl + "msg:" + msg);
        http.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        Yayalog.loger("错误上报成功：" + arg1);


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        Yayalog.loger("错误上报成功：");


                    }
                });
    }

    /**
     * tag and tagmsg are joined with no separator, e.g. "pay" and "ok" give "type:payok". The
     * posted type is always NormalTag, whatever the tag. This sender also adds the device UUID.
     */
    public static void sendHuaweiLogToServiceByNormalTag(Context mc, String tag, String tagmsg) {
        String msg = "type:" + tag + tagmsg + ",androidos=" + Build.VERSION.SDK_INT + ",androidos=" + Build.VERSION.SDK_INT + " uuid=" + DeviceUtil.getUUID(mc) + " logversion=" + logversion;
        Log.d("huaweipayorder =", msg);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", DeviceUtil.getAppid(mc));
        params.addBodyParameter("uid", "1");
        params.addBodyParameter("packagename", mc.getPackageName());
        params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(mc));
        params.addBodyParameter("ver_name", DeviceUtil.getVersionName(mc));
        params.addBodyParameter("os", "1");
        params.addBodyParameter("note", msg);
        params.addBodyParameter("type", "NormalTag");


        Yayalog.loger("开始上报错误：url=" + ViewConstants.errmsgurl + "  msg=" + msg + "  game_id=" + DeviceUtil.getAppid(mc));
        http.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        Yayalog.loger("错误上报成功：" + arg1);


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        Yayalog.loger("错误上报成功：");


                    }
                });
    }

    /**
     * Called by GetAdUtilstem2.logToSdk for each app-id attempt result and disconnect. There is no
     * send limit, and the posted type is always getappid.
     */
    public static void sendHuaweiGetAppidLogToService(Context mc, String msg) {
        msg = "type:getappid," + msg + ",androidos=" + Build.VERSION.SDK_INT + ",androidos=" + Build.VERSION.SDK_INT + " logversion=" + logversion;
        Log.d("huaweipayorder =", msg);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("game_id", DeviceUtil.getAppid(mc));
        params.addBodyParameter("uid", "1");
        params.addBodyParameter("packagename", mc.getPackageName());
        params.addBodyParameter("ver_code", DeviceUtil.getVersionCode(mc));
        params.addBodyParameter("ver_name", DeviceUtil.getVersionName(mc));
        params.addBodyParameter("os", "1");
        params.addBodyParameter("note", msg);
        params.addBodyParameter("type", "getappid");


        Yayalog.loger("开始上报错误：" + ViewConstants.errmsgurl + "msg:" + msg);
        http.send(HttpRequest.HttpMethod.POST, ViewConstants.errmsgurl, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        Yayalog.loger("错误上报成功：" + arg1);


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        Yayalog.loger("错误上报成功：");


                    }
                });
    }


}
