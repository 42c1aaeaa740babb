package com.elvovia.rh.sdk.v;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.elvovia.rh.sdk.u.LogUtils;

import java.util.concurrent.Executors;

/**
 * 定时上报游戏时长的服务
 *
 */
public class TimingService extends Service {
    private int reportCount = 0;
    private String appname;
    private TimingTask timingTask;
    public static final int TYPE_TIMING_SUBMIT = 0x0b;// 定时上传
    public static final int TYPE_TIMING_DESTROY = 0x2c;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_TIMING_SUBMIT://定时上报
                    reportCount++;
                    LogUtils.getInstance().d("TimingService : 第 " + reportCount + " 次时长上报");
                    handler.removeMessages(TYPE_TIMING_SUBMIT);
                    timingTask = new TimingTask(handler, "2",appname);
                    timingTask.executeOnExecutor(Executors.newCachedThreadPool());
                    break;
                case TYPE_TIMING_DESTROY:
                    handler.removeMessages(TYPE_TIMING_SUBMIT);
                    // A report still running is cancelled, so it does not post the next one.
                    if (timingTask != null) {
                        timingTask.cancel(false);
                    }
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new TimingServiceBinder();
    }

    public class TimingServiceBinder extends Binder {
        public TimingService getService() {
            return TimingService.this;
        }
    }

    /**
     * Called by the system when the service is first created. Do not call this method directly.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.getInstance().d("TimingService : onCreate()");
        handler.sendEmptyMessageDelayed(TYPE_TIMING_SUBMIT, 60000L);
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed. The
     * service should clean up any resources it holds (threads, registered receivers, etc) at this
     * point. Upon return, there will be no more calls in to this Service object and it is
     * effectively dead. Do not call this method directly.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.getInstance().d("TimingService : onDestroy()");
        handler.sendEmptyMessage(TYPE_TIMING_DESTROY);
    }

    /**
     * Called by the system every time a client explicitly starts the service by calling
     * android.content.Context#startService, providing the arguments it supplied and a unique
     * integer token representing the start request. Do not call this method directly.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.getInstance().d("TimingService : onStartCommand()");
        handler.sendEmptyMessageDelayed(TYPE_TIMING_SUBMIT, 60000L);
        return super.onStartCommand(intent, flags, startId);
    }

    public void setAppname(String appname){
        this.appname = appname;
    }
}
