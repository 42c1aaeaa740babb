/*
 * Holds one SharedPreferences file and its Editor in static fields behind a lazily created
 * singleton, and offers string save, read, remove and clear. The file is opened from the SDK's
 * current Activity on the first getSingleton call. If no Activity exists then, every write returns
 * false and every read returns its default until initial or setShMODE runs again.
 */
package com.elvovia.rh.sdk.u.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.u.LogUtils;

/*游戏模块的记录*/
public class SpresInfoSupport {

    protected static final String SHAREDKEY_PREFERENCES ="f3sd2nt3a30gxc";
    private static SharedPreferences _mShPreferences;
    private static  SharedPreferences.Editor _editor;

    /**
     * volatile is what the double-checked lock in getSingleton relies on so other threads see a
     * fully built instance.
     */
    private volatile static SpresInfoSupport INSTANCE;
    private SpresInfoSupport(){}

    public static SpresInfoSupport getSingleton(){
         if(INSTANCE==null){
             synchronized (SpresInfoSupport.class){
                 if(INSTANCE==null){
                     INSTANCE=new SpresInfoSupport();
                     initial();
                 }
             }
         }
         return INSTANCE;
    }

   public static  SpresInfoSupport initial(){
        try{
            if(ElvoViaVSDK.getInstance().getActivity()!=null){
                _mShPreferences=ElvoViaVSDK.getInstance().getActivity().getSharedPreferences(SHAREDKEY_PREFERENCES,Context.MODE_PRIVATE);
                _editor=_mShPreferences.edit();
                _editor.apply();
            }else{
                LogUtils.getInstance().e("context is null");
            }
        }catch (Exception e){
            LogUtils.getInstance().e("SpresInfoSupport init error"+e.getMessage());
        }
        return INSTANCE;
   }

   /**
    * Switches the static preferences for every caller, so later saves and reads of all keys go to
    * the named file; it needs a non-null Activity.
    */
   public void setShMODE(String fileName){
       _mShPreferences =ElvoViaVSDK.getInstance().getActivity().getSharedPreferences(fileName,Context.MODE_PRIVATE);
       _editor=_mShPreferences.edit();
       _editor.apply();
   }

    public boolean saveI(String key, String value) {
        if ( _editor!=null) {
            _editor.putString(key, value);
            // commit writes synchronously and returns whether the write reached storage, which is
            // what saveI reports.
            return _editor.commit();
        }
        return false;
    }

    public Object getI(String key, String defaultValue){
        if(_mShPreferences!=null){
            return _mShPreferences.getString(key,defaultValue);
        }
        // Uninitialized storage returns defaultValue, so checks against "NULL" see no value.
        return defaultValue;
    }

    public void remove(String key){
        if(_editor!=null){
            _editor.remove(key);
            _editor.commit();
        }
    }

    public void clear(){
        if(_editor!=null){
            _editor.clear();
            _editor.commit();
        }
    }

}
