package com.valririx.standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the API gateway (GraphQL, {@code POST /graphql/}) with the operations that the app's
 * {@code DataCentric} sends: {@code loginUsingSocial} (a Google id token → a customer token and the
 * customer), {@code placeOrder} (a customer's cart in {@link Carts} → an order, with the payment
 * data for online payment methods) and {@code requeryOrder} (a payment reference → its status in
 * {@link Payments}); and those of the native app's home and landing screens, answered from the
 * {@link Catalog}: {@code cms} (sliders, top categories, top offers, mid sliders),
 * {@code getAllMobileDataForHomepage(store_id, search_terms, number_of_recommendation, …)}
 * (popular categories, products by category), {@code recommendations(placement, context, user|guest)}
 * and {@code getCart(cart_id)} (a guest's cart by id, a customer's by their {@code X-User-Token});
 * and those of the catalogue screens: {@code product(product_id)} (a product's page) and
 * {@code searchByStore} / {@code merchantListing} (a category's or a seller's products, searched,
 * filtered, sorted and paged).
 * The query text is parsed and each answer holds the fields asked for; failures are answered as
 * GraphQL errors.
 */
public class ApiGateway {

    /** The merchant that the stand-in payment gateway knows; online payments of orders go to it. */
    static final String MERCHANT_ID = PaymentGatewayApi.TEST_MERCHANT_ID;
    /** Payment methods paid online; the order's payment data is answered under the code's name. */
    private static final Set<String> ONLINE_PAYMENT_CODES = Set.of("priralor", "kpaygateway");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final ShopServer server;
    private final Map<String, Map<String, Object>> customersByEmail = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> ordersByNumber = new ConcurrentHashMap<>();
    private final AtomicInteger customerIds = new AtomicInteger();
    private final AtomicInteger orderIds = new AtomicInteger();

    private ApiGateway(ShopServer server) {
        this.server = server;
    }

    static void register(ShopServer server) {
        server.handle("/graphql/", new ApiGateway(server)::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, Map.of("errors", List.of(new GraphQLError("METHOD_NOT_ALLOWED", "Use POST.").toMap())));
            return;
        }
        List<Field> fields;
        try {
            fields = new Parser(ShopServer.body(exchange)).document();
        } catch (IllegalArgumentException e) {
            reply(exchange, 400, Map.of("errors", List.of(new GraphQLError("GRAPHQL_PARSE_FAILED", "Syntax error: " + e.getMessage()).toMap())));
            return;
        }
        String userToken = exchange.getRequestHeaders().getFirst("X-User-Token");
        String mediaUrl = ShopServer.mediaUrl(exchange);
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, Object>> errors = new ArrayList<>();
        for (Field field : fields) {
            try {
                data.put(field.name, field.select(resolve(field, userToken, mediaUrl)));
            } catch (GraphQLError e) {
                errors.add(e.toMap());
            }
        }
        reply(exchange, 200, errors.isEmpty() ? Map.of("data", data) : Map.of("errors", errors));
    }

    private Object resolve(Field field, String userToken, String mediaUrl) {
        switch (field.name) {
            case "cms":
                return server.catalog().cms(mediaUrl);
            case "getAllMobileDataForHomepage":
                return mobileHomepage(field);
            case "recommendations":
                return recommendations(field);
            case "getCart":
                return getCart(field, userToken, mediaUrl);
            case "loginUsingSocial":
                return loginUsingSocial(field);
            case "placeOrder":
                return placeOrder(field, userToken);
            case "requeryOrder":
                return requeryOrder(field);
            case "product":
                return product(field);
            case "searchByStore":
            case "merchantListing":
                return productListing(field);
            default:
                throw new GraphQLError("UNKNOWN_SERVICE_ERROR", "Unknown operation " + field.name + ".");
        }
    }

    private Map<String, Object> mobileHomepage(Field field) {
        Object store = field.args.get("store_id");
        if (!(store instanceof BigDecimal) || ((BigDecimal) store).compareTo(BigDecimal.ONE) != 0) {
            throw new GraphQLError("STORE_NOT_FOUND", "There is no store " + store + ".");
        }
        Object terms = field.args.getOrDefault("search_terms", List.of());
        Object count = field.args.getOrDefault("number_of_recommendation", BigDecimal.TEN);
        if (!(terms instanceof List) || !(count instanceof BigDecimal) || ((BigDecimal) count).signum() < 0) {
            throw new GraphQLError("INVALID_ARGUMENT", "search_terms must be a list and number_of_recommendation a count.");
        }
        try {
            return server.catalog().mobileHomepage(strings((List<?>) terms), ((BigDecimal) count).intValue());
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("INVALID_ARGUMENT", e.getMessage());
        }
    }

    private Map<String, Object> recommendations(Field field) {
        String placement = field.string("placement");
        if (placement == null || placement.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A placement is required.");
        }
        Object context = field.args.getOrDefault("context", Map.of());
        if (!(context instanceof Map)) {
            throw new GraphQLError("INVALID_ARGUMENT", "context must be an object.");
        }
        Object products = ((Map<?, ?>) context).get("products");
        Object categories = ((Map<?, ?>) context).get("categories");
        try {
            return server.catalog().recommendations(placement,
                    products instanceof List ? strings((List<?>) products) : List.of(),
                    categories instanceof List ? strings((List<?>) categories) : List.of());
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("INVALID_ARGUMENT", e.getMessage());
        }
    }

    private Map<String, Object> product(Field field) {
        Object id = field.args.get("product_id");
        if (!(id instanceof BigDecimal)) {
            throw new GraphQLError("INVALID_ARGUMENT", "product_id must be a number.");
        }
        try {
            return server.catalog().productDetail(((BigDecimal) id).intValue());
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("PRODUCT_NOT_FOUND", e.getMessage());
        }
    }

    /** A product listing: a category's or a seller's products, searched, filtered, sorted and paged. */
    private Map<String, Object> productListing(Field field) {
        List<List<String>> searchTerm = new ArrayList<>();
        Object term = field.args.get("search_term");
        if (term instanceof List) {
            for (Object group : (List<?>) term) {
                searchTerm.add(group instanceof List ? strings((List<?>) group) : List.of(String.valueOf(group)));
            }
        } else if (term != null) {
            throw new GraphQLError("INVALID_ARGUMENT", "search_term must be a list of lists.");
        }
        if (field.args.get("seller_id") != null) {
            searchTerm.add(List.of("seller.seller_id:" + strings(List.of(field.args.get("seller_id"))).get(0)));
        }
        Object numeric = field.args.getOrDefault("numericFilters", List.of());
        Object paginate = field.args.getOrDefault("paginate", Map.of());
        if (!(numeric instanceof List) || !(paginate instanceof Map)) {
            throw new GraphQLError("INVALID_ARGUMENT", "numericFilters must be a list and paginate an object.");
        }
        Object page = ((Map<?, ?>) paginate).containsKey("page") ? ((Map<?, ?>) paginate).get("page") : BigDecimal.ZERO;
        Object limit = ((Map<?, ?>) paginate).containsKey("limit") ? ((Map<?, ?>) paginate).get("limit") : BigDecimal.TEN;
        if (!(page instanceof BigDecimal) || !(limit instanceof BigDecimal) || ((BigDecimal) page).signum() < 0
                || ((BigDecimal) limit).signum() < 0) {
            throw new GraphQLError("INVALID_ARGUMENT", "paginate needs a page from 0 and a limit from 0 (0: no limit).");
        }
        try {
            return server.catalog().productListing(searchTerm, strings((List<?>) numeric), field.string("query"),
                    field.string("sortBy"), ((BigDecimal) page).intValue(), ((BigDecimal) limit).intValue());
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("INVALID_ARGUMENT", e.getMessage());
        }
    }

    private static List<String> strings(List<?> values) {
        List<String> strings = new ArrayList<>();
        for (Object value : values) {
            strings.add(value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value));
        }
        return strings;
    }

    /** A cart with its amounts and its products grouped by seller, each group with its delivery. */
    private Map<String, Object> getCart(Field field, String userToken, String mediaUrl) {
        Object idArgument = field.args.get("cart_id");
        Integer cartId = null;
        if (idArgument != null) {
            try {
                cartId = ((BigDecimal) idArgument).intValueExact();
            } catch (ClassCastException | ArithmeticException e) {
                throw new GraphQLError("INVALID_ARGUMENT", "cart_id must be a whole number.");
            }
        } else if (userToken == null) {
            throw new GraphQLError("INVALID_ARGUMENT", "A cart_id or a signed-in customer is required.");
        }
        Carts.Cart cart = server.carts().find(cartId, userToken);
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND_ERROR", "There is no such cart for this customer.");
        }
        Map<String, List<Catalog.Product>> bySeller = new LinkedHashMap<>();
        for (Integer sku : cart.lines.keySet()) {
            Catalog.Product product = server.catalog().product(sku);
            bySeller.computeIfAbsent(product.sellerId, seller -> new ArrayList<>()).add(product);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (List<Catalog.Product> group : bySeller.values()) {
            boolean shipsFree = group.stream().allMatch(p -> p.freeShipping);
            boolean payOnDelivery = group.stream().allMatch(p -> p.payOnDelivery);
            List<Map<String, Object>> products = new ArrayList<>();
            for (Catalog.Product p : group) {
                Map<String, Object> seller = new LinkedHashMap<>();
                seller.put("id", p.sellerId);
                seller.put("name", p.sellerName);
                Map<String, Object> product = new LinkedHashMap<>();
                product.put("product_id", String.valueOf(p.sku));
                product.put("sku", String.valueOf(p.sku));
                product.put("requested_quantity", cart.lines.get(p.sku));
                product.put("app_price", p.finalPrice());
                product.put("name", p.name);
                product.put("product_url", Catalog.slug(p.brand + " " + p.name) + "-" + p.sku + ".html");
                product.put("pickup", false);
                product.put("small_image", mediaUrl + "catalog/product/" + p.image());
                product.put("available_quantity", p.stock);
                product.put("min_sale_qty", 1);
                product.put("max_sale_qty", Math.min(10, p.stock));
                product.put("price", p.price);
                product.put("type", "simple");
                product.put("weight", "1.0");
                product.put("is_backorder", false);
                product.put("is_in_stock", p.stock >= cart.lines.get(p.sku));
                product.put("brand", p.brand);
                product.put("allow_pod", p.payOnDelivery);
                product.put("child_product_id", null);
                product.put("seller", seller);
                product.put("attributes", List.of());
                products.add(product);
            }
            BigDecimal rate = shipsFree ? BigDecimal.ZERO : Carts.SHIPPING_PER_SELLER;
            Map<String, Object> carrier = new LinkedHashMap<>();
            carrier.put("carrier_id", "standard");
            carrier.put("carrier_name", "Standard delivery");
            carrier.put("rate", rate);
            carrier.put("rate_pod", rate);
            carrier.put("delivery_days", "3-5");
            carrier.put("allow_pod", payOnDelivery);
            carrier.put("region", null);
            carrier.put("area", null);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("fulfilment_type", "1".equals(group.get(0).sellerId) ? "kwk" : "marketplace");
            item.put("can_ship", true);
            item.put("products", products);
            item.put("carriers", List.of(carrier));
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cart_id", String.valueOf(cart.id));
        answer.put("coupon_code", null);
        answer.put("giftcard_codes", List.of());
        answer.put("messages", null);
        answer.put("amounts", List.of(amount("Subtotal", "subtotal", cart.subtotal),
                amount("Shipping", "shipping", cart.shipping),
                amount("Grand Total", "grand_total", cart.grandTotal)));
        answer.put("items", items);
        return answer;
    }

    private static Map<String, Object> amount(String title, String code, BigDecimal value) {
        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("title", title);
        amount.put("code", code);
        amount.put("amount", value.setScale(2, RoundingMode.HALF_UP));
        return amount;
    }

    private Map<String, Object> loginUsingSocial(Field field) {
        String token = field.string("token");
        String loginType = field.string("loginType");
        if (token == null || token.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A sign-in token is required.");
        }
        if (!"google".equalsIgnoreCase(loginType)) {
            throw new GraphQLError("UNSUPPORTED_LOGIN_TYPE", "Signing in with " + loginType + " is not supported.");
        }
        JsonObject claims = jwtPayload(token);
        JsonElement email = claims == null ? null : claims.get("email");
        if (email == null || !email.isJsonPrimitive() || email.getAsString().isEmpty()) {
            throw new GraphQLError("INVALID_SOCIAL_TOKEN", "The Google sign-in token is not valid.");
        }
        JsonElement expiry = claims.get("exp");
        if (expiry != null && !(expiry.isJsonPrimitive() && expiry.getAsJsonPrimitive().isNumber()
                && expiry.getAsLong() * 1000 >= System.currentTimeMillis())) {
            throw new GraphQLError("EXPIRED_SOCIAL_TOKEN", "The Google sign-in token has expired.");
        }
        Map<String, Object> customer = customersByEmail.computeIfAbsent(email.getAsString(),
                address -> newCustomer(address, claim(claims, "given_name"), claim(claims, "family_name")));
        String customerToken = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", customerToken);
        answer.put("customer", customer);
        return answer;
    }

    private Map<String, Object> newCustomer(String email, String firstName, String lastName) {
        String now = LocalDateTime.now(ZoneOffset.UTC).format(DATE);
        Map<String, Object> verification = new LinkedHashMap<>();
        verification.put("is_verified", false);
        verification.put("phone_number", null);
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("id", String.valueOf(customerIds.incrementAndGet()));
        customer.put("email", email);
        customer.put("username", email);
        customer.put("group_id", "1");
        customer.put("created_at", now);
        customer.put("updated_at", now);
        customer.put("is_active", true);
        customer.put("firstname", firstName);
        customer.put("lastname", lastName);
        customer.put("has_yudala_account", false);
        customer.put("verification_status", verification);
        customer.put("addresses", List.of());
        return customer;
    }

    private Map<String, Object> placeOrder(Field field, String userToken) {
        Object cartArgument = field.args.get("cart_id");
        int cartId;
        try {
            cartId = ((BigDecimal) cartArgument).intValueExact();
        } catch (ClassCastException | NullPointerException | ArithmeticException e) {
            throw new GraphQLError("INVALID_ARGUMENT", "cart_id must be a whole number.");
        }
        String paymentCode = field.string("payment_code");
        if (paymentCode == null || paymentCode.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A payment method is required.");
        }
        Carts.Cart cart = userToken == null ? null : server.carts().take(cartId, userToken);
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND", "There is no cart " + cartId + " for this customer.");
        }
        int oid = orderIds.incrementAndGet();
        String number = String.valueOf(100000000 + oid);
        BigDecimal total = cart.grandTotal.setScale(2, RoundingMode.HALF_UP);

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("grand_total", total.toPlainString());
        order.put("order_id", number);
        order.put("oid", String.valueOf(oid));
        order.put("qid", String.valueOf(cartId));
        if (ONLINE_PAYMENT_CODES.contains(paymentCode)) {
            long amountInKobo = total.movePointRight(2).longValueExact();
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("merchant_id", MERCHANT_ID);
            payment.put("hash", PaymentGatewayApi.sha512(amountInKobo + "|" + MERCHANT_ID + "|" + number));
            payment.put("amount", total.toPlainString());
            order.put(paymentCode, payment);
        }
        ordersByNumber.put(number, order);
        return order;
    }

    private Map<String, Object> requeryOrder(Field field) {
        String reference = field.string("transaction_id");
        Payments.Status status = reference == null ? null : server.payments().status(reference);
        if (status == null) {
            throw new GraphQLError("PAYMENT_NOT_FOUND", "No payment was found with reference " + reference + ".");
        }
        Map<String, Object> order = ordersByNumber.getOrDefault(reference, Map.of());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payment_reference", reference);
        data.put("increment_id", order.get("order_id"));
        data.put("cart_id", order.get("qid"));
        data.put("order_id", order.get("order_id"));

        Map<String, Object> answer = new LinkedHashMap<>();
        if (status == Payments.Status.PAID) {
            answer.put("status", "success");
            answer.put("message", "Payment received.");
        } else {
            String description = field.string("response_desc");
            answer.put("status", "fail");
            answer.put("message", "Payment was not received."
                    + (description == null || description.isEmpty() ? "" : " (" + description + ")"));
        }
        answer.put("data", data);
        return answer;
    }

    /** The claims of a JWT-style token (header.payload.signature, base64url JSON), or null if it is not one. */
    private static JsonObject jwtPayload(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || parts[2].isEmpty()) {
            return null;
        }
        try {
            JsonElement header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8));
            JsonElement payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return header.isJsonObject() && payload.isJsonObject() ? payload.getAsJsonObject() : null;
        } catch (IllegalArgumentException | JsonParseException e) {
            return null;
        }
    }

    private static String claim(JsonObject claims, String name) {
        JsonElement value = claims.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static void reply(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        ShopServer.reply(exchange, status, "application/json", new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(answer));
    }

    private static final class GraphQLError extends RuntimeException {
        final String code;

        GraphQLError(String code, String message) {
            super(message);
            this.code = code;
        }

        Map<String, Object> toMap() {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", getMessage());
            error.put("code", code);
            return error;
        }
    }

    /** A field of the query: its arguments and, unless it is a leaf, the fields asked for under it. */
    private static final class Field {
        final String name;
        final Map<String, Object> args;
        final List<Field> selection;

        Field(String name, Map<String, Object> args, List<Field> selection) {
            this.name = name;
            this.args = args;
            this.selection = selection;
        }

        String string(String argument) {
            Object value = args.get(argument);
            return value == null ? null : value.toString();
        }

        /** The value cut down to the fields asked for. */
        Object select(Object value) {
            if (selection == null || value == null) {
                return value;
            }
            if (value instanceof List) {
                List<Object> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(select(item));
                }
                return items;
            }
            Map<?, ?> object = (Map<?, ?>) value;
            Map<String, Object> selected = new LinkedHashMap<>();
            for (Field field : selection) {
                selected.put(field.name, field.select(object.get(field.name)));
            }
            return selected;
        }
    }

    /** Reads the GraphQL documents the app sends: one operation of fields with arguments. */
    private static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        List<Field> document() {
            skipIgnored();
            if (pos < text.length() && isNameStart(text.charAt(pos))) {
                String operation = name();
                if (!operation.equals("query") && !operation.equals("mutation")) {
                    throw error("expected query or mutation");
                }
                skipIgnored();
                if (pos < text.length() && isNameStart(text.charAt(pos))) {
                    name();
                }
            }
            List<Field> fields = selectionSet();
            skipIgnored();
            if (pos < text.length()) {
                throw error("unexpected text");
            }
            return fields;
        }

        private List<Field> selectionSet() {
            expect('{');
            List<Field> fields = new ArrayList<>();
            while (!consume('}')) {
                fields.add(field());
            }
            if (fields.isEmpty()) {
                throw error("empty selection");
            }
            return fields;
        }

        private Field field() {
            String name = name();
            Map<String, Object> args = new LinkedHashMap<>();
            if (consume('(')) {
                while (!consume(')')) {
                    String argument = name();
                    expect(':');
                    args.put(argument, value());
                }
            }
            skipIgnored();
            List<Field> selection = pos < text.length() && text.charAt(pos) == '{' ? selectionSet() : null;
            return new Field(name, args, selection);
        }

        private Object value() {
            skipIgnored();
            if (pos >= text.length()) {
                throw error("value expected");
            }
            char c = text.charAt(pos);
            if (c == '"') {
                return string();
            }
            if (c == '[') {
                pos++;
                List<Object> items = new ArrayList<>();
                while (!consume(']')) {
                    items.add(value());
                }
                return items;
            }
            if (c == '{') {
                pos++;
                Map<String, Object> object = new LinkedHashMap<>();
                while (!consume('}')) {
                    String key = name();
                    expect(':');
                    object.put(key, value());
                }
                return object;
            }
            if (c == '-' || Character.isDigit(c)) {
                int start = pos++;
                while (pos < text.length() && "0123456789.eE+-".indexOf(text.charAt(pos)) >= 0) {
                    pos++;
                }
                try {
                    return new BigDecimal(text.substring(start, pos));
                } catch (NumberFormatException e) {
                    throw error("bad number");
                }
            }
            String word = name();
            switch (word) {
                case "true":
                    return Boolean.TRUE;
                case "false":
                    return Boolean.FALSE;
                case "null":
                    return null;
                default:
                    return word;
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                if (pos >= text.length()) {
                    break;
                }
                char escaped = text.charAt(pos++);
                switch (escaped) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        if (pos + 4 > text.length()) {
                            throw error("bad escape");
                        }
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: out.append(escaped);
                }
            }
            throw error("unterminated string");
        }

        private String name() {
            skipIgnored();
            int start = pos;
            if (pos < text.length() && isNameStart(text.charAt(pos))) {
                pos++;
                while (pos < text.length() && (isNameStart(text.charAt(pos)) || Character.isDigit(text.charAt(pos)))) {
                    pos++;
                }
            }
            if (start == pos) {
                throw error("name expected");
            }
            return text.substring(start, pos);
        }

        private static boolean isNameStart(char c) {
            return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
        }

        private void skipIgnored() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '#') {
                    while (pos < text.length() && text.charAt(pos) != '\n') {
                        pos++;
                    }
                } else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') {
                    pos++;
                } else {
                    return;
                }
            }
        }

        private boolean consume(char c) {
            skipIgnored();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            if (pos >= text.length()) {
                throw error("'" + c + "' expected");
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw error("'" + c + "' expected");
            }
        }

        private IllegalArgumentException error(String message) {
            return new IllegalArgumentException(message + " at " + pos);
        }
    }
}
