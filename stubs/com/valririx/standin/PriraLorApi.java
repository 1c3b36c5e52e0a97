package com.valririx.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the API of the payment SDK com.priralor.android: its OAuth ({@code GET authorize},
 * {@code POST token}), the login that starts a payment ({@code POST v3/purchase/user/{phone}/merchant/{id}/pay}),
 * the account link for pre-approved payments ({@code POST v3/user/{phone}/merchant/{id}/link}), the check of
 * a verification code and PIN ({@code POST v3/purchase/validate}) and the sending of a new code
 * ({@code GET v3/purchase/{request id}/token}). Accounts are opened by {@link #openAccount}; each login or link
 * sends a new code to the account's phone ({@link #lastCodeSentTo} reads it as the customer's SMS would).
 * A payment is opened unpaid in {@link Payments} and validating its code answers {@code success} only when
 * it has been paid; the stand-in never pays a payment itself.
 */
public class PriraLorApi {
    /** The one client (merchant) the stand-in knows: client id → client secret. */
    public static final String TEST_CLIENT_ID = PaymentGatewayApi.TEST_MERCHANT_ID;
    public static final String TEST_CLIENT_SECRET = "sk_valririx_shop";
    private static final Map<String, String> CLIENT_SECRETS = Map.of(TEST_CLIENT_ID, TEST_CLIENT_SECRET);
    private static final Map<String, String> MERCHANT_NAMES = Map.of(TEST_CLIENT_ID, "Valririx Shop");

    /** The login of a phone number that has no account; the SDK offers to sign up. */
    static final String NO_ACCOUNT = "E0012";

    private static final Map<ShopServer, PriraLorApi> BY_SERVER = new ConcurrentHashMap<>();

    private enum Kind { PAYMENT, LINK }

    /** A login or link waiting for its verification code. */
    private static final class Pending {
        final Kind kind;
        final String phone;
        final String clientId;
        final String paymentReference;
        volatile String code;

        Pending(Kind kind, String phone, String clientId, String paymentReference) {
            this.kind = kind;
            this.phone = phone;
            this.clientId = clientId;
            this.paymentReference = paymentReference;
        }
    }

    private final ShopServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> pins = new ConcurrentHashMap<>();
    private final Map<String, String> authorizationCodes = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final Map<String, String> lastCodes = new ConcurrentHashMap<>();

    private PriraLorApi(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        PriraLorApi api = new PriraLorApi(server);
        BY_SERVER.put(server, api);
        server.handle("/authorize", api::authorize);
        server.handle("/token", api::token);
        server.handle("/v3/purchase/", api::purchase);
        server.handle("/v3/user/", api::link);
    }

    /** The stand-in of the SDK's API on that server. */
    public static PriraLorApi of(ShopServer server) {
        return BY_SERVER.get(server);
    }

    /** A customer signs up: their phone number and the PIN that confirms their payments. */
    public void openAccount(String phone, String pin) {
        pins.put(digits(phone), pin);
    }

    /** The last verification code sent by SMS to that phone, or null. */
    public String lastCodeSentTo(String phone) {
        return lastCodes.get(digits(phone));
    }

    private void authorize(HttpExchange exchange) throws IOException {
        Map<String, String> query = ShopServer.query(exchange.getRequestURI().getRawQuery());
        String clientId = query.get("client_id");
        if (!"GET".equals(exchange.getRequestMethod())) {
            error(exchange, 405, "E0000", "Method not allowed");
        } else if (clientId == null || !CLIENT_SECRETS.containsKey(clientId)
                || !CLIENT_SECRETS.get(clientId).equals(query.get("client_secret"))) {
            error(exchange, 401, "E0001", "Invalid client credentials");
        } else if (!"code".equals(query.get("response_type"))) {
            error(exchange, 400, "E0003", "Unsupported response type");
        } else {
            String code = UUID.randomUUID().toString();
            authorizationCodes.put(code, clientId);
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            data.addProperty("state", query.get("state"));
            success(exchange, data);
        }
    }

    private void token(HttpExchange exchange) throws IOException {
        JsonObject body = jsonBody(exchange);
        String clientId = string(body, "client_id");
        if (!"POST".equals(exchange.getRequestMethod()) || body == null) {
            error(exchange, 400, "E0000", "Malformed request");
        } else if (clientId == null || !CLIENT_SECRETS.containsKey(clientId)
                || !CLIENT_SECRETS.get(clientId).equals(string(body, "client_secret"))) {
            error(exchange, 401, "E0001", "Invalid client credentials");
        } else if (!"authorization_code".equals(string(body, "grant_type"))
                || !clientId.equals(authorizationCodes.remove(String.valueOf(string(body, "code"))))) {
            error(exchange, 401, "E0004", "Invalid authorization code");
        } else {
            String accessToken = UUID.randomUUID().toString();
            accessTokens.put(accessToken, clientId);
            JsonObject data = new JsonObject();
            data.addProperty("access_token", accessToken);
            data.addProperty("token_type", "bearer");
            success(exchange, data);
        }
    }

    /** {@code v3/purchase/user/{phone}/merchant/{id}/pay}, {@code v3/purchase/validate}, {@code v3/purchase/{request id}/token}. */
    private void purchase(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String client = accessTokens.get(String.valueOf(ShopServer.query(exchange.getRequestURI().getRawQuery()).get("access_token")));
        if (client == null) {
            error(exchange, 401, "E0002", "Invalid access token");
        } else if (path.length == 7 && path[2].equals("user") && path[4].equals("merchant") && path[6].equals("pay")
                && "POST".equals(exchange.getRequestMethod())) {
            pay(exchange, client, path[3], path[5]);
        } else if (path.length == 3 && path[2].equals("validate") && "POST".equals(exchange.getRequestMethod())) {
            validate(exchange, client);
        } else if (path.length == 4 && path[3].equals("token") && "GET".equals(exchange.getRequestMethod())) {
            resend(exchange, client, path[2]);
        } else {
            error(exchange, 404, "E0000", "Not found");
        }
    }

    private void pay(HttpExchange exchange, String client, String phone, String merchantId) throws IOException {
        JsonObject body = jsonBody(exchange);
        String reference = string(body, "payment_reference");
        long amount = wholeAmount(string(body, "amount"));
        if (!client.equals(merchantId)) {
            error(exchange, 403, "E0005", "The access token is not this merchant's");
        } else if (reference == null || reference.isEmpty()) {
            error(exchange, 400, "E0006", "payment_reference is required");
        } else if (amount <= 0) {
            error(exchange, 400, "E0007", "amount must be a positive whole number");
        } else if (!pins.containsKey(digits(phone))) {
            error(exchange, 404, NO_ACCOUNT, "There is no PriraLor account for " + phone + ". Sign up to pay with PriraLor.");
        } else if (server.payments().status(reference) == Payments.Status.PAID) {
            error(exchange, 409, "E0008", "Payment " + reference + " has already been paid");
        } else {
            server.payments().open(reference, amount);
            success(exchange, start(new Pending(Kind.PAYMENT, digits(phone), merchantId, reference)));
        }
    }

    /** {@code v3/user/{phone}/merchant/{id}/link}: links the account to the merchant for pre-approved payments. */
    private void link(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String client = accessTokens.get(String.valueOf(ShopServer.query(exchange.getRequestURI().getRawQuery()).get("access_token")));
        if (client == null) {
            error(exchange, 401, "E0002", "Invalid access token");
        } else if (path.length != 6 || !path[3].equals("merchant") || !path[5].equals("link")
                || !"POST".equals(exchange.getRequestMethod())) {
            error(exchange, 404, "E0000", "Not found");
        } else if (!client.equals(path[4])) {
            error(exchange, 403, "E0005", "The access token is not this merchant's");
        } else if (!pins.containsKey(digits(path[2]))) {
            error(exchange, 404, NO_ACCOUNT, "There is no PriraLor account for " + path[2] + ". Sign up to link it.");
        } else {
            success(exchange, start(new Pending(Kind.LINK, digits(path[2]), path[4], null)));
        }
    }

    private void validate(HttpExchange exchange, String client) throws IOException {
        JsonObject body = jsonBody(exchange);
        String requestId = String.valueOf(string(body, "request_id"));
        Pending request = pending.get(requestId);
        if (request == null || !request.clientId.equals(client)) {
            error(exchange, 404, "E0009", "Unknown or expired request");
        } else if (!request.code.equals(string(body, "token"))) {
            error(exchange, 400, "E0010", "The verification code is wrong");
        } else if (!pins.get(request.phone).equals(string(body, "password"))) {
            error(exchange, 401, "E0011", "The PIN is wrong");
        } else {
            pending.remove(requestId);
            JsonObject answer = new JsonObject();
            if (request.kind == Kind.PAYMENT) {
                boolean paid = server.payments().status(request.paymentReference) == Payments.Status.PAID;
                JsonObject data = new JsonObject();
                data.addProperty("transaction_reference", "PRL-" + requestId);
                answer.addProperty("status", paid ? "success" : "pending");
                answer.add("data", data);
            } else {
                answer.addProperty("status", "success");
                answer.addProperty("data", UUID.randomUUID().toString());
            }
            ShopServer.reply(exchange, 200, "application/json", answer.toString());
        }
    }

    private void resend(HttpExchange exchange, String client, String requestId) throws IOException {
        Pending request = pending.get(requestId);
        if (request == null || !request.clientId.equals(client)) {
            error(exchange, 404, "E0009", "Unknown or expired request");
        } else {
            sendCode(request);
            JsonObject data = new JsonObject();
            data.addProperty("request_id", requestId);
            success(exchange, data);
        }
    }

    /** Keeps the request under a new id, sends its code, and answers the id with the merchant's details. */
    private JsonObject start(Pending request) {
        String requestId = UUID.randomUUID().toString();
        pending.put(requestId, request);
        sendCode(request);
        JsonObject seller = new JsonObject();
        seller.addProperty("merchant_name", MERCHANT_NAMES.get(request.clientId));
        JsonObject data = new JsonObject();
        data.addProperty("request_id", requestId);
        data.add("seller_details", seller);
        return data;
    }

    /** A new six-digit code for the request, sent by SMS to its phone. */
    private void sendCode(Pending request) {
        request.code = String.format("%06d", random.nextInt(1_000_000));
        lastCodes.put(request.phone, request.code);
    }

    private static long wholeAmount(String amount) {
        try {
            return new BigDecimal(amount).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    static JsonObject jsonBody(HttpExchange exchange) throws IOException {
        try {
            JsonElement parsed = JsonParser.parseString(ShopServer.body(exchange));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String string(JsonObject body, String name) {
        JsonElement value = body == null ? null : body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }


    private static void success(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("data", data);
        ShopServer.reply(exchange, 200, "application/json", answer.toString());
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "failed");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        ShopServer.reply(exchange, status, "application/json", answer.toString());
    }
}
