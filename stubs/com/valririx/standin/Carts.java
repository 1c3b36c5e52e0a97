package com.valririx.standin;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in shop's carts, in memory: a test fills them, either with a total or with products
 * of the {@link Catalog} (whose prices and shipping make the total); the API gateway's
 * {@code getCart} reads them; placing an order turns a cart into an order and removes it.
 */
public class Carts {

    /** Shipping per seller whose products in the cart do not all ship free, in naira. */
    static final BigDecimal SHIPPING_PER_SELLER = new BigDecimal("1500");

    /**
     * A cart: who owns it (their customer token, from signing in; null for a guest's cart), its
     * products (sku → quantity, empty when it was filled with a total only) and what it comes to.
     */
    public static final class Cart {
        public final int id;
        public final String customerToken;
        public final Map<Integer, Integer> lines;
        public final BigDecimal subtotal;
        public final BigDecimal shipping;
        public final BigDecimal grandTotal;

        Cart(int id, String customerToken, Map<Integer, Integer> lines, BigDecimal subtotal, BigDecimal shipping) {
            this.id = id;
            this.customerToken = customerToken;
            this.lines = lines;
            this.subtotal = subtotal;
            this.shipping = shipping;
            this.grandTotal = subtotal.add(shipping);
        }
    }

    private final Map<Integer, Cart> byId = new ConcurrentHashMap<>();
    private final Catalog catalog;

    Carts(Catalog catalog) {
        this.catalog = catalog;
    }

    /** Adds (or replaces) the cart with this id. */
    public Cart put(int id, String customerToken, BigDecimal grandTotal) {
        Cart cart = new Cart(id, customerToken, Map.of(), grandTotal, BigDecimal.ZERO);
        byId.put(id, cart);
        return cart;
    }

    /** Adds (or replaces) the cart with this id, holding these products of the catalogue (sku → quantity). */
    public Cart put(int id, String customerToken, Map<Integer, Integer> skuQuantities) {
        Map<Integer, Integer> lines = new LinkedHashMap<>();
        BigDecimal subtotal = BigDecimal.ZERO;
        Map<String, Boolean> sellerShipsFree = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> line : skuQuantities.entrySet()) {
            Catalog.Product product = catalog.product(line.getKey());
            if (product == null || line.getValue() <= 0) {
                throw new IllegalArgumentException("No product " + line.getKey() + " or no quantity.");
            }
            lines.put(line.getKey(), line.getValue());
            subtotal = subtotal.add(BigDecimal.valueOf(product.finalPrice()).multiply(BigDecimal.valueOf(line.getValue())));
            sellerShipsFree.merge(product.sellerId, product.freeShipping, Boolean::logicalAnd);
        }
        long charged = sellerShipsFree.values().stream().filter(free -> !free).count();
        Cart cart = new Cart(id, customerToken, lines, subtotal, SHIPPING_PER_SELLER.multiply(BigDecimal.valueOf(charged)));
        byId.put(id, cart);
        return cart;
    }

    /**
     * The cart with this id if the customer owns it (a guest's cart has no owner), or with no id
     * the customer's latest cart; null when there is none.
     */
    Cart find(Integer id, String customerToken) {
        if (id != null) {
            Cart cart = byId.get(id);
            return cart != null && Objects.equals(cart.customerToken, customerToken) ? cart : null;
        }
        return customerToken == null ? null : byId.values().stream()
                .filter(cart -> customerToken.equals(cart.customerToken))
                .max((a, b) -> Integer.compare(a.id, b.id)).orElse(null);
    }

    /** Removes and returns the customer's cart, or null when they have no cart with this id. */
    Cart take(int id, String customerToken) {
        Cart cart = byId.get(id);
        if (cart == null || !Objects.equals(cart.customerToken, customerToken) || !byId.remove(id, cart)) {
            return null;
        }
        return cart;
    }
}
