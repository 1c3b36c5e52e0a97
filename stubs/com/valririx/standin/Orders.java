package com.valririx.standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in shop's orders, in memory. The API gateway's {@code placeOrder} turns a customer's
 * cart into an order; orders placed on the marketplace site (Yudala) come in through
 * {@link #placeOnMarketplace}, as that site's checkout would send them. An order is split by seller
 * into sub-orders ({@code <number>-1}, {@code <number>-2}, …): its customer may cancel one until it
 * ships, a test's own call delivers an order (the sellers deliver outside the app), and a delivered
 * product can be rated once. Answered here: the shop API's order summary
 * ({@code POST /api/checkout/getOrderDetail/}), the seller service's ratings of a customer
 * ({@code GET /seller/ratings/query}, with the OAuth token) and the API gateway's
 * {@code cancelOrderReasons}, {@code cancelOrder}, {@code getLowProductRatingReasons} and
 * {@code rateProduct}.
 */
public class Orders {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Why a customer may cancel (status code → label), and why a product may be rated low. */
    private static final Map<String, String> CANCEL_REASONS = Map.of("changed_mind", "I changed my mind",
            "found_cheaper", "I found it cheaper elsewhere", "delivery_too_long", "The delivery takes too long");
    private static final Map<String, String> LOW_RATING_REASONS = Map.of("not_as_described", "Not as described",
            "poor_quality", "Poor quality", "damaged", "Arrived damaged");

    /** An order: whose it is, the cart it came from, how it is paid, where it goes and what became of each sub-order. */
    public static final class Order {
        public final String number;
        final String customerToken;
        final String customerEmail;
        final Carts.Cart cart;
        final String paymentCode;
        final BigDecimal walletAmount;
        final Map<String, Object> shippingAddress;
        final LocalDateTime placedAt = LocalDateTime.now(ZoneOffset.UTC);
        /** Sub-orders (from 1) that were cancelled or delivered, and when. */
        final Map<Integer, String> states = new ConcurrentHashMap<>();
        final Map<Integer, LocalDateTime> updatedAt = new ConcurrentHashMap<>();

        Order(String number, String customerToken, String customerEmail, Carts.Cart cart, String paymentCode,
              BigDecimal walletAmount, Map<String, Object> shippingAddress) {
            this.number = number;
            this.customerToken = customerToken;
            this.customerEmail = customerEmail;
            this.cart = cart;
            this.paymentCode = paymentCode;
            this.walletAmount = walletAmount;
            this.shippingAddress = shippingAddress;
        }

        /** The products of each sub-order: one group a seller, in the order of the cart. */
        List<List<Catalog.Product>> sellers(Catalog catalog) {
            Map<String, List<Catalog.Product>> bySeller = new LinkedHashMap<>();
            for (Integer sku : cart.lines.keySet()) {
                Catalog.Product product = catalog.product(sku);
                bySeller.computeIfAbsent(product.sellerId, seller -> new ArrayList<>()).add(product);
            }
            return new ArrayList<>(bySeller.values());
        }

        /** When the sub-order last changed: its cancellation or delivery, else the order's placing. */
        String updated(int subOrder) {
            return updatedAt.getOrDefault(subOrder, placedAt).format(DATE);
        }

        /** When the sub-order arrives at the latest: the slowest delivery (5 days) after it was placed. */
        String estimatedDelivery() {
            return placedAt.plusDays(5).format(DATE);
        }
    }

    private final Catalog catalog;
    private final Carts carts;
    private final Payments payments;
    private final List<Order> placed = new CopyOnWriteArrayList<>();
    private final AtomicInteger marketplaceIds = new AtomicInteger();
    /** The ratings given, by customer id and product id. */
    private final Map<String, Map<String, Object>> ratings = new ConcurrentHashMap<>();
    private OAuthServer oauth;

    Orders(Catalog catalog, Carts carts, Payments payments) {
        this.catalog = catalog;
        this.carts = carts;
        this.payments = payments;
    }

    void register(ShopServer server, OAuthServer oauth) {
        this.oauth = oauth;
        server.handle("/api/checkout/getOrderDetail/", this::orderDetail);
        server.handle("/seller/ratings/query", this::ratingsQuery);
    }

    void add(Order order) {
        placed.add(order);
    }

    /** The order with this number (or of the sub-order with this number), or null. */
    Order byNumber(String number) {
        String parent = number == null ? "" : number.replaceAll("-\\d+$", "");
        return placed.stream().filter(order -> order.number.equals(parent)).findFirst().orElse(null);
    }

    /** The order placed from the cart with this id, or null. */
    Order ofCart(int cartId) {
        return placed.stream().filter(order -> order.customerEmail == null && order.cart.id == cartId).findFirst().orElse(null);
    }

    /** The orders the customer with this token placed in the app, or on the marketplace, newest first. */
    List<Order> placedBy(String customerToken, boolean onMarketplace) {
        List<Order> mine = new ArrayList<>();
        for (Order order : placed) {
            if (onMarketplace ? order.customerEmail != null && order.customerEmail.equals(carts.customerOf(customerToken))
                    : order.customerEmail == null && carts.sameCustomer(customerToken, order.customerToken)) {
                mine.add(0, order);
            }
        }
        return mine;
    }

    /** Whether the customer with this e-mail address has an account on the marketplace: they ordered there. */
    boolean hasMarketplaceAccount(String email) {
        return placed.stream().anyMatch(order -> email.equals(order.customerEmail));
    }

    /**
     * An order of these products (sku → quantity) that the customer placed and paid on the marketplace
     * site, shipped to the street and city of the state; returns its number.
     */
    public String placeOnMarketplace(String email, Map<Integer, Integer> lines, String street, String city, String state) {
        String number = "Y" + (500000 + marketplaceIds.incrementAndGet());
        Map<String, Object> address = Map.of("street", street, "city", city, "region", Map.of("name", state));
        add(new Order(number, null, email, new Carts(catalog).put(0, null, lines), "marketplace", BigDecimal.ZERO, address));
        return number;
    }

    /** Only a test calls this: the sellers delivered the order's sub-orders that were not cancelled. */
    public void deliver(String number) {
        Order order = byNumber(number);
        for (int n = 1; n <= order.sellers(catalog).size(); n++) {
            if (order.states.putIfAbsent(n, "Delivered") == null) {
                order.updatedAt.put(n, LocalDateTime.now(ZoneOffset.UTC));
            }
        }
    }

    /** The status label of a sub-order: cancelled or delivered, else processing once paid (or paid on delivery), else pending payment. */
    String status(Order order, int subOrder) {
        String state = order.states.get(subOrder);
        if (state != null) {
            return state;
        }
        boolean paid = order.paymentCode.isEmpty() || order.paymentCode.equals("cashondelivery")
                || order.paymentCode.equals("marketplace") || payments.status(order.number) == Payments.Status.PAID;
        return paid ? "Processing" : "Pending payment";
    }

    /** {@code cancelOrderReasons}: the reasons a customer may give. */
    Map<String, Object> cancelOrderReasons() {
        return Map.of("cancelOrderReasonsList", reasons(CANCEL_REASONS, "status"));
    }

    /** {@code getLowProductRatingReasons}: what a customer may not like about a product. */
    Map<String, Object> lowRatingReasons() {
        return Map.of("low_quality_reasons", reasons(LOW_RATING_REASONS, "code"));
    }

    private static List<Map<String, Object>> reasons(Map<String, String> reasons, String codeName) {
        List<Map<String, Object>> list = new ArrayList<>();
        reasons.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(reason -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(codeName, reason.getKey());
            item.put("label", reason.getValue());
            list.add(item);
        });
        return list;
    }

    /**
     * {@code cancelOrder(order_number, status, comment)}: the customer's sub-order is cancelled for
     * one of the reasons, until it ships.
     */
    Map<String, Object> cancelOrder(ApiGateway.Field field, String userToken) {
        String subOrderNumber = field.string("order_number");
        Order order = byNumber(subOrderNumber);
        if (order == null || userToken == null || !carts.sameCustomer(userToken, order.customerToken) || !subOrderNumber.matches(".+-\\d+")) {
            throw new ApiGateway.GraphQLError("NO_SUCH_ENTITY", "There is no order " + subOrderNumber + " for this customer.");
        }
        if (!CANCEL_REASONS.containsKey(field.string("status"))) {
            throw new ApiGateway.GraphQLError("INVALID_ARGUMENT", "Choose why the order is cancelled.");
        }
        int subOrder = Integer.parseInt(subOrderNumber.substring(subOrderNumber.lastIndexOf('-') + 1));
        if (subOrder > order.sellers(catalog).size() || order.states.putIfAbsent(subOrder, "Cancelled") != null) {
            throw new ApiGateway.GraphQLError("ORDER_CANNOT_BE_CANCELLED", "The order " + subOrderNumber + " can no longer be cancelled.");
        }
        order.updatedAt.put(subOrder, LocalDateTime.now(ZoneOffset.UTC));
        return Map.of("ok", true);
    }

    /**
     * {@code rateProduct(merchant_id, order_number, quality_rating, product_id, comment, low_quality_reasons)}:
     * the customer rates a product of theirs once it is delivered (of the order named, or of any of
     * their orders when none is named); a rating of 1 or 2 says why.
     */
    Map<String, Object> rateProduct(ApiGateway.Field field, String userToken, String customerId) {
        String number = field.string("order_number") == null ? "" : field.string("order_number");
        String productId = field.string("product_id");
        Order delivered = null;
        for (Order order : placedBy(userToken, false)) {
            List<List<Catalog.Product>> sellers = order.sellers(catalog);
            for (int n = 1; n <= sellers.size(); n++) {
                if ((number.isEmpty() || order.number.equals(number)) && "Delivered".equals(order.states.get(n))
                        && sellers.get(n - 1).stream().anyMatch(p -> String.valueOf(p.sku).equals(productId))) {
                    delivered = order;
                }
            }
        }
        if (delivered == null) {
            throw new ApiGateway.GraphQLError("ORDER_NOT_DELIVERED", "Only a product delivered to you can be rated.");
        }
        Object quality = field.args.get("quality_rating");
        int stars = quality instanceof BigDecimal ? ((BigDecimal) quality).intValue() : 0;
        String reasons = field.string("low_quality_reasons");
        if (stars < 1 || stars > 5 || (stars <= 2 && !LOW_RATING_REASONS.containsKey(reasons))) {
            throw new ApiGateway.GraphQLError("INVALID_ARGUMENT", "Rate the product from 1 to 5 stars; a low rating says why.");
        }
        Catalog.Product product = catalog.product(Integer.parseInt(productId));
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("merchant_id", product.sellerId);
        rating.put("quality_rating", String.valueOf(stars));
        rating.put("productName", product.name);
        rating.put("customer_id", customerId);
        rating.put("source", "mobile_android");
        rating.put("comment", field.string("comment"));
        rating.put("order_number", delivered.number);
        rating.put("product_id", productId);
        rating.put("low_quality_reason", stars <= 2 ? LOW_RATING_REASONS.get(reasons) : null);
        rating.put("created_at", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
        if (ratings.putIfAbsent(customerId + "/" + productId, rating) != null) {
            throw new ApiGateway.GraphQLError("ALREADY_RATED", "You have already rated this product.");
        }
        return Map.of("ok", true, "ratings", stars);
    }

    /** {@code GET /seller/ratings/query?customerid=…&productid=…}: the customer's rating of the product, if any. */
    private void ratingsQuery(HttpExchange exchange) throws IOException {
        if (oauth.refuses(exchange)) {
            return;
        }
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> rating = ratings.get(query.get("customerid") + "/" + query.get("productid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rated", rating != null);
        data.put("rating", rating == null ? List.of() : List.of(rating));
        reply(exchange, 200, Map.of("data", data));
    }

    /**
     * {@code POST /api/checkout/getOrderDetail/} with {@code {"orderId": …}}: what the order summary
     * shows of an order: its date, address, amounts, items, payment and status.
     */
    private void orderDetail(HttpExchange exchange) throws IOException {
        String number = null;
        try {
            JsonObject body = JsonParser.parseString(ShopServer.body(exchange)).getAsJsonObject();
            number = body.has("orderId") ? body.get("orderId").getAsString() : null;
        } catch (RuntimeException e) {
            // answered as an unknown order
        }
        Order order = byNumber(number);
        if (order == null || !order.number.equals(number)) {
            reply(exchange, 200, Map.of("error", "There is no order " + number + "."));
            return;
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<Integer, Integer> line : order.cart.lines.entrySet()) {
            Catalog.Product product = catalog.product(line.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_id", order.number);
            item.put("product_id", String.valueOf(product.sku));
            item.put("name", product.name);
            item.put("qty_ordered", line.getValue() + ".0000");
            item.put("price", BigDecimal.valueOf(product.finalPrice()).setScale(4).toPlainString());
            items.add(item);
        }
        Map<String, Object> address = new LinkedHashMap<>();
        for (String name : List.of("firstname", "lastname", "street", "city", "telephone", "landmark")) {
            address.put(name, order.shippingAddress.get(name));
        }
        address.put("region", ((Map<?, ?>) order.shippingAddress.get("region")).get("name"));
        address.put("area_name", ((Map<?, ?>) order.shippingAddress.get("area")).get("name"));
        boolean paid = payments.status(order.number) == Payments.Status.PAID;
        String status = status(order, 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("created_at", order.placedAt.format(DATE));
        answer.put("base_grand_total", order.cart.grandTotal.subtract(order.walletAmount).setScale(4, RoundingMode.HALF_UP).toPlainString());
        answer.put("customer_balance_amount", order.walletAmount.setScale(4, RoundingMode.HALF_UP).toPlainString());
        answer.put("payment_reference", paid ? order.number : null);
        answer.put("order_final_status", status.equals("Cancelled") ? "Canceled"
                : order.paymentCode.equals("cashondelivery") ? "Pending - POD Unverified"
                : status.equals("Pending payment") ? "Pending - Payment Unverified" : status + " - Payment Verified");
        answer.put("billing_address", address);
        answer.put("telephone", order.shippingAddress.get("telephone"));
        answer.put("area", address.get("area_name"));
        answer.put("items", items);
        reply(exchange, 200, answer);
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new GsonBuilder().serializeNulls().create().toJson(answer));
    }
}
