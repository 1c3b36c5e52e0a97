/*
 * Flat order parameters; cart_id and valririx_now are ints, and use_wallet is a boolean flag.
 */
package com.valririx.androida.models;

public class PlaceOrderDataModel {
    public boolean use_wallet;
    public int cart_id;
    public int valririx_now;
    public String comment;
    public String source;
    public String app_version;
    public String payment_code;
}
