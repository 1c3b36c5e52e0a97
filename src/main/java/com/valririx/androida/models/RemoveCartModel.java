/*
 * Identifies the product to remove together with the user concerned.
 */
package com.valririx.androida.models;

public class RemoveCartModel {

    public ProductViewDetails transformedProduct;
    public UserModel user;


}
