package com.valririx.androida.data.local;

import android.net.Uri;

/**
 * The ids of the products on the customer's wish list.
 */
public class FavouriteIdColumns extends BaseTableColumns {

    public static final String AUTHORITY_WISHLIST = "wishlist";

    public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/" + AUTHORITY_WISHLIST);

    /**
     * Adds a column beyond the shared ones for the product's id.
     */
    public static final String PRODUCT_ID = "product_id";
}
