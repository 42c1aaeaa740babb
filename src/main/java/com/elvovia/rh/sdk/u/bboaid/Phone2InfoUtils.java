/*
 * Starts an OAID lookup and keeps the OAID in the static mOAID once the library reports the device
 * as supported. If the identifier library is missing, the linkage errors are caught and logged
 * instead of propagating.
 */
package com.elvovia.rh.sdk.u.bboaid;

import android.app.Activity;

import com.elvovia.rh.sdk.u.LogUtils;

public class Phone2InfoUtils {
    public static String mOAID="";
    //获取得到OAID
    public static void getOAID(Activity context){
        try{
            /*添加OAID支持，如果这个类找不到，会抛出NoClassDefFoundError异常*/
            Oaid25DBHelper serviceHelper=new Oaid25DBHelper(new Oaid25DBHelper.AppIdsUpdater() {
                /*下面方法得到的ID没有分开：OAID、VAID、AAID*/
                @Override
                public void OnIdsAvalid(String oaid) {
                    LogUtils.getInstance().i("1========>"+oaid);
                }

                @Override
                public void OnIdsAvalid(boolean bIsSupport, String oaid, String vaid, String aaid) {
                    /*下面得到OAID*/
                    if(bIsSupport){
                        // mOAID is written only on supported devices; otherwise it keeps "" or an
                        // earlier value.
                        mOAID=oaid;
                        LogUtils.getInstance().i("2========>"+mOAID);
                        LogUtils.getInstance().i("2========>"+vaid);
                        LogUtils.getInstance().i("2========>"+aaid);
                    }
                }});
             /*下面方法一定要调用，不然就得不到OAID*/
            serviceHelper.getDeviceIds(context);

            // Shows the new OAID only if the callback already ran by this point; otherwise mOAID
            // still holds its previous value.
            LogUtils.getInstance().i("getOAID-------------->"+mOAID);
        }catch (NoClassDefFoundError ep){
            LogUtils.getInstance().e("此版本不支持OAID");
        }catch (NoSuchMethodError ep){
            LogUtils.getInstance().e("此版本没有OAID");
        }
    }
}
