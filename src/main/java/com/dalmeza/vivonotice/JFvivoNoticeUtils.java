/*
 * Fetches a post-login notice from the notice server for the vivo channel and shows it in a
 * VivoAnnouncement_dialog, at most once a day if the user chooses so. getNotice first asks
 * isShowNoticeToday, then sends a GET query built from the app id, uid, token and version code. On
 * a response whose err_msg contains "success", it hands the data string to the dialog on the UI
 * thread. The once-a-day state lives in the "isshownoticetoday" preferences: a first-run flag read
 * and written here, and a date value that only the dialog's close button writes.
 */
package com.dalmeza.vivonotice;

import android.app.Activity;

import com.dalmeza.sdk.notice.JFqudaonoticeUtils;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;
import com.dalmeza.utils.Yibuhttputils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo渠道登录成功后的公告入口
 */
public class JFvivoNoticeUtils {
    /**
     * Holds the notice HTML from the latest successful response; the network callback sets it and
     * the UI-thread runnable then reads it.
     */
    String data;
    /**
     * 获取vivo渠道登录成功后公告
     */
    public void getNotice(final Activity mActicity, String token, String uid) {
        if (!isShowNoticeToday(mActicity)) {//如果今日已经显示过则不在显示
            return;
        }

        Yayalog.loger("获取vivo渠道登陆后公告公告：" + ViewConstants.NOTICEURL);
        try {
            Yibuhttputils yibuhttputils = new Yibuhttputils() {

                @Override
                public void sucee(String responseInfo) {
                    Yayalog.loger("获取vivo渠道登陆后公告返回：" + responseInfo);
                    System.out.println("获取vivo渠道登陆后公告返回：" + responseInfo);

                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(responseInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A body that fails to parse leaves jsonObject null, so no dialog is shown;
                    // any err_msg that merely contains "success" is accepted.
                    if (jsonObject != null && jsonObject.optString("err_msg").contains("success")) {
                        /**有公告弹出公告**/
                        JFvivoNoticeUtils.this.data = jsonObject.optString("data");
                        mActicity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new VivoAnnouncement_dialog(mActicity, JFvivoNoticeUtils.this.data).dialogShow();
                            }
                        });
                    }

                }

                @Override
                public void faile(String err, String rescode) {
                    Yayalog.loger("获取vivo渠道登陆后公告失败：" + err);
                }
            };

            String pingjie = "app_id=" + DeviceUtil.getAppid(mActicity)   //游戏ID
                    + "&uid=" + uid + "&token=" + token + "&versioncode=" + DeviceUtil.getVersionCode(mActicity);

            // In a debug build, unless the game info "isplayerdebug" is "yes", the query drops
            // token and versioncode and sends debug=autodebug with the uid instead.
            if (DeviceUtil.isDebug(mActicity) && !(DeviceUtil.getGameInfoNeed(mActicity, "isplayerdebug")).equals("yes")) {

                pingjie = "app_id=" + DeviceUtil.getAppid(mActicity) //游戏ID
                        + "&debug=autodebug&uid=" + uid;
            }
            // The logged URL masks the token, so with token abc the text "&token=abc" becomes
            // "&token=***"; the request sent below still carries the real token.
            Yayalog.loger(ViewConstants.NOTICEURL + "/?" + pingjie.replace("&token=" + token, "&token=***"));
            System.out.println(ViewConstants.NOTICEURL + "/?" + pingjie.replace("&token=" + token, "&token=***"));
            yibuhttputils.runHttp(ViewConstants.NOTICEURL + "/?" + pingjie, "", Yibuhttputils.GETMETHOD, "");

        } catch (Exception e) {
            Yayalog.loger("获取公告发生异常：" + e.toString());
        }
    }

    /**
     * 当天是否要显示公告
     */
    public static boolean isShowNoticeToday(Activity mActicity) {

        // The first call ever finds the default 0, stores 1 and shows the notice without looking
        // at any stored date.
        if (Sputils.getSPint("isshownoticetoday", 0, "isshownoticetoday",
                mActicity) == 0) {//第一次进入肯定要显示，显示之后标志改为1
            Sputils.putSPint("isshownoticetoday", 1, "isshownoticetoday", mActicity);
            return true;
        } else {
            int locatoday = Sputils.getSPint("isshownoticetodaytime", 0, "isshownoticetoday",
                    mActicity);
            Yayalog.loger("locatoday" + locatoday + "  today:" + JFqudaonoticeUtils.today());
            // The date is written only when the dialog is closed with the agree image visible, so
            // until then the default 0 is what gets compared with today.
            if (Sputils.getSPint("isshownoticetodaytime", 0, "isshownoticetoday",
                    mActicity) == JFqudaonoticeUtils.today()) {//如果日期相同则认为显示过
                return false;
            } else {
                Sputils.putSPint("isshownoticetoday", 1, "isshownoticetoday", mActicity);
                return true;
            }
        }

    }
}
