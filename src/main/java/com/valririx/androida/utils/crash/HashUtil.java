/*
 * Returns the SHA-256 digest of a string's UTF-8 bytes as 64 lowercase hex characters, zero-padded
 * on the left by %064x; any failure, including a null input, gives an empty string.
 */
package com.valririx.androida.utils.crash;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class HashUtil {

    /**
     * Converts a String to an SHA-256 fixed-length representation
     */
    public static final String hashSHA256(final String data) {

        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.update(data.getBytes("UTF-8"));
            byte[] result = mDigest.digest();

            return String.format("%064x", new BigInteger(1, result));
        } catch (Throwable t) {
            return "";
        }
    }
}
