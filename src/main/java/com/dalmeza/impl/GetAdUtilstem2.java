/*
 * Resolves an app id for this device from the HMS install-referrer service and reports each
 * attempt to the server log. GetAdInfo first applies any app id saved in shared preferences. While
 * fewer than getAppidControlTimes attempts have been counted, it starts a worker thread that
 * raises the persisted counter and calls adStart. The listener that adStart registers reads the
 * referrer string and install channel. Unless both are empty, getSaveAppid sends them to the
 * server, and a reply with err_code "0" is stored as the new app id when none was saved before.
 * The static timestamps mStartadtime and mAndGetAdtime give the connection time that is reported.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.common.CommonData;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;
import com.dalmeza.utils.Sputils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdUtilstem2 {


    public static String ename = "";
    /**
     * Only the listener writes enamemsg, and only on failure; it is never cleared. The logs and
     * the app-id request therefore carry the most recent failure text, even one from an earlier
     * attempt.
     */
    public static String enamemsg = "";
    public static String etrackid = "";
    public static String etrackidmsg = "";
    public static String oaidmsg = "";
    public static String mAppid = "";
    /**
     * mStartadtime is stamped when the worker thread starts and mAndGetAdtime when the listener
     * gets a response. Their difference is reported as chatime and connectadtime, e.g. 1500 and
     * 1800 give 300 ms.
     */
    public static long mAndGetAdtime = 0;
    public static long mStartadtime = 0;
    /**
     * True only when no app id was found in preferences. It is sent to the server with each
     * request and log, and it decides whether a server reply is saved.
     */
    public static Boolean mIsneedsaveLocalAppid = true;
    /**
     * Loaded from preferences under the key GetAppidtimes, so the count survives restarts.
     */
    public static int nowGetAppidTimes = 0;
    String biaoshifu = "";
    String mInstallChannel = "";
    public static int getAppidControlTimes = 20;
    public static String GetAppidtimes = "GetAppidtimes";
    Activity mActivity;
    /**
     * Kept as a field because the listener reads the referrer from it and ends the connection on
     * it.
     */
    InstallReferrerClient mReferrerClient;

    /**
     * Must be given a live Activity: it is kept for the listener's toast and logs. With a stored
     * count of 19 the thread runs and stores 20. On the next call 20 < 20 fails, so no further
     * attempt is made.
     */
    public void GetAdInfo(final Activity mactivity) {
        mActivity = mactivity;
        // Any value other than the given default is treated as an app id saved by an earlier
        // successful reply.
        String localappid = Sputils.getSPstring("qianqihuaweiappid", "meiyou", mactivity);
        YaYawanconstants.huaweilog("localappid：" + localappid);
        if (!localappid.equals("meiyou")) {
            YaYawanconstants.huaweilog("更改appid前：" + DeviceUtil.getAppid(mactivity));
            // Replaces DeviceUtil.appid before any request is built, so the later request and logs
            // are made with the saved id.
            DeviceUtil.appid = localappid;
            YaYawanconstants.huaweilog("更改appid后：" + DeviceUtil.getAppid(mactivity));

            mIsneedsaveLocalAppid = false;
        } else {
            mIsneedsaveLocalAppid = true;
        }
        nowGetAppidTimes = Sputils.getSPint(GetAppidtimes, 0, mactivity);
        if (nowGetAppidTimes < getAppidControlTimes) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStartadtime = System.currentTimeMillis();
                    // The counter is raised and stored before connecting, so an attempt counts
                    // even if the listener is never called back.
                    nowGetAppidTimes++;
                    Sputils.putSPint(GetAppidtimes, nowGetAppidTimes, mactivity);
                    adStart(mactivity);
                }
            }).start();
        } else {
            Log.d(TAG, "GetAdInfo: 获取超过十次");
        }


    }

    static String TAG = "GetAdUtilshuawei";

    /**
     * Each call builds a new client and overwrites mReferrerClient. The result arrives later in
     * installReferrerStateListener, not in this method.
     */
    public void adStart(final Activity mcontext) {
        // 构造InstallReferrerClient
        mReferrerClient = InstallReferrerClient.newBuilder(mcontext).build();
        // 开启连接
        mReferrerClient.startConnection(installReferrerStateListener);
    }

    /**
     * Every responseCode branch stamps mAndGetAdtime, ends the connection and sends one log. The
     * disconnect callback only logs and does neither.
     */
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK://连接成功
                    Log.i(TAG, "connect ads kit ok");
                    // 获取ReferrerDetails实例
                    mAndGetAdtime = System.currentTimeMillis();
                    try {
                        // If getInstallReferrer throws, biaoshifu and mInstallChannel keep their
                        // earlier values, empty strings on a fresh instance. The exception text
                        // goes into enamemsg.
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        biaoshifu = response.getInstallReferrer();
                        mInstallChannel = response.getInstallChannel();
                        if (DeviceUtil.isDebug(mActivity)) {
                            // Posted to the UI thread so the debug toast is shown there whichever
                            // thread delivers this callback.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(mActivity,
                                            "获取到的信息流 广告标识符是：" + biaoshifu, Toast.LENGTH_SHORT);
                                    toast.show();

                                }


                            });

                        }
                    } catch (RemoteException e) {
                        enamemsg = e.getMessage();
                        Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
                    } catch (IOException e) {
                        enamemsg = e.getMessage();
                        Log.i(TAG, "getInstallReferrer IOException: " + e.getMessage());
                    }

                    // A request is sent when either value is non-empty. Only when both are empty
                    // is the result just logged.
                    if (TextUtils.isEmpty(biaoshifu) && TextUtils.isEmpty(mInstallChannel)) {
                        logToSdk("biaoshifu 为空:" + biaoshifu + " mInstallChannel 为空:" + mInstallChannel + " enamemsg:" + enamemsg, mActivity);
                    } else {
                        getSaveAppid(biaoshifu, mInstallChannel, mActivity);
                        logToSdk("biaoshifu :" + biaoshifu + " mInstallChannel:" + mInstallChannel + " enamemsg:" + enamemsg, mActivity);
                    }

                    // Ending the connection here is fine because both values were already copied
                    // into fields.
                    mReferrerClient.endConnection();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED://不支持
                    mAndGetAdtime = System.currentTimeMillis();
                    mReferrerClient.endConnection();

                    enamemsg = "FEATURE_NOT_SUPPORTED 不支持";
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");

                    logToSdk(enamemsg, mActivity);

                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE://服务不存在
                    mAndGetAdtime = System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "SERVICE_UNAVAILABLE 服务不存在";
                    Log.i(TAG, "SERVICE_UNAVAILABLE");
                    logToSdk(enamemsg, mActivity);

                    break;
                default:
                    mAndGetAdtime = System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "mReferrerClient responseCode: " + responseCode;
                    logToSdk(enamemsg, mActivity);
                    Log.i(TAG, "responseCode: " + responseCode);
            }

        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            enamemsg = "mReferrerClient  onInstallReferrerServiceDisconnected";
            logToSdk(enamemsg, mActivity);
            Log.i(TAG, "onInstallReferrerServiceDisconnected");

        }
    };

    /**
     * Adds the UUID, the connection time, the attempt count and the save flag to the message, then
     * hands it to LogToWebUtils.sendHuaweiGetAppidLogToService.
     */
    public void logToSdk(String msg, final Context mcontext) {
        long contime = mAndGetAdtime - mStartadtime;
        LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext, msg + " uuid:" + DeviceUtil.getUUID(mcontext) + " chatime:" + contime + " getappidtimes=" + nowGetAppidTimes + " issaveappid=" + mIsneedsaveLocalAppid);
    }

    /**
     * Builds a GET URL from the referrer, the current app id, the oaid, the stored messages, the
     * channel, the connection time, the attempt count and the save flag. The free-text values pass
     * through Uri.encode; app_id and oaid are appended as they are.
     */
    public void getSaveAppid(String ename, String installChannel, final Context mcontext) {
        HttpUtils httpUtils = new HttpUtils();
        long adcontime = mAndGetAdtime - mStartadtime;
        String url = CommonData.BaseUrl + "data/ename_to_id/?ename=" + Uri.encode(ename)
                + "&app_id=" + DeviceUtil.getAppid(mcontext)
                + "&oaid=" + Jxutilsinit.oaid + "&enamemsg=" + Uri.encode(enamemsg) + "&oaidmsg=" + Uri.encode(oaidmsg) + "&etrackidmsg=" + Uri.encode(etrackidmsg)
                + "&etrackid=" + Uri.encode(etrackid) + "&installChannel=" + Uri.encode(installChannel)
                + "&connectadtime=" + adcontime + "&getappidtimes=" + nowGetAppidTimes + "&issaveappid=" + mIsneedsaveLocalAppid;
        System.out.println(url);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> arg0) {
                        // Saving only happens when no app id was stored before. Once one is saved,
                        // later launches read it in GetAdInfo and set this flag false, so later
                        // replies are ignored.
                        if (mIsneedsaveLocalAppid) {
                            //保存appid
                            YaYawanconstants.huaweilog("请求appid获取的信息： ：" + arg0.result + DeviceUtil.getAppid(mcontext));

                            try {
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                // A missing err_code, data or id key throws JSONException. That
                                // exception is caught below and nothing is saved.
                                String errCode = jsonObject.getString("err_code");
                                //判断返回是否成功
                                if (errCode.equals("0")) {
                                    String appid = jsonObject.getJSONObject("data").getString("id");
                                    if (appid != null) {
                                        // The id goes into preferences and into DeviceUtil.appid
                                        // before Handle.active_handler runs, so activation sees
                                        // the new id.
                                        Sputils.putSPstring("qianqihuaweiappid", appid, mcontext);
                                        DeviceUtil.appid = appid;
                                        System.out.println("激活了：");
                                        YaYawanconstants.huaweilog("保存了appid 重新激活： ：" + arg0.result + DeviceUtil.getAppid(mcontext));
                                        Handle.active_handler(mcontext);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });

    }


}
