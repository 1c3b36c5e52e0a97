package com.valririx.androida.data.local;

/**
 * The columns that the cache tables share: a row id, the time a response was saved and the
 * response itself as JSON.
 */
public class BaseTableColumns {

    public static final String ID = "_id";
    public static final String RESPONSE = "response";
    /**
     * Holds System.currentTimeMillis() at save time; readers order by it to find the newest row.
     */
    public static final String DATETIME = "datetime";
}
