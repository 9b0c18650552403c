package com.dalmeza.sdk.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

class DgameSdkClosure extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                Yayalog.loger("第一次登陆成功防沉迷延迟弹出，防止窗口异常");
                final String mes = (String) msg.obj;

                // 游戏配置为只用Toast提示
                if (DeviceUtil.getGameInfoNeed(DgameSdk.mvertifyActivity, "IsGameTimeTipShowToast")
                        .endsWith("yes")) {
                    DgameSdk.loginonLogout();
                    Toast.makeText(DgameSdk.mvertifyActivity, mes, Toast.LENGTH_LONG).show();
                    return;
                }
                if (DgameSdk.mvertifyActivity != null && !DgameSdk.isdoGetVerifying) {
                    DgameSdk.loginonLogout();
                    Dialog dialog = new android.app.AlertDialog.Builder(DgameSdk.mvertifyActivity)
                            .setTitle("退出游戏提示").setMessage(mes)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    DgameSdk.mvertifyActivity.finish();
                                }
                            }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    DgameSdk.loginonLogout();
                    if (DgameSdk.mvertifyActivity != null) {
                        Toast.makeText(DgameSdk.mvertifyActivity, mes, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 131411:// 查询订单
                Yayalog.loger("正在查询订单");
                if (DgameSdk.CAN_CHECK_PAYSTATUS) {
                    if (DgameSdk.CONTROL_TIMES > 4) {
                        Yayalog.loger("查询超过次数，不在查询");
                        return;
                    }
                    if (DgameSdk.mPayActivity != null) {
                        if (DgameSdk.checkpaylastorderid != null) {
                            DgameSdk.CONTROL_TIMES++;
                            DgameSdk.getOrderStatus(DgameSdk.mPayActivity,
                                    DgameSdk.checkpaylastorderid, 1);
                        } else {
                            Yayalog.loger("checkpayorderid 为空没有查询");
                        }
                    } else {
                        Yayalog.loger("mPayActivity 为空没有查询");
                    }
                }

                break;
            case 131412:// 查询上一次保存的订单
                Yayalog.loger("ONRESUME_CHECK_ORDER_STATUS_CODE 正在查询订单");
                DgameSdk.checkpaylastorderid = Sputils.getSPstring("checkpaylastorderid",
                        "wu", "checkpaylastorderid", DgameSdk.mOnCreatePayActivity);

                if (DgameSdk.checkpaylastorderid.equals("wu")) {
                    Yayalog.loger("上一次订单为wu 没有查询");
                    return;
                }

                if (DgameSdk.mOnCreatePayActivity != null) {

                    if (!TextUtils.isEmpty(DgameSdk.checkpaylastorderid)) {

                        Yayalog.loger("ONRESUME_CHECK_ORDER_STATUS_CODE 登陆的时候查询订单："
                                + DgameSdk.checkpaylastorderid);

                        DgameSdk.getOrderStatus(DgameSdk.mOnCreatePayActivity,
                                DgameSdk.checkpaylastorderid, 2);
                    } else {
                        Yayalog.loger("checkpayorderid 为空没有查询");
                    }

                } else {
                    Yayalog.loger("mOnResumePayActivity 为空没有查询");
                }

                break;
            case 131413:
                Yayalog.loger("正在查询历史累充");
                DgameSdk.getAllOrderStatus(DgameSdk.mOnCreatePayActivity);
                break;
            default:
                break;
        }
    }
}
