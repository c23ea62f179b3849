/*
 * Catches uncaught exceptions for the whole process. init installs the single instance as the
 * default handler and remembers the one it replaces. On a crash it writes the thread name and
 * stack into the shared CrashInfo, posts the report through CrashNetUtil, and then hands the
 * exception to the remembered handler.
 */
package com.ky.com.usdk.crash;

import android.content.Context;

import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception, posts it to the crash endpoint and then hands it on to the
 * handler that was there before.
 */
public class YFCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The one instance is created when the class loads. getCrashInfo always returns the same
     * CrashInfo, so a player id set on it before a crash ends up in the report.
     */
    private static final YFCrashHandler instance = new YFCrashHandler();

    private final CrashInfo crashInfo = new CrashInfo();
    private Thread.UncaughtExceptionHandler previous;
    private Context context;

    private YFCrashHandler() {}

    public static YFCrashHandler getInstance() {
        return instance;
    }

    public CrashInfo getCrashInfo() {
        return crashInfo;
    }

    public void init(Context context) {
        // The context is saved for the post made in uncaughtException. If init has not run first,
        // that post gets a null context.
        this.context = context;
        // Without this check, a second init would make previous point to this same handler, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        crashInfo.setCrash(thread.getName(), stack.toString());
        // The catch keeps a failure while posting from stopping the hand-off to the previous
        // handler below.
        try {
            new CrashNetUtil().dowork(context, new NetCallBack<NetResultCode, NetResultCode>() {
                @Override
                public void onSuccess(NetResultCode result) {
                    Logger.msg("crash posted");
                }

                @Override
                public void onFail(NetResultCode result) {
                    Logger.msg("crash post failed: " + result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // previous is null when no default handler was installed before init. In that case nothing
        // more happens after the post.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
