package com.valririx.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment gateway's API that com.priralor.paymentgatewayv2 calls
 * ({@code POST v2/charge/initiate/view}) and for its checkout page (the returned view URL).
 * Initiating checks the merchant's hash and opens an unpaid payment in {@link Payments}; the
 * checkout page sends the browser to the callback with {@code status=success} only when the
 * payment has been paid, else {@code status=failed}. It never pays a payment itself.
 */
public class PaymentGatewayApi {
    /** The one merchant the stand-in knows: merchant id → public key. */
    public static final String TEST_MERCHANT_ID = "test-merchant";
    public static final String TEST_PUBLIC_KEY = "pk_valririx_shop";
    private static final Map<String, String> PUBLIC_KEYS = Map.of(TEST_MERCHANT_ID, TEST_PUBLIC_KEY);

    private static final String[] FIELDS =
            {"hash", "reference", "merchant_id", "amount", "description", "callback"};

    private record Checkout(String reference, String callback) {}

    private final ShopServer server;
    private final Map<String, Checkout> checkouts = new ConcurrentHashMap<>();

    private PaymentGatewayApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        PaymentGatewayApi api = new PaymentGatewayApi(server);
        server.handle("/v2/charge/initiate/view", api::initiate);
        server.handle("/v2/charge/view/", api::view);
    }

    private void initiate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "Method not allowed");
            return;
        }
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(ShopServer.body(exchange));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            error(exchange, 400, "Malformed request body");
            return;
        }
        for (String field : FIELDS) {
            JsonElement value = body.get(field);
            if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
                error(exchange, 400, field + " is required");
                return;
            }
        }
        String reference = body.get("reference").getAsString();
        String amountText = body.get("amount").getAsString();
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0) {
            error(exchange, 400, "amount must be a positive whole number");
            return;
        }
        String publicKey = PUBLIC_KEYS.get(body.get("merchant_id").getAsString());
        if (publicKey == null) {
            error(exchange, 401, "Unknown merchant");
            return;
        }
        if (!sha512(amountText + "|" + publicKey + "|" + reference).equals(body.get("hash").getAsString())) {
            error(exchange, 401, "Invalid hash");
            return;
        }

        server.payments().open(reference, amount);
        String token = UUID.randomUUID().toString();
        checkouts.put(token, new Checkout(reference, body.get("callback").getAsString()));

        JsonObject data = new JsonObject();
        data.addProperty("view_url", server.url() + "v2/charge/view/" + token);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        answer.addProperty("message", "Payment initiated");
        exchange.getResponseHeaders().set("Authorization", "Bearer " + token);
        ShopServer.reply(exchange, 200, "application/json", answer.toString());
    }

    /** The checkout page: sends the browser back to the merchant's callback with the payment's status. */
    private void view(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Checkout checkout = checkouts.get(path.substring(path.lastIndexOf('/') + 1));
        if (!"GET".equals(exchange.getRequestMethod()) || checkout == null) {
            ShopServer.reply(exchange, 404, "text/plain", "No such checkout");
            return;
        }
        String status = server.payments().status(checkout.reference()) == Payments.Status.PAID ? "success" : "failed";
        String callback = checkout.callback();
        exchange.getResponseHeaders().set("Location", callback + (callback.contains("?") ? "&" : "?")
                + "reference=" + URLEncoder.encode(checkout.reference(), StandardCharsets.UTF_8) + "&status=" + status);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failed");
        answer.addProperty("message", message);
        ShopServer.reply(exchange, code, "application/json", answer.toString());
    }

    static String sha512(String input) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(input.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
