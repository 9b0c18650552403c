package com.dalmeza.sdk.notice;

import android.app.Activity;

import com.dalmeza.domain.YYWUser;
import com.dalmeza.main.YYWMain;

/**
 * 登录后公告：用当前用户向后台获取公告并显示（由 JFqudaonoticeUtils 完成）
 */
public class JFnewnoticeUtils {

	public void getNotice(Activity mActivity) {
		YYWUser user = YYWMain.mUser;
		new JFqudaonoticeUtils().getNotice(mActivity, user.yywtoken, user.yywuid);
	}
}
