/*
 * Loads key/value configuration from asset files through methods inherited from PhoneInfoUtil and
 * keeps the latest map in the static _reYunMap. Each init overload replaces that shared map, and
 * destroy sets it to null. getAssetsConfigByKey and getAssetsConfigByID instead read a fixed asset
 * on every call, log its contents through show, and return a single entry.
 */
package com.elvovia.rh.sdk.f;

import android.app.Activity;
import android.content.Context;

import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvoViaObSDKHelper extends PhoneInfoUtil {
    /**
     * Static, so every instance shares it: constructing a new helper resets it to an empty map,
     * and any init overload replaces it again.
     */
    public static Map<String, String> _reYunMap = null;

    public ElvoViaObSDKHelper() {
        _reYunMap = new HashMap<String, String>();
    }

    public void init() {
        String cfgName="YReYunConfig.ini";
        _reYunMap = getAssetsConfig(cfgName);
    }

    public String getAssetsConfigByKey(Context c){
        Map<String, String> data = getAssetsConfigByGDT(c);
        // The map must hold more than one entry. A map with exactly one entry, even if that entry
        // is YHKEY, yields "". If the key is absent from a larger map, get returns null. data must
        // not be null, since size() is called on it directly.
        if(data.size()>1){
            return data.get("YHKEY");
        }
        return "";
    }


    public String getAssetsConfigByID(Context c){
        Map<String, String> data = getAssetsConfigByGDT(c);
        if(data.size()>1){
            return data.get("YHID");
        }
        return "";
    }

    public Map<String, String> getAssetsConfigByGDT(Context c) {
        String _configName = "284f0b50fa410704";

        // The asset is read twice: once to log it and once to produce the returned map.
        show(getFromAsset(c, _configName));
        return getFromAsset(c, _configName);
    }

    public void destroy() {
        _reYunMap = null;
    }

    public Map<String, String> init(String gdtFile) {
        _reYunMap = getAssetsConfig(gdtFile);
        return _reYunMap;
    }

    public Map<String, String> init(Activity context, String gdtFile) {
        _reYunMap = getAssetsConfigContext(context, gdtFile);
        return _reYunMap;
    }

    public Map<String, String> init(Context c, String gdtFile) {
        _reYunMap = getAssetsConfigContext(c, gdtFile);
        return _reYunMap;
    }

    public Map<String, String> getAssetsConfigContext(Context context, String _configName) {
        return getFromAsset(context, _configName);
    }

    public Map<String, String> getAssetsConfig(String _configName) {
        return getFromAsset(_configName);
    }

    /**
     * Logs each entry at info level, or a single error line when the map is null. An empty map
     * logs nothing.
     */
    public static void show(Map<String, String> config) {

        if (config != null)
            for (String key : config.keySet()) {
                String value = config.get(key);
                LogUtils.getInstance().i("show XxXxXx.ini: key is ->" + key + " - value is -> " + value);
            }
        else
            LogUtils.getInstance().e("not found XxXxXx.ini ");
    }
}
