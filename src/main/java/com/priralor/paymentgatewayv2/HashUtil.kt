/*
 * Hashes a string's bytes with the named MessageDigest algorithm and returns lowercase hex, two
 * characters per byte; the three public functions differ only in the algorithm name.
 */
package com.priralor.paymentgatewayv2

import java.security.MessageDigest

object HashUtil {
    fun sha512(input: String) = hashString("SHA-512", input)

    fun sha256(input: String) = hashString("SHA-256", input)

    fun sha1(input: String) = hashString("SHA-1", input)

    private fun hashString(type: String, input: String): String {
        val hexDigits = "0123456789abcdef"
        val bytes = MessageDigest
            .getInstance(type)
            .digest(input.toByteArray())
        val result = StringBuilder(bytes.size * 2)

        bytes.forEach {
            val i = it.toInt()
            // Example: byte -1 gives 15 for both nibbles, so it becomes "ff".
            result.append(hexDigits[i shr 4 and 0x0f])
            result.append(hexDigits[i and 0x0f])
        }

        return result.toString()
    }

}
