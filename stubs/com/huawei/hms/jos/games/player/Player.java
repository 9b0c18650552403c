/*
 * Stand-in for HMS Core (Game Service): the signed-in game player. Written for this project.
 * The signs are the stand-in's own (URL-safe Base64 of SHA-256 over the signed values), not HMS signatures.
 */
package com.huawei.hms.jos.games.player;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Player {

    private static final int LEVEL = 1;

    private final String displayName;
    private final String playerId;
    private final String openId;
    private final String signTs;

    public Player(String displayName, String playerId, String openId, String signTs) {
        this.displayName = displayName;
        this.playerId = playerId;
        this.openId = openId;
        this.signTs = signTs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getLevel() {
        return LEVEL;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSignTs() {
        return signTs;
    }

    public String getPlayerSign() {
        return sign(playerId + "|" + LEVEL + "|" + signTs);
    }

    public String getOpenIdSign() {
        return sign(openId + "|" + signTs);
    }

    public String getAccessToken() {
        return "standin-token-" + sign(playerId + "|token|" + signTs);
    }

    private static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(d, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
