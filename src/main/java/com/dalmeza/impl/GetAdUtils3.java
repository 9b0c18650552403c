/*
 * Resolves an install-attribution value for the running app and trades it with a backend for an
 * app id. adStart first queries the app market's content provider for a track id and an extended
 * referrer. If that referrer contains "huaweiads" or a track id exists, it calls getSaveAppid on
 * the UI thread; otherwise it connects the install referrer client, whose listener fills mReferrer
 * and mInstallChannel and then calls getSaveAppid. getSaveAppid sends these values with diagnostic
 * messages in a GET request, and on an err_code of "0" stores the returned id and calls
 * Handle.active_handler. Both the success and failure paths of a request end in
 * ChennelCallBackSuccess, and the handler's polling loop reaches it as a timeout; most state lives
 * in static fields shared by all instances and callbacks.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdUtils3 {
    /**
     * getTrackId queries this URI with the package name as the only selection argument, then reads
     * the first row by the column indexes declared below.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    public static final int CHECK_ADINFO_CODE = 12312;
    public static final int CHECK_ADINFO_SUCEE_CODE = 12313;
    public static Timer mtimer;//定时器
    static String TAG = "referhuawei";
    /**
     * The handler counts one tick per check in mHadWaitTime and gives up once that count is
     * greater than mWaitTime.
     */
    public static int mWaitTime = 5;
    public static int mHadWaitTime = 0;
    Activity mActivity;
    InstallReferrerClient mReferrerClient;
    public static String mAppid = "";
    /**
     * logToSdk reports mAndGetAdtime minus mStartadtime as chatime; both are millisecond clock
     * values cast to int.
     */
    public static int mStartadtime = 0;//初始化 华为的时间
    public static int mAndGetAdtime = 0;//读取到 华为广告员时间
    public static String mReferrer = "";//广告标识符
    public static String mInstallChannel = "";//广告渠道号
    public static boolean ishadgetinfo = false;//是否获取到了数据
    public static String enamemsg = "";//获取广告标识符时的信息
    public static String oaidmsg = "";//获取 oiad时的信息
    public static String etrackidmsg = "";//获取 trakid時的信息
    public static String etrackid = "";
    public static String kk;

    /**
     * Filled from the provider's extended referrer column by getTrackId; adStart checks it for
     * "huaweiads" before it looks at the track id.
     */
    public static String trackIdmReferrer = "";
    public static String trackid = "";
    /**
     * ChennelCallBackSuccess clears this after one call, so a registered callback fires at most
     * once until it is assigned again.
     */
    public static OnChennelCallBack mOnChennelCallBack;

    /**
     * Each CHECK_ADINFO_CODE message is one tick. While the referrer, channel and track id are all
     * empty, it reposts itself every 1000 ms until the tick count passes mWaitTime, then fires the
     * callback. Example: starting at 0 with mWaitTime 5, ticks 1 to 5 repost and tick 6 fires,
     * about five seconds after the first tick. Once any of the three values is non-empty, the loop
     * stops without firing, and the callback is left to the request.
     */
    public static Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_ADINFO_CODE:
                    mHadWaitTime++;
                    if (TextUtils.isEmpty(mReferrer) && TextUtils.isEmpty(mInstallChannel) && TextUtils.isEmpty(trackid)) {
                        Log.d(TAG, "timer检测回传信息为空:" + mHadWaitTime);
                        if (mHadWaitTime > mWaitTime) {
                            Log.d(TAG, "timer检测回传信息超时处理:" + mHadWaitTime);
                            ChennelCallBackSuccess();
                        } else {
                            //每秒再检查一次
                            Message msgg = new Message();
                            msgg.what = CHECK_ADINFO_CODE;
                            handler.sendMessageDelayed(msgg, 1000);
                        }
                    }
                    break;
            }
            return true;
        }
    });
    /**
     * Column positions in the provider row. INDEX_REFERRER_EX (5) is the highest, so getTrackId
     * reads none of them unless the row has more than 5 columns.
     */
    private static final int INDEX_START_DOWNLOAD_TIME = 3;//下载开始时间
    private static final int INDEX_ENTER_AG_TIME = 1;//进入AppGallery市场时间
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;//下载完成安装时间
    private static final int INDEX_TRACKID = 4;//应用分发跟踪 ID
    private static final int INDEX_REFERRER_EX = 5;//扩展的referrer信息
    /**
     * Receives the result of startConnection from adStart. Every branch stamps mAndGetAdtime and
     * ends the connection; only the OK branch reads referrer details and can lead to a backend
     * request.
     */
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    //连接成功
                    Log.i(TAG, "connect ads kit ok");
                    // The time is stamped before the details are read, so chatime measures the
                    // wait for the connection result.
                    mAndGetAdtime = (int) System.currentTimeMillis();
                    try {
                        ReferrerDetails response = mReferrerClient.getInstallReferrer();
                        mReferrer = response.getInstallReferrer();//广告标识符
                        mInstallChannel = response.getInstallChannel();//推广渠道
                        // In debug builds the referrer is shown as a toast; posting it to the UI
                        // thread keeps the toast off whatever thread the listener runs on.
                        if (DeviceUtil.isDebug(mActivity)) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "获取到的信息流 广告标识符是 mReferrer：" + mReferrer, Toast.LENGTH_SHORT).show();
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

                    // With both values empty no request is sent, so the callback is not fired from
                    // this path.
                    if (TextUtils.isEmpty(mReferrer) && TextUtils.isEmpty(mInstallChannel)) {
                        logToSdk("biaoshifu 为空:" + mReferrer + " mInstallChannel 为空:" + mInstallChannel + " enamemsg:" + enamemsg, mActivity);

                    } else {//得到了mReferrer、mInstallChannel
                        // TextUtils.isEmpty is also true for null, so these lines turn a null
                        // result into an empty string before the request.
                        if (TextUtils.isEmpty(mInstallChannel)) {
                            mInstallChannel = "";
                        }
                        if (TextUtils.isEmpty(mReferrer)) {
                            mReferrer = "";
                        }
                        // The track id is passed as empty because this branch runs only when the
                        // provider gave neither a track id nor a "huaweiads" referrer.
                        getSaveAppid(mReferrer, mInstallChannel, "", mActivity, mOnChennelCallBack);
                        logToSdk("biaoshifu :" + mReferrer + " mInstallChannel:" + mInstallChannel + " enamemsg:" + enamemsg, mActivity);
                    }
                    mReferrerClient.endConnection();
                    break;
                // This branch, FEATURE_NOT_SUPPORTED and the default case only record a message
                // and send it to logToSdk; no app id request is made.
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    //连接失败
                    mAndGetAdtime = (int) System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "SERVICE_UNAVAILABLE 服务不存在";
                    Log.i(TAG, "SERVICE_UNAVAILABLE");
                    logToSdk(enamemsg, mActivity);
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    //不支持
                    mAndGetAdtime = (int) System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "FEATURE_NOT_SUPPORTED 不支持";
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");
                    logToSdk(enamemsg, mActivity);
                    break;
                default:
                    mAndGetAdtime = (int) System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "mReferrerClient responseCode: " + responseCode;
                    logToSdk(enamemsg, mActivity);
                    Log.i(TAG, "responseCode: " + responseCode);
                    break;
            }

        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            //断开连接
            enamemsg = "mReferrerClient  onInstallReferrerServiceDisconnected";
            logToSdk(enamemsg, mActivity);
            Log.i(TAG, "onInstallReferrerServiceDisconnected");

        }
    };

    /**
     * Clearing the field after calling it means a later trigger, such as the handler timeout after
     * a finished request, does nothing.
     */
    public static void ChennelCallBackSuccess() {
        if (mOnChennelCallBack != null) {
            mOnChennelCallBack.onSuccess();
            mOnChennelCallBack = null;
        }
    }

    public interface OnChennelCallBack {
        public void onSuccess();
    }

    /**
     * Sets mActivity, which the listener and logToSdk rely on, so this must run before any
     * referrer callback arrives. Choice order: an extended referrer containing "huaweiads", then a
     * non-empty track id, else the referrer client. Example: with track id "" and extended
     * referrer "", the client path is taken.
     */
    public void adStart(Activity mcontext) {
        mActivity = mcontext;
        Log.i(TAG, "startConnection adStart ");
        Log.e(TAG, "adStart: 111111");
        // getTrackId also sets trackIdmReferrer and etrackidmsg as side effects, which the check
        // below and the request use.
        trackid = getTrackId(mcontext);
        if (TextUtils.isEmpty(trackid)) {
            trackid = "";
        }
        // Empty and null values become "" so the contains call below cannot throw on null.
        if (TextUtils.isEmpty(trackIdmReferrer)) {
            trackIdmReferrer = "";
        }
        if (TextUtils.isEmpty(mInstallChannel)) {
            mInstallChannel = "";
        }
        if (TextUtils.isEmpty(mReferrer)) {
            mReferrer = "";
        }


        if (trackIdmReferrer.contains("huaweiads")) {
            Log.i(TAG, "adStart获取到了trackIdmReferrer  :" + trackIdmReferrer + " enamemsg:" + enamemsg);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logToSdk("adStart获取到了trackIdmReferrer  :" + trackIdmReferrer + " enamemsg:" + enamemsg, mActivity);

                    getSaveAppid(mReferrer, mInstallChannel, trackid, mActivity, mOnChennelCallBack);
                }
            });
        } else if (TextUtils.isEmpty(trackid)) {//trackid 的优先级大于 mReferrer 、mInstallChannel
            Log.i(TAG, "获取 trackid 为空 ");

            // Debug builds build the client with setTest(true), other builds with setTest(false);
            // connecting reports back through installReferrerStateListener.
            if (DeviceUtil.isDebug(mcontext)) {
                mReferrerClient = InstallReferrerClient.newBuilder(mcontext).setTest(true).build();
            } else {
                mReferrerClient = InstallReferrerClient.newBuilder(mcontext).setTest(false).build();
            }

            mReferrerClient.startConnection(installReferrerStateListener);
        } else {
            Log.i(TAG, "adStart获取到了trackid  :" + trackid + " enamemsg:" + enamemsg);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logToSdk("adStart获取到了trackid  :" + trackid + " enamemsg:" + enamemsg, mActivity);

                    getSaveAppid(mReferrer, mInstallChannel, trackid, mActivity, mOnChennelCallBack);
                }
            });
        }
    }

    /**
     * Example: with mAndGetAdtime 1500 and mStartadtime 1000, the message carries chatime:500
     * along with the device uuid and the raw mAndGetAdtime.
     */
    public void logToSdk(String msg, final Context mcontext) {
        long Chatime = mAndGetAdtime - mStartadtime;
        LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext, msg + " uuid:" + DeviceUtil.getUUID(mcontext) + " chatime:" + Chatime + " getappidtimes=" + mAndGetAdtime);

    }

    /**
     * ename is the referrer, or the track id when the referrer is empty; for example, referrer ""
     * and track id "abc" give ename "abc", while referrer keeps the raw referrer. The four
     * preferences are written before the request, so they are stored whatever the network result.
     */
    public static void getSaveAppid(final String mreferrer, final String mInstallChannel, final String trakid, final Context mcontext, final OnChennelCallBack mo) {


        if (TextUtils.isEmpty(trackIdmReferrer)) {
            trackIdmReferrer = "";
        }

        HttpUtils httpUtils = new HttpUtils();
        String ename, referrer;
        ename = TextUtils.isEmpty(mreferrer) ? trakid : mreferrer;
        referrer = mreferrer;

        Sputils.putSPstring("huawei_ename", ename, mcontext);
        Sputils.putSPstring("huawei_trakid", trakid, mcontext);
        Sputils.putSPstring("huawei_referrer", referrer, mcontext);
        Sputils.putSPstring("huawei_trackIdReferrer", trackIdmReferrer, mcontext);

        String appid = DeviceUtil.getAppid(mcontext);
        // Free-text values go through Uri.encode; app_id, oaid and appversion are appended as they
        // are.
        String httpurl = CommonData.BaseUrl + "data/ename_to_id/?ename=" + Uri.encode(ename) + "&app_id=" + appid + "&oaid=" + Jxutilsinit.oaid + "&enamemsg=" + Uri.encode(enamemsg) + "&oaidmsg=" + Uri.encode(oaidmsg) + "&etrackidmsg=" + Uri.encode(etrackidmsg) + "&trakid=" + Uri.encode(trakid) + "&referrer=" + Uri.encode(referrer) + "&trackIdReferrer=" + Uri.encode(trackIdmReferrer) + "&appversion=" + DeviceUtil.getVersionCode(mcontext);
        System.out.println("OaidActivity" + httpurl);
        httpUtils.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> result) {
                YaYawanconstants.huaweilog("请求appid获取的信息： ：" + result.result + DeviceUtil.getAppid(mcontext));
                System.out.println("OaidActivity:" + result.result + DeviceUtil.getAppid(mcontext));
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    // getString throws JSONException when a key is missing; that is caught below,
                    // and the callback still runs.
                    if (jsonObject.getString("err_code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        if (id != null) {
                            Sputils.putSPstring("qianqihuaweiappid", id, mcontext);
                            String appgetstr = " 请求后台得ename:" + mreferrer + " mInstallChannel:" + mInstallChannel + " 取得得appid=" + id + " oaid=" + Jxutilsinit.oaid + " trakid=" + trakid;
                            LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext, appgetstr);
                            DeviceUtil.appid = id;
                            mAppid = id;
                            System.out.println("激活了：");
                            YaYawanconstants.huaweilog("保存了appid 重新激活： ：" + result.result + DeviceUtil.getAppid(mcontext));
                            // This runs only after the id is saved in preferences,
                            // DeviceUtil.appid and mAppid.
                            Handle.active_handler(mcontext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The callback fires after parsing whether err_code was "0" or not.
                ChennelCallBackSuccess();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ChennelCallBackSuccess();
            }
        });
    }

    /**
     * This instance variant sends only ename, the three messages and etrackid. It writes none of
     * the four huawei_ preferences and does not set mAppid, but handles the response the same way
     * otherwise.
     */
    public void getSaveAppid(String ename, final Context mcontext) {

        HttpUtils httpUtils = new HttpUtils();

        String appid = DeviceUtil.getAppid(mcontext);
        String httpurl = CommonData.BaseUrl + "data/ename_to_id/?ename=" + Uri.encode(ename) + "&app_id=" + appid + "&oaid=" + Jxutilsinit.oaid + "&enamemsg=" + Uri.encode(enamemsg) + "&oaidmsg=" + Uri.encode(oaidmsg) + "&etrackidmsg=" + Uri.encode(etrackidmsg) + "&etrackid=" + Uri.encode(etrackid);
        System.out.println(httpurl);
        httpUtils.send(HttpRequest.HttpMethod.GET, httpurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> result) {
                YaYawanconstants.huaweilog("请求appid获取的信息： ：" + result.result + DeviceUtil.getAppid(mcontext));
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    if (jsonObject.getString("err_code").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String id = data.getString("id");
                        if (id != null) {
                            Sputils.putSPstring("qianqihuaweiappid", id, mcontext);
                            DeviceUtil.appid = id;
                            System.out.println("激活了：");
                            YaYawanconstants.huaweilog("保存了appid 重新激活： ：" + result.result + DeviceUtil.getAppid(mcontext));
                            Handle.active_handler(mcontext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChennelCallBackSuccess();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ChennelCallBackSuccess();
            }
        });
    }

    /**
     * Returns "" when the cursor is null or empty, or when the row has 5 or fewer columns; in that
     * last case etrackidmsg records the lack of support. The finally block closes the cursor even
     * if reading it throws.
     */
    private String getTrackId(Activity kActivity) {
        Uri uri = Uri.parse(PROVIDER_URI);
        //参数分别是uri，projection，selection，selectionArgs，sortOrder;不在使用的可以置null
        Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());
        Cursor cursor = null;
        ContentResolver contentResolver = kActivity.getContentResolver();
        String[] strReq = new String[]{kActivity.getPackageName()};
        String ktrackId = "";
        try {
            cursor = contentResolver.query(uri, null, null, strReq, null);
            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());
                if (cursor.getColumnCount() > INDEX_REFERRER_EX) {
                    Log.i(TAG, "getTrackId enter appgallery time=" + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "getTrackId installed time=" + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "getTrackId donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id=" + cursor.getString(INDEX_TRACKID));
                    ktrackId = cursor.getString(INDEX_TRACKID);
                    // The extended referrer is saved to the static field here, so adStart sees it
                    // right after this call.
                    trackIdmReferrer = cursor.getString(INDEX_REFERRER_EX);
                    Log.i(TAG, "referrer=" + cursor.getString(INDEX_REFERRER_EX));
                    etrackidmsg = "getTrackId donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME);
                    // mActivity is used here because adStart assigns it before calling getTrackId.
                    if (!TextUtils.isEmpty(trackIdmReferrer)) {
                        String appgetstr = " trackIdmReferrer:" + trackIdmReferrer + " oaid=" + Jxutilsinit.oaid + " uuid=" + DeviceUtil.getUUID(mActivity) + " ktrackId=" + ktrackId;
                        LogToWebUtils.sendHuaweiGetAppidLogToService(mActivity, appgetstr);
                    }

                } else {
                    etrackidmsg = "getTrackId不支持归因信息";
                    Log.e(TAG, " getTrackId appgallery not support");
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The track id is a JSON text. It is parsed only to log its channel, callback, taskid,
        // subTaskId and RTAID fields; a parse error or a missing channel key is caught, and the
        // returned value is the raw string either way.
        if (!TextUtils.isEmpty(ktrackId)) {
            try {
                JSONObject jsonObject = new JSONObject(ktrackId);
                Log.i(TAG, "json channel id=" + jsonObject.getString("channel"));
                Log.i(TAG, "json callback=" + jsonObject.get("callback"));
                Log.i(TAG, "json taskid=" + jsonObject.get("taskid"));
                Log.i(TAG, "json subTaskId =" + jsonObject.get("subTaskId"));
                Log.i(TAG, "json RTAID =" + jsonObject.get("RTAID"));
            } catch (JSONException ee) {
                ee.printStackTrace();
            }
        }

        return ktrackId;
    }
}
