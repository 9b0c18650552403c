/* Stand-in for HMS Core (Game Service): the players client. Written for this project. */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

public interface PlayersClient {

    Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId);
}
