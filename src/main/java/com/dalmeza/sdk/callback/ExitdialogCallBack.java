/*
 * Declares one no-argument callback, goExit, for implementers to run.
 */
package com.dalmeza.sdk.callback;

public interface ExitdialogCallBack {
	public void goExit();
}
