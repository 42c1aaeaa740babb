package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the app's package; an unknown name gives 0 (null for a styleable
 * array).
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getMipmapId(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    /**
     * Styleables have no getIdentifier type, so the field is read from R$styleable: the app
     * package's first, then this SDK's own R (the application id may differ from the R package).
     */
    private static Object getStyleableField(Context context, String name) {
        String[] classes = {context.getPackageName() + ".R$styleable", "com.velvaro.sys.sdk.R$styleable"};
        for (String cls : classes) {
            try {
                Field field = Class.forName(cls).getField(name);
                return field.get(null);
            } catch (Exception e) {
                // try the next R class
            }
        }
        return null;
    }

    public static int[] getStyleableArrayId(Context context, String name) {
        Object value = getStyleableField(context, name);
        return value instanceof int[] ? (int[]) value : null;
    }

    public static int getStyleableId(Context context, String name) {
        Object value = getStyleableField(context, name);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static int getStyleable(Context context, String name) {
        return getStyleableId(context, name);
    }
}
