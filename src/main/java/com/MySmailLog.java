/*
 * Logs a warning banner, then the current thread's call stack one frame per error-level line as
 * class.method(file:line), then a closing banner, all under tag "permissonlog".
 */
package com;

import android.util.Log;

public class MySmailLog {

    /**
     * 打印当前线程的调用栈(敏感权限警告)
     */
    public static void log() {
        Log.d("permissonlog", "==================敏感权限警告===================");

        Log.d("permissonlog", "=============logmessage=================");


        // The first entries are usually the stack-reading calls and log itself.
        StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement item : stackElements) {
            Log.e("permissonlog", item.getClassName() + "." + item.getMethodName() + "(" + item.getFileName() + ":" + item.getLineNumber() + ")");

        }

        Log.d("permissonlog", "==================敏感权限警告结束===================");
    }
}
