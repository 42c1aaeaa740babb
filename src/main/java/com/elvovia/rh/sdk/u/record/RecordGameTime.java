/*
 * Tracks play time in SharedPreferences through SpresInfoSupport. openByTime stores a start time
 * and schedules a task that bumps a counter each second and saves it; goEnds stores an end time
 * and stops the task. On a later start, selectDataByLastEnd reads these keys: a saved counter
 * without an end time means the previous run never reached goEnds, so that counter is reported. On
 * exit, the start-to-end difference is reported through ReQueenApi.
 */
package com.elvovia.rh.sdk.u.record;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.TimeCalcUtils;
import com.elvovia.rh.sdk.v.ReQueenApi;

import java.util.Timer;
import java.util.TimerTask;

/*
 *
 * 记录用户在游戏内的时间
 *
 * */
public class RecordGameTime {
    //记录开始时间
    private static final String SUBHOOK_START="ddb5246f07c56kjy";
    //记录结束时间
    private static final String SUBHOOK_END="d0dc5cedfbss75d4";
    //记录游戏内计次
    private static final String SUBHOOK_TIME ="wt03n5nf9o4p2f86";
    //记录用户ID
    private static final String SUBHOOK_ID="af751iduhi15f41e";
    //默认存储时长-一秒
    private static int setting_time=1*1000;
    public static final  int RECORD_STATE_ENTER=1;
    public static final int RECORD_STATE_GAMEIN=2;
    public static final int RECORD_STATE_EXIT=3;
    /**
     * Static and only ever incremented, so it keeps growing across openByTime calls in one
     * process; the first tick after class load saves 2.
     */
    private static int count=1;
    private static final String FLAG_NULL="NULL";

    /**
     * One shared Timer thread runs every save task; the timer itself is never cancelled, only the
     * tasks are.
     */
    private static Timer timer;

    static {
        timer=new Timer();
    }
    //当前是否登录
    private static boolean isLogined=false;


    /**
     * A TimerTask can be scheduled only once, so each openByTime makes a new one and cancels the
     * one before it; goEnds cancels the current one.
     */
    private static TimerTask timer_saveTask;


    public static boolean applySaveTimeByKeyValues(String key,String values){
        return  SpresInfoSupport.getSingleton().saveI(key,values);
    }

    /**
     * 存储游戏开始时间
     * @return
     */
    public static boolean applySaveTimeByNow(){
       return  SpresInfoSupport.getSingleton().saveI(SUBHOOK_START,""+ TimeCalcUtils.getInstall().getNowTime());
    }

    /**
     *
     * 游戏结束存储时间
     */
    public static void applySaveTimeByEnd(){
        SpresInfoSupport.getSingleton().saveI(SUBHOOK_END,""+TimeCalcUtils.getInstall().getNowTime());
    }

    /**
     * 保存用户ID
     * @param id
     */
    public static boolean  applySaveTimeByUserID(String id){
        return SpresInfoSupport.getSingleton().saveI(SUBHOOK_ID,""+id);
    }



    /*游戏开始，记录计次*/
    public static boolean  applySaveTimeByCount(int count){
        return SpresInfoSupport.getSingleton().saveI(SUBHOOK_TIME,""+count);
    }


    public static Object getSaveTimeByNow(){
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_START,FLAG_NULL);
    }

    public static Object getSaveTimeByEnd(){
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_END,FLAG_NULL);
    }

    public static Object getSaveTimeByID(){
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_ID,FLAG_NULL);
    }


    public static Object getSaveTimeByCount(){
        return SpresInfoSupport.getSingleton().getI(SUBHOOK_TIME,FLAG_NULL);
    }

    /*删除保存的ID*/
    public static void removeSaveTimeByID(){
        SpresInfoSupport.getSingleton().remove(SUBHOOK_ID);
    }


    public static void removeSaveTimeByNow(){
        SpresInfoSupport.getSingleton().remove(SUBHOOK_START);
    }

    public static void removeSaveTimeByEnd(){
        SpresInfoSupport.getSingleton().remove(SUBHOOK_END);
    }

    public static void removeSaveTimeByCount(){
        SpresInfoSupport.getSingleton().remove(SUBHOOK_TIME);
    }


    /**
     * 得到计算的时长
     * @param start
     * @param end
     * @return
     */
    public static String getDiffTimeForEnd(String start,String end){
        return TimeCalcUtils.getInstall().getTimeDifference(start,end);
    }

    /**
     * Returns 1 when either the start or the end time is missing. Otherwise the difference text
     * from TimeCalcUtils is parsed as an int, which throws NumberFormatException when that text is
     * not a whole number.
     */
    public static int getDiffTimeForEnd(){
        LogUtils.getInstance().i("A-->>>>"+getSaveTimeByNow()+" "+getSaveTimeByEnd());
        if(FLAG_NULL.equals(String.valueOf(getSaveTimeByNow())) || FLAG_NULL.equals(String.valueOf(getSaveTimeByEnd()))){
            return 1;
        }
        String time=TimeCalcUtils.getInstall().getTimeDifference(String.valueOf(getSaveTimeByNow()),String.valueOf(getSaveTimeByEnd()));
        return  Integer.valueOf(time);
    }

    public static int getDiffTimeForQJ(){
        // getI returns the stored String or the "NULL" default, so the difference is used only
        // when the stored count reads back as null; otherwise this returns 0.
        if(getSaveTimeByCount()==null){
            return getDiffTimeForEnd();
        }
        return 0;
    }

    public void open(){
    }

    public void end(){

    }


    //----------------------
    public static void openByTime(){
        LogUtils.getInstance().d("----------openByTime---------");
        //开始启动任务时间为1s,默认循环是1s
        isLogined=true;
        if(timer_saveTask!=null){
            timer_saveTask.cancel();
        }
        timer_saveTask=new TimerTask() {
            @Override
            public void run() {

                 if(isLogined){
                    LogUtils.getInstance().w("-----------start-------------"+setting_time);
                    count++;
                    applySaveTimeByCount(count);
                }

            }
        };
        // The first tick comes after 1000 ms, then every setting_time ms at a fixed rate, so late
        // ticks are run in a burst to catch up.
        timer.scheduleAtFixedRate(timer_saveTask,1000,setting_time);
        // Each call overwrites the previous start time, so the difference always runs from the
        // latest openByTime.
        applySaveTimeByNow();//保存开始时间到本地
    }


    public static void goEnds(){
        // The end time is saved first, so a following EXIT report can compute a difference from
        // the stored start and end.
        applySaveTimeByEnd();
        isLogined=false;
        if(timer_saveTask!=null){
            timer_saveTask.cancel();
        }
    }


    public static void selectDataByLastEnd(int state) {
        try{
            switch (state) {
                case RECORD_STATE_ENTER:
                    // The stored values are Strings, so they are compared to "NULL" directly. A
                    // counter value that is not a number makes Integer.valueOf throw, which is
                    // caught below and only logged.
                    if (FLAG_NULL.equals(getSaveTimeByEnd()) && !FLAG_NULL.equals(getSaveTimeByCount())) {
                        //上次没有记录结束时间时发送计次
                        ReQueenApi.timeInRequest(RECORD_STATE_ENTER,Integer.valueOf((String)getSaveTimeByCount()));
                    }
                    break;
                case RECORD_STATE_GAMEIN:
                    if(FLAG_NULL.equals(getSaveTimeByEnd())){
                    }
                    break;
                case RECORD_STATE_EXIT:
                    // Sends the stored start-to-end difference, or 1 when either time is missing.
                    ReQueenApi.timeInRequest(state,getDiffTimeForEnd());
                    break;

            }
        }catch (NumberFormatException e){
            LogUtils.getInstance().e("time is error:"+e.getMessage());
        }

    }

    public static void selectRecord(int state){
            switch (state){
                case RECORD_STATE_ENTER:
                    getSaveTimeByNow();
                    break;
            }
    }

}
