/*
 * Computes the MD5 digest of a byte array, either as the raw 16 bytes or as a 32-character
 * lowercase hex string; both methods return null if the digest throws.
 */
package com.ef.parents.utils.signaturegen;

import java.security.MessageDigest;

public final class MD5 {
    public static final String getMessageDigest(byte[] buffer) {
        char[] digits = { 
        	  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest md512 = MessageDigest.getInstance("MD5");
            md512.update(buffer);
            byte[] md = md512.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // byte0 is sign-extended before the shift, and & 0xf keeps only the high nibble:
                // byte 0xA3 gives digits[0xA]='a', then digits[0x3]='3'.
                str[k++] = digits[byte0 >>> 4 & 0xf];
                str[k++] = digits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e) {
        }
        return null;
    }

    public static final byte[] getRawDigest(byte[] buffer) {
        try {
            MessageDigest md512 = MessageDigest.getInstance("MD5");
            md512.update(buffer);
            byte[] md = md512.digest();
            return md;
        }
        catch (Exception e) {
        }
        return null;
    }
}
