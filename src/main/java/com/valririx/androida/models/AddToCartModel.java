/*
 * Wraps one ProductViewDetails under the field name tranformedCart.
 */
package com.valririx.androida.models;

public class AddToCartModel {

    public ProductViewDetails tranformedCart;


}
