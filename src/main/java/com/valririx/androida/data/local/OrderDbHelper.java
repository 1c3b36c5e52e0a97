/*
 * Caches order-history responses as JSON rows in the orders table, reached through the content
 * resolver and keyed by page id and order type. save serializes a response with Gson, stamps it
 * with the current time and the current order type, and inserts it. getCache reads back the row
 * for a page and order type and deserializes it. getTimeSaved reads only the timestamp. Every read
 * and write uses the orderType field, so setOrderType has to be called before them when the wanted
 * type is not the default 0.
 */
package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse;
import com.valririx.comms.util.Applog;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import javax.inject.Inject;

public class OrderDbHelper {

    Context context;
    /**
     * Defaults to 0 until setOrderType runs; rows saved under one type are found only by reads
     * made under the same type.
     */
    int orderType;
    @Inject
    public OrderDbHelper(Context context) {
        this.context = context;
    }

    public void save(OrderHistoryResponse response, int pageId) {
        try {
            // Any exception from the resolver is logged and dropped, so a failed save is silent to
            // the caller.
            context.getContentResolver().insert(OrdersTableColumns.CONTENT_URI, getContentValues(response, pageId));
        } catch (Exception e) {
            Applog.e("OrderDbHelper", e.getMessage());
        }
    }

    private ContentValues getContentValues(OrderHistoryResponse response, int pageId) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("pageid", pageId);
        contentValues.put("datetime", System.currentTimeMillis());
        Gson gson = new Gson();
        // A freshly built Gson is always a Gson, so the GsonInstrumentation branch is the one that
        // serializes.
        contentValues.put("response", !(gson instanceof Gson) ? gson.toJson(response) : GsonInstrumentation.toJson(gson, response));

        // getOrderType returns a String, so a negative field value is saved as "1" here.
        contentValues.put(OrdersTableColumns.ORDER_TYPE, getOrderType());

        return contentValues;
    }

    public void delete() {
        //Delete all records
        try {
            // With a null selection, every row is removed, across all pages and order types.
            context.getContentResolver().delete(OrdersTableColumns.CONTENT_URI, null, null);
        } catch (Exception e) {
            Applog.e(">>>>>>", "Deleting orders : Error in deleting the records in Orders Table " + e.getMessage());
            e.printStackTrace();
        }
    }

    public Long getTimeSaved() {

        Long datetime = 0L;


            Uri uri = OrdersTableColumns.CONTENT_URI;

            // No sort order is given, so with several pages saved under one type, the row read
            // first is whatever the query returns first; 0 is returned when there is no match.
            Cursor cursor = context.getContentResolver().query(uri, null, OrdersTableColumns.ORDER_TYPE + "= ?", new String[]{String.valueOf(getOrderType())}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                datetime = cursor.getLong(cursor.getColumnIndex("datetime"));
                cursor.close();
            }
            else {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }



        return datetime;
    }

    private String getResponse(int pageId) {

        String response = "";

            Uri uri = OrdersTableColumns.CONTENT_URI;

            // If duplicate rows exist for a page, only the first returned is used; no match leaves
            // the empty string.
            Cursor cursor = context.getContentResolver().query(uri, null, "pageid= ? AND " + OrdersTableColumns.ORDER_TYPE + "= ?", new String[]{String.valueOf(pageId), String.valueOf(getOrderType())}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                response = cursor.getString(cursor.getColumnIndex("response"));
                cursor.close();
            }
            else {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }

        return response;
    }

    public OrderHistoryResponse getCache(int pageId) {

        OrderHistoryResponse orderHistoryResponse = null;

        try {

            String json = getResponse(pageId);
            // An empty or missing row yields null rather than an empty response object.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                orderHistoryResponse = (OrderHistoryResponse) (!(gson instanceof Gson) ? gson.fromJson(json, OrderHistoryResponse.class) : GsonInstrumentation.fromJson(gson, json, OrderHistoryResponse.class));
            }
        } catch (Exception e) {
            Applog.e("OrderDbHelper", e.getMessage());
        }

        return orderHistoryResponse;
    }

    public String getOrderType() {
        // Negative values map to "1": setOrderType(-3) gives "1", while 0 stays "0".
        if(orderType<0)return String.valueOf(1);
        return String.valueOf(orderType);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
