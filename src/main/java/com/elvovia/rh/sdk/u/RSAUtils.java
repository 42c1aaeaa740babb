/*
 * Generates 1024-bit RSA key pairs, exports keys as Base64 text through the package's Base64
 * class, and signs and verifies strings with MD5withRSA. generateKeys stores both keys in a map
 * under private names, which only getPublicKey and getPrivateKey read back. sign expects a PKCS#8
 * private key and verify an X.509 public key, the encodings getEncoded gives for RSA keys, so
 * exported keys can be passed straight back in.
 */
package com.elvovia.rh.sdk.u;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class RSAUtils {

    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * 获取公钥的key
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";

    /**
     * 获取私钥的key
     */
    private static final String PRIVATE_KEY = "RSAPrivateKey";

    /**
     * <p>
     * 生成密钥对(公钥和私钥)
     * </p>
     *
     * @throws Exception
     */
    public static Map<String, Object> generateKeys() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        keyPairGen.initialize(1024);
        KeyPair keyPair = keyPairGen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();
        // Capacity 2 fits the two entries. The map's keys are private constants, so callers read
        // the entries through getPublicKey and getPrivateKey.
        Map<String, Object> keys = new HashMap<String, Object>(2);
        keys.put(PUBLIC_KEY, publicKey);
        keys.put(PRIVATE_KEY, privateKey);
        return keys;
    }

    /**
     * <p>
     * 获取私钥
     * </p>
     *
     * @param keyMap 密钥对
     * @throws Exception
     */
    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        // A map without this entry gives a null key, and getEncoded then throws
        // NullPointerException.
        Key key = (Key) keyMap.get(PRIVATE_KEY);
        return Base64.encode(key.getEncoded());
    }


    /**
     * <p>
     * 获取公钥
     * </p>
     *
     * @param keyMap 密钥对
     * @throws Exception
     */
    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PUBLIC_KEY);
        return Base64.encode(key.getEncoded());
    }

    /**
     * <p>
     * 用私钥对信息生成数字签名
     * </p>
     *
     * @param data       待签名数据
     * @param privateKey 私钥(BASE64编码)
     * @param encoded    数据的字符编码
     */
    public static String sign(String data, String privateKey, String encoded) {

        try {
            byte[] keyBytes = Base64.decode(privateKey);
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey privateK = keyFactory.generatePrivate(pkcs8KeySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(privateK);
            // The data is turned into bytes with the named charset, and verify must use the same
            // charset or the signature won't match.
            signature.update(data.getBytes(encoded));
            return Base64.encode(signature.sign());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as bad Base64, a key that isn't PKCS#8 or an unknown charset name, is
        // printed and gives null.
        return null;
    }

    /**
     * <p>
     * 校验数字签名
     * </p>
     *
     * @param data      被签名数据
     * @param sign      数字签名(BASE64编码)
     * @param publicKey 公钥(BASE64编码)
     * @param encoded   数据的字符编码
     */
    public static boolean verify(String data, String sign, String publicKey, String encoded) {

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            byte[] keyBytes = Base64.decode(publicKey);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            PublicKey publicK = keyFactory.generatePublic(keySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(publicK);
            signature.update(data.getBytes(encoded));
            // Returns false both for a signature that doesn't match and for any exception, so
            // callers can't tell a bad signature from malformed input.
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
