package com.dalmeza.sdk.bean;

import java.math.BigInteger;

/**
 * SDK 自有账号
 */
public class User {

	public BigInteger uid;
	public String userName;
	public String password;
	public String token;
	public String secret;
	public String age;
	public String birthday;
	public boolean isrealname;

	public User() {
	}

	public User(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public void setUid(BigInteger uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIsrealname(boolean isrealname) {
		this.isrealname = isrealname;
	}
}
