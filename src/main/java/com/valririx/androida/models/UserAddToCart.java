/*
 * Like AddToCartModel, but also carries the user owning the cart.
 */
package com.valririx.androida.models;

public class UserAddToCart {

    public UserModel user;
    public ProductViewDetails tranformedCart;


}
