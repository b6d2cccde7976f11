/*
 * Turns a string into its SHA-256 digest written as lower-case hex. hash() encodes the text as
 * UTF-8, digests it with a fresh MessageDigest on each call and writes every byte as two hex
 * characters, high nibble first.
 */
package com.calrinor.cinder.sys.util;

import com.calrinor.util.Logger;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    private static final String ALGORITHM = "SHA-256";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes, 64 characters long. Null for a null value or when
     * the digest is missing.
     */
    public static String hash(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A new instance on each call, so concurrent callers never share one digest's state.
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            byte[] bytes = digest.digest(value.getBytes(UTF_8));
            char[] result = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The shift sign-extends negative bytes, so the mask keeps just the high nibble:
                // byte 0xA7 gives 'a' and then '7'.
                result[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
                result[i * 2 + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(result);
        } catch (NoSuchAlgorithmException e) {
            Logger.warning(HashUtil.class, "unable to hash: " + e.getMessage());
            return null;
        }
    }
}
