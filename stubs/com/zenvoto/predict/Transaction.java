// Stands in for com.zenvoto.predict.Transaction (the Predict recommendation SDK, not served by
// Maven Central): the events of one page (views, category, search term, cart, purchase) collected
// as commands, each of which the SDK checks before sending.
package com.zenvoto.predict;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Transaction {

    private final List<String> commands = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public Transaction cart(List<CartItem> items) {
        commands.add("ca:" + join(items));
        return this;
    }

    public Transaction purchase(String orderId, List<CartItem> items) {
        if (orderId == null || orderId.isEmpty()) {
            errors.add("purchase: orderId is empty");
        }
        commands.add("oi:" + orderId + ",co:" + join(items));
        return this;
    }

    public Transaction category(String category) {
        commands.add("vc:" + category);
        return this;
    }

    public Transaction searchTerm(String searchTerm) {
        commands.add("q:" + searchTerm);
        return this;
    }

    public Transaction view(String itemId) {
        if (itemId == null || itemId.isEmpty()) {
            errors.add("view: itemId is empty");
        }
        commands.add("v:i:" + itemId);
        return this;
    }

    /** The commands collected, in the order they were given. */
    public List<String> getCommands() {
        return Collections.unmodifiableList(commands);
    }

    List<String> getErrors() {
        return errors;
    }

    private static String join(List<CartItem> items) {
        StringBuilder builder = new StringBuilder();
        for (CartItem item : items) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
