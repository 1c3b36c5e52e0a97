package com.valririx.androida.data.local;

import android.net.Uri;

/**
 * The wish list's items as the back end sent them, one row a page.
 */
public class FavouriteItemsTableColumns extends BaseTableColumns {

    public static final String AUTHORITY_WISHLIST_PERSIST = "wishlist_persist";

    public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/" + AUTHORITY_WISHLIST_PERSIST);

    /**
     * Keys the rows: FavouriteItemDBHelper keeps at most one row per page number.
     */
    public static final String PAGE_ID = "pageid";
}
