/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.galnelia.yyb.util;

import java.security.MessageDigest;

public class MD5Util {

    // 小写十六进制MD5
    public static String encrypt(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Each byte becomes exactly two hex digits, so 0x0a gives "0a" and -1 gives "ff".
                // The 16 digest bytes give a 32-character string.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
