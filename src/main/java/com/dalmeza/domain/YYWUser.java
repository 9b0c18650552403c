package com.dalmeza.domain;

/**
 * 登录后交给游戏的用户：渠道的 uid/userName/token，SDK 账号的 yywuid/yywtoken
 */
public class YYWUser {

    public String uid;
    public String userName;
    public String token;
    public String yywuid;
    public String yywtoken;
}
