/*
 * Computes the lowercase hex MD5 of a byte array through StringEncode, and returns null instead of
 * the checked exception when the algorithm is unavailable.
 */
package com.telnonia.android.weixin;

import com.telnonia.android.utils.StringEncode;

import java.security.NoSuchAlgorithmException;

/**
 * 微信支付签名用的MD5
 */
public class MD5 {
    /**
     * @return 小写十六进制的MD5,出错为null
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            return StringEncode.digestBytes(buffer, "MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
