/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the raw bytes of a
 * key string as the AES key. randomKey makes such a key, encrypt turns the cipher bytes into text
 * through the private Base64 encoder, and decrypt reads its input through Base64Decoder. Failures
 * are printed and reported as a null result, or as an empty string for randomKey.
 */
package com.ixrenix.jiyansdk.unicom.guess.crypto;

import android.text.TextUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();
    private static byte[] ivBytes = "0000000000000000".getBytes();

    /**
     * A random UUID string has 36 characters, so removing the four hyphens leaves 32 hex digits.
     * The first 16 are kept, which gives a 16-byte key for AES-128, and any exception leaves the
     * result empty.
     */
    public static String randomKey() {
        String key = "";
        try {
            String uuid = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(uuid)) {
                key = uuid.replace("-", "");
                if (key.length() >= 16) {
                    key = key.substring(0, 16);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String encrypt(String clearText, String strKey) {
        try {
            // The key must encode to 16, 24 or 32 bytes, or init throws. That exception, or a null
            // argument, is caught below and gives null.
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key,
                    new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] originalData = clearText.getBytes("UTF-8");
            byte[] encryptData = cipher.doFinal(originalData);
            return encodeBase64(encryptData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Base64 encoding that inserts a space after every 15 encoded groups
    private static String encodeBase64(byte[] input) {
        int inputLength = input.length;
        // The capacity is only a starting size, since the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(input.length * 3 / 2);
        int i;
        int end = inputLength - 3;
        int lineLenght = 0;
        // Each pass packs three bytes into a 24-bit value and emits four characters from shifts of
        // 18, 12, 6 and 0. For empty input end is -3, so the loop never runs.
        for (i = 0; i <= end; i += 3) {
            int b0 = input[i] & 0xff;
            int b1 = input[i + 1] & 0xff;
            int b2 = input[i + 2] & 0xff;
            int b3 = b0 << 16 | b1 << 8 | b2;

            buffer.append(ALPHABET[b3 >> 3 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 >> 2 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 >> 1 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 & 0x3f]);
            // lineLenght counts groups from 0 to 14, so a space follows every 15th group, which is
            // every 60 characters.
            if (lineLenght >= 14) {
                lineLenght = 0;
                buffer.append(" ");
            } else {
                lineLenght++;
            }
        }

        // With two bytes left, the third character uses the low 4 bits of the second byte padded
        // with zeros, and "=" fills the fourth position. For example, 5 input bytes leave i at 3,
        // which is length - 2.
        if (i == input.length - 2) {
            int b0 = input[i] & 0xff;
            int b1 = input[i + 1] & 0xff;
            int b3 = b0 << 16 | b1 << 8;

            buffer.append(ALPHABET[b3 >> 3 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 >> 2 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 >> 1 * 6 & 0x3f]);
            buffer.append("=");
        } else if (i == input.length - 1) {
            int b0 = input[i] & 0xff;
            int b3 = b0 << 16;

            buffer.append(ALPHABET[b3 >> 3 * 6 & 0x3f]);
            buffer.append(ALPHABET[b3 >> 2 * 6 & 0x3f]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    /**
     * Only the listed checked exceptions are caught, so a null key or an exception from
     * Base64Decoder reaches the caller. The result is built with the platform default charset.
     */
    public static String decrypt(String cipherText, String strKey) {
        try {
            IvParameterSpec iv = new IvParameterSpec(ivBytes);
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);

            byte[] decryptData = cipher.doFinal(Base64Decoder.decode(cipherText));
            return new String(decryptData);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
