/*
 * Shows a coupon image in a centred, undimmed dialog sized to wrap its content. Tapping the image
 * passes the active id and content to DgameSdk.accountManager and closes the dialog. The
 * constructor stores the image address, id and content and then calls initlogic. initlogic loads
 * the image through x.image() and attaches the click handler. It uses iv_couponsbackground, which
 * is assigned only in createDialog.
 */
package com.dalmeza.sdk.exit;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalmeza.sdk.main.DgameSdk;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.utils.ResourceUtil;
import com.dalmeza.sdk.viewbase.JfAdvancedWebView;
import com.dalmeza.sdk.viewbase.JfButton;
import com.dalmeza.sdk.viewbase.JfRelativeLayout;
import com.dalmeza.utils.Yayalog;

import org.jxutils.x;

public class Coupons_dialog extends Basedialogview {

	ImageView iv_couponsbackground;
	private String mImgsrc, mActiveid, mContent;
	private JfButton bt_cancel;

	private Activity mActivity;

	private JfAdvancedWebView mJfAdvancedWebView;

	private JfRelativeLayout inflate;

	public Coupons_dialog(Activity mActivity, String imgsrc, String activeid, String content) {
		super(mActivity);
		Yayalog.loger("优惠ddddddddddddddd券图片地址：" + imgsrc);
		this.mActivity = mActivity;
		this.mImgsrc = imgsrc;
		this.mActiveid = activeid;
		this.mContent = content;
		initlogic();
	}

	/**
	 * The layout must contain an ImageView tagged "iv_couponsbackgroundimg". Otherwise the lookup
	 * returns null and the next line fails.
	 */
	public void createDialog(Activity activity) {
		this.dialog = new Dialog(this.mContext);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog is built from mContext, but the layout is inflated with the activity passed
		// in.
		inflate = ((JfRelativeLayout) LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "jfcoupons"), null));
		inflate.setBackgroundColor(Color.TRANSPARENT);
		iv_couponsbackground = ((ImageView) this.inflate.findViewWithTag("iv_couponsbackgroundimg"));
		iv_couponsbackground.setClickable(true);
		this.dialog.setContentView(this.inflate);

		Window dialogWindow = this.dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		 // The window wraps the coupon layout rather than being sized from screen metrics.
		 lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		 lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0F;
		lp.dimAmount = 0;
		lp.y = 0;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		// Tapping outside the dialog closes it without calling accountManager.
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
	}

	private void initlogic() {

		Yayalog.loger("优惠券图片地址：" + this.mImgsrc);
		// The image is bound asynchronously by the x image loader, so it may appear after the
		// dialog is shown.
		x.image().bind(this.iv_couponsbackground, this.mImgsrc);
		iv_couponsbackground.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The stored activity, id and content are forwarded unchanged, and the dialog is
				// dismissed only after accountManager returns.
				DgameSdk.accountManager(mActivity, mActiveid, mContent);
				Coupons_dialog.this.dialogDismiss();
			}
		});
	}

}
