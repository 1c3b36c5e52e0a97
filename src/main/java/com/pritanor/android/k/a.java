/*
 * Declares a no-argument method and two byte-array-to-byte-array transforms for implementors.
 */
package com.pritanor.android.k;

public interface a {
    void a();

    byte[] a(byte[] src);

    byte[] b(byte[] src);
}
