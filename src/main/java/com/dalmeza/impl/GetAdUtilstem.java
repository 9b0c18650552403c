/*
 * Resolves an attribution identifier for the current install and exchanges it with a backend for
 * an app id, which is cached and applied process-wide. GetAdInfo first checks shared preferences.
 * A cached id is applied to DeviceUtil.appid at once; otherwise adStart runs on a new thread,
 * reads a track id from a content provider and, when that is empty, opens an install referrer
 * connection whose listener receives the referrer. Either identifier goes to getSaveAppid, which
 * sends it with the static diagnostic strings as a GET request and, when err_code is "0", stores
 * the returned id, updates DeviceUtil.appid and triggers activation. The caller's
 * OnChennelCallBack is signalled on each outcome the code handles, and GetAdInfo must run before
 * adStart or the listener, since they read mActivity and mOnChennelCallBack.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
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
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdUtilstem {
    static String TAG = "huawei";
    /**
     * Column positions in the provider's row; the track id sits at position 4, so a row is only
     * read when it has more than four columns.
     */
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    /**
     * Queried with the app's package name as the only selection argument.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    InstallReferrerClient mReferrerClient;
    Activity mActivity;
    /**
     * Static strings that getSaveAppid appends to its request URL: enamemsg records why referrer
     * lookup failed, etrackidmsg what getTrackId found, and etrackid the track id itself.
     */
    public static String ename = "";
    public static String enamemsg = "";
    public static String oaidmsg = "";
    public static String etrackidmsg = "";
    public static String etrackid = "";
    /**
     * Replaced on each GetAdInfo call and read by the listener and the instance getSaveAppid, so
     * one instance serves one lookup at a time.
     */
    OnChennelCallBack mOnChennelCallBack;
    /**
     * Set to the start time by the two-argument GetAdInfo just before adStart runs.
     */
    public static int mStartadtime = 0;
    public static int mGetAdtime = 0;
    /**
     * Mirrors the resolved app id for static readers; the two-argument GetAdInfo and the static
     * getSaveAppid set it.
     */
    public static String mAppid = "";

    /**
     * On OK the referrer string goes to getSaveAppid, which then signals the callback; on every
     * other code, or when reading the referrer throws, the callback is signalled here without any
     * request.
     */
    private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    Log.i(TAG, "connect ads kit ok");
                    try {
                        final String biaoshifu = mReferrerClient.getInstallReferrer().getInstallReferrer();
                        // runOnUiThread keeps the debug toast on the main thread, whatever thread
                        // delivers this callback.
                        if (DeviceUtil.isDebug(mActivity)) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "获取到的信息流 广告标识符是：" + biaoshifu, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        getSaveAppid(biaoshifu, mActivity);
                    } catch (RemoteException e) {
                        // The exception text is kept in enamemsg and the flow completes without a
                        // backend request.
                        enamemsg = e.getMessage();
                        Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
                        mOnChennelCallBack.onSuccess();
                    } catch (IOException e) {
                        enamemsg = e.getMessage();
                        Log.i(TAG, "getInstallReferrer IOException: " + e.getMessage());
                        mOnChennelCallBack.onSuccess();
                    }
                    // The connection closes as soon as the request is queued; the HTTP reply
                    // arrives later through getSaveAppid's own callback.
                    mReferrerClient.endConnection();

                    break;
                // Each non-OK code ends the connection, completes the flow and leaves the reason
                // in enamemsg.
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    mReferrerClient.endConnection();
                    mOnChennelCallBack.onSuccess();
                    enamemsg = "FEATURE_NOT_SUPPORTED 不支持";
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    mReferrerClient.endConnection();
                    mOnChennelCallBack.onSuccess();
                    enamemsg = "SERVICE_UNAVAILABLE 服务不存在";
                    Log.i(TAG, "SERVICE_UNAVAILABLE");
                    break;
                default:
                    mReferrerClient.endConnection();
                    mOnChennelCallBack.onSuccess();
                    enamemsg = "mReferrerClient responseCode: " + responseCode;
                    Log.i(TAG, "responseCode: " + responseCode);
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            // Only logged; a disconnect neither signals the callback nor reconnects.
            Log.i(TAG, "onInstallReferrerServiceDisconnected");
        }
    };
    Timer mtimer;

    public void GetAdInfo(final Activity mactivity, OnChennelCallBack mo) {
        mOnChennelCallBack = mo;
        mActivity = mactivity;

        mtimer = new Timer();
        mtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("bloguan","begin:" + Thread.currentThread().getId());
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("bloguan","end:" + Thread.currentThread().getId());



            }
        },1000,5000);

        // The default value stands for "nothing stored", so an equal result means no app id has
        // been saved yet.
        String localappid = Sputils.getSPstring("qianqihuaweiappid", "meiyou", mactivity);
        YaYawanconstants.huaweilog("localappid："+localappid);
        if (localappid.equals("meiyou")) {
            // A separate thread is used because getTrackId runs a blocking content provider query;
            // the callback fires later from the network or referrer callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStartadtime = (int) System.currentTimeMillis();
                    adStart(mactivity);
                }
            }).start();

        } else {
            // Cached path: overwrite DeviceUtil.appid and mAppid with the stored id and complete
            // on the calling thread with no network work.
            YaYawanconstants.huaweilog("更改appid前："+ DeviceUtil.getAppid(mactivity));
            DeviceUtil.appid = localappid;
            mAppid=localappid;
            YaYawanconstants.huaweilog("更改appid后："+ DeviceUtil.getAppid(mactivity));
            mOnChennelCallBack.onSuccess();
        }
    }

    /**
     * Same flow with a no-op callback; unlike the other overload it neither records mStartadtime
     * nor sets mAppid in the cached branch.
     */
    public void GetAdInfo(final Activity mactivity) {
        mActivity = mactivity;
        mOnChennelCallBack = new OnChennelCallBack() {
            @Override
            public void onSuccess() {
            }
        };

        String localappid = Sputils.getSPstring("qianqihuaweiappid", "meiyou", mactivity);
        YaYawanconstants.huaweilog("localappid："+localappid);
        if (localappid.equals("meiyou")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    adStart(mactivity);

                }
            }).start();

        } else {
            YaYawanconstants.huaweilog("更改appid前："+ DeviceUtil.getAppid(mactivity));
            DeviceUtil.appid = localappid;
            YaYawanconstants.huaweilog("更改appid后："+ DeviceUtil.getAppid(mactivity));
            mOnChennelCallBack.onSuccess();
        }
    }

    public void adStart(final Activity mcontext) {
        // Assigned before either branch so that getSaveAppid includes it in the URL, even when it
        // is empty and the referrer path is taken.
        etrackid = getTrackId(mcontext);
        if (TextUtils.isEmpty(etrackid)) {
            // Only reached when the provider gave a null or empty track id; processing continues
            // asynchronously in installReferrerStateListener.
            mReferrerClient = InstallReferrerClient.newBuilder(mcontext).build();
            mReferrerClient.startConnection(installReferrerStateListener);
        } else {

            if (DeviceUtil.isDebug(mcontext)) {
                mcontext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mcontext, "搜索获取的渠道信息：" + etrackid, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            getSaveAppid(etrackid, mcontext);
        }

        // Shown after either branch; etrackidmsg holds what getTrackId set, or keeps its earlier
        // value when the query returned no row.
        if (DeviceUtil.isDebug(mcontext)) {
            mcontext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mcontext, "获取搜索包的渠道信息：" + etrackidmsg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Returns the track id string from the first provider row, or null when there is no cursor, no
     * row, or the row has four or fewer columns.
     */
    private String getTrackId(Activity kActivity) {
        Uri uri = Uri.parse(PROVIDER_URI);

        String trackId = null;

        Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());

        ContentResolver contentResolver = kActivity.getContentResolver();
        Cursor cursor = null;
        try {

            cursor = contentResolver.query(uri, null, null, new String[]{kActivity.getPackageName()},
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());

                // Example: a five-column row passes (5 > 4) and index 4 is its last column; a
                // four-column row only records the unsupported message.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "getTrackId enter appgallery time="
                            + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "getTrackId installed time="
                            + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "getTrackId donwload time="
                            + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id=" + cursor.getString(INDEX_TRACKID));

                    trackId = cursor.getString(INDEX_TRACKID);
                    etrackidmsg = "getTrackId donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME);
                } else {
                    etrackidmsg = "getTrackId不支持归因信息";
                    Log.e(TAG, " getTrackId appgallery not support");
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // The parse serves logging only: the raw string is returned whether or not it is JSON, and
        // a missing key makes get or getString throw, which ends the logging early.
        if (!TextUtils.isEmpty(trackId)) {
            try {
                JSONObject json = new JSONObject(trackId);
                Log.i(TAG, "json channel id=" + json.getString("channel"));
                Log.i(TAG, "json callback=" + json.get("callback"));
                Log.i(TAG, "json taskid=" + json.get("taskid"));
                Log.i(TAG, "json subTaskId =" + json.get("subTaskId"));
                Log.i(TAG, "json RTAID =" + json.get("RTAID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return trackId;
    }

    /**
     * Static variant that takes its callback as an argument and also updates mAppid, so it needs
     * no instance state.
     */
    public static void getSaveAppid(String biaoshifu, final Context mcontext, final OnChennelCallBack mo) {
        HttpUtils mHttpUtils = new HttpUtils();
        // app_id and oaid are appended as they are, while the identifier and the four diagnostic
        // strings are percent-encoded with Uri.encode.
        final String url = CommonData.BaseUrl
                + "data/ename_to_id/?ename=" + Uri.encode(biaoshifu) + "&app_id=" + DeviceUtil.getAppid(mcontext) + "&oaid=" + Jxutilsinit.oaid + "&enamemsg=" + Uri.encode(enamemsg) + "&oaidmsg=" + Uri.encode(oaidmsg)+ "&etrackidmsg=" + Uri.encode(etrackidmsg)+ "&etrackid=" + Uri.encode(etrackid);
        System.out.println("OaidActivity" + url);
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                mo.onSuccess();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {

                YaYawanconstants.huaweilog("请求appid获取的信息： ："+result.result + DeviceUtil.getAppid(mcontext));
                System.out.println("OaidActivity:" + result.result + DeviceUtil.getAppid(mcontext));

                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    // Only err_code "0" counts as success; a missing err_code, data or id throws
                    // JSONException, which is caught, and the callback still runs below.
                    if (jsonObject.getString("err_code").equals("0")) {
                        String appid = jsonObject.getJSONObject("data").getString("id");
                        if (appid != null) {
                            // Stored under the key GetAdInfo reads, so later launches take the
                            // cached branch, then activation runs with the new id.
                            Sputils.putSPstring("qianqihuaweiappid", appid, mcontext);
                            DeviceUtil.appid = appid;
                            mAppid = appid;
                            System.out.println("激活了：");
                            YaYawanconstants.huaweilog("保存了appid 重新激活： ："+result.result + DeviceUtil.getAppid(mcontext));
                            //直接执行激活
                            Handle.active_handler(mcontext);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whether or not an id was saved, so the caller proceeds either way.
                mo.onSuccess();
            }
        });
    }


    /**
     * Instance variant using mOnChennelCallBack, so GetAdInfo must have set it first; it leaves
     * mAppid unchanged.
     */
    public void getSaveAppid(String biaoshifu, final Context mcontext) {
        HttpUtils mHttpUtils = new HttpUtils();
        final String url = CommonData.BaseUrl
                + "data/ename_to_id/?ename=" + Uri.encode(biaoshifu) + "&app_id=" + DeviceUtil.getAppid(mcontext) + "&oaid=" + Jxutilsinit.oaid + "&enamemsg=" + Uri.encode(enamemsg) + "&oaidmsg=" + Uri.encode(oaidmsg)+ "&etrackidmsg=" + Uri.encode(etrackidmsg)+ "&etrackid=" + Uri.encode(etrackid);
        System.out.println(url);
        mHttpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                mOnChennelCallBack.onSuccess();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {

                YaYawanconstants.huaweilog("请求appid获取的信息： ："+result.result + DeviceUtil.getAppid(mcontext));
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    if (jsonObject.getString("err_code").equals("0")) {
                        String appid = jsonObject.getJSONObject("data").getString("id");
                        if (appid != null) {
                            Sputils.putSPstring("qianqihuaweiappid", appid, mcontext);
                            DeviceUtil.appid = appid;
                            System.out.println("激活了：");
                            YaYawanconstants.huaweilog("保存了appid 重新激活： ："+result.result + DeviceUtil.getAppid(mcontext));
                            Handle.active_handler(mcontext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mOnChennelCallBack.onSuccess();
            }
        });
    }


    /**
     * The single completion signal; despite its name it also fires after failures, unsupported
     * features and HTTP errors.
     */
    public interface OnChennelCallBack {

        public void onSuccess();

    }


}
