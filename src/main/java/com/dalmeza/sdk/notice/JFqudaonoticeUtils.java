/*
 * Fetches a post-login notice from a remote endpoint and shows it in an Announcement_dialog, at
 * most once per calendar day. getNotice first skips games whose "istap" setting is "yes", then
 * asks isShowNoticeToday, which both checks and records the day in shared preferences. The reply
 * is parsed on the HTTP callback and the dialog is created on the UI thread.
 */
package com.dalmeza.sdk.notice;

import android.app.Activity;

import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;
import com.dalmeza.utils.Yibuhttputils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JFqudaonoticeUtils {
	
	/**
	 * Holds the reply's "data" string; it is written in the HTTP callback and read by the UI
	 * runnable.
	 */
	String data;
	
	public void getNotice(final Activity mActicity, String token, String uid){
		
		if (DeviceUtil.getGameInfoNeed(mActicity, "istap").equals("yes")) {
		return;
		}
		
		// The day is recorded before the request is sent, so a failed request still uses up
		// today's showing.
		if (!isShowNoticeToday(mActicity)) {
			return;
		}
		
		Yayalog.loger("获取渠道登陆后公告公告："+ViewConstants.NOTICEURL);
		try {
			Yibuhttputils yibuhttputils = new Yibuhttputils(){

				@Override
				public void sucee(String responseInfo) {
					Yayalog.loger("获取渠道登陆后公告返回："+responseInfo);
					System.out.println("获取渠道登陆后公告返回："+responseInfo);
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(responseInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A parse failure leaves jsonObject null, so nothing is shown; any err_msg
					// containing "success" counts as success.
					if (jsonObject != null && jsonObject.optString("err_msg").contains("success")) {
						JFqudaonoticeUtils.this.data = jsonObject.optString("data");
						// Dialogs must be built on the UI thread, so creation is posted there.
						mActicity.runOnUiThread(new Runnable() {
							public void run() {
								new Announcement_dialog(mActicity,JFqudaonoticeUtils.this.data).dialogShow();
							}
						});
					}
				}

				@Override
				public void faile(String err, String rescode) {
					Yayalog.loger("获取渠道登陆后公告失败："+err);
				}
				
			};
			String pingjie = "app_id=" + DeviceUtil.getAppid(mActicity) + "&uid=" + uid + "&token=" + token + 
					"&versioncode=" + DeviceUtil.getVersionCode(mActicity);
			// Debug builds, unless "isplayerdebug" is "yes", send debug=autodebug instead of the
			// token and versioncode.
			if (DeviceUtil.isDebug(mActicity) && !DeviceUtil.getGameInfoNeed(mActicity, "isplayerdebug").equals("yes")) {
				 pingjie = "app_id=" + DeviceUtil.getAppid(mActicity) + "&debug=autodebug&uid=" + uid;
			}
			Yayalog.loger(ViewConstants.NOTICEURL+"/?"+pingjie);
			System.out.println(ViewConstants.NOTICEURL+"/?"+pingjie);
			yibuhttputils.runHttp(ViewConstants.NOTICEURL+"/?"+pingjie, "", Yibuhttputils.GETMETHOD, "");
		} catch (Exception e) {
			Yayalog.loger("获取公告发生异常："+e.toString());
		}
	
	}
	
	/**
	 * 判断今天是否需要显示公告，需要显示时记录显示状态
	 * @param mActivity
	 * @return
	 */
	public static boolean isShowNoticeToday(Activity mActivity) {
		boolean isshow = false;
		// A stored flag of 0 means no notice was ever shown, so it shows and stores today's value.
		if (Sputils.getSPint("isshownoticetoday", 0, "isshownoticetoday", mActivity) == 0) {
			isshow = true;
			Sputils.putSPint("isshownoticetoday", 1, "isshownoticetoday", mActivity);
			Sputils.putSPint("isshownoticetodaytime", today(), "isshownoticetoday", mActivity);
		}else {
			int locatoday = Sputils.getSPint("isshownoticetodaytime", 0, "isshownoticetoday", mActivity);
			Yayalog.loger("locatoday"+locatoday+"  today:"+today());
			// Same stored day means already shown; any other day overwrites the stored value and
			// shows again.
			if (Sputils.getSPint("isshownoticetodaytime", 0, "isshownoticetoday", mActivity) == today()) {
				isshow = false;
			}else {
				isshow = true;
				Sputils.putSPint("isshownoticetoday", 1, "isshownoticetoday", mActivity);
				Sputils.putSPint("isshownoticetodaytime", today(), "isshownoticetoday", mActivity);
			}
		}
		return isshow;
	}

	/**
	 * 今天的日期（年月日都算上），记录和比较今天是否显示过公告用
	 */
	public static int today() {
		Date date = new Date();
		// getYear counts from 1900 and getMonth from 0; month and day stay below 100, so different
		// days give different ints.
		return date.getYear() * 10000 + date.getMonth() * 100 + date.getDate();
	}

}
