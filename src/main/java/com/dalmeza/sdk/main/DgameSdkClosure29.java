package com.dalmeza.sdk.main;

import android.app.Activity;
import android.widget.Toast;

import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.dalmeza.sdk.callback.KgameSdkApiCallBack;
import com.dalmeza.sdk.login.VerifyPlayInfo_ho_dialog;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import org.json.JSONObject;

class DgameSdkClosure29 extends RequestCallBack<String> {
    private final Activity activity;

    DgameSdkClosure29(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String result) {
        DgameSdk.mSdkApiCallback.onVerifyCancel();
        DgameSdk.isdoGetVerifying = false;

    }

    @Override
    public void onSuccess(final ResponseInfo<String> result) {

        Yayalog.loger("实名认证返回2 DgameSdk：" + result.result);

        try {
            JSONObject jsonObject = new JSONObject(result.result);
            int optInt = jsonObject.optInt("err_code");
            final String msg = jsonObject.optString("err_msg");
            if (optInt == 11001) {
                if (DeviceUtil.isGuami(activity)) {

                    String ugamesUid = "" + AgentApp.mUser.uid;
                    String ugamesToken = AgentApp.mUser.token;
                    DeviceUtil.getAppid(activity);
                    DgameSdk.mSdkApiCallback.onVerifyCancel();
                    DgameSdk.isdoGetVerifying = false;
                    return;
                }
                VerifyPlayInfo_ho_dialog verifyPlayInfo_ho_dialog = new VerifyPlayInfo_ho_dialog(
                        activity, new KgameSdkApiCallBack() {

                    @Override
                    public void onVerifySuccess(String result) {
                        DgameSdk.mSdkApiCallback.onVerifySuccess(result);
                        DgameSdk.isdoGetVerifying = false;

                        DgameSdk.scheduleTimeout(activity);

                    }

                    @Override
                    public void onVerifyCancel() {
                        DgameSdk.logout(activity);
                        ViewConstants.HADLOGOUT = true;
                        DgameSdk.mSdkApiCallback.onVerifyCancel();
                        DgameSdk.isdoGetVerifying = false;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "未实名用户将不能进入游戏，请退出登录后重新实名。",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        DgameSdk.scheduleTimeout(activity);

                    }
                });
                verifyPlayInfo_ho_dialog.dialogShow();

            } else if (optInt == 0) {

                // 认证成功
                DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DgameSdk.mSdkApiCallback.onVerifySuccess(result.result);
                        DgameSdk.isdoGetVerifying = false;

                        DgameSdk.scheduleTimeout(activity);
                    }
                });

            } else {
                DgameSdk.mLoginActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Yayalog.loger("实名认证返回2 fail：" + msg);

                        Toast.makeText(activity, msg + "", Toast.LENGTH_SHORT).show();
                        DgameSdk.mSdkApiCallback.onVerifyCancel();
                        DgameSdk.isdoGetVerifying = false;
                    }
                });

            }
        } catch (Exception e) {
            DgameSdk.mSdkApiCallback.onVerifyCancel();
            DgameSdk.scheduleTimeout(activity);
            e.printStackTrace();
        }
    }
}
