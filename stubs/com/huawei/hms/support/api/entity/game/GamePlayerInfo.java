/* Stand-in for HMS Core (game service): a player's role information. Written for this project. */
package com.huawei.hms.support.api.entity.game;

public class GamePlayerInfo {

    public String area;
    public String rank;
    public String role;
    public String sociaty;
}
