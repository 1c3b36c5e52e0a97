package com.valririx.standin;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in shop's saved lists (the customers' wishlists), in memory: each customer (by their
 * customer id) has the list {@code default} of products of the {@link Catalog}, which
 * the API gateway's {@code getSavedList(list_id)}, {@code addItemToSavedList(list_id, item_id)} and
 * {@code deleteSavedListItem(id, itemId)} read and change.
 */
public class SavedLists {

    static final String DEFAULT_LIST = "default";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Catalog catalog;
    /** Each customer's saved products (sku → when it was saved), by customer id, oldest first. */
    private final Map<String, Map<Integer, String>> listsByCustomer = new ConcurrentHashMap<>();

    SavedLists(Catalog catalog) {
        this.catalog = catalog;
    }

    /** The skus on the customer's list, oldest first. */
    public List<Integer> skus(String customerId) {
        return new ArrayList<>(listsByCustomer.getOrDefault(customerId, Map.of()).keySet());
    }

    /** {@code getSavedList}: the list with its items, newest first, each with its product's page. */
    Map<String, Object> get(String listId, Object customerId) {
        Map<Integer, String> list = list(listId, customerId);
        List<Map<String, Object>> items = new ArrayList<>();
        synchronized (list) {
            list.forEach((sku, savedAt) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("sku", String.valueOf(sku));
                item.put("created_at", savedAt);
                item.put("product", catalog.productDetail(sku));
                items.add(0, item);
            });
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", DEFAULT_LIST);
        answer.put("name", "My wishlist");
        answer.put("items", items);
        return answer;
    }

    /** {@code addItemToSavedList}: saves a product (once) and answers it. */
    Map<String, Object> add(String listId, String itemId, Object customerId) {
        Map<Integer, String> list = list(listId, customerId);
        int sku = product(itemId);
        synchronized (list) {
            list.putIfAbsent(sku, LocalDateTime.now(ZoneOffset.UTC).format(DATE));
        }
        return catalog.productDetail(sku);
    }

    /** {@code deleteSavedListItem}: takes a product off the list and answers the list. */
    Map<String, Object> delete(String listId, String itemId, Object customerId) {
        Map<Integer, String> list = list(listId, customerId);
        int sku = product(itemId);
        synchronized (list) {
            if (list.remove(sku) == null) {
                throw new ApiGateway.GraphQLError("NO_SUCH_ENTITY", "The product " + sku + " is not on the list.");
            }
        }
        return get(listId, customerId);
    }

    private Map<Integer, String> list(String listId, Object customerId) {
        if (!DEFAULT_LIST.equals(listId)) {
            throw new ApiGateway.GraphQLError("NO_SUCH_ENTITY", "There is no list " + listId + ".");
        }
        return listsByCustomer.computeIfAbsent(String.valueOf(customerId), customer -> new LinkedHashMap<>());
    }

    private int product(String sku) {
        int number = sku == null ? -1 : Catalog.parseSku(sku);
        if (catalog.product(number) == null) {
            throw new ApiGateway.GraphQLError("PRODUCT_NOT_FOUND", "There is no product " + sku + ".");
        }
        return number;
    }
}
