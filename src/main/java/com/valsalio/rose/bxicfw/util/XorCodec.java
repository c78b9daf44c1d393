package com.valsalio.rose.bxicfw.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 异或加密
 *
 */
public class XorCodec {

    /**
     * 对字节数据进行異或加密
     * @param b 字节数据
     * @param key 异或密匙
     * @return 异或后的加密数据
     */
    private static byte[] applyXor(byte[] b, String key) {
        // Uses the platform default charset; an empty key makes keyBytes[0] throw.
        byte[] keyBytes = key.getBytes();
        int keyIndex = 0;

        for (int i = 0; i < b.length; i++) {
            // Mutates the caller's array in place and returns that same array.
            b[i] ^= keyBytes[keyIndex];
            keyIndex++;

            // Key repeats cyclically: a 3-byte key covers data bytes 0,1,2 then restarts at 3.
            if (keyIndex == keyBytes.length) {
                keyIndex = 0;
            }
        }

        return b;
    }

    /**
     * 对字符串进行異或加密
     * @param data 待加密的字符串
     * @param key 密匙
     * @return 加密后的字符串
     */
    private static String xorString(String data, String key) {
        byte[] b = applyXor(data.getBytes(), key);
        // Rebuilt with the default charset, so XOR output that is not valid text may not
        // round-trip.
        return new String(b);
    }

    /**
     * 对字节数据进行異或加密
     * @param b 待加密的字节数据
     * @param key 密匙
     * @return 加密后的字节数据
     */
    public static byte[] xorBytes(byte[] b, String key) {
        return applyXor(b, key);
    }

    /**
     * 对数据进行解密
     * @param data 被加密的源数据
     * @param key 密匙
     * @return 解密后的数据
     */
    public static String decode(String data, String key) {
        try {
            // Reads the URL-safe alphabet without line wraps, as encode writes it.
            byte[] b = Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP);
            data = new String(b, "utf-8");
            return xorString(data, key);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * 对数据进行加密
     * @param data 被加密的源数据
     * @param key 密匙
     * @return 加密后的数据
     */
    public static String encode(String data, String key) {
        try {
            data = xorString(data, key);
            byte[] b = data.getBytes("utf-8");
            // URL-safe alphabet with no line breaks; null is returned only if UTF-8 were
            // unsupported.
            return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
