package com.dalmeza.sdk.main;

import com.lidroid.jxutils.exception.HttpException;
import com.lidroid.jxutils.http.ResponseInfo;
import com.lidroid.jxutils.http.callback.RequestCallBack;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.utils.Yayalog;

import org.json.JSONObject;

/**
 * loginSucce 的实名状态查询回调：未实名弹实名窗口，已实名进入游戏
 */
class DgameSdk$4 extends RequestCallBack<String> {
    private final User user;
    private final int type;

    DgameSdk$4(User user, int type) {
        this.user = user;
        this.type = type;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        Yayalog.loger("实名认证返回 onFailure：" + msg);
        DgameSdk.mLoginActivity.runOnUiThread(new DgameSdkClosure4x1(this));
    }

    @Override
    public void onSuccess(ResponseInfo<String> result) {
        Yayalog.loger("实名认证返回 DgameSdk：" + result.result);
        try {
            JSONObject jsonObject = new JSONObject(result.result);
            int optInt = jsonObject.optInt("err_code");
            // 本次登录的可游戏时长，未给出时为不限
            JSONObject data = jsonObject.optJSONObject("data");
            DgameSdk.timeout = data == null ? 0 : data.optLong("timeout");
            DgameSdk.timeoutmsg = data == null ? "" : data.optString("timeout_msg");
            if (optInt == 11001) {
                DgameSdk.mLoginActivity.runOnUiThread(new DgameSdkClosure4x2(this, user, type));
            } else if (optInt == 0) {
                DgameSdk.mLoginActivity.runOnUiThread(new DgameSdkClosure4x3(this, user, type));
            } else {
                DgameSdk.mLoginActivity.runOnUiThread(new DgameSdkClosure4x4(this, jsonObject));
            }
        } catch (Exception e) {
            DgameSdk.mLoginActivity.runOnUiThread(new DgameSdkClosure4x5(this, e));
        }
    }
}
