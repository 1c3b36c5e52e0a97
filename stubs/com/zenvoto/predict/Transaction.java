// Stands in for com.zenvoto.predict.Transaction (the Predict recommendation SDK, not served by
// Maven Central): the events of one page (views, category, search term, cart, purchase), each of
// which the SDK checks before sending.
package com.zenvoto.predict;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

    private final List<String> errors = new ArrayList<>();

    public Transaction cart(List<CartItem> items) {
        return this;
    }

    public Transaction purchase(String orderId, List<CartItem> items) {
        if (orderId == null || orderId.isEmpty()) {
            errors.add("purchase: orderId is empty");
        }
        return this;
    }

    public Transaction category(String category) {
        return this;
    }

    public Transaction searchTerm(String searchTerm) {
        return this;
    }

    public Transaction view(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            errors.add("view: itemId is empty");
        }
        return this;
    }

    List<String> getErrors() {
        return errors;
    }
}
