package com.dalmeza.sdk.viewbase;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeza.utils.Yayalog;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 由 assets 中的布局 xml（未编译，LayoutInflater 无法加载）生成界面：
 * 按标签名创建控件，支持 tag、text、orientation 及宽高、权重、上边距
 */
public class AssetsViewHelper {

	private static final String ANDROID = "http://schemas.android.com/apk/res/android";

	private Activity mActivity;

	private AssetsViewHelper(Activity activity) {
		this.mActivity = activity;
	}

	public static AssetsViewHelper with(Activity activity) {
		return new AssetsViewHelper(activity);
	}

	public View getAssetsLayout(String path) {
		try (InputStream in = mActivity.getAssets().open(path)) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, "utf-8");
			ArrayList<View> parents = new ArrayList<View>();
			View root = null;
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					View view = createView(parser);
					if (parents.isEmpty()) {
						root = view;
					} else {
						ViewGroup parent = (ViewGroup) parents.get(parents.size() - 1);
						parent.addView(view, layoutParams(parent, parser));
					}
					parents.add(view);
				} else if (event == XmlPullParser.END_TAG) {
					parents.remove(parents.size() - 1);
				}
			}
			return root;
		} catch (Exception e) {
			Yayalog.loger("assets 布局读取失败：" + path + " " + e);
			return null;
		}
	}

	private View createView(XmlPullParser parser) throws Exception {
		String name = parser.getName();
		String className = name.contains(".") ? name : "android.widget." + name;
		View view = (View) Class.forName(className).getConstructor(Context.class).newInstance(mActivity);
		String tag = parser.getAttributeValue(ANDROID, "tag");
		if (tag != null) {
			view.setTag(tag);
		}
		String text = parser.getAttributeValue(ANDROID, "text");
		if (text != null && view instanceof TextView) {
			((TextView) view).setText(text);
		}
		if ("vertical".equals(parser.getAttributeValue(ANDROID, "orientation"))) {
			((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
		}
		return view;
	}

	private ViewGroup.LayoutParams layoutParams(ViewGroup parent, XmlPullParser parser) {
		int width = size(parser.getAttributeValue(ANDROID, "layout_width"));
		int height = size(parser.getAttributeValue(ANDROID, "layout_height"));
		String weight = parser.getAttributeValue(ANDROID, "layout_weight");
		ViewGroup.MarginLayoutParams lp = parent instanceof RelativeLayout
				? new RelativeLayout.LayoutParams(width, height)
				: new LinearLayout.LayoutParams(width, height, weight == null ? 0 : Float.parseFloat(weight));
		String marginTop = parser.getAttributeValue(ANDROID, "layout_marginTop");
		if (marginTop != null) {
			lp.topMargin = size(marginTop);
		}
		return lp;
	}

	/** match_parent / wrap_content 或按 1080 设计尺寸的像素值（如 "500px"） */
	private static int size(String value) {
		if (value == null || "wrap_content".equals(value)) {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		if ("match_parent".equals(value) || "fill_parent".equals(value)) {
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		return Integer.parseInt(value.replaceAll("[^0-9]", ""));
	}
}
