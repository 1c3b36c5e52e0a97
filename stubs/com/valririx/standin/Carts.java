package com.valririx.standin;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in shop's carts, in memory: a test fills them; placing an order turns a cart into an
 * order and removes it.
 */
public class Carts {

    /** A customer's cart: who owns it (their customer token, from signing in) and what it comes to. */
    public static final class Cart {
        public final int id;
        public final String customerToken;
        public final BigDecimal grandTotal;

        Cart(int id, String customerToken, BigDecimal grandTotal) {
            this.id = id;
            this.customerToken = customerToken;
            this.grandTotal = grandTotal;
        }
    }

    private final Map<Integer, Cart> byId = new ConcurrentHashMap<>();

    /** Adds (or replaces) the cart with this id. */
    public Cart put(int id, String customerToken, BigDecimal grandTotal) {
        Cart cart = new Cart(id, customerToken, grandTotal);
        byId.put(id, cart);
        return cart;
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
