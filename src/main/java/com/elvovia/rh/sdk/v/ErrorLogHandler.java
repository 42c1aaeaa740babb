/*
 * Becomes the default uncaught-exception handler once init is called. On a crash it builds a text
 * report of device, time, exception type, message and stack traces, writes it to a file under
 * external storage and queues it for upload through ReQueenApi.writeLogRequest. It then waits 3 s
 * and kills the process. The single instance comes from a nested holder class.
 */
package com.elvovia.rh.sdk.v;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.TimeCalcUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ErrorLogHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "ErrorLogHandler";
    /**
     * Both are fixed when the class loads, so LOG_NAME carries the date at load time and every
     * report in that process writes the same file, each write replacing the previous content.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/chsyseor/log/";
    private static final String LOG_NAME = TimeCalcUtils.getInstall().getCurrentDateString() + "_chsyslog.txt";
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Context mContext;
    /**
     * Set by init to the handler that was default at that moment; it is called only when
     * handleException returns false, which happens only for a null throwable.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static ErrorLogHandler getInstance() {
        return ErrorLogHandlerInstance.INSTANCE;
    }

    private boolean handleException(Throwable t) {
        if (t == null) {
            return false;
        }

        String info = saveCrashInfo2File(t);

        // 启动一个带消息循环的线程
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();

        writeFileSdcardFile(LOG_DIR, LOG_NAME, info, t.getMessage());

        return true;
    }

    public void init(Context context) {
        // Records the current default handler before installing this one, so a second call would
        // record this instance itself.
        mContext = context;
        // 获取系统默认的异常处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 将该异常处理器设置为当前的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public String saveCrashInfo2File(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("生产厂商：\n");
        sb.append(Build.MANUFACTURER).append("\n\n");
        sb.append("手机型号：\n");
        sb.append(Build.MODEL).append("\n\n");
        sb.append("系统版本：\n");
        sb.append(Build.VERSION.RELEASE).append("\n\n");
        sb.append("异常时间：\n");
        sb.append(formatter.format(new Date())).append("\n\n");
        sb.append("异常类型：\n");
        sb.append(ex.getClass().getName()).append("\n\n");
        sb.append("异常信息：\n");
        sb.append(ex.getMessage()).append("\n\n");
        sb.append("异常堆栈：\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // After the full trace of ex, appends a full trace of each cause in turn, walking outward
        // along getCause until it reaches null.
        Throwable throwable = ex.getCause();
        while (throwable != null) {
            throwable.printStackTrace(printWriter);
            throwable = throwable.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());
        return sb.toString();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // For any non-null throwable the report is written and the default handler is skipped;
        // during the 3 s pause the upload task queued by writeLogRequest can run on its pool
        // thread before the process is killed.
        if (!handleException(e) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException er) {
                LogUtils.getInstance().setTestString(4, er.getMessage());
            }
            Process.killProcess(Process.myPid());
            System.exit(1);

        }
    }

    /**
     * Creates the directory, overwrites the file and queues the upload only after the write
     * succeeds; any exception is logged and swallowed, so the crash path continues.
     */
    public void writeFileSdcardFile(String dir, String fileName, String content, String message) {
        try {
            new File(dir).mkdirs();
            FileOutputStream out = new FileOutputStream(dir + fileName);
            out.write(content.getBytes());
            out.close();
            LogUtils.getInstance().setTestString(4, "保存成功" + dir + fileName);
            ReQueenApi.writeLogRequest("崩溃信息:\n" + content);
        } catch (Exception e) {
            LogUtils.getInstance().setTestString(4, e.getMessage());
        }
    }

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class ErrorLogHandlerInstance {
        private static final ErrorLogHandler INSTANCE = new ErrorLogHandler();
    }

}
