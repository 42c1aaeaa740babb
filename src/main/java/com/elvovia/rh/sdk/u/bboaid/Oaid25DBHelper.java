/*
 * Asks the device-identifier library behind MdidSdkHelper for the device's OAID, VAID and AAID,
 * and passes them to an AppIdsUpdater. getDeviceIds calls InitSdk with this object as the
 * listener, and the library reports back through OnSupport. OnSupport forwards a text summary and,
 * when an OAID is present, the separate values to the callback given to the constructor.
 */
package com.elvovia.rh.sdk.u.bboaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.elvovia.rh.sdk.u.LogUtils;

/*调用OAID得到设备的ID*/
public class Oaid25DBHelper implements IIdentifierListener {

    /**
     * The one-string form gets a multi-line summary of all ids; the four-argument form gets the
     * separate values.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
        void OnIdsAvalid(boolean supported,String oaid,String vaid,String aaid);
    }
    private AppIdsUpdater _listener;
    public Oaid25DBHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    /**
     * Returns InitSdk's result code, or 0 when the call throws. The linkage errors are caught
     * because they arise when the identifier library is absent from the classpath or lacks this
     * method.
     */
    private int CallFromReflect(Context context) {
       int ret = 0;
        try {
            ret = MdidSdkHelper.InitSdk(context, true, this);
        } catch (NoSuchMethodError e) {
            Log.e("test","-OAID CallFromReflect ERROR->"+e.getMessage());
        } catch (NoClassDefFoundError error){
            LogUtils.getInstance().e("-OAID CallFromReflect ERROR->>"+error.getMessage());
            Log.e("test","-OAID CallFromReflect ERROR->>"+error.getMessage());
        }catch (Exception e){
            LogUtils.getInstance().e("-OAID CallFromReflect ERROR->>>"+e.getMessage());
            Log.e("test","-OAID CallFromReflect ERROR->>>"+e.getMessage());
        }
        return ret;
    }

    @Override
    public void OnSupport(boolean bIsSupport, IdSupplier supplier) {
       // A null supplier gives no ids, so neither callback runs.
       if(supplier==null){
           return;
       }
        String oaid = supplier.getOAID();
        String vaid=supplier.getVAID();
        String aaid=supplier.getAAID();
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(bIsSupport ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        String ids = builder.toString();

        if (_listener != null) {
            _listener.OnIdsAvalid(ids);
            // The summary is always sent, but the split values only when the OAID is non-empty.
            // For example, support false with OAID "" yields only the summary.
            if(!TextUtils.isEmpty(oaid)){
                _listener.OnIdsAvalid(bIsSupport,oaid,vaid,aaid);
            }
        }
    }

    public void getDeviceIds(Context cxt) {
        long timeCost = System.currentTimeMillis();
        int retCode = CallFromReflect(cxt);
        timeCost = System.currentTimeMillis() - timeCost;
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(retCode));
    }

}
