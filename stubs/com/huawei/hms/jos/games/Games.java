/* Stand-in for HMS Core (Game Service): gives the floating-buoy and players clients. Written for this project. */
package com.huawei.hms.jos.games;

import android.app.Activity;

import com.huawei.hms.jos.games.player.PlayersClientImpl;

public class Games {

    private Games() {
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClientImpl();
    }
}
