/*
 * Works out an appid for this install from attribution identifiers and then notifies a one-shot
 * callback. GetAdInfo reuses an appid already saved under "qianqihuaweiappid". If none is saved,
 * it runs adStart on a worker thread. adStart reads the app market content provider through
 * getTrackId. A provider referrer containing "huaweiads", or a non-empty trackid, goes straight to
 * getSaveAppid. Otherwise the InstallReferrerClient listener fills mReferrer and mInstallChannel
 * and then calls getSaveAppid. Static fields carry identifiers, timings and error texts between
 * these steps, and most paths end in ChennelCallBackSuccess.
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
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import com.lidroid.jxutils.HttpUtils;
import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.Jxutilsinit;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.lidroid.jxutils.http.client.HttpRequest;
import com.dalmeza.common.CommonData;
import com.dalmeza.taskutils.TaskTimesToDo;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;
import com.dalmeza.utils.Sputils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAdUtils {
	 static String TAG="referhuawei";
	static public String mAppid = "";
	/**
	 * Queried by getTrackId with this package's name as the only selection argument.
	 */
	private final static String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
	/**
	 * Column positions in the provider row; INDEX_REFERRER_EX is the highest, so getTrackId reads
	 * none of them unless the row has more than 5 columns.
	 */
	private static final int INDEX_ENTER_AG_TIME = 1;
	private static final int INDEX_INSTALLED_FINISH_TIME = 2;//安装成功时间
	private static final int INDEX_START_DOWNLOAD_TIME = 3;//点击下载时间
	private static final int INDEX_TRACKID = 4;//存放归因信息的数据
	private static final int INDEX_REFERRER_EX = 5;//存放归因信息的数据
	/**
	 * Raw track id text from the provider, which getTrackId tries to parse as JSON only for
	 * logging.
	 */
	static public String trackid = "" ;// 获取到的渠道信息 参数
	/**
	 * Provider referrer column; containing "huaweiads" makes adStart skip the install referrer
	 * client entirely.
	 */
	static public String trackIdmReferrer = "" ;
	static public String mReferrer = "" ;//获取到的信息流 投放标识符 参数
	static public String mInstallChannel = "" ;//获取到的信息流 投放标识符 参数
	/**
	 * Both timings hold System.currentTimeMillis() narrowed to int; logToSdk reports end minus
	 * start as chatime, e.g. 1000 and 1350 give 350.
	 */
	static  public int mStartadtime = 0;//开始获取信息
	static  public int mAndGetAdtime = 0;//结束获取信息
	/**
	 * Last failure text from the referrer steps, sent URL-encoded as the enamemsg query parameter.
	 */
	static public String enamemsg = "";//错误的信息
	static public String etrackid = "";
	static public String oaidmsg = "";//错误的信息
	static public String etrackidmsg = "";
 	/**
 	 * Static one-shot callback: ChennelCallBackSuccess fires it and clears it, so later calls do
 	 * nothing until GetAdInfo stores a new one.
 	 */
 	static public OnChennelCallBack mOnChennelCallBack;
	/**
	 * Guard set by GetAdInfo and cleared only from the TaskTimesToDo callback started below with a
	 * 2 * 1000 value.
	 */
	static public boolean  ishadgetinfo =false;
	/**
	 * Built per instance in adStart and read by this instance's listener, so both must run on the
	 * same GetAdUtils object.
	 */
	InstallReferrerClient mReferrerClient;
	/**
	 * Set only in GetAdInfo, yet adStart, logToSdk calls and the listener use it, so GetAdInfo
	 * must run before adStart.
	 */
	Activity mActivity;
	/**
	 * @param mactivity
	 * @param objcallback 获取渠道信息完成后的回调
	 */

	public void GetAdInfo (final Activity mactivity, OnChennelCallBack objcallback){
		String semchannel = DeviceUtil.getGameInfo(mactivity, "semchannel");
		// This early return never calls the callback, so the caller's onSuccess does not fire on
		// this path.
		if(semchannel.equals("huaweiads")){
			Log.d(TAG, "GetAdInfo:isStartReferrer.equals(\"yes\") "  );
			return;
		}
		// While the guard is set, repeat calls return before storing their callback, so only the
		// first caller in the window is notified.
		if(ishadgetinfo){
			return;//2秒防抖，避免点击过快 重复被渠道拉起应用
		}
		ishadgetinfo=true;
		TaskTimesToDo mAutoLockTask = new TaskTimesToDo();
		// The Runnable is empty; only the completion callback, which clears the guard, matters
		// here.
		mAutoLockTask.StartTask(
				new Runnable() {

					@Override
					public void run() {
					}
				},
				2 * 1000,
				new TaskTimesToDo.TaskTimesToDoCallback() {

					@Override
					public void onToDoCallback() {
						ishadgetinfo=false;//2秒防抖，避免点击过快 重复被渠道拉起应用
					}
				}
		);
		// Replaces any earlier callback that had not fired yet.
		mOnChennelCallBack = objcallback;
		mActivity = mactivity;
		
		String localappid = Sputils.getSPstring("qianqihuaweiappid", "meiyou", mactivity);
		YaYawanconstants.huaweilog("localappid："+localappid);
		// "meiyou" is treated as no saved appid; any other value is reused without a network
		// request.
		if (localappid.equals("meiyou")) {//本地没有保存的appid时重新获取
			// adStart queries a content provider and may open a service connection, so it runs off
			// the calling thread and posts its results back with runOnUiThread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					mStartadtime = (int) System.currentTimeMillis();
					adStart(mactivity);
				}
			}).start();

		} else {
			YaYawanconstants.huaweilog("更改appid前："+ DeviceUtil.getAppid(mactivity));
			// Saved appid path: the callback fires synchronously on the calling thread.
			DeviceUtil.appid=localappid;
			mAppid=localappid;
			YaYawanconstants.huaweilog("更改appid后："+ DeviceUtil.getAppid(mactivity));
			ChennelCallBackSuccess();
		}
		 
		 
	}
	/**
	 * Called on success and on every failure path, so the caller learns that lookup ended, not
	 * whether an appid was found.
	 */
	public static void ChennelCallBackSuccess(){
		if(mOnChennelCallBack!=null){
			mOnChennelCallBack.onSuccess();
			mOnChennelCallBack =null;//置空 以免重复调用
		}
	}

	public  void adStart(final Activity mcontext) {
		Log.i(TAG, "startConnection adStart ");
		Log.e(TAG, "adStart: 111111" );

		// getTrackId also sets trackIdmReferrer and etrackidmsg as side effects, which the checks
		// below depend on.
		trackid = getTrackId(mcontext);
		mAndGetAdtime = (int) System.currentTimeMillis();
		// TextUtils.isEmpty is true for null, so these blocks turn null into "" before contains()
		// and Uri.encode see the values; the static fields may still hold values from an earlier
		// run.
		if(TextUtils.isEmpty(trackid)){
			 trackid ="" ;
		}
		if(TextUtils.isEmpty(trackIdmReferrer)){
			trackIdmReferrer ="" ;
		}
		if(TextUtils.isEmpty(mInstallChannel)){
			mInstallChannel ="" ;
		}
		if(TextUtils.isEmpty(mReferrer)){
			mReferrer ="" ;
		}

		// Provider referrer wins: getSaveAppid gets mReferrer and trackid, and uses trackid as
		// ename when mReferrer is empty.
		if(trackIdmReferrer.contains("huaweiads")){
			logToSdk("adStart get channel info by  getTrackId:"+trackid+" enamemsg:"+enamemsg,mActivity);
			Log.i(TAG, "adStart获取到了trackIdmReferrer  :"+trackIdmReferrer+" enamemsg:"+enamemsg);
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					logToSdk("adStart获取到了trackIdmReferrer  :"+trackIdmReferrer+" enamemsg:"+enamemsg,mActivity);
					getSaveAppid(mReferrer,mInstallChannel,trackid,mActivity,mOnChennelCallBack);
				}
			});

		}else{
			logToSdk("adStart get channel info by  InstallReferrerClient:"+trackid+" enamemsg:"+enamemsg,mActivity);
			// A non-empty trackid alone is enough to skip the install referrer client.
			if (!TextUtils.isEmpty(trackid)) {
				Log.i(TAG, "adStart获取到了trackid  :"+trackid+" enamemsg:"+enamemsg);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						logToSdk("adStart获取到了trackid  :"+trackid+" enamemsg:"+enamemsg,mActivity);
						getSaveAppid(mReferrer,mInstallChannel,trackid,mActivity,mOnChennelCallBack);
					}
				});

			} else {
				Log.i(TAG, "获取 trackid 为空 ");
				// The debug check decides whether the client is built with setTest(true).
				if (DeviceUtil.isDebug(mcontext)) {
					mReferrerClient = InstallReferrerClient.newBuilder(mcontext).setTest(true).build();
				} else {
					mReferrerClient = InstallReferrerClient.newBuilder(mcontext).setTest(false).build();
				}
				// The result arrives later in installReferrerStateListener, which fires the
				// callback.
				mReferrerClient.startConnection(installReferrerStateListener);
			}
		}
	}
	/**
	 * Appends the device UUID, the chatime difference and the end time before sending msg through
	 * LogToWebUtils.
	 */
	public void logToSdk(String msg,final Context mcontext){
		int timecha = mAndGetAdtime - mStartadtime;
		LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext,msg+" uuid:"+DeviceUtil.getUUID(mcontext) + " chatime:" + timecha + " getappidtimes="+mAndGetAdtime);
	}
	//把获取到的标识符提交给服务器 换取appid
	public static void getSaveAppid(final   String mreferrer, final String mInstallChannel, final String trakid, final Context mcontext, final  OnChennelCallBack mo) {
		if(TextUtils.isEmpty(trackIdmReferrer)){
			trackIdmReferrer ="" ;
		}
		HttpUtils hu = new HttpUtils();
		// ename is mreferrer when present, otherwise trakid; e.g. referrer "" with trakid "{...}"
		// sends the track id text as ename.
		String ename=mreferrer;
		if(TextUtils.isEmpty(mreferrer)){
			ename=trakid;
		}
		// These four values are saved before the request, whether or not it later succeeds.
		Sputils.putSPstring("huawei_ename", ename,mcontext);
		Sputils.putSPstring("huawei_trakid", trakid,mcontext);
		Sputils.putSPstring("huawei_referrer", mreferrer,mcontext);
		Sputils.putSPstring("huawei_trackIdReferrer", trackIdmReferrer,mcontext);

       // The ename, trakid, referrer and message fields are URL-encoded with Uri.encode; app_id
       // and oaid are appended as they are.
       String url = CommonData.BaseUrl+"data/ename_to_id/?ename="+Uri.encode(ename)+"" +
			   "&app_id="+ DeviceUtil.getAppid(mcontext) +"" +
			   "&oaid="+ Jxutilsinit.oaid +"" +
			   "&enamemsg="+ Uri.encode(enamemsg) +"" +
			   "&oaidmsg="+ Uri.encode(oaidmsg) +"" +
			   "&etrackidmsg="+ Uri.encode(etrackidmsg) +"" +
			   "&trakid="+ Uri.encode(trakid) +"" +
			   "&referrer="+ Uri.encode(mreferrer) +"" +
			   "&trackIdReferrer="+ Uri.encode(trackIdmReferrer) +"" +
			   "&appversion="+DeviceUtil.getVersionCode(mcontext);
		System.out.println("OaidActivity"+url);
		// Both outcomes end in ChennelCallBackSuccess, so the caller continues even when the
		// request fails or the reply is not valid JSON.
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0,String arg1) {
				ChennelCallBackSuccess();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				final String res = arg0.result;
				YaYawanconstants.huaweilog("请求appid获取的信息： ："+res+ DeviceUtil.getAppid(mcontext));
				System.out.println("OaidActivity:"+res+ DeviceUtil.getAppid(mcontext));
				try {
					JSONObject jsonObject = new JSONObject(res);
					// getString throws JSONException when the key is missing, which the catch
					// below absorbs; the appid is stored only when err_code is "0".
					if (jsonObject.getString("err_code").equals("0")) {//只有服务器返回正确的appid时 客户端才保存并重新激活
						JSONObject data = jsonObject.getJSONObject("data");
						String REGappid = data.getString("id");
						if (REGappid != null) {
							// Persisting the id makes the next GetAdInfo call take the saved-appid
							// branch.
							Sputils.putSPstring("qianqihuaweiappid", REGappid,mcontext);
							String lo = " 请求后台得ename:" + mreferrer + " mInstallChannel:"+mInstallChannel+" 取得得appid="+REGappid+" oaid="+ Jxutilsinit.oaid+" trakid="+ trakid;
							LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext,lo);
							// DeviceUtil.appid is updated before Handle.active_handler runs.
							DeviceUtil.appid=REGappid;
							mAppid=REGappid;
							System.out.println("激活了：");
							YaYawanconstants.huaweilog("保存了appid 重新激活： ："+res+ DeviceUtil.getAppid(mcontext));

							//用新的appid重新激活
							Handle.active_handler(mcontext);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try/catch, so a parse failure still notifies the caller.
				ChennelCallBackSuccess();
			}

		});
	}

	//通过Oaid获取渠道信息
	public static void getSaveAppidByOaid( String oaid, final Context mcontext,final  OnChennelCallBack mo) {
		// Requests only when no appid is saved; otherwise it returns without calling the callback.
		// oaid is sent unencoded, and every other identifier is empty.
		String localappid = Sputils.getSPstring("qianqihuaweiappid", "meiyou", mcontext);
			if(localappid.equals("meiyou")){
				HttpUtils hu = new HttpUtils();
				String ename="";
				String url = CommonData.BaseUrl+"data/ename_to_id/?ename="+ename+"" +
						"&app_id="+ DeviceUtil.getAppid(mcontext) +"" +
						"&oaid="+ oaid +"" +
						"&enamemsg="+ "" +"" +
						"&oaidmsg="+ "" +"" +
						"&etrackidmsg="+ "" +"" +
						"&trakid="+ "" +"" +
						"&referrer="+ "" +"" +
						"&trackIdReferrer="+ "" +"" +
						"&appversion="+DeviceUtil.getVersionCode(mcontext);
				System.out.println("getSaveAppidByOaid"+url);
				hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0,String arg1) {
						ChennelCallBackSuccess();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						final String res = arg0.result;
						YaYawanconstants.huaweilog("请求appid获取的信息： ："+res+ DeviceUtil.getAppid(mcontext));
						System.out.println("getSaveAppidByOaid:"+res+ DeviceUtil.getAppid(mcontext));
						try {
							JSONObject jsonObject = new JSONObject(res);
							if (jsonObject.getString("err_code").equals("0")) {//只有服务器返回正确的appid时 客户端才保存并重新激活
								JSONObject data = jsonObject.getJSONObject("data");
								String REGappid = data.getString("id");
								if (REGappid != null) {
									Sputils.putSPstring("qianqihuaweiappid", REGappid,mcontext);
									String lo = " 使用的是oaid进行获取渠道信息: oaid="+ oaid ;
									LogToWebUtils.sendHuaweiGetAppidLogToService(mcontext,lo);
									DeviceUtil.appid=REGappid;
									mAppid=REGappid;
									System.out.println("激活了：");
									YaYawanconstants.huaweilog("保存了appid 重新激活： ："+res+ DeviceUtil.getAppid(mcontext));

									//用新的appid重新激活
									Handle.active_handler(mcontext);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ChennelCallBackSuccess();
					}

				});
			}

	}

	/**
	 * One method serves every outcome; callers check the stored appid to see whether lookup
	 * succeeded.
	 */
	public static interface OnChennelCallBack {
		void onSuccess();
	}


	//把获取到的标识符提交给服务器 换取appid
	public  void getSaveAppid(String ename, final Context mcontext) {

		// This variant sends etrackid instead of trakid and referrer, and on success sets
		// DeviceUtil.appid but leaves mAppid unchanged.
		HttpUtils hu = new HttpUtils();

       String url = CommonData.BaseUrl+"data/ename_to_id/?ename="+Uri.encode(ename)+"" +
			   "&app_id="+ DeviceUtil.getAppid(mcontext) +"" +
			   "&oaid="+ Jxutilsinit.oaid +"" +
			   "&enamemsg="+ Uri.encode(enamemsg) +"" +
			   "&oaidmsg="+ Uri.encode(oaidmsg) +"" +
			   "&etrackidmsg="+ Uri.encode(etrackidmsg) +"" +
			   "&etrackid="+ Uri.encode(etrackid);
		System.out.println(url);
		hu.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0,String arg1) {
                ChennelCallBackSuccess();
            }

			@Override
            public void onSuccess(ResponseInfo<String> arg0) {
                final String res = arg0.result;
                YaYawanconstants.huaweilog("请求appid获取的信息： ："+res+ DeviceUtil.getAppid(mcontext));
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("err_code").equals("0")) {//只有服务器返回正确的appid时 客户端才保存并重新激活
                        JSONObject data = jsonObject.getJSONObject("data");
                        String REGappid = data.getString("id");
                        if (REGappid != null) {
                            Sputils.putSPstring("qianqihuaweiappid", REGappid,mcontext);
							DeviceUtil.appid=REGappid;
                            System.out.println("激活了：");
							YaYawanconstants.huaweilog("保存了appid 重新激活： ："+res+ DeviceUtil.getAppid(mcontext));

                            //用新的appid重新激活
                            Handle.active_handler(mcontext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ChennelCallBackSuccess();
            }

        });
	}






	/**
	 * Every branch ends the lookup with ChennelCallBackSuccess, either directly or through
	 * getSaveAppid's callbacks.
	 */
	private InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener()
	 {

		@Override
		public void onInstallReferrerSetupFinished(int responseCode) {
			switch (responseCode)
			{
				case InstallReferrerClient.InstallReferrerResponse.OK:
					Log.i(TAG, "connect ads kit ok");
					mAndGetAdtime = (int) System.currentTimeMillis();

					try
					{
						// A RemoteException or IOException here leaves mReferrer and
						// mInstallChannel at their previous values, records the message in
						// enamemsg and continues to the checks below.
						ReferrerDetails details = mReferrerClient.getInstallReferrer();
						mReferrer = details.getInstallReferrer();
						mInstallChannel = details.getInstallChannel();
						// In debug builds the referrer is shown in a Toast posted through
						// runOnUiThread.
						if(DeviceUtil.isDebug(mActivity)){
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(mActivity, "获取到的信息流 广告标识符是 mReferrer：" + mReferrer, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
					catch (RemoteException e)
					{
						enamemsg = e.getMessage();
						Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
					}
					catch (IOException e)
					{
						enamemsg = e.getMessage();
						Log.i(TAG, "getInstallReferrer IOException: " + e.getMessage());
					}
					 // With both values empty, no request is sent. Otherwise trakid is "", so
					 // ename is mReferrer; e.g. referrer "" with channel "abc" sends an empty
					 // ename.
					 if(TextUtils.isEmpty(mReferrer)&&TextUtils.isEmpty(mInstallChannel)){
						 logToSdk("biaoshifu 为空:"+mReferrer+" mInstallChannel 为空:"+mInstallChannel+" enamemsg:"+enamemsg,mActivity);
						 ChennelCallBackSuccess();
					 }else{
						 if(TextUtils.isEmpty(mInstallChannel)){
							 mInstallChannel ="" ;
						 }
						 if(TextUtils.isEmpty(mReferrer)){
							 mReferrer ="" ;
						 }
						 getSaveAppid(mReferrer,mInstallChannel,"",mActivity,mOnChennelCallBack);
						 logToSdk("biaoshifu :"+mReferrer+" mInstallChannel:"+mInstallChannel+" enamemsg:"+enamemsg,mActivity);
					 }
					// The connection is ended after the details have been read and handed on.
					mReferrerClient.endConnection();
					break;
				// Each failure code records a reason, ends the connection, logs it and releases
				// the caller.
				case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
					mAndGetAdtime = (int) System.currentTimeMillis();
					mReferrerClient.endConnection();
					enamemsg = "FEATURE_NOT_SUPPORTED 不支持";
					Log.i(TAG, "FEATURE_NOT_SUPPORTED");
					logToSdk(enamemsg,mActivity);
					ChennelCallBackSuccess();
					break;
				case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
					mAndGetAdtime = (int) System.currentTimeMillis();
					mReferrerClient.endConnection();
					enamemsg = "SERVICE_UNAVAILABLE 服务不存在";
					Log.i(TAG, "SERVICE_UNAVAILABLE");
					logToSdk(enamemsg,mActivity);
					ChennelCallBackSuccess();
					break;
				// Unlisted response codes are kept as their number in enamemsg.
				default:
                    mAndGetAdtime = (int) System.currentTimeMillis();
                    mReferrerClient.endConnection();
                    enamemsg = "mReferrerClient responseCode: " + responseCode;
					logToSdk(enamemsg,mActivity);
					ChennelCallBackSuccess();
					Log.i(TAG, "responseCode: " + responseCode);
			}
		}

		@Override
		public void onInstallReferrerServiceDisconnected() {
			// If the callback already fired, the cleared field makes this call a no-op.
			enamemsg = "mReferrerClient  onInstallReferrerServiceDisconnected";
			logToSdk(enamemsg,mActivity);
			ChennelCallBackSuccess();
			Log.i(TAG, "onInstallReferrerServiceDisconnected");
		}

	};

	/**
	 * Queries with a null selection and the package name as the selection argument, and returns ""
	 * when no usable row exists.
	 */
	private String getTrackId(Activity kActivity) {
		Uri uri = Uri.parse(PROVIDER_URI);

		Cursor cursor = null;
		String ktrackId = "";
		Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());
		ContentResolver cr = kActivity.getContentResolver();

		try {
			cursor = cr.query(uri, null, null, new String[]{kActivity.getPackageName()}, null);
			// An empty or missing cursor leaves ktrackId "" and etrackidmsg unchanged.
			if (cursor != null && cursor.moveToFirst()) {
				Log.i(TAG, "getTrackId packageName=" + kActivity.getPackageName());


				if(cursor.getColumnCount()>INDEX_REFERRER_EX){
					Log.i(TAG, "getTrackId enter appgallery time=" + cursor.getString(INDEX_ENTER_AG_TIME));
					Log.i(TAG, "getTrackId installed time=" + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
					Log.i(TAG, "getTrackId donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME));
					Log.i(TAG, "track id=" + cursor.getString(INDEX_TRACKID));
					ktrackId =  cursor.getString(INDEX_TRACKID);

					// Also stored in the static trackIdmReferrer, which adStart checks for
					// "huaweiads".
					trackIdmReferrer = cursor.getString(INDEX_REFERRER_EX);
					Log.i(TAG, "referrer="+cursor.getString(INDEX_REFERRER_EX));
					// etrackidmsg records the download time text here, and a not-supported note in
					// the else branch.
					etrackidmsg = "getTrackId donwload time=" + cursor.getString(INDEX_START_DOWNLOAD_TIME);
					//有referrer时上报到服务器记录
					if(!TextUtils.isEmpty(trackIdmReferrer)){
						String lo = " trackIdmReferrer:"+trackIdmReferrer+" oaid="+ Jxutilsinit.oaid+" uuid="+ DeviceUtil.getUUID(mActivity)+" ktrackId="+ ktrackId;
						LogToWebUtils.sendHuaweiGetAppidLogToService(mActivity,lo);
					}

				}else{
					//应用市场不支持归因信息
					etrackidmsg = "getTrackId不支持归因信息";
					Log.e(TAG, " getTrackId appgallery not support");
				}
			}
		} finally {
			// The cursor is closed even when the query or a read throws.
			if (cursor != null) {
				cursor.close();
			}
		}

		// ktrackId is JSON
		if (!TextUtils.isEmpty(ktrackId))
		{
			try
			{
				// Parsing only logs fields; a missing key throws at that line and skips the
				// remaining logs, and the raw text is returned either way.
				JSONObject trackIdJson = new JSONObject(ktrackId);
				Log.i(TAG, "json channel id=" + trackIdJson.getString("channel"));
				Log.i(TAG, "json callback=" + trackIdJson.get("callback"));
				Log.i(TAG, "json taskid=" + trackIdJson.get("taskid"));
				Log.i(TAG, "json subTaskId =" + trackIdJson.get("subTaskId"));
				Log.i(TAG, "json RTAID =" + trackIdJson.get("RTAID"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		return ktrackId;
	}

}
