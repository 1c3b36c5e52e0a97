/*
 * Names the content provider path of the cart table, whose rows use the shared cache columns.
 */
package com.valririx.androida.data.local;

import android.net.Uri;

public class CartTableColumns extends BaseTableColumns {

    public static final String AUTHORITY_MYCART = "mycart";

    public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/" + AUTHORITY_MYCART);
}
