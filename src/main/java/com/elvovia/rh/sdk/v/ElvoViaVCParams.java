/*
 * Stores string configuration values by key and parses them into the requested type each time a
 * typed getter is called.
 */
package com.elvovia.rh.sdk.v;

import java.util.HashMap;
import java.util.Map;

public class ElvoViaVCParams {
    private Map<String, String> configs;

    public ElvoViaVCParams() {
        configs = new HashMap<String, String>();
    }

    /**
     * Copies the entries, so later changes to the source map do not affect this object; a null
     * source gives an empty one.
     */
    public ElvoViaVCParams(Map<String, String> configs) {
        this();
        if (configs != null) {
            for (String key : configs.keySet()) {
                String value = configs.get(key);
                this.put(key, value);
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public Boolean getBoolean(String key) {
        String value = this.getString(key);
        // An absent key returns null instead of false or 0; parseBoolean gives true only for
        // "true" in any letter case. The numeric getters below throw NumberFormatException on
        // malformed text, e.g. getInt on "1.5".
        return value == null ? null : Boolean.parseBoolean(value);
    }

    public Byte getByte(String key) {
        String value = this.getString(key);
        return value == null ? null : Byte.parseByte(value);
    }

    public Double getDouble(String key) {
        String value = this.getString(key);
        return value == null ? null : Double.parseDouble(value);
    }

    public Float getFloat(String key) {
        String value = this.getString(key);
        return value == null ? null : Float.parseFloat(value);
    }

    public Integer getInt(String key) {
        String value = this.getString(key);
        return value == null ? null : Integer.parseInt(value);
    }

    public Long getLong(String key) {
        String value = this.getString(key);
        return value == null ? null : Long.parseLong(value);
    }

    public Short getShort(String key) {
        String value = this.getString(key);
        return value == null ? null : Short.parseShort(value);
    }

    public String getString(String key) {
        String result = null;
        // A key stored with a null value also returns null, the same as an absent key.
        if (configs.containsKey(key)) {
            result = configs.get(key);
        }
        return result;
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    @Override
    public String toString() {
        // Writes one key=value line per entry, in the HashMap's unspecified iteration order.
        StringBuilder result = new StringBuilder();
        for (String key : configs.keySet()) {
            String value = configs.get(key);
            result.append(key).append("=").append(value).append("\n");
        }
        return result.toString();
    }
}
