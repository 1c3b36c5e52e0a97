/*
 * Holds only a street string; PlaceOrderAction stores it as selectedAddress.
 */
package com.valririx.androida.models;

public class AddressModel {

    public String street;



}
