/*
 * Shows the post-login notice HTML in a dialog built from a layout chosen by orientation, with an
 * agree toggle that lets closing record today so the notice is skipped for the rest of that day.
 * createDialog builds the window and wires the views by tag. initlogic, called from the
 * two-argument constructor, configures the WebView and loads the HTML, relying on the WebView that
 * createDialog stored. Long-pressing an image starts a background download of it into the app's
 * Download folder. The WebView sits in a static field so the static onActivityResult can forward
 * results to it.
 */
package com.dalmeza.vivonotice;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalmeza.sdk.bean.Question;
import com.dalmeza.sdk.notice.JFqudaonoticeUtils;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.viewbase.JfImageView;
import com.dalmeza.sdk.viewbase.JfLinearLayout;
import com.dalmeza.sdk.webview.MyWebViewClient;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

/**
 * @description vivo渠道登录成功后公告
 */
public class VivoAnnouncement_dialog extends Basedialogview {
    /**
     * Static, so it is shared by all instances and refers to the WebView of the most recently
     * built dialog; onActivityResult reaches it without an instance.
     */
    private static JfAdvancedWebView lv_helpcontent; // 公告内容
    private JfImageView ib_mAgreedbox, ib_mNotAgreedbox, ib_mClosebutton;
    private ArrayList<Question> mQuestionList;
    private Activity mActivity;
    /**
     * URL of the long-pressed image, set on the UI thread just before SaveImage reads it in the
     * background.
     */
    private String imgurl = "";
    private String html;

    protected static final int SHOWCONTENT = 3;

    /**
     * Does not call initlogic, so this constructor loads no HTML into the WebView.
     */
    public VivoAnnouncement_dialog(Activity activity) {
        super(activity);
        mActivity = activity;

    }

    /**
     * initlogic runs after super returns and needs lv_helpcontent to have been set by createDialog
     * already.
     */
    public VivoAnnouncement_dialog(Activity activity, String html) {
        super(activity);
        mActivity = activity;
        Yayalog.loger("wo" + html);
        this.html = html;
        initlogic();
    }

    @Override
    public void createDialog(final Activity mActivity) {
        dialog = new Dialog(mContext);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout inflate = null;
        // Both layouts are looked up by name, and every view below is found by tag, so
        // jfnotice_lan and jfnotice_po must carry the same tags.
        if (DeviceUtil.isLandscape(mActivity)) {
            // 横屏
            inflate = (RelativeLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jfnotice_lan"), null);
        } else {
            // 竖屏
            inflate = (RelativeLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "jfnotice_po"), null);
        }
        dialog.setContentView(inflate);
        inflate.setBackgroundColor(Color.TRANSPARENT);

        ib_mAgreedbox = (JfImageView) inflate.findViewWithTag("iv_ib_agreecheckbox");
        ib_mNotAgreedbox = (JfImageView) inflate.findViewWithTag("iv_ib_noagreecheckbox");

        // Tapping the holding layout only dismisses the dialog; unlike the close button, it never
        // stores today's date.
        JfLinearLayout holdllview = (JfLinearLayout) inflate.findViewWithTag("holdllview");
        holdllview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.err.println("holdllview 点击我了");
                dialog.dismiss();// 关闭dialog
            }
        });

        // The two checkbox images act as one toggle: clicking either one hides it and shows the
        // other, and the close button reads the agree image's visibility as the user's choice.
        ib_mAgreedbox.setClickable(true);
        ib_mAgreedbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ib_mAgreedbox.setVisibility(View.GONE);
                ib_mNotAgreedbox.setVisibility(View.VISIBLE);
            }
        });

        ib_mNotAgreedbox.setClickable(true);
        ib_mNotAgreedbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ib_mNotAgreedbox.setVisibility(View.GONE);
                ib_mAgreedbox.setVisibility(View.VISIBLE);
            }
        });

        ib_mClosebutton = (JfImageView) inflate.findViewWithTag("iv_close");
        ib_mClosebutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();// 关闭dialog
                // Storing JFqudaonoticeUtils.today() under isshownoticetodaytime makes
                // JFvivoNoticeUtils.isShowNoticeToday return false for the rest of that day.
                if (ib_mAgreedbox.getVisibility() == View.VISIBLE) {
                    //记录今天只显示一次公告
                    Yayalog.loger("设置今天只弹一次");
                    Sputils.putSPint("isshownoticetodaytime", JFqudaonoticeUtils.today(), "isshownoticetoday",
                            mActivity);
                }
            }
        });
        lv_helpcontent = (JfAdvancedWebView) inflate.findViewWithTag("notice_webview");
        lv_helpcontent.setActivity(mActivity);
        lv_helpcontent.setBackgroundColor(Color.TRANSPARENT);
        lv_helpcontent.setRadius(5.0f);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
        if (DeviceUtil.isLandscape(mActivity)) {
            int width = display.widthPixels;
            int height = display.heightPixels;
            // Landscape uses the shorter screen side as the height, so a 2340x1080 display gives
            // 1080; portrait wraps the content instead.
            lp.height = (height > width) ? width : height;
        } else {

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 竖屏
        }

        lp.alpha = 1.0f; // 透明度
        // A dim amount of 0 leaves the activity behind the dialog undimmed.
        lp.dimAmount = 0f; // 黑暗度

        lp.y = 0;// 新位置Y坐标

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);

        // Replaces the dialog window's default background drawable with an empty bitmap drawable.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Forwards results to the static WebView once any dialog has set it; the activity argument is
     * not used.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (lv_helpcontent != null) {
            lv_helpcontent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @description 公告webview内容显示初始化逻辑
     */
    private void initlogic() {

        // Reads the static WebView, so createDialog must already have stored it or this call
        // fails.
        WebSettings settings = lv_helpcontent.getSettings();

        settings.setSupportZoom(false); // 不支持放大缩小
        settings.setBuiltInZoomControls(false); // 不显示控制页面

        settings.setJavaScriptEnabled(true);

        // With caching off, resources referenced by the notice are loaded fresh rather than from
        // the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置 加载优先级

        Yayalog.loger("ni..." + html);
        settings.setDefaultTextEncodingName("utf-8");// 默认加载的内容是utf-8编码

        // 滑动时不要滑动条
        lv_helpcontent.setVerticalScrollBarEnabled(false);

        lv_helpcontent.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                MyWebViewClient.onReceivedSslError(view, handler, error, "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Smallhelp url:" + url);
                // Returning the default result lets the WebView itself load the clicked link.
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

            }
        });

        lv_helpcontent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // A null hit result returns false so the long press falls through; every other
                // case returns true and consumes it.
                WebView.HitTestResult result = lv_helpcontent.getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                switch (type) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                        // Only image hits start a download; for these types getExtra gives the
                        // image URL.
                        imgurl = result.getExtra();
                        try {
                            new SaveImage().execute();
                        } catch (Exception e) {
                        }

                        return true;
                }

                return true;
            }
        });

        // In debug builds the transparent background set in createDialog is replaced with white.
        if (DeviceUtil.isDebug(mActivity))
            lv_helpcontent.setBackgroundColor(Color.parseColor("#ffffff"));

        // 加载内容
        System.err.println("loadData(html : " + html);

        // A null encoding means the string is not base64-decoded; the MIME type declares the text
        // as UTF-8.
        lv_helpcontent.loadData(html, "text/html; charset=UTF-8", null);
    }

    /**
     * Opens info with ACTION_VIEW only when some activity resolves it, so an unhandled link is
     * ignored instead of throwing; a parse or start failure is caught and printed.
     */
    public void oPenGameForum(final Activity activity, String info) {
        try {
            Uri uri = Uri.parse(info);

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            PackageManager packageManager = activity.getPackageManager();
            ComponentName name = intent.resolveActivity(packageManager);
            if (name != null) {
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 保存图片
    private class SaveImage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Files go under the app's internal files directory, into a Download subfolder
                // that is created on first use.
                String sdCard = mActivity.getFilesDir().toString();
                File dirs = new File(sdCard + "/Download");
                if (!dirs.exists())
                    dirs.mkdirs();

                int idx = imgurl.lastIndexOf(".");
                imgurl.substring(idx);
                // Each file is named by the current time in milliseconds plus .jpg, whatever
                // extension the URL itself has.
                File file = new File(sdCard + "/Download/" + new Date().getTime() + ".jpg");
                InputStream inputStream = null;
                URL url = new URL(imgurl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connect timeout is 20 s; a non-200 response disconnects and throws, and the
                // outer catch turns that into a "保存失败！" result.
                conn.setConnectTimeout(20000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                } else {
                    conn.disconnect();
                    throw new IOException("下载失败");
                }
                // Copies in 4096-byte chunks; the finally block closes both streams and
                // disconnects even when a read or write fails.
                byte[] buffer = new byte[4096];
                int len = 0;
                FileOutputStream outStream = new FileOutputStream(file);
                try {
                    while ((len = inputStream.read(buffer)) != -1) {
                        outStream.write(buffer, 0, len);
                    }
                } finally {
                    outStream.close();
                    inputStream.close();
                    conn.disconnect();
                }
                result = "图片已保存至：" + file.getAbsolutePath();
                // The media scanner broadcast asks the system to index the new file, and the toast
                // is posted to the UI thread because this code runs in the background.
                mActivity.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));

                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "图片已经保存到相册", Toast.LENGTH_SHORT).show();

                    }
                });
                Yayalog.loger(result);

            } catch (Exception e) {
                result = "保存失败！" + e.getLocalizedMessage();
                Yayalog.loger(result);

            }

            // The result string is only logged here; onPostExecute does nothing with it.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

}
