package com.valririx.standin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

/**
 * The stand-in shop's carts, in memory: a test fills them, either with a total or with products
 * of the {@link Catalog} (whose prices and shipping make the total); the API gateway's
 * {@code getCart} reads them; a cart ships to an address of its customer or to a pickup station;
 * placing an order turns a cart into an order and removes it.
 */
public class Carts {

    /** Shipping per seller whose products in the cart do not all ship free, in naira. */
    static final BigDecimal SHIPPING_PER_SELLER = new BigDecimal("1500");

    /**
     * A cart: who owns it (a customer token of theirs, from signing in; null for a guest's cart), its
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
    /** The customer each customer token stands for; the API gateway tells, as it signs customers in. */
    private volatile UnaryOperator<String> customerOf = UnaryOperator.identity();

    Carts(Catalog catalog) {
        this.catalog = catalog;
    }

    void identifyCustomersBy(UnaryOperator<String> customerOf) {
        this.customerOf = customerOf;
    }

    /** The customer a customer token stands for, or null for none. */
    String customerOf(String customerToken) {
        return customerToken == null ? null : customerOf.apply(customerToken);
    }

    /** Whether two customer tokens (null for a guest) are the same customer's, from whichever sign-in. */
    boolean sameCustomer(String customerToken, String otherToken) {
        return Objects.equals(customerOf(customerToken), customerOf(otherToken));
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
            return cart != null && sameCustomer(cart.customerToken, customerToken) ? cart : null;
        }
        return customerToken == null ? null : byId.values().stream()
                .filter(cart -> sameCustomer(customerToken, cart.customerToken))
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

    /**
     * A guest's cart goes to the customer signing in: its products join the customer's latest cart,
     * or, when they have none, the guest's cart becomes theirs. Returns the customer's cart; null
     * when there is no such cart, or it is another customer's.
     */
    Cart merge(int guestId, String customerToken) {
        Cart guest = byId.get(guestId);
        if (guest == null || (guest.customerToken != null && !sameCustomer(guest.customerToken, customerToken))) {
            return null;
        }
        Cart own = find(null, customerToken);
        if (own == null || own.id == guestId) {
            return put(guestId, customerToken, guest.lines);
        }
        Map<Integer, Integer> lines = new LinkedHashMap<>(own.lines);
        guest.lines.forEach((sku, quantity) -> lines.merge(sku, quantity, Integer::sum));
        byId.remove(guestId);
        return put(own.id, customerToken, lines);
    }

    /** The cart with this id, whoever owns it; null when there is none. */
    Cart byId(int id) {
        return byId.get(id);
    }

    /** The cart with this id ships to this address. */
    public void shipTo(int id, Map<String, Object> address) {
        shippingAddresses.put(id, address);
    }

    /** The shop's pickup stations, where customers collect their orders: id → street, area (LGA), city and state. */
    private static final Map<Integer, String[]> PICKUP_STATIONS = Map.of(
            9001, new String[]{"14 Awolowo Road", "Eti-Osa", "Ikoyi", "Lagos"},
            9002, new String[]{"3 Adeola Odeku Street", "Eti-Osa", "Victoria Island", "Lagos"},
            9003, new String[]{"22 Aminu Kano Crescent", "Abuja Municipal", "Wuse 2", "Abuja FCT"});

    /** The pickup stations by id, a page (from 1) of this size at a time. */
    List<Map<String, Object>> pickupStations(int page, int pageSize) {
        List<Map<String, Object>> stations = new ArrayList<>();
        PICKUP_STATIONS.keySet().stream().sorted().skip((long) Math.max(0, page - 1) * pageSize).limit(pageSize).forEach(id -> {
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("id", id);
            station.put("address", PICKUP_STATIONS.get(id)[0]);
            station.put("lga", PICKUP_STATIONS.get(id)[1]);
            station.put("city", PICKUP_STATIONS.get(id)[2]);
            station.put("region", PICKUP_STATIONS.get(id)[3]);
            stations.add(station);
        });
        return stations;
    }

    /** Where a customer collects an order at a station, in the shape of an address of the address book; null when there is no such station. */
    static Map<String, Object> pickupAddress(String stationId, String firstName, String lastName, String telephone) {
        String[] station = stationId != null && stationId.matches("\\d+") ? PICKUP_STATIONS.get(Integer.valueOf(stationId)) : null;
        if (station == null) {
            return null;
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("id", stationId);
        address.put("firstname", firstName);
        address.put("lastname", lastName);
        address.put("telephone", telephone);
        address.put("street", station[0]);
        address.put("city", station[2]);
        address.put("landmark", "Pickup station");
        address.put("region", Map.of("name", station[3]));
        address.put("area", Map.of("name", station[1]));
        return address;
    }

    /** The address the cart ships to, or null before one is set. */
    public Map<String, Object> shippingAddress(int id) {
        return shippingAddresses.get(id);
    }

    /** Removes and returns the customer's cart, or null when they have no cart with this id. */
    Cart take(int id, String customerToken) {
        Cart cart = byId.get(id);
        if (cart == null || !sameCustomer(cart.customerToken, customerToken) || !byId.remove(id, cart)) {
            return null;
        }
        return cart;
    }
}
