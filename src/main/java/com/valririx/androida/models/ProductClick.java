/*
 * Wraps the single product that a click refers to.
 */
package com.valririx.androida.models;

public class ProductClick {

    public ProductViewDetails transformedProduct;

}
