/*
 * Keeps a process-wide table from integer load types to class names and builds plugin objects from
 * it by reflection. loadPluginInfo fills the table by parsing an XML asset. initPlugin then looks
 * up a type, loads that class and calls its single-Activity constructor with the SDK's current
 * activity. If loadPluginInfo has not run first, every type counts as unsupported and initPlugin
 * returns null. The class also reads a properties asset into ElvoViaVCParams and the manifest
 * meta-data into a Bundle, logging failures through LogUtils and returning null or empty results
 * instead of throwing.
 */
package com.elvovia.rh.sdk.v;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.u.LogUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ElvoViaPluginFactory {
    /**
     * Asset file names: the properties file is read by getCHSYSParams and the XML file by
     * loadPluginInfo.
     */
    private String proZhijianProperties = "developer_configs_elvovia.properties";
    private String proAssetConfig = "plugin_configs_shuncheninland.xml";
    /**
     * Keyed by load type, so a later plugin entry with the same type replaces an earlier one.
     */
    private Map<Integer, String> supportedPlugins = new HashMap<>();
    private static ElvoViaPluginFactory instance;

    private ElvoViaPluginFactory() {
    }

    public static ElvoViaPluginFactory getInstance() {
        // The single instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ElvoViaPluginFactory();
        }
        return instance;
    }

    private String getPluginName(int type) {
        if (supportedPlugins.containsKey(type)) {
            return supportedPlugins.get(type);
        } else {
            return null;
        }
    }

    private boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }

    /**
     * 获取CHSYS 参数Map
     *
     * @return 返回CHSYS 参数Map
     */
    public ElvoViaVCParams getCHSYSParams(Context mContext) {
        // ElvoViaVCParams copies every entry of this map and treats a null map as empty, so a
        // missing asset still gives a usable object.
        Map<String, String> configs = ElvoViaVCTools.getAssetPropConfig(mContext, proZhijianProperties);
        return new ElvoViaVCParams(configs);
    }

    /**
     * 获取MetaData 参数Map
     *
     * @return 返回MetaData 参数Map
     */
    public Bundle getMetaData(Context mContext) {
        // A null context gives an empty Bundle rather than null, so callers can read keys without
        // a null check.
        if (mContext == null) {
            return new Bundle();
        }
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; that case falls through to the
            // empty Bundle below.
            if (ai.metaData != null) {
                return ai.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.getInstance().setTestString(4, "-------------------->>>>>>>>" + e.getMessage());
        }
        return new Bundle();
    }


    public Object initPlugin(int loadType) {
        Class<?> forName = null;
        String pluginName;
        try {
            // An unregistered type is logged and yields null before any reflection is attempted.
            if (!isSupportPlugin(loadType)) {
                LogUtils.getInstance().setTestString(2, "Tools" + "-------------------->>>>>>>>" + "The config of the is not support plugin type:" + loadType);
                return null;
            }

            pluginName = getPluginName(loadType);

            LogUtils.getInstance().setTestString(4, "pluginName-------------------->>>>>>>> " + pluginName);

            // The registered name must be a fully qualified class name; ClassNotFoundException is
            // logged and turned into null.
            forName = Class.forName(pluginName);


        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.getInstance().setTestString(4, "Tools" + "-------------------->>>>>>>>" + e.getMessage());
            return null;
        }
        Object result = null;
        try {

            // The plugin class must declare a constructor taking exactly an Activity; a missing
            // constructor, a failed instantiation or an exception thrown by the constructor all
            // end in the catch below and return null.
            Constructor<?> declaredConstructor = forName.getDeclaredConstructor(Activity.class);

            result = declaredConstructor.newInstance(ElvoViaVSDK.getInstance().getActivity());

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().setTestString(2, "->" + e.getMessage());
            return null;
        }

        return result;
    }

    /**
     * 加载plugin信息。
     */
    public void loadPluginInfo(Context context) {
        try {
            // A null string means the asset could not be read, and the table stays as it was.
            String aFileString = ElvoViaVCTools.getAssetConfigs(context, proAssetConfig);
            if (aFileString == null) {
                LogUtils.getInstance().setTestString(2, "Tools" + "-------------------->>>>>>>>" + "fail to load plugin_config.xml");
                return;
            }
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(aFileString));
            int eventType = parser.getEventType();
            String name;
            // Walks the parser events until END_DOCUMENT and looks only at START_TAG events named
            // plugin.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if ("plugin".equals(name)) {
                            // Attributes are read by position, not by name: the first is the class
                            // name and the second is the integer type, so <plugin a="x.y.Z"
                            // b="3"/> maps 3 to x.y.Z. A non-numeric second attribute throws
                            // NumberFormatException, which the generic catch absorbs; parsing
                            // stops there and entries added before it remain.
                            String pluginName = parser.getAttributeValue(0);
                            int loadType = Integer.parseInt(parser.getAttributeValue(1));
                            supportedPlugins.put(loadType, pluginName);
                            LogUtils.getInstance().setTestString(2, "-------------------->>>>>>>>Curr Supported Plugin: " + loadType + "; name:" + pluginName);
                        }
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            LogUtils.getInstance().setTestString(2, "Tools" + "-------------------->>>>>>>>" + "fail to load plugin_config.xml\n\t" + e.getMessage());
        } catch (IOException e) {
            LogUtils.getInstance().setTestString(2, "Tools" + "-------------------->>>>>>>>" + "fail to load plugin_config.xml\n\t" + e.getMessage());
        } catch (Exception e) {
            LogUtils.getInstance().setTestString(2, "Tools" + "-------------------->>>>>>>>" + "fail to load plugin_config.xml\n\t" + e.getMessage());
        }
    }


}
