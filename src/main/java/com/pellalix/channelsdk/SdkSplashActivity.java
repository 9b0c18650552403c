/*
 * Splash screen that requires a privacy agreement before startup, then hands over to DalmeZa and
 * opens NirvanaPlayerActivity. onCreate shows the agreement, and either confirming it or having
 * confirmed it before leads to startMain. startMain lets DalmeZa handle the launch and play its
 * animation. Whatever the animation's outcome, the same game activity is started.
 */
package com.pellalix.channelsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.game.privacygreement.GamePrivacyagreementListen;
import com.game.privacygreement.GamePrivacyagreementUtils;
import com.pellalix.unity.NirvanaPlayerActivity;
import com.dalmeza.callback.YYWAnimCallBack;
import com.dalmeza.main.DalmeZa;

public class SdkSplashActivity extends Activity {

    /**
     * 启动主程序
     */
    private void startMain() {
        DalmeZa.getInstance().launchActivityOnCreate(this);
        // Success, failure and cancel all start NirvanaPlayerActivity and finish this splash, so
        // pressing back does not return here.
        DalmeZa.getInstance().anim(this, new YYWAnimCallBack() {

            @Override
            public void onAnimSuccess(String msg, Object data) {
                Log.i("YY", "播放动画成功");

                Intent intent = new Intent(SdkSplashActivity.this, NirvanaPlayerActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimFailed(String msg, Object data) {
                Log.i("YY", "播放动画失败");

                Intent intent = new Intent(SdkSplashActivity.this, NirvanaPlayerActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimCancel(String msg, Object data) {
                Log.i("YY", "播放动画退出");

                Intent intent = new Intent(SdkSplashActivity.this, NirvanaPlayerActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new GamePrivacyagreementUtils().privacyAgreementShow(this, new GamePrivacyagreementListen() {
            @Override
            public void onAlreadyConfirm() {
                startMain();
            }

            @Override
            public void onClickConfirm() {
                startMain();
            }

            @Override
            public void onClickCancel() {

                // Declining the agreement ends the process at once instead of continuing to the
                // game.
                android.os.Process.killProcess(android.os.Process.myPid());
                SdkSplashActivity.this.finish();
                System.exit(0);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes any new intent delivered to this activity on to DalmeZa.
        DalmeZa.getInstance().launchActivityonOnNewIntent(intent);
    }

}
