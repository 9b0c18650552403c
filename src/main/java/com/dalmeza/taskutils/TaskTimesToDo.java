/*
 * Runs a runnable on a new thread and, after a delay counted from the start, calls a callback on
 * the main thread through a Handler. StartTask stores the callback, starts the thread and posts a
 * message tagged with this instance's code. The handler acts only on that code, runs the callback
 * and then clears its fields, so each instance serves one StartTask call.
 */
package com.dalmeza.taskutils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Random;

/**
 * 延迟一段时间后回调
 */
@Deprecated
public class TaskTimesToDo {


    private Thread mThread;
    private TaskTimesToDoCallback mTaskTimesToDoCallback;
    private int TASKTIMETODO_CODE = 300012;

    public TaskTimesToDo() {
        Random random = new Random();
        int randomNumber = random.nextInt(100) + 1;
        // nextInt(100) returns 0 to 99, so the code falls between 300013 and 300112, which tells
        // this instance's message apart.
        TASKTIMETODO_CODE = TASKTIMETODO_CODE + randomNumber;
    }


    /**
     * 回调
     */
    public interface TaskTimesToDoCallback {
        void onToDoCallback();
    }

    public Handler TaskTimesToDohandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == TASKTIMETODO_CODE) {
                Log.d("TaskTimesToDo", TASKTIMETODO_CODE + ":码执行任务完成");
                mTaskTimesToDoCallback.onToDoCallback();
                TaskTimesToDohandler=null;
                mTaskTimesToDoCallback=null;
                mThread=null;
                System.gc();
            }
            return true;
        }
    });


    /**
     * 开始执行计时
     *
     * @param runnable              要执行的方法
     * @param deleytime             计时多长时间 *ms
     * @param mtaskTimesToDoCallback 回调
     */
    public void StartTask(Runnable runnable, int deleytime, TaskTimesToDoCallback mtaskTimesToDoCallback) {
        mTaskTimesToDoCallback = mtaskTimesToDoCallback;
        Log.d("TaskTimesToDo", TASKTIMETODO_CODE + ":码开始执行任务");
        mThread = new Thread(runnable);
        mThread.start();


        Message msg = new Message();
        msg.what = TASKTIMETODO_CODE;
        // The callback fires after deleytime ms whether or not the runnable has finished, since
        // nothing waits on the thread.
        TaskTimesToDohandler.sendMessageDelayed(msg, deleytime);
    }
}
