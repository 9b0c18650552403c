/*
 * Shows a privacy agreement dialog once per install and reports the outcome through a
 * GamePrivacyagreementListen. privacyAgreementShow reads a stored flag from shared preferences; on
 * "yes" it closes any open dialog and calls onAlreadyConfirm, otherwise createXieyiDialog builds a
 * WebView dialog. Its agree button stores "yes" and calls onClickConfirm, while its disagree
 * button needs two clicks before onClickCancel. The dialog and the disagree count are instance
 * fields, so showing and dismissing go through one instance. Dialog sizes come from dealWihtSize,
 * which scales pixel figures to the screen's short edge.
 */
package com.game.privacygreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.syrotor.huawei.R;
import com.dalmeza.utils.DeviceUtil;

public class GamePrivacyagreementUtils {
    /**
     * Starts at 1 and is never reset, so a later dialog from the same instance cancels on its
     * first disagree click.
     */
    int noAgreeClickCount=1;
    /**
     * Holds the latest dialog built; null until createXieyiDialog first runs.
     */
    private Dialog dialog;
    /**
     * Any stored value other than "yes", including the default "no", shows the dialog with
     * companyInfo for the page.
     */
    public  void  privacyAgreementShow(Activity activity,String companyInfo,GamePrivacyagreementListen listen){
        String privacyagreement=getSPstring("privacyagreement","no",activity );
        System.out.print("privacyagreement:"+privacyagreement);
        // A stored "yes" closes any dialog this instance still shows before reporting
        // onAlreadyConfirm.
        if(privacyagreement.equals("yes")){
            //直接进入游戏主页面
            disMissDiolog();
            listen.onAlreadyConfirm();
            return;
        }else {
             createXieyiDialog(activity,listen,companyInfo);

        }
    }
    /**
     * Same flow, but the page's getCompanyInfo returns an empty string.
     */
    public  void  privacyAgreementShow(Activity activity,GamePrivacyagreementListen listen){
        String privacyagreement=getSPstring("privacyagreement","no",activity );
        System.out.print("privacyagreement:"+privacyagreement);
        if(privacyagreement.equals("yes")){
            //直接进入游戏主页面
            disMissDiolog();
            listen.onAlreadyConfirm();
            return;
        }else {
            createXieyiDialog(activity,listen,"");
        }
    }

    /**
     * Keys get a "kk" prefix, so "privacyagreement" is stored as "kkprivacyagreement"; returns
     * defaultvalue when absent.
     */
    private String getSPstring(String key,String defaultvalue,Context context){
        String result=defaultvalue;
        SharedPreferences   sp=context.getSharedPreferences("gameprivacyagreement",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor   editor=sp.edit();
        result=sp.getString("kk"+key, defaultvalue);
        return result;
    }

    /**
     * Uses the same prefix as getSPstring; commit writes synchronously and returns whether it
     * succeeded.
     */
    private boolean putSPstring(String key,String putvalue,Context context){
        SharedPreferences sp = context.getSharedPreferences("gameprivacyagreement",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("kk"+key,putvalue);
        return edit.commit();
    }
    /**
     * Returns the app label, or null if the lookup throws; the result becomes the page's game
     * name.
     */
    public static synchronized  String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void createXieyiDialog(Activity activity, GamePrivacyagreementListen listen,String companyInfo) {
        // Each call replaces the field, so disMissDiolog reaches only the newest dialog.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View netdialog = LayoutInflater.from(activity).inflate(R.layout.gameui_privacyagreement,null);
        WebView web = (WebView) netdialog.findViewById(R.id.gameuipracy_yinsiwebview);
        // JavaScript is needed for the page to call the bridge registered as GameApi.
        web.getSettings().setJavaScriptEnabled(true);

        web.addJavascriptInterface(
                new JfprivacyAgreementJsApi(activity,this.getAppName(activity),companyInfo), "GameApi");

        Button agreebutton=netdialog.findViewById(R.id.gameuipracy_agree);
        // Storing "yes" first makes the next privacyAgreementShow skip straight to
        // onAlreadyConfirm.
        agreebutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                    //记录已同意的配置
                    putSPstring("privacyagreement","yes",activity);
                    disMissDiolog();
                    listen.onClickConfirm();
                    return;
            }
        });
        Button noAgreebutton=netdialog.findViewById(R.id.gameuipracy_noagree);
        noAgreebutton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                    // First click finds 1, raises it to 2 and toasts; the second finds 2 > 1,
                    // closes and calls onClickCancel.
                    if(noAgreeClickCount>1){
                        disMissDiolog();
                        listen.onClickCancel();
                    }else {
                        noAgreeClickCount++;
                        Toast.makeText(activity,"您需要同意本隐私保护政策才能继续使用，再点一次“不同意”可退出。",Toast.LENGTH_SHORT).show();
                    }
            }
        });

        //获取游戏配置的隐私协议连接，如果没有设置就采用hw的隐私协议
        String privacyagreementurl = DeviceUtil.getGameInfoNeed(activity,"privacyagreementurl");
        // Empty or the literal "no" both fall back to the bundled asset page; anything else loads
        // as given.
        if(TextUtils.isEmpty(privacyagreementurl)){
            web.loadUrl("file:///android_asset/qg_ysxy_hw.html");
        }else{
            if(privacyagreementurl.equals("no")){
                web.loadUrl("file:///android_asset/qg_ysxy_hw.html");
            }else {
                web.loadUrl(privacyagreementurl);
            }
        }
        dialog.setContentView(netdialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Figures assume a 1080-pixel short edge: landscape 1350 by 950, portrait 950 by 1500.
        if (DeviceUtil.isLandscape(activity)) {
            //横屏
            wl.width =dealWihtSize(1350,activity);
            wl.height =dealWihtSize(950,activity);
        } else {
            //竖屏
            wl.width = dealWihtSize(950,activity);
            wl.height =dealWihtSize(1500,activity);
        }
        window.setGravity(Gravity.CENTER);
        wl.alpha = 1.0f;
        // Keeps the dialog opaque while dimming the activity behind it by half.
        wl.dimAmount = 0.5f;
        window.setAttributes(wl);
        // With outside touches and the back key unable to cancel, only the two buttons close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // An empty BitmapDrawable replaces the default window background.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
    }

    /**
     * Rounds to nearest: at density 2.0, 10 dp gives 10*2+0.5 = 20.5, cast to 20.
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px: at density 2.0, 31 px gives 31/2+0.5 = 16.0, so 16.
     */
    private int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Width from the default display's metrics; dealWihtSize pairs it with getHeightPx.
     */
    private  int getWidthPx(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private  int getWidthPx2(Activity activity){
        WindowManager windowManager = activity.getWindowManager();
        return windowManager.getDefaultDisplay().getWidth();
    }

    private  int getHeightPx(Activity activity){
        WindowManager windowManager = activity.getWindowManager();
        return windowManager.getDefaultDisplay().getHeight();
    }

    private  int getHeightPx2(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }



    private  int getDensityDpi(Activity activity){
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.densityDpi;
    }

    /**
     * Takes the top of the window's visible display frame as the status bar height.
     */
    private  int  getStatusHeight(Activity activity){
        int statusBarHeight=0;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        return statusBarHeight;
    }

    /**
     * Returns sizeNumber scaled by shortEdge/1080, rounded to nearest. A 720 short edge gives
     * zoomValue 1.5, so 950 becomes 950/1.5+0.5 = 633.8, cast to 633; a 1440 edge gives 0.75, so
     * 950 becomes 1267.
     */
    public  int  dealWihtSize(int sizeNumber,Activity activity){
        float zoomValue=1;
        // Taking the smaller dimension keeps the scale the same in either orientation.
        int  shortEdge = getHeightPx(activity)>getWidthPx(activity)?getWidthPx(activity):getHeightPx(activity);
        if(shortEdge==1080f){ //短边为1080时不缩放
            zoomValue=1;
        }else{  //其他分辨率,做比例缩放
            zoomValue=1080f/shortEdge;
        }
        return  (int)(sizeNumber/zoomValue+0.5);
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden.
     */
    public  void   disMissDiolog(){
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
    class  JfprivacyAgreementJsApi{
        public Activity mGameApiActivity;
        private String mGameName;//游戏名称
        private String  mCompanyInfo;//公司信息
        public  JfprivacyAgreementJsApi(Activity gameApiActivity,String gameName,String companyInfo) {
            mGameApiActivity = gameApiActivity;
            mGameName = gameName;
            mCompanyInfo=companyInfo;
        }
        @JavascriptInterface
        public void getToast(final String message) {
            // Bridge calls arrive on a WebView background thread, so the toast is posted to the UI
            // thread.
            mGameApiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mGameApiActivity, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @JavascriptInterface
        public String getCompanyInfo(){
            return  mCompanyInfo;
        }
        /**
         * Null when getAppName failed.
         */
        @JavascriptInterface
        public String getGameName(){
            return  mGameName;
        }

    }

}
