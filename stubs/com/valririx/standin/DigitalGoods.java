package com.valririx.standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop API's virtual products ({@code /magento/catalog/virtual/}) that the native
 * app's airtime screen uses: {@code GET networks?customer_email=…&product_sku=…} answers the mobile
 * networks that the airtime product can recharge, its price limits and its bonus, for that customer
 * (with an access token from {@link OAuthServer}); and the TV screen's
 * {@code POST /magento/customer/virtual/getSmartCardDetails} ({@code type}, {@code DeviceNumber}): the
 * subscriber of a DStv or GOtv smart card, the bouquets they can pay for and the subscription lengths.
 * The orders for them ({@code POST /magento/checkout/cart/purchaseairtime}: product, network, phone number
 * and amount; {@code POST /magento/checkout/cart/placevirtualorder}: bouquet, smart card, basket and
 * subscription length) are checked against these and kept in {@link #purchases()}, with what they cost;
 * they are paid under their order id with the payment SDK.
 */
public class DigitalGoods {

    /** An airtime product: the networks it recharges, its limits (naira) and its bonus (per cent). */
    static final class AirtimeProduct {
        final String sku;
        final List<String[]> networks;
        final int minimum;
        final int maximum;
        final int bonusPercentage;

        AirtimeProduct(String sku, List<String[]> networks, int minimum, int maximum, int bonusPercentage) {
            this.sku = sku;
            this.networks = networks;
            this.minimum = minimum;
            this.maximum = maximum;
            this.bonusPercentage = bonusPercentage;
        }
    }

    /** The mobile networks: network id and name. */
    private static final List<String[]> NETWORKS = List.of(
            new String[]{"1", "MTN"}, new String[]{"2", "Airtel"}, new String[]{"3", "Glo"}, new String[]{"4", "9mobile"});

    /** The airtime products by SKU. */
    static final Map<String, AirtimeProduct> AIRTIME = Map.of(
            "AIRTIME-TOPUP", new AirtimeProduct("AIRTIME-TOPUP", NETWORKS, 50, 50000, 2),
            "AIRTIME-MTN", new AirtimeProduct("AIRTIME-MTN", NETWORKS.subList(0, 1), 100, 20000, 0));

    private static final Map<ShopServer, DigitalGoods> BY_SERVER = new ConcurrentHashMap<>();

    private final OAuthServer oauth;
    private final List<Map<String, Object>> purchases = new CopyOnWriteArrayList<>();

    private DigitalGoods(OAuthServer oauth) {
        this.oauth = oauth;
    }

    static void register(ShopServer server, OAuthServer oauth) {
        DigitalGoods goods = new DigitalGoods(oauth);
        BY_SERVER.put(server, goods);
        server.handle("/magento/catalog/virtual/", goods::handle);
        server.handle("/magento/customer/virtual/", goods::handleSmartCards);
        server.handle("/magento/checkout/cart/", goods::handlePurchase);
    }

    /** The stand-in's virtual products on that server. */
    public static DigitalGoods of(ShopServer server) {
        return BY_SERVER.get(server);
    }

    /** The airtime and TV orders taken, oldest first: order id, customer, product, what it is for and its total. */
    public List<Map<String, Object>> purchases() {
        return purchases;
    }

    /** An airtime or TV order: checked, kept unpaid, and answered with its order id and total. */
    private void handlePurchase(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean airtime = path.endsWith("/purchaseairtime");
        if (!"POST".equals(exchange.getRequestMethod()) || !(airtime || path.endsWith("/placevirtualorder"))) {
            reply(exchange, 404, Map.of("status", "fail", "message", "Not found."));
            return;
        }
        if (oauth.refuses(exchange)) {
            return;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        try {
            JsonObject body = JsonParser.parseString(ShopServer.body(exchange)).getAsJsonObject();
            String customer = text(body, "customer_id");
            if (customer.isEmpty()) {
                throw new IllegalArgumentException("Sign in to buy.");
            }
            order.put("customer_id", customer);
            order.put("product_sku", text(body, "product_sku"));
            order.put("grand_total", airtime ? airtime(body, order) : subscription(body.getAsJsonObject("extra_info"), order));
        } catch (IllegalArgumentException | IllegalStateException | NullPointerException e) {
            // the airtime order's answer is read for its status and message, the TV order's as an error
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", airtime ? "fail" : "error");
            answer.put("message", e instanceof IllegalArgumentException ? e.getMessage() : "The order is not complete.");
            reply(exchange, 200, answer);
            return;
        }
        String orderId = String.valueOf(300000001 + purchases.size());
        order.put("order_id", orderId);
        purchases.add(order);
        String total = ((BigDecimal) order.get("grand_total")).setScale(2).toPlainString();
        // the answer starts with its status, which the app's reader of the TV order looks for first
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("message", "");
        answer.put("data", Map.of("order_id", orderId, "grand_total", total, "base_grand_total", total, "oid", orderId, "qid", ""));
        reply(exchange, 200, answer);
    }

    /** Checks an airtime order (network, phone number, amount within the product's limits); its total. */
    private static BigDecimal airtime(JsonObject body, Map<String, Object> order) {
        AirtimeProduct product = AIRTIME.get(text(body, "product_sku"));
        if (product == null) {
            throw new IllegalArgumentException("There is no airtime product " + text(body, "product_sku") + ".");
        }
        String network = product.networks.stream().filter(n -> n[0].equals(text(body, "telco_id"))).map(n -> n[1]).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Choose one of the product's networks."));
        if (!text(body, "phone_number").matches("0[0-9]{10}")) {
            throw new IllegalArgumentException("Please enter a valid Phone Number");
        }
        BigDecimal amount = new BigDecimal(text(body, "amount"));
        if (amount.compareTo(BigDecimal.valueOf(product.minimum)) < 0 || amount.compareTo(BigDecimal.valueOf(product.maximum)) > 0) {
            throw new IllegalArgumentException("An airtime recharge is between ₦" + product.minimum + " and ₦" + product.maximum + ".");
        }
        order.put("network", network);
        order.put("phone_number", text(body, "phone_number"));
        return amount;
    }

    /** Checks a TV subscription (the card's service, bouquet, basket, length in months); its total. */
    private static BigDecimal subscription(JsonObject info, Map<String, Object> order) {
        String type = text(info, "type");
        String card = text(info, "device_number").replaceAll("\\s", "");
        String[] subscriber = SUBSCRIBERS.get(card);
        if (!BOUQUETS.containsKey(type) || subscriber == null || !subscriber[0].equals(type)) {
            throw new IllegalArgumentException("There is no " + type + " smart card with the number " + card + ".");
        }
        if (!text(info, "basket_id").equals(String.valueOf(Math.abs((type + card).hashCode()) % 1000000))) {
            throw new IllegalArgumentException("The smart card's basket has changed; look the card up again.");
        }
        String sku = String.valueOf(order.get("product_sku"));
        Object[] bouquet = BOUQUETS.get(type).stream().filter(b -> b[0].equals(sku)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("There is no " + type + " bouquet " + sku + "."));
        // the length is sent as its key ("3") or its name ("3 months")
        Matcher months = Pattern.compile("^\\s*(\\d+)").matcher(text(info, "subscription_period"));
        if (!months.find() || Arrays.stream(MONTHS).noneMatch(m -> m == Integer.parseInt(months.group(1)))) {
            throw new IllegalArgumentException("Choose how many months to pay for.");
        }
        order.put("device_number", card);
        order.put("bouquet", bouquet[1]);
        order.put("months", Integer.parseInt(months.group(1)));
        return BigDecimal.valueOf((Integer) bouquet[2]).multiply(BigDecimal.valueOf(Integer.parseInt(months.group(1))));
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString().trim() : "";
    }

    /** The pay-TV bouquets by TV service: key, name, monthly price (naira). */
    private static final Map<String, List<Object[]>> BOUQUETS = Map.of(
            "DSTV", List.of(new Object[]{"COMPE36", "DStv Compact", 10500}, new Object[]{"COFAME36", "DStv Confam", 6200},
                    new Object[]{"PRWE36", "DStv Premium", 24500}),
            "GOTV", List.of(new Object[]{"GOTVMAX", "GOtv Max", 4850}, new Object[]{"GOLITE", "GOtv Lite", 1100}));
    /** The subscription lengths that can be paid for, in months. */
    private static final int[] MONTHS = {1, 3, 6, 12};

    /** The pay-TV subscribers: smart card number → TV service, customer name, customer number, current bouquet key. */
    static final Map<String, String[]> SUBSCRIBERS = Map.of(
            "7023456789", new String[]{"DSTV", "ADA OBI", "128765432", "COMPE36"},
            "2012345678", new String[]{"GOTV", "TUNDE BELLO", "229876543", "GOLITE"});

    private void handleSmartCards(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/getSmartCardDetails") || !"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, Map.of("status", "fail", "message", "Not found."));
            return;
        }
        if (oauth.refuses(exchange)) {
            return;
        }
        com.google.gson.JsonObject card;
        try {
            card = com.google.gson.JsonParser.parseString(ShopServer.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            reply(exchange, 400, Map.of("status", "fail", "message", "The request is not a JSON object."));
            return;
        }
        String type = card.has("type") ? card.get("type").getAsString() : "";
        String number = card.has("DeviceNumber") ? card.get("DeviceNumber").getAsString().replaceAll("\\s", "") : "";
        String[] subscriber = SUBSCRIBERS.get(number);
        if (!BOUQUETS.containsKey(type) || subscriber == null || !subscriber[0].equals(type)) {
            reply(exchange, 200, Map.of("status", "fail", "message", "There is no " + type + " smart card with the number " + number + "."));
            return;
        }
        List<Map<String, Object>> products = new ArrayList<>();
        Map<String, Object> current = null;
        for (Object[] bouquet : BOUQUETS.get(type)) {
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("Key", bouquet[0]);
            product.put("Name", bouquet[1]);
            product.put("Price", bouquet[2]);
            product.put("SpecialPrice", bouquet[2]);
            products.add(product);
            if (bouquet[0].equals(subscriber[3])) {
                current = product;
            }
        }
        List<Map<String, String>> durations = new ArrayList<>();
        for (int months : MONTHS) {
            durations.add(Map.of(String.valueOf(months), months + (months == 1 ? " month" : " months")));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("CustomerNumber", subscriber[2]);
        data.put("CustomerName", subscriber[1]);
        data.put("AccountNumber", number);
        data.put("Products", products);
        data.put("Durations", durations);
        data.put("BasketId", Math.abs((type + number).hashCode()) % 1000000);
        data.put("InvoicePeriod", 1);
        data.put("CurrentBouquet", current);
        reply(exchange, 200, Map.of("status", "success", "data", data));
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/networks") || !"GET".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, Map.of("status", "fail", "message", "Not found."));
            return;
        }
        if (oauth.refuses(exchange)) {
            return;
        }
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        AirtimeProduct product = AIRTIME.get(query.getOrDefault("product_sku", ""));
        if (product == null) {
            reply(exchange, 200, Map.of("status", "fail", "message", "There is no airtime product " + query.get("product_sku") + "."));
            return;
        }
        String mediaUrl = ShopServer.mediaUrl(exchange);
        List<Map<String, Object>> networks = new ArrayList<>();
        for (String[] network : product.networks) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", product.sku + "-" + network[0]);
            item.put("network_id", network[0]);
            item.put("name", network[1]);
            item.put("network_logo", mediaUrl + "telco/" + Catalog.slug(network[1]) + ".png");
            networks.add(item);
        }
        boolean signedIn = !query.getOrDefault("customer_email", "").isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("networks", networks);
        data.put("product_sku", product.sku);
        data.put("minimum_price", product.minimum);
        data.put("maximum_price", product.maximum);
        data.put("daily_customer_order", 0);
        data.put("bonus_percentage", product.bonusPercentage);
        data.put("bonus_message", product.bonusPercentage > 0 ? "Get " + product.bonusPercentage + "% extra airtime on every recharge." : null);
        data.put("last_used_network_id", null);
        data.put("can_buy_for_others", signedIn);
        reply(exchange, 200, Map.of("status", "success", "data", data));
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new GsonBuilder().serializeNulls().create().toJson(answer));
    }
}
