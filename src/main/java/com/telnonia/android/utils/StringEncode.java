/*
 * Hashes a string, taken as UTF-8 bytes, or a byte array with a named MessageDigest algorithm. The
 * result is lowercase hex, two characters per byte, so MD5 gives 32 characters.
 */
package com.telnonia.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要
 */
public class StringEncode {
    /**
     * @param algorithm 如 MD5、SHA-512
     * @return 小写十六进制的摘要
     */
    public static String digestString(String content, String algorithm) throws NoSuchAlgorithmException {
        return digestBytes(content.getBytes(StandardCharsets.UTF_8), algorithm);
    }

    public static String digestBytes(byte[] content, String algorithm) throws NoSuchAlgorithmException {
        // An unknown algorithm name throws NoSuchAlgorithmException to the caller.
        byte[] digest = MessageDigest.getInstance(algorithm).digest(content);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff stops negative bytes from sign-extending, so byte -1 prints as
            // "ff" and 10 as "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
