/*
 * Names the content URI, MIME type and column names shared by code that reads and writes cached
 * product-list rows, including the category and page keys used in WHERE clauses.
 */
package com.valririx.androida.data.local;

import android.net.Uri;

public class ProductListingTableColumns extends BaseTableColumns {
    /**
     * Content resolver calls in ProductDBHelper target this URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.valririx.androida.database.kongacontentprovider/products");
    public static final String PRODUCTS_CONTENTTYPE = "vnd.android.cursor.dir/vnd.com.valririx.androida.products";
    public static final String RESPONSE_TIME = "response_time";
    public static final String CATEGORY_ID = "category_id";
    public static final String AUTHORITY_PRODUCTS= "products";


    public static final String CURRENT_PAGE = "current_page";
}
