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
    /** The address each cart ships to, by cart id. */
    private final Map<Integer, Map<String, Object>> shippingAddresses = new ConcurrentHashMap<>();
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

    /**
     * Changes how many of a product the cart holds: {@code add} puts the quantity on top of what the
     * cart holds, otherwise it replaces it; a quantity of 0 takes the product out. With no cart
     * (no id and, for a guest, no cart at all) a new cart is started for the customer or the guest.
     * Null when the cart with this id is not the customer's.
     */
    Cart changeQuantity(Integer id, String customerToken, int sku, int quantity, boolean add) {
        Cart cart = id != null || customerToken != null ? find(id, customerToken) : null;
        if (cart == null && id != null) {
            return null;
        }
        Map<Integer, Integer> lines = new LinkedHashMap<>(cart == null ? Map.of() : cart.lines);
        int wanted = add ? lines.getOrDefault(sku, 0) + quantity : quantity;
        if (wanted <= 0) {
            lines.remove(sku);
        } else {
            lines.put(sku, wanted);
        }
        int newId = cart != null ? cart.id : byId.keySet().stream().mapToInt(Integer::intValue).max().orElse(1000) + 1;
        return put(newId, customerToken, lines);
    }

    /** The cart with this id, whoever owns it; null when there is none. */
    Cart byId(int id) {
        return byId.get(id);
    }

    /** The cart with this id ships to this address. */
    void shipTo(int id, Map<String, Object> address) {
        shippingAddresses.put(id, address);
    }

    /** The address the cart ships to, or null before one is set. */
    public Map<String, Object> shippingAddress(int id) {
        return shippingAddresses.get(id);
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
