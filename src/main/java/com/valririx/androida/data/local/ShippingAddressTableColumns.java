/*
 * Holds the content URI, authority path, MIME type and column names for shipping-address rows,
 * each storing a response value and a datetime under its _id.
 */
package com.valririx.androida.data.local;

import android.net.Uri;

public class ShippingAddressTableColumns{

    public static final String ID = "_id";
    public static final String RESPONSE = "response";
    public static final String DATETIME = "datetime";

    /**
     * Content resolver calls for shipping addresses target this URI's shipping_adress path.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/shipping_adress");


    public static final String AUTHORITY_SHIPPING_ADDRESS = "shipping_adress";
    public static final String SHIPPING_ADDRESS_CONTENTTYPE = "vnd.android.cursor.dir/vnd.com.valririx.androida.shipping_adress";

}
