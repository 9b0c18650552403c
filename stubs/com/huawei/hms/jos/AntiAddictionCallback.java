/* Stand-in for HMS Core (JOS): called when the anti-addiction rules end the game. Written for this project. */
package com.huawei.hms.jos;

public interface AntiAddictionCallback {

    void onExit();
}
