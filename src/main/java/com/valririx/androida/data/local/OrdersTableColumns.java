/*
 * Constants for the orders table: its content URI under the provider authority, the directory MIME
 * type returned by getType, and the order-type column name.
 */
package com.valririx.androida.data.local;

import android.content.ContentResolver;
import android.net.Uri;

public class OrdersTableColumns extends BaseTableColumns {

    public static final String AUTHORITY_ORDERS = "orders";

    /**
     * Its path segment "orders" matches the provider's ORDERS route.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + ValririxContentProvider.AUTHORITY+"/"+AUTHORITY_ORDERS);

    public static final String ORDER_CONTENTTYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.com.valririx.androida.ui.order";
    public static final String ORDER_TYPE = "order_type";
}
