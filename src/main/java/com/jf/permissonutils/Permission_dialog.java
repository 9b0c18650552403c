/*
 * Builds a dialog that shows one image loaded from the app's assets and closes when that image is
 * tapped. Each constructor first fixes the asset name and then calls createDialog. createDialog
 * nests an ImageView in a RelativeLayout inside the inherited LinearLayout, sizes the views
 * through MachineFactory, and sets the window to be centered, dimmed and free of the default
 * frame. getAssetImg decodes the asset and gives null on any failure. The optional click callback,
 * held in a field, runs before the dialog is dismissed.
 */
package com.jf.permissonutils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.xml.MachineFactory;

import java.io.InputStream;

public class Permission_dialog extends Basedialogview{

	protected static final int SHOWCONTENT = 3;
	private String html;
	private ImageView lv_helpcontent;
	/**
	 * Default asset name used by the one-argument constructor; createDialog reads it once, so
	 * changing it after construction does not change the image already shown.
	 */
	private String imagenamename = "permission.png";
	private PermissionDialogClickCallBack mPermissionDialogClickCallBack;
	public interface PermissionDialogClickCallBack {
		void onClick();
	}

	public PermissionDialogClickCallBack getmPermissionDialogClickCallBack() {
		return mPermissionDialogClickCallBack;
	}
	public void setmPermissionDialogClickCallBack(
			PermissionDialogClickCallBack mPermissionDialogClickCallBack) {
		this.mPermissionDialogClickCallBack = mPermissionDialogClickCallBack;
	}

	public String getImagenamename() {
		return imagenamename;
	}

	public void setImagenamename(String imagenamenamek) {
		this.imagenamename = imagenamenamek;
	}

	public Permission_dialog(Activity activity, String imagenamenamek) {
		super(activity);
		// Assigned before createDialog because the image is loaded from this name while the dialog
		// is built.
		this.imagenamename = imagenamenamek ;
		createDialog(mActivity);
	}

	public Permission_dialog(Activity mactivity) {
		super(mactivity);
		createDialog(mActivity);
	}

	@Override
	public void createDialog(final Activity mActivity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.d("wo", "123");
		baselin = new LinearLayout(mContext);
		baselin.setOrientation(LinearLayout.VERTICAL);
		MachineFactory machineFactory = new MachineFactory(mActivity);
		machineFactory.MachineView(baselin, 650, 650, "LinearLayout");
		// Color.alpha(0) evaluates to 0, the fully transparent color, so only the image shows.
		baselin.setBackgroundColor(Color.alpha(0));
		baselin.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout rl_content = new RelativeLayout(mContext);
		machineFactory.MachineView(rl_content,
				WRAP_CONTENT, 650,
				mLinearLayout, 2, 0);
		rl_content.setBackgroundColor(Color.alpha(0));
		rl_content.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
		lv_helpcontent = new ImageView(mActivity);
		machineFactory.MachineView(lv_helpcontent,
				WRAP_CONTENT, 650, 0.0F, mLinearLayout,
				0, 0, 0, 0, 100);
		
		// A missing or undecodable asset gives a null bitmap, which leaves the ImageView empty but
		// still clickable.
		lv_helpcontent.setImageBitmap(getAssetImg(mActivity, imagenamename)) ;
		// Tapping the image notifies the callback and closes the dialog
		lv_helpcontent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(mPermissionDialogClickCallBack!=null){
					mPermissionDialogClickCallBack.onClick();
				}
				// The dialog is dismissed whether or not a callback is set.
				dialogDismiss();
			}
		});
		rl_content.addView(lv_helpcontent);
		
		baselin.addView(rl_content);

		dialog.setContentView(baselin);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		// The window stays fully opaque while the screen behind it is dimmed by half.
		lp.alpha = 1f;
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialog.setCanceledOnTouchOutside(false);
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This later call overrides the false set above, so touching outside does cancel the
		// dialog.
		dialog.setCanceledOnTouchOutside(true);
		// An empty BitmapDrawable draws nothing, which removes the default dialog frame behind the
		// transparent layout.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

	}
	/**
	 * Opens the named asset and decodes it, returning the bitmap, or null if opening or decoding
	 * fails; try-with-resources closes the stream in either case.
	 */
	public static Bitmap getAssetImg(Activity mactvity, String imgname){
        Bitmap bitmap = null ;
        try (InputStream is = mactvity.getAssets().open(imgname)) {
            System.out.println("bitmap == "+ imgname);
            bitmap = BitmapFactory.decodeStream(is) ;
        } catch (Exception e) {
            System.out.println("异常信息:"+e.toString());
            return null ;
        }
        if(bitmap != null){
            return bitmap ;
        }else{
            return null ;
        }
    }

	private void initlogic() {

	}
	

}
