/*
 * Holds one signed-in player's account values as public String fields with getters and setters.
 * These are the player and open ids with their signatures, a session id, tokens, and a signature
 * timestamp and level. The class has no logic of its own.
 */
package com.dalmeza.impl;

public class HwUser {


    public String playerId;//玩家账号 ID
    public String playerSign;
    public String openId;
    /**
     * OpenIdSign, SignTs and SignLevel start with a capital letter, so their setters assign
     * without this. Renaming a parameter to the field's exact name would turn that assignment into
     * a self-assignment.
     */
    public String OpenIdSign;
    public String sessionId;//玩家账号 SID
    public String token;
    /**
     * Kept as a String, so no time parsing or validation happens here.
     */
    public String SignTs;
    public String SignLevel;
    public String accessToken;

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerSign() {
        return playerSign;
    }

    public void setPlayerSign(String playerSign) {
        this.playerSign = playerSign;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenIdSign() {
        return OpenIdSign;
    }

    public void setOpenIdSign(String openIdSign) {
        OpenIdSign = openIdSign;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSignTs() {
        return SignTs;
    }

    public void setSignTs(String signTs) {
        SignTs = signTs;
    }

    public String getSignLevel() {
        return SignLevel;
    }

    public void setSignLevel(String signLevel) {
        SignLevel = signLevel;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
