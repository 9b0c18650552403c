/*
 * Shows a gift dialog that plays a frame animation built from PNGs in the extracted assets folder,
 * together with two names, a gift count, two vip badges, two circular avatars loaded from URLs and
 * an mp3. The constructors store their strings and call initlogic, which uses the view fields that
 * createDialog fills, so those views must already exist when it runs. dialogShow starts the sound,
 * the scale animations and the frame animation, then posts a dismissal after mPicturecount * frame
 * ms. Every dismissal runs the listener that recycles the frame bitmaps and releases the player.
 */
package com.dalmeza.sdk.viewbase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalmeza.sdk.callback.ExitdialogCallBack;
import com.dalmeza.sdk.utils.Basedialogview;
import com.dalmeza.sdk.xml.MachineFactory;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Handle;

import java.io.File;

import org.jxutils.image.ImageOptions;
import org.jxutils.x;

public class Gift_dialog extends Basedialogview {

	private ImageView mImageView;
	private AnimationDrawable giftanim;
	protected final int SHOWCONTENT = 3;
	private MediaPlayer player;
	/**
	 * The default of 66 frames at 50 ms each gives 3300 ms of animation.
	 */
	private int mPicturecount = 66;
	private int frame = 50;

	private ImageButton iv_mPre;
	private LinearLayout ll_mPre;
	public ExitdialogCallBack mExitdialogcallback;
	private Button mStartbuttonView;
	private String mGiftname;
	private String mVip1type;
	private String mVip2type;
	private String mAv1url;
	private String mAv2url;
	private String mVip1name;
	private String mVip2name;
	private ShineTextView mGivename1View;
	private ShineTextView mGivename2View;
	private String mGiftmount;
	private ShineTextView mGivesizeView;
	private JfImageView mGuajian1View;
	private JfImageView mGuajian2View;
	private JfImageView mTouxiang1View;
	private JfImageView mTouxiang2View;
	private Handle mhander = new Handle();
	/**
	 * Time in ms that avatars and badges stay at full size between growing and shrinking.
	 */
	private int namestoptime = 400;
	/**
	 * Set by the prepared listener so that dialogShow can start playback when preparation finished
	 * first.
	 */
	private boolean prepared = false;

	public Gift_dialog(Activity context) {
		super(context);
	}

	/**
	 * This constructor keeps the default of 66 frames at 50 ms.
	 */
	public Gift_dialog(Activity context, String giftname, String vip1type,
			String vip2type, String av1url, String av2url, String giftmount,
			String vip1name, String vip2name) {
		super(context);
		mGiftname = giftname;
		mVip1type = vip1type;
		mVip2type = vip2type;
		mAv1url = av1url;
		mAv2url = av2url;
		mVip1name = vip1name;
		mVip2name = vip2name;
		mGiftmount = giftmount;
		initlogic();
	}

	public Gift_dialog(Activity context, String giftname, String vip1type,
			String vip2type, String av1url, String av2url, String giftmount,
			String vip1name, String vip2name, String frametime,
			String picturecount) {
		super(context);
		mGiftname = giftname;
		mVip1type = vip1type;
		mVip2type = vip2type;
		mAv1url = av1url;
		mAv2url = av2url;
		mVip1name = vip1name;
		mVip2name = vip2name;
		mGiftmount = giftmount;
		// Both strings must be integers; otherwise parseInt throws NumberFormatException before
		// initlogic runs.
		frame = Integer.parseInt(frametime);
		mPicturecount = Integer.parseInt(picturecount);
		initlogic();
	}

	public ImageView getmImageView() {
		return mImageView;
	}

	public void setmImageView(ImageView mImageView) {
		this.mImageView = mImageView;
	}

	@Override
	public void createDialog(Activity mActivity) {
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		DeviceUtil.getOrientation(mContext);

		int height = 0;
		int with = 0;
		// The design canvas is 1920x1080, oriented to match the screen.
		if (DeviceUtil.isLandscape(mContext)) {
			height = 1080;
			with = 1920;
		} else {
			height = 1920;
			with = 1080;
		}

		baselin = new LinearLayout(mContext);

		baselin.setOrientation(LinearLayout.VERTICAL);

		MachineFactory machineFactory = new MachineFactory(mActivity);
		machineFactory.MachineView(baselin, with, height, "LinearLayout");

		baselin.setBackgroundColor(Color.TRANSPARENT);
		baselin.setGravity(Gravity.CENTER_VERTICAL);
		// Because baselin is passed as root, the layout is attached to it and the lookups below
		// search inside it.
		View giftdialogview = View.inflate(mActivity,
				ResourceUtil.getIdFromLayout(mContext, "giftdialog"), baselin);
		mImageView = (ImageView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "frame_animation"));
		mStartbuttonView = (Button) giftdialogview.findViewById(
				ResourceUtil.getIdByName(mActivity, "id", "bt_dialogstart"));
		ShineTextView mgivetext = (ShineTextView) giftdialogview
				.findViewById(ResourceUtil.getIdByName(mActivity, "id",
						"tv_givetext"));
		mgivetext.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mgivetext.invalidate();
		mGivesizeView = (ShineTextView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "tv_givesize"));
		mGivesizeView.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivesizeView.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivesizeView.invalidate();
		mGivename1View = (ShineTextView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "tv_givename1"));
		mGivename1View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename1View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename1View.invalidate();
		mGivename2View = (ShineTextView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "tv_givename2"));
		mGivename2View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename2View.addOuterShadow(12, 0, 0, Color.parseColor("#881c40"));
		mGivename2View.invalidate();
		mTouxiang1View = (JfImageView) giftdialogview
				.findViewById(ResourceUtil.getIdByName(mActivity, "id",
						"im_touxiang1"));
		mTouxiang2View = (JfImageView) giftdialogview
				.findViewById(ResourceUtil.getIdByName(mActivity, "id",
						"im_touxiang2"));
		mGuajian1View = (JfImageView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "im_guajian1"));
		mGuajian2View = (JfImageView) giftdialogview.findViewById(ResourceUtil
				.getIdByName(mActivity, "id", "im_guajian2"));
		JfImageView bt_dialogStop = (JfImageView) giftdialogview
				.findViewById(ResourceUtil.getIdByName(mActivity, "id",
						"bt_dialogStop"));
		bt_dialogStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDismiss();
			}
		});
		dialog.setContentView(baselin);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);

		dialog.setCanceledOnTouchOutside(false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This later call overrides the false set above, so touching outside the dialog cancels
		// it.
		dialog.setCanceledOnTouchOutside(true);
		// An empty BitmapDrawable replaces the window background, so only the layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Runs on every dismissal (stop button, timer or outside touch), freeing the frame bitmaps
		// and the player.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				tryRecycleAnimationDrawable(giftanim);
				if (player != null) {
					player.release();
					player = null;
				}
				System.gc();
			}
		});
	}

	private void initlogic() {
		// Created only so that the constructor sets the static base_path used below.
		new AssetsCopyTOSDcard(mActivity);
		// Frames are read from base_path/<giftname>/<giftname>_<i>.png.
		doStartAnimation(AssetsCopyTOSDcard.base_path + mGiftname, mImageView,
				mGiftname);
		mGivename1View.setText(mVip1name);
		mGivename2View.setText(mVip2name);
		mGivesizeView.setText("x" + mGiftmount);
		// parseInt turns e.g. "03" into 3, giving vip3.png; a non-numeric type throws.
		mGuajian1View.setImageBitmap(getImgFromLocal(AssetsCopyTOSDcard.base_path
				+ File.separator + "vip" + File.separator + "vip"
				+ Integer.parseInt(mVip1type) + ".png"));
		mGuajian2View.setImageBitmap(getImgFromLocal(AssetsCopyTOSDcard.base_path
				+ File.separator + "vip" + File.separator + "vip"
				+ Integer.parseInt(mVip2type) + ".png"));
		// 175 design px is scaled to the screen and half of it is used as the radius for a
		// circular avatar, e.g. 117 px with radius 58 on a 720-wide screen.
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setSize(DisplayUtils.dealWihtSize(175, mActivity),
						DisplayUtils.dealWihtSize(175, mActivity))
				.setRadius(
						DisplayUtils.dealWihtSize(175, mActivity) / 2)
				.setImageScaleType(ImageView.ScaleType.FIT_XY).setIgnoreGif(false)
				.build();// 用于动态加载Imageview的ImageOptions
		Log.e("av url1:", mAv1url);
		Log.e("av url2:", mAv2url);
		org.jxutils.x.image().bind(mTouxiang1View, mAv1url, imageOptions);
		org.jxutils.x.image().bind(mTouxiang2View, mAv2url, imageOptions);
		// 音频部分
		player = new MediaPlayer();
		try {
			player.setDataSource(AssetsCopyTOSDcard.base_path + "giftvoice"
					+ File.separator + mGiftname + ".mp3");
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					prepared = true;
					// 准备好时对话框已显示则开始播放
					if (dialog.isShowing()) {
						mp.start();
					}
				}
			});
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 缩放动画
	private void scaAnmi(View mview) {
		AnimationSet animation = new AnimationSet(true);
		animation.setRepeatCount(1);
		AnimationSet setAnimationa = new AnimationSet(true);
		// 从0放大到原图大小，以左上角为缩放中心
		ScaleAnimation scale1 = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		// With the defaults it grows for 1550 ms and starts shrinking at 1850 ms, pivoting on the
		// top-left corner.
		scale1.setDuration(mPicturecount * frame / 2 - 100);
		// 从原图大小缩小到0，以左上角为缩放中心
		ScaleAnimation scale2 = new ScaleAnimation(1.0f, 0.f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		scale2.setDuration(mPicturecount * frame / 2 - 100);
		scale2.setStartOffset(mPicturecount * frame / 2 + 200);
		// 先放大到1.0，再缩小到0
		setAnimationa.addAnimation(scale1);
		setAnimationa.addAnimation(scale2);
		mview.startAnimation(setAnimationa);
	}

	private AnimationSet getScaAnmis() {
		AnimationSet animation = new AnimationSet(true);
		animation.setRepeatCount(1);
		// 从0放大到原图大小，以中心为缩放中心
		ScaleAnimation scale1 = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f);
		// With the defaults it grows for 1450 ms, holds until 2050 ms, then shrinks for 1450 ms
		// until 3500 ms, past the 3300 ms dismiss timer.
		scale1.setDuration(mPicturecount * frame / 2 - namestoptime / 2);
		// 停留后从原图大小缩小到0，以中心为缩放中心
		ScaleAnimation scale2 = new ScaleAnimation(1.0f, 0.f, 1.0f, 0.0f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f,
				AnimationSet.RELATIVE_TO_SELF, 0.5f);
		scale2.setDuration(mPicturecount * frame / 2 - namestoptime / 2);
		scale2.setStartOffset(mPicturecount * frame / 2 + namestoptime);
		// 先放大到1.0，再缩小到0
		animation.addAnimation(scale1);
		animation.addAnimation(scale2);
		return animation;
	}

	@Override
	public void dialogShow() {
		super.dialogShow();
		// Starts playback only if preparation already finished; otherwise onPrepared starts it.
		if (prepared) {
			player.start();
		}
		// Each view gets its own AnimationSet because an Animation carries its own timing state.
		mTouxiang1View.startAnimation(getScaAnmis());
		mTouxiang2View.startAnimation(getScaAnmis());
		mGuajian1View.startAnimation(getScaAnmis());
		mGuajian2View.startAnimation(getScaAnmis());
		giftanim.start();
		// The delay equals the full frame time, e.g. 66 * 50 = 3300 ms, even if some frame files
		// were missing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Gift_dialog.this.dialogDismiss();
				// 对话框可能已被提前关闭，播放器已释放
				if (player != null) {
					player.stop();
					player.release();
				}
			}
		}, mPicturecount * frame);
	}

	/**
	 * 获取程序名称
	 * 
	 */
	public static synchronized String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// labelRes is the label's resource id; any failure to resolve it ends in the null
			// return below.
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据文件路径从本地获取图片
	 * 
	 * @param imagePath
	 * @return 文件不存在时返回null
	 */
	private Bitmap getImgFromLocal(String imagePath) {
		Log.e("xxx", "filePath = " + imagePath);
		Bitmap bm = null;
		File file = new File(imagePath);
		// decodeFile can also return null for a file it cannot decode.
		if (file.exists()) {
			bm = BitmapFactory.decodeFile(imagePath);
		}
		return bm;
	}

	/**
	 * 构建帧动画并设置到ImageView上
	 */
	private void doStartAnimation(String anmipathname, ImageView imview,
			String anminame) {
		Log.e("ccccc", "x = " + imview.getX() + ", y = " + imview.getY()
				+ " anmipathname:" + anmipathname);
		giftanim = new AnimationDrawable();
		String imgName = anmipathname;
		// Tries indexes 0 to mPicturecount - 1 and skips missing files, so fewer frames make the
		// animation shorter.
		for (int i = 0; i < mPicturecount; i++) {
			if (new File(imgName + File.separator + anminame + "_" + i + ".png").exists()) {
				Log.e("ccccc", "添加的动画文件" + imgName + File.separator
						+ anminame + "_" + i + ".png");
				Bitmap bm = getImgFromLocal(imgName + File.separator + anminame
						+ "_" + i + ".png");
				// Every bitmap is decoded now and kept in memory until tryRecycleAnimationDrawable
				// recycles it.
				giftanim.addFrame(new BitmapDrawable(bm), frame);
			}
		}
		// 设置动画能否重复
		giftanim.setOneShot(true);
		imview.setImageDrawable(giftanim);
		Log.e("ccccc", "....  x = " + imview.getX() + ", y = " + imview.getY());
	}

	@Override
	public void dialogDismiss() {
		super.dialogDismiss();
		Log.e("huishou", "++++");
	}

	/**
	 * 释放内存
	 * 
	 * @param animationDrawable
	 *            AnimationDrawable对象
	 */
	private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
		if (animationDrawable == null) {
			return;
		}
		// Stopped first so that no frame is drawn after its bitmap is recycled.
		animationDrawable.stop();

		for (int i = 0; i < animationDrawable.getNumberOfFrames(); ++i) {
			// 释放每一帧的Drawable对象的Bitmap
			Drawable frame = animationDrawable.getFrame(i);

			if (frame instanceof BitmapDrawable) {
				if (((BitmapDrawable) frame).getBitmap() != null)
					((BitmapDrawable) frame).getBitmap().recycle();
			}

			// Clearing callbacks drops the references from the drawables back to the view.
			frame.setCallback(null);
		}

		animationDrawable.setCallback(null);
	}
}
