// Stands in for com.zenvoto.predict.CartItem (the Predict recommendation SDK, not served by Maven
// Central): one line of a cart or purchase, an item id with its price and quantity.
package com.zenvoto.predict;

public class CartItem {

    private final String itemId;
    private final double price;
    private final double quantity;

    public CartItem(String itemId, double price, double quantity) {
        this.itemId = itemId;
        this.price = price;
        this.quantity = quantity;
    }

    public String getItemId() {
        return itemId;
    }

    public double getPrice() {
        return price;
    }

    public double getQuantity() {
        return quantity;
    }

    @Override
    public String toString() {
        return "i:" + itemId + ",p:" + price + ",q:" + quantity;
    }
}
