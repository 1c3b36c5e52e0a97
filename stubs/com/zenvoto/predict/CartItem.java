// Stands in for com.zenvoto.predict.CartItem (the Predict recommendation SDK, not served by Maven
// Central): one line of a cart or purchase, an item id with its price and quantity.
package com.zenvoto.predict;

public class CartItem {

    public CartItem(String itemId, double price, double quantity) {
    }
}
