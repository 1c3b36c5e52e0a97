/*
 * Pairs the order parameters with the user token sent alongside them.
 */
package com.valririx.androida.models;

public class PlaceOrderData {

    public PlaceOrderDataModel placeOrderParamsMobile;

    public String userToken;
}
