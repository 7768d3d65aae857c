package com.telnonia.android.weixin;

import java.security.MessageDigest;

/**
 * 微信支付签名用的MD5
 */
public class MD5 {
    /**
     * @return 小写十六进制的MD5,出错为null
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
