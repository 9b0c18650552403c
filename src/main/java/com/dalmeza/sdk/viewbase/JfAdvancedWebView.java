package com.dalmeza.sdk.viewbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalmeza.sdk.webview.AdvancedWebView;

/**
 * 可在布局中使用的 AdvancedWebView（圆角 setRadius）：网页选择文件（setActivity + onActivityResult），
 * 尺寸与边距按屏幕短边 1080 换算
 */
public class JfAdvancedWebView extends AdvancedWebView {

	private static final int REQUEST_CODE_FILE_PICKER = 51426;

	private Activity mActivity;
	private ValueCallback<Uri[]> mFileUploadCallback;

	public JfAdvancedWebView(Context context) {
		super(context);
	}

	public JfAdvancedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JfAdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** 网页中的文件选择由该 Activity 打开，结果经 onActivityResult 交回网页 */
	public void setActivity(Activity activity) {
		mActivity = activity;
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				if (mFileUploadCallback != null) {
					mFileUploadCallback.onReceiveValue(null);
				}
				mFileUploadCallback = filePathCallback;
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("*/*");
				mActivity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
				return true;
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == REQUEST_CODE_FILE_PICKER && mFileUploadCallback != null) {
			mFileUploadCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
			mFileUploadCallback = null;
		}
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (params == getLayoutParams()) {// 已缩放过的参数不再缩放
			super.setLayoutParams(params);
			return;
		}
		if (params.width != ViewGroup.LayoutParams.MATCH_PARENT && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.width = machSize(params.width);
		}
		if (params.height != ViewGroup.LayoutParams.MATCH_PARENT && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = machSize(params.height);
		}
		if (params instanceof ViewGroup.MarginLayoutParams) {// 列表行等的参数不带边距
			ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) params;
			rlp.leftMargin = machSize(rlp.leftMargin);
			rlp.topMargin = machSize(rlp.topMargin);
			rlp.rightMargin = machSize(rlp.rightMargin);
			rlp.bottomMargin = machSize(rlp.bottomMargin);
		}
		super.setLayoutParams(params);
	}

	private int machSize(int size) {
		return DisplayUtils.dealWihtSize(size, getContext());
	}
}
