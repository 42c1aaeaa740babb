/*
 * String helpers: XOR a string's bytes with a salt, join three strings with "*", and split such a
 * joined string back apart only when given the flag "-1".
 */
package com.elvovia.rh.sdk.u.encrypt;

public class JavaEncryptAppUtils {


    /**
     * 触发垃圾回收
     */
    public static void clear(final Object contexts){
        System.gc();
    }

    /**
     * 解密
     * @param salte 异或用的值
     * @param pwd 密文
     * @return
     */
    public static String  decryption(int salte,String pwd){
        // Only the low eight bits of salte take effect, since the result is narrowed back to a
        // byte. XOR undoes itself, so encrypt and decryption perform the same step.
        byte[] bytes=pwd.getBytes();
        for(int i=0;i<bytes.length;i++){
            byte b=bytes[i];
            b^=salte;
            bytes[i]=b;
        }
        return new String(bytes);
    }

    /**
     * 组合
     * @param appid
     * @param packages
     * @return
     */
    public static String encodingMD5(final String appid,final String packages,final  String id){
        return appid + "*" + packages + "*" + id;
    }

    /**
     * 加密
     * @param salte 异或用的值
     * @param pwd 原文
     * @return
     */
    public static String  encrypt(int salte,String pwd){
        byte[] bytes=pwd.getBytes();
        for(int i=0;i<bytes.length;i++){
            byte b=bytes[i];
            b^=salte;
            bytes[i]=b;
        }
        return new String(bytes);
    }
    /**
     *检测key
     */
    public static String[] mk(final Object s, final String g) {
        String[] invalid={"对不起，您没有操作权限 "};
        // Example: mk("app*pkg*7", "-1") gives {"app","pkg","7"}, matching what encodingMD5
        // joined; any other g gives the one-element message array.
        if(g.equals("-1")){
            return s.toString().trim().split("\\*");
        }
        return invalid;
    }
}
