/*
 * Asks an identifier library for the device's OAID, VAID and AAID and hands them to a listener
 * supplied by the caller. getDeviceIds starts the library with this object as its callback and
 * logs the init return code. The library later calls OnSupport, which reads the three ids from the
 * supplier and passes them to the listener twice: once as one text block and once as separate
 * values. The listener is fixed at construction and may be null, in which case the ids are
 * dropped.
 */
package com.velvaro.sys.sdk.utils.bboaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class SCOaid25DBHelper implements IIdentifierListener {
    private AppIdsUpdater mListener ;

    public SCOaid25DBHelper(AppIdsUpdater listener) {
        mListener=listener;
    }


    private int CallFromReflect(Context context){
        // The int returned here is the code that getDeviceIds compares against the known values
        // below.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier)
    {
        //isSupport表示是否支持获取OAID，如果设备支持，isSupport为true
        //supplier接口，可用于获取OAID，AAID，VAID等信息

        if(supplier==null) {return; }
        String oaid = supplier.getOAID();
        String vaid = supplier.getVAID();
        String aaid = supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport?"true": "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        String idstext = builder.toString();

        // The text form is delivered before the separate values. Both are sent even when isSupport
        // is false, so the listener has to check the flag itself.
        if( mListener!=null ) { mListener.OnIdsAvalid(idstext); mListener.OnIdsAvalid(isSupport,oaid,vaid,aaid); }
    }


    public interface AppIdsUpdater
    {
        void OnIdsAvalid( String ids);
        void OnIdsAvalid(boolean isSupported, String oaid, String vaid, String aaid);
    }

    public void getDeviceIds(Context context)
    {
        long timeCost = System.currentTimeMillis();
        int initResult =CallFromReflect(context);
        long timeCost2 = System.currentTimeMillis() - timeCost;

        // Only these five codes get a specific log message. Any other value gets just the generic
        // return-value line below.
        if(initResult == 1008612)
            Log.d(getClass().getSimpleName(), "不支持的设备");
        else if(initResult == 1008613 )
            Log.d(getClass().getSimpleName(),"加载配置文件出错");
        else if(initResult == 1008611 )
            Log.d(getClass().getSimpleName(),"不支持的设备厂商");
        else if(initResult == 1008614)
            Log.d(getClass().getSimpleName(),"获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        else if(initResult == 1008615) //反射调用出错
            Log.d(getClass().getSimpleName(),"反射调用出错");

        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(initResult));
    }

}
