package com.dalmeza.sdk.xml;

import android.view.View;

/**
 * 用代码拼出的布局
 */
public interface Layoutxml {

	View initViewxml();
}
