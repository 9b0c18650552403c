package com.dalmeza.sdk.notice;

import android.app.Activity;

import com.dalmeza.vivonotice.VivoAnnouncement_dialog;

/**
 * 渠道登录后公告，与 vivo 公告是同一个弹窗
 */
public class Announcement_dialog extends VivoAnnouncement_dialog {

	public Announcement_dialog(Activity activity, String html) {
		super(activity, html);
	}
}
