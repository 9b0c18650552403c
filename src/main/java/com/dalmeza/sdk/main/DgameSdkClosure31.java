package com.dalmeza.sdk.main;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dalmeza.callback.YYWLoginHandleCallback;
import com.dalmeza.sdk.bean.User;
import com.dalmeza.utils.ViewConstants;
import com.dalmeza.utils.Yayalog;

import java.math.BigInteger;

import org.json.JSONObject;

class DgameSdkClosure31 implements YYWLoginHandleCallback {
    private final Activity activity;

    DgameSdkClosure31(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String response, String temp) {
        JSONObject mJSONObject;
        JSONObject resjson;

        try {
            resjson = new JSONObject(response);
            Log.d("LoginByOtherOpenId", "LoginByOtherOpenId return ：" + resjson.optInt("err_code"));

            Yayalog.loger("LoginByOtherOpenId return ：" + resjson.optInt("err_code"));

            int err_code = resjson.optInt("err_code");
            if (err_code == 0) {// 成功登陆
                mJSONObject = resjson.getJSONObject("data");
                User user = new User();
                user.setUserName(mJSONObject.optString("username"));// 用户名
                user.setToken(mJSONObject.optString("token"));// token
                user.setPassword(mJSONObject.optString("password"));// 密码
                user.setUid(new BigInteger(mJSONObject.optString("uid")));// uid
                user.setAge(mJSONObject.optInt("age") + "");// 年龄

                String birthday = mJSONObject.optString("birthday");
                user.setBirthday(birthday);

                // 注册
                String rg = mJSONObject.optString("rg", "0");
                Yayalog.loger("當前登錄的類型 ：" + ViewConstants.logintype);
                ViewConstants.logintype = Integer.parseInt(rg);

                if (ViewConstants.logintype == 1) {
                    System.err.println("注册成功，进入游戏... ：");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "注册成功，进入游戏...",
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    System.err.println("登陆成功，进入游戏... ：");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "登陆成功，进入游戏...", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
                if (TextUtils.isEmpty(birthday)) {
                    user.setIsrealname(false);
                    Yayalog.loger("未实名");
                } else {
                    user.setIsrealname(true);
                    ViewConstants.relname_valid = true;
                    Yayalog.loger("已经实名");
                }

                AgentApp.mUser = user;
                DgameSdk.loginSucce(user,
                        Integer.parseInt(ViewConstants.logintype + ""));

            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,
                                "login err.." + response.toString(), Toast.LENGTH_SHORT)
                                .show();

                    }
                });
            }

        } catch (final Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,
                            "login err.." + e.toString(), Toast.LENGTH_SHORT)
                            .show();

                }
            });
        }

    }

    @Override
    public void onFail(final String erro, String temp) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "login err onFail.." + erro,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
