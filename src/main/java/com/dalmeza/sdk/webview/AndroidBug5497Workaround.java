/*
 * Infers soft keyboard visibility from layout changes: a global layout listener on the activity's
 * content root compares the visible window height with the root view's height and reports shown or
 * hidden to an optional OnKeyboardListener. assistActivity creates an instance that stays
 * reachable through the listener it registers with the view tree observer. The last registered
 * listener is kept in a static field so AndroidBug5497WorkaroundRelease can remove it, and the
 * shown flag is static as well, so both are shared by every instance. assistActivity needs the
 * content view already set, and release should be called with the same activity.
 */
package com.dalmeza.sdk.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dalmeza.utils.Yayalog;

//执行键盘监听
public class AndroidBug5497Workaround {
	public interface OnKeyboardListener {
		/**
		 * called when the keyboard shows
		 * 
		 * @param offset
		 *            keyboard height
		 */
		void onKeyboardup(int offset);

		/**
		 * called when the keyboard hides
		 */
		void onKeyboarddown();
	}

	public static void assistActivity(Activity activity,
			OnKeyboardListener onKeyboardToggleListener) {
		new AndroidBug5497Workaround(activity, onKeyboardToggleListener);
	}

	/*
	 * no keyboard listenner
	 */

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass always runs the comparison.
	 */
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;

	private OnKeyboardListener onKeyboardToggleListenerRef;
	/**
	 * Overwritten by each new instance, so release can remove only the most recently registered
	 * listener.
	 */
	private static ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

	private AndroidBug5497Workaround(Activity activity,
			OnKeyboardListener onKeyboardToggleListener) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		// getChildAt(0) is null until a content view is set, which would make the listener
		// registration below throw.
		mChildOfContent = content.getChildAt(0);
		onKeyboardToggleListenerRef = onKeyboardToggleListener;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);// 获取屏幕根布局
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
					// 当键盘状态发生改变时回调此方法，比如键盘的弹出和隐藏。
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	public static void AndroidBug5497WorkaroundRelease(Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		View mChildOfContent = content.getChildAt(0);// 获取屏幕根布局
		mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
	}

	public static boolean softkeyboarisshow = false;

	private void possiblyResizeChildOfContent() {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A drop of more than a fifth of the root height counts as a keyboard: root 2000 and
			// visible 1200 give 800 > 400, so onKeyboardup(800); visible 1900 gives 100, which
			// counts as hidden.
			if (heightDifference > (usableHeightSansKeyboard / 5)) {
				Yayalog.loger("keyboard probably just became visible");
				if (onKeyboardToggleListenerRef != null) {
					onKeyboardToggleListenerRef.onKeyboardup(heightDifference);
				}else{
					Yayalog.loger("onKeyboardToggleListenerRef probably null");
				}
				softkeyboarisshow = true;
			} else {
				Yayalog.loger("keyboard probably just became hidden");
				if (onKeyboardToggleListenerRef != null) {
					// onKeyboarddown fires only after a shown state, so a first layout or repeated
					// hidden results stay silent.
					if (softkeyboarisshow) {
						onKeyboardToggleListenerRef.onKeyboarddown();
						softkeyboarisshow = false;
					}
				} else if(softkeyboarisshow){
					softkeyboarisshow = false;
				}
			}
			if (onKeyboardToggleListenerRef == null) {
				Yayalog.loger("keyboard probably just became hidden");
			}
			usableHeightPrevious = usableHeightNow;

		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);// getWindowVisibleDisplayFrame(r)方法会将获得屏幕可视区域
									// 赋值给Rect r ->r.bootom-r.top = 可视区域的高度
	}
}
