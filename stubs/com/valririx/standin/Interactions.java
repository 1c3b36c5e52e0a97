package com.valririx.standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in shop's record of what customers do with products, for its recommendations: the API
 * gateway's {@code sendDetailViewInteraction(user_id, item_id)} (a product page seen) and
 * {@code sendCartInteraction(user_id, item_id, qty, …)} (a product put into a cart), kept oldest
 * first as {@code type}, {@code user_id}, {@code item_id} and {@code qty}.
 */
public class Interactions {

    private final Catalog catalog;
    /** The interactions recorded, oldest first. */
    private final List<Map<String, String>> recorded = new CopyOnWriteArrayList<>();

    Interactions(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Records a customer's (or a guest's) interaction with a product of the catalogue. */
    Map<String, Object> record(String operation, String userId, String itemId, String quantity) {
        if (userId == null || userId.isEmpty()) {
            throw new ApiGateway.GraphQLError("INVALID_ARGUMENT", "A user_id is required.");
        }
        if (itemId == null || catalog.product(Catalog.parseSku(itemId)) == null) {
            throw new ApiGateway.GraphQLError("PRODUCT_NOT_FOUND", "There is no product " + itemId + ".");
        }
        boolean cart = operation.equals("sendCartInteraction");
        if (cart && (quantity == null || Catalog.parseSku(quantity) < 1)) {
            throw new ApiGateway.GraphQLError("INVALID_ARGUMENT", "qty must be a positive whole number.");
        }
        recorded.add(Map.of("type", cart ? "cart" : "detail_view", "user_id", userId, "item_id", itemId, "qty", cart ? quantity : "0"));
        return Map.of("ok", true);
    }
}
