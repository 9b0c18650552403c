package com.dalmeza.sdk.main;

import com.dalmeza.sdk.bean.User;

/**
 * 当前登录的 SDK 账号
 */
public class AgentApp {

	public static User mUser;
}
