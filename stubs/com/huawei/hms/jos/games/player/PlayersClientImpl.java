/* Stand-in for HMS Core (Game Service): the players client; answers with the local player. Written for this project. */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class PlayersClientImpl implements PlayersClient {

    private static final long SIGNED_IN_AT = System.currentTimeMillis();

    public PlayersClientImpl() {
    }

    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        return TaskCompletionSource.forResult(new Player(HuaweiIdAuthManager.LOCAL_DISPLAY_NAME,
                HuaweiIdAuthManager.LOCAL_PLAYER_ID, HuaweiIdAuthManager.LOCAL_OPEN_ID,
                String.valueOf(System.currentTimeMillis())));
    }

    @Override
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        int minutes = (int) ((System.currentTimeMillis() - SIGNED_IN_AT) / 60000L);
        return TaskCompletionSource.forResult(
                new PlayerExtraInfo(true, true, HuaweiIdAuthManager.LOCAL_PLAYER_ID, minutes));
    }
}
