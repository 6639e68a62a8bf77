/*
 * Takes over uncaught exceptions for the whole process as a singleton. init stores the context,
 * remembers the previous default handler and installs itself. On a crash it logs the error, shows
 * a toast on a separate looper thread, opens WelcomeActivity in a new task, and kills the process.
 */
package com.valdeza.toefl.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.ui.activity.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误信息.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * The Context.
     */
    Context context;

    private Map<String, String> crashInfo = new HashMap<String, String>();

    /**
     * The handler that was installed before init. It gets the exception only when handleException
     * declines it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The constant instance.
     */
//CrashHandler实例
    private static CrashHandler instance = new CrashHandler();

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     *
     * @return the instance
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context the context
     */
    public void init(Context context) {
        this.context = context;
        // The previous handler has to be captured before it is replaced; otherwise it could not be
        // chained to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogUtil.e("uncaughtException " + throwable.getMessage() + " mDefaultHandler:" + defaultHandler);
        // handleException returns false only for a null throwable. Only then does the previous
        // handler run, and only if one exists; in every other case the process is killed and exits
        // with status 1.
        if (!handleException(throwable) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            LogUtil.i("如果用户没有处理则让系统默认的异常处理器来处理");
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            //结束程序
            LogUtil.e("直接退出程序");
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }

    }

    /**
     * 自定义错误处理,提示并记录错误信息后重启应用.
     *
     * @param ex the ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //使用Toast来提示程序崩溃
        new CrashToastThread(this).start();
        ex.printStackTrace();
        LogUtil.e("error : " + Log.getStackTraceString(ex));
        restartApp();
        return true;

    }

    /**
     * 重启app
     */
    public void restartApp() {
        // Because this is the application context and not an activity, the activity has to be
        // started with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(ISATApplication.getInstance().getAppContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ISATApplication.getInstance().getAppContext().startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
