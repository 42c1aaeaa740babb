/*
 * Turns a JSON object string into "key=value" pairs sorted by key and joined by a given separator.
 * join parses the text and relies on toSortedMap to copy each field into a TreeMap, which does the
 * ordering. Any failure gives an empty string.
 */
package com.ixrenix.jiyansdk.unicom.guess.request;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class SortedParams {
    public static String join(String str, String joinStr) {
        StringBuffer buff = new StringBuffer();
        try {
            // If toSortedMap returns null, the entrySet call throws and the catch leaves the
            // buffer empty.
            TreeMap<String, String> sortedMap = toSortedMap((new JSONObject(str)).toString());
            boolean first = true;
            Set<Map.Entry<String, String>> entryset = sortedMap.entrySet();
            String key;
            for (Iterator<Map.Entry<String, String>> it = entryset.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                key = entry.getKey();
                // For example, {"b":"2","a":"1"} joined with "&" gives "a=1&b=2". An empty object
                // gives "".
                buff.append(first ? "" : joinStr).append(key).append("=").append(entry.getValue() == null ? "" : entry.getValue());
                first = false;
            }
        } catch (Exception e) {
        }
        return buff.toString();
    }

    private static TreeMap<String, String> toSortedMap(String str) {
        try {
            JSONObject json = new JSONObject(str);
            TreeMap<String, String> treeMap = new TreeMap<>();
            Iterator<String> keyIterator = json.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // getString throws for a missing key, and the catch then turns the whole result
                // into null.
                String values = json.getString(key);
                treeMap.put(key, values);
            }
            return treeMap;
        } catch (Exception e) {
            return null;
        }
    }
}
