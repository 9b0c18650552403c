/*
 * Stand-in for HMS Core (Game Service): the floating buoy. Written for this project.
 * It draws nothing; it keeps whether the buoy is shown, which a test reads with isFloatWindowShown().
 */
package com.huawei.hms.jos.games;

public class BuoyClient {

    private static volatile boolean shown;

    BuoyClient() {
    }

    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    /** Stand-in only (for tests): whether the buoy is shown now. */
    public static boolean isFloatWindowShown() {
        return shown;
    }
}
