/*
 * Answers the app's GraphQL requests by parsing each POSTed document itself. It resolves every
 * top-level field by name against maps held in this object and in the ShopServer's parts, then
 * cuts each answer down to the subfields asked for. Unlike a GraphQL server, it checks no document
 * against a schema before running it. An unknown top-level field fails only when its turn comes,
 * and a wrong argument type fails only where the resolver tests it. A subfield the answer lacks
 * comes back as null instead of failing validation.
 */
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
 * {@code DataCentric} sends: {@code loginUsingSocial} (a Google id token, or a Facebook access token
 * that {@link Facebook} gave → a customer token and the customer), {@code placeOrder} (a customer's cart in {@link Carts}, shipped to an address and paid
 * by the store wallet and a payment method offered for it → an order in {@link Orders}, with the
 * payment data for online payment methods) and {@code requeryOrder} (a payment reference → its status in
 * {@link Payments}); and those of the native app's home and landing screens, answered from the
 * {@link Catalog}: {@code cms} (sliders, top categories, top offers, mid sliders),
 * {@code getAllMobileDataForHomepage(store_id, search_terms, number_of_recommendation, …)}
 * (popular categories, products by category), {@code recommendations(placement, context, user|guest)}
 * and {@code getCart(cart_id)} (a guest's cart by id, a customer's by their {@code X-User-Token}),
 * with {@code addItemToCart}, {@code updateCartItemQty} and {@code removeItemFromCart} changing it,
 * and {@code mergeCart(cart_id)} making a guest's cart the customer's as they sign in.
 * The native app's cart and checkout add: the customer's address book ({@code getCustomerAddresses},
 * {@code createCustomerAddress}, {@code updateCustomerAddress}, {@code deleteCustomerAddress}) with the
 * places an address can be in ({@code states}, {@code lgas}), {@code setAddressForCart},
 * {@code getPaymentMethods(cart_id)}, the store wallet's operations ({@link Wallets}), and the order history of the orders
 * placed ({@code orderHistory(paginate)}, {@code orderMappings}; {@code yudalaOrderHistory} for those
 * placed on the marketplace; the cancelling and rating of orders are in {@link Orders});
 * and the native app's account operations: {@code login(username, password)} and {@code signup(…)}
 * (customers with a password, signed in with a customer token), {@code forgotPassword(email)} (a
 * reset link mailed into {@link ShopServer#messages()}), {@code sendCustomerMobileVerificationPIN}
 * and {@code verifyCustomerMobileVerificationPIN} (a PIN texted into the messages, then checked),
 * {@code updateCustomerDetails} (the signed-in customer's names and phone number) and
 * {@code saveMobileAppYakataPromoAgentDetails} (a sales agent's device, registered once),
 * {@code mobileEngageMessageOpen} (a push message opened, kept by {@link Notifications});
 * and those of the catalogue screens: {@code product(product_id)} (a product's page, with its
 * reviews in {@link Reviews}), {@code searchByStore} / {@code merchantListing} (a category's or a
 * seller's products, searched, filtered, sorted and paged, with the listing's filters),
 * {@code merchantRating(seller_id)}, the signed-in customer's saved list in {@link SavedLists}
 * ({@code getSavedList}, {@code addItemToSavedList}, {@code deleteSavedListItem}) and the product
 * interactions kept in {@link Interactions} ({@code sendDetailViewInteraction}, {@code sendCartInteraction}).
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
    /** The password each customer who signed up with one signs in with, by e-mail address. */
    private final Map<String, String> passwordsByEmail = new ConcurrentHashMap<>();
    /** The e-mail address of the customer each customer token was given to. */
    private final Map<String, String> emailsByToken = new ConcurrentHashMap<>();
    /** The sales agents' registered devices: device id → agent name and e-mail address. */
    private final Map<String, String[]> agentsByDevice = new ConcurrentHashMap<>();
    /** The phone verification PINs sent and not yet used, by PIN id: the phone number, the PIN and the customer's e-mail address. */
    private final Map<String, String[]> pinsById = new ConcurrentHashMap<>();
    private final java.security.SecureRandom random = new java.security.SecureRandom();
    private final Map<String, Map<String, Object>> ordersByNumber = new ConcurrentHashMap<>();
    private final AtomicInteger customerIds = new AtomicInteger();
    private final AtomicInteger orderIds = new AtomicInteger();
    /** Signed-in customers' address books, by customer. */
    private final Map<String, List<Map<String, Object>>> addressesByToken = new ConcurrentHashMap<>();
    private final AtomicInteger addressIds = new AtomicInteger();

    private ApiGateway(ShopServer server) {
        this.server = server;
        // a customer's carts and orders are theirs from whichever sign-in
        server.carts().identifyCustomersBy(token -> emailsByToken.getOrDefault(token, token));
    }

    static ApiGateway register(ShopServer server) {
        ApiGateway gateway = new ApiGateway(server);
        server.handle("/graphql/", gateway::handle);
        return gateway;
    }

    /** Whether this gateway gave the customer token (at a sign-in or a sign-up). */
    boolean issued(String customerToken) {
        return emailsByToken.containsKey(customerToken);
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
                // Answers are keyed by the field's name alone. The same field asked for twice, say
                // with two cart ids, keeps only the last answer, where GraphQL rejects two
                // same-named fields with other arguments.
                data.put(field.name, field.select(resolve(field, userToken, mediaUrl)));
            } catch (GraphQLError e) {
                errors.add(e.toMap());
            }
        }
        // One failed field drops the data of all the others, which still ran and may have changed
        // state, so the reply holds only the errors. GraphQL instead answers data with the fields
        // that resolved and null for those that failed, beside the errors.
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
            case "addItemToCart":
            case "updateCartItemQty":
            case "removeItemFromCart":
                return changeCart(field, userToken, mediaUrl);
            case "mergeCart":
                return mergeCart(field, userToken, mediaUrl);
            case "getCustomerAddresses":
            case "createCustomerAddress":
            case "updateCustomerAddress":
            case "deleteCustomerAddress":
                return customerAddresses(field, userToken);
            case "states":
            case "lgas":
                return locations(field);
            case "setAddressForCart":
                return setAddressForCart(field, userToken);
            case "getPickupLocations":
                return Map.of("data", server.carts().pickupStations(pageArgument(field, "page", 1), pageArgument(field, "pageSize", 20)));
            case "getPaymentMethods":
                return paymentMethods(field);
            case "walletBalance":
            case "walletTransactions":
            case "getCustomerBankDetails":
            case "getBanks":
            case "getCustomerAccountName":
            case "saveBankDetails":
            case "requestWalletPayout":
                return wallet(field, userToken);
            case "orderHistory":
                return orderHistory(field, server.orders().placedBy(requireToken(userToken), false), mediaUrl);
            case "yudalaOrderHistory":
                return orderHistory(field, server.orders().placedBy(requireToken(userToken), true), mediaUrl);
            case "cancelOrderReasons":
                return server.orders().cancelOrderReasons();
            case "cancelOrder":
                return server.orders().cancelOrder(field, userToken);
            case "getLowProductRatingReasons":
                return server.orders().lowRatingReasons();
            case "rateProduct":
                return server.orders().rateProduct(field, userToken, (String) customer(userToken).get("id"),
                        customer(userToken).get("firstname") + " " + customer(userToken).get("lastname"));
            case "orderMappings":
                return orderMappings();
            case "loginUsingSocial":
                return loginUsingSocial(field);
            case "placeOrder":
                return placeOrder(field, userToken);
            case "requeryOrder":
                return requeryOrder(field);
            case "login":
                return login(field);
            case "signup":
                return signup(field);
            case "forgotPassword":
                return forgotPassword(field);
            case "sendCustomerMobileVerificationPIN":
                return sendVerificationPin(field);
            case "verifyCustomerMobileVerificationPIN":
                return verifyVerificationPin(field, userToken);
            case "updateCustomerDetails":
                return updateCustomerDetails(field, userToken);
            case "saveMobileAppYakataPromoAgentDetails":
                return saveAgentDetails(field);
            case "mobileEngageMessageOpen":
                return pushMessageOpened(field);
            case "product":
                return product(field);
            case "searchByStore":
            case "merchantListing":
                return productListing(field);
            case "merchantRating":
                return server.reviews().merchantRating(field.string("seller_id"));
            case "getSavedList":
                return server.savedLists().get(field.string("list_id"), customer(userToken).get("id"));
            case "addItemToSavedList":
                return server.savedLists().add(field.string("list_id"), field.string("item_id"), customer(userToken).get("id"));
            case "deleteSavedListItem":
                return server.savedLists().delete(field.string("id"), field.string("itemId"), customer(userToken).get("id"));
            case "sendDetailViewInteraction":
            case "sendCartInteraction":
                return server.interactions().record(field.name, field.string("user_id"), field.string("item_id"), field.string("qty"));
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
            Map<String, Object> detail = server.catalog().productDetail(((BigDecimal) id).intValue());
            detail.putAll(server.reviews().ofProduct(((BigDecimal) id).intValue()));
            return detail;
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
        Object filters = field.args.getOrDefault("filters", Map.of());
        if (!(filters instanceof Map)) {
            throw new GraphQLError("INVALID_ARGUMENT", "filters must be an object.");
        }
        ((Map<?, ?>) filters).forEach((name, value) -> searchTerm.add(List.of(Catalog.FILTER_TERMS.getOrDefault(String.valueOf(name), String.valueOf(name))
                + ":" + strings(java.util.Collections.singletonList(value)).get(0))));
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
        return cartAnswer(cart, mediaUrl);
    }

    /**
     * {@code addItemToCart(cart_id, sku, qty, attributes)} puts the quantity on top of what the cart
     * holds (starting a cart when there is none), {@code updateCartItemQty} sets it and
     * {@code removeItemFromCart(cart_id, sku)} takes the product out; each answers the cart as
     * {@code getCart} does.
     */
    private Map<String, Object> changeCart(Field field, String userToken, String mediaUrl) {
        Integer cartId = wholeNumber(field, "cart_id");
        Integer sku = wholeNumber(field, "sku");
        Catalog.Product product = sku == null ? null : server.catalog().product(sku);
        if (product == null) {
            throw new GraphQLError("PRODUCT_NOT_FOUND", "There is no product " + field.string("sku") + ".");
        }
        boolean remove = field.name.equals("removeItemFromCart");
        Integer quantity = remove ? Integer.valueOf(0) : wholeNumber(field, "qty");
        if (quantity == null || quantity < 0 || (quantity == 0 && field.name.equals("addItemToCart"))) {
            throw new GraphQLError("INVALID_ARGUMENT", "qty must be a positive whole number.");
        }
        Carts.Cart current = cartId != null || userToken != null ? server.carts().find(cartId, userToken) : null;
        int held = current == null ? 0 : current.lines.getOrDefault(sku, 0);
        int wanted = field.name.equals("addItemToCart") ? held + quantity : quantity;
        if (wanted > product.stock) {
            throw new GraphQLError("QUANTITY_NOT_AVAILABLE", "The requested qty is not available.");
        }
        Carts.Cart cart = server.carts().changeQuantity(cartId, userToken, sku, quantity, field.name.equals("addItemToCart"));
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND_ERROR", "There is no such cart for this customer.");
        }
        return cartAnswer(cart, mediaUrl);
    }

    /**
     * {@code mergeCart(cart_id)}, as a guest signs in: the guest's cart becomes the signed-in customer's
     * ({@link Carts#merge}); answers the customer's cart as {@code getCart} does.
     */
    private Map<String, Object> mergeCart(Field field, String userToken, String mediaUrl) {
        Integer cartId = wholeNumber(field, "cart_id");
        if (cartId == null) {
            throw new GraphQLError("INVALID_ARGUMENT", "The guest's cart_id is required.");
        }
        Carts.Cart cart = server.carts().merge(cartId, requireToken(userToken));
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND_ERROR", "There is no such cart for this customer.");
        }
        return cartAnswer(cart, mediaUrl);
    }

    /** A whole number of the {@code pagination} argument, or the default when it is not given. */
    private static int pageArgument(Field field, String name, int fallback) {
        Object pagination = field.args.get("pagination");
        Object value = pagination instanceof Map ? ((Map<?, ?>) pagination).get(name) : null;
        return value instanceof BigDecimal ? ((BigDecimal) value).intValue() : fallback;
    }

    /** A whole-number argument, or null when it is not given. */
    private static Integer wholeNumber(Field field, String name) {
        Object value = field.args.get(name);
        if (value == null) {
            return null;
        }
        try {
            return value instanceof BigDecimal ? ((BigDecimal) value).intValueExact() : Integer.valueOf(value.toString());
        } catch (ArithmeticException | NumberFormatException e) {
            throw new GraphQLError("INVALID_ARGUMENT", name + " must be a whole number.");
        }
    }

    /** Nigeria's states that the shop delivers to, each with its local government areas (id → name). */
    private static final Map<Integer, String> STATES = Map.of(25, "Lagos", 15, "Abuja FCT", 33, "Rivers");
    private static final Map<Integer, Map<Integer, String>> LGAS = Map.of(
            25, Map.of(501, "Ikeja", 502, "Eti-Osa", 503, "Surulere"),
            15, Map.of(301, "Abuja Municipal", 302, "Bwari"),
            33, Map.of(701, "Port Harcourt", 702, "Obio-Akpor"));

    /** The state and area of an address that has none. */
    private static final Map<String, Object> NO_PLACE = Map.of("id", "0", "name", "");

    /** {@code states(country)} and {@code lgas(state_id)}: the places an address can be in, by name. */
    private Map<String, Object> locations(Field field) {
        Map<Integer, String> places;
        if (field.name.equals("states")) {
            places = "NG".equalsIgnoreCase(field.string("country")) ? STATES : Map.of();
        } else {
            Integer state = wholeNumber(field, "state_id");
            places = LGAS.getOrDefault(state, Map.of());
        }
        List<Map<String, Object>> data = new ArrayList<>();
        places.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(place -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", place.getKey());
            item.put("name", place.getValue());
            data.add(item);
        });
        return Map.of("data", data);
    }

    /**
     * A signed-in customer's address book (by their {@code X-User-Token}):
     * {@code getCustomerAddresses}, {@code createCustomerAddress(firstname, lastname, telephone,
     * street, city, landmark, region_id, area_id, is_default)}, {@code updateCustomerAddress(id, …)}
     * and {@code deleteCustomerAddress(id)}, each answering the customer with their addresses. An
     * address with no place holds names and phone only; a cart is not shipped to it.
     */
    private Map<String, Object> customerAddresses(Field field, String userToken) {
        if (userToken == null || userToken.isEmpty()) {
            throw new GraphQLError("UNAUTHORIZED", "Sign in to see your addresses.");
        }
        List<Map<String, Object>> book = addressesByToken.computeIfAbsent(server.carts().customerOf(userToken), customer -> new ArrayList<>());
        synchronized (book) {
            Map<String, Object> address = null;
            if (!field.name.equals("getCustomerAddresses") && !field.name.equals("createCustomerAddress")) {
                Integer id = wholeNumber(field, "id");
                address = book.stream().filter(a -> String.valueOf(id).equals(a.get("id"))).findFirst()
                        .orElseThrow(() -> new GraphQLError("NO_SUCH_ENTITY", "There is no address " + id + "."));
            }
            if (field.name.equals("deleteCustomerAddress")) {
                book.remove(address);
            } else if (!field.name.equals("getCustomerAddresses")) {
                Integer regionId = wholeNumber(field, "region_id");
                Integer areaId = wholeNumber(field, "area_id");
                // an address with no place (no state and area, or 0) holds only names and phone, as phone verification adds it
                boolean placed = (regionId != null && regionId != 0) || (areaId != null && areaId != 0);
                if (placed && (regionId == null || areaId == null || !STATES.containsKey(regionId) || !LGAS.get(regionId).containsKey(areaId))) {
                    throw new GraphQLError("NO_VALID_ADDRESS_ERROR", "Choose the state and the local government area.");
                }
                for (String required : placed ? List.of("firstname", "lastname", "telephone", "street", "city") : List.of("firstname", "lastname", "telephone")) {
                    if (field.string(required) == null || field.string(required).isBlank()) {
                        throw new GraphQLError("NO_VALID_ADDRESS_ERROR", required + " is required.");
                    }
                }
                String now = LocalDateTime.now(ZoneOffset.UTC).format(DATE);
                if (address == null) {
                    address = new LinkedHashMap<>();
                    address.put("id", String.valueOf(addressIds.incrementAndGet()));
                    address.put("created_at", now);
                    address.put("is_active", true);
                    address.put("postcode", null);
                    address.put("country", Map.of("id", "NG", "name", "Nigeria"));
                    book.add(address);
                }
                for (String name : List.of("firstname", "lastname", "telephone", "street", "city", "landmark")) {
                    address.put(name, field.string(name));
                }
                address.put("updated_at", now);
                address.put("region", placed ? Map.of("id", String.valueOf(regionId), "name", STATES.get(regionId)) : NO_PLACE);
                address.put("area", placed ? Map.of("id", String.valueOf(areaId), "name", LGAS.get(regionId).get(areaId)) : NO_PLACE);
                boolean isDefault = Boolean.TRUE.equals(field.args.get("is_default")) || book.size() == 1;
                if (isDefault) {
                    book.forEach(other -> other.put("is_default", false));
                }
                address.put("is_default", isDefault);
            }
            // the customer's profile with their addresses
            Map<String, Object> answer = new LinkedHashMap<>(Map.of("id", userToken));
            if (emailsByToken.containsKey(userToken)) answer.putAll(customer(userToken));
            answer.put("addresses", new ArrayList<>(book));
            return answer;
        }
    }

    /**
     * {@code setAddressForCart(cart_id, address_id, address_type, telephone)}: the cart ships to one of
     * the customer's addresses, or with the type {@code pickup} waits for them at a pickup station.
     */
    private Map<String, Object> setAddressForCart(Field field, String userToken) {
        Integer cartId = wholeNumber(field, "cart_id");
        Carts.Cart cart = cartId == null || userToken == null ? null : server.carts().find(cartId, userToken);
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND_ERROR", "There is no such cart for this customer.");
        }
        String addressId = field.string("address_id");
        Map<String, Object> customer = "pickup".equals(field.string("address_type")) ? customer(userToken) : null;
        Map<String, Object> address = customer != null
                ? Carts.pickupAddress(addressId, (String) customer.get("firstname"), (String) customer.get("lastname"), field.string("telephone"))
                : addressesByToken.getOrDefault(server.carts().customerOf(userToken), List.of()).stream().filter(a -> a.get("id").equals(addressId)).findFirst().orElse(null);
        if (address == null) {
            throw new GraphQLError("NO_SUCH_ENTITY", "There is no address " + addressId + ".");
        }
        if (NO_PLACE.equals(address.get("area"))) {
            throw new GraphQLError("NO_VALID_ADDRESS_ERROR", "Choose the state and the local government area.");
        }
        server.carts().shipTo(cart.id, address);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ok", true);
        answer.put("message", "The cart ships to " + address.get("street") + ", " + address.get("city") + ".");
        answer.put("message_type", "success");
        answer.put("user_message", null);
        return answer;
    }

    /**
     * {@code getPaymentMethods(cart_id)}: the payment methods of the cart; paying on delivery only
     * when every product of the cart allows it.
     */
    private Map<String, Object> paymentMethods(Field field) {
        Integer cartId = wholeNumber(field, "cart_id");
        Carts.Cart cart = cartId == null ? null : server.carts().byId(cartId);
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND_ERROR", "There is no cart " + cartId + ".");
        }
        return Map.of("payment_methods", offeredPaymentMethods(cart));
    }

    /** The payment methods the shop offers for the cart: paying on delivery only when every product allows it. */
    private List<Map<String, Object>> offeredPaymentMethods(Carts.Cart cart) {
        List<Map<String, Object>> methods = new ArrayList<>();
        methods.add(paymentMethod("priralor", "PriraLor", "Pay with your PriraLor wallet"));
        methods.add(paymentMethod("kpaygateway", "Card or bank", "Pay with a card or your bank account"));
        methods.add(paymentMethod("interswitch", "ATM card", "Pay with your ATM card on Interswitch"));
        methods.add(paymentMethod("kongame", "Valririx Me", "Someone else pays for your order"));
        if (cart.lines.keySet().stream().allMatch(sku -> server.catalog().product(sku).payOnDelivery)) {
            methods.add(paymentMethod("cashondelivery", "Pay on delivery", "Pay when your order arrives"));
        }
        return methods;
    }

    private static Map<String, Object> paymentMethod(String code, String title, String label) {
        Map<String, Object> method = new LinkedHashMap<>();
        method.put("code", code);
        method.put("title", title);
        method.put("payment_label", label);
        return method;
    }

    /** A push message opened on a device ({@link Notifications}). */
    private Map<String, Object> pushMessageOpened(Field field) {
        try {
            return server.notifications().messageOpened(field.args);
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("INVALID_ARGUMENT", e.getMessage());
        }
    }

    /** The signed-in customer's store wallet ({@link Wallets}); saving a bank account and paying out need their password. */
    private Object wallet(Field field, String userToken) {
        Map<String, Object> customer = customer(userToken);
        String email = (String) customer.get("email");
        if (Wallets.NEEDS_PASSWORD.contains(field.name) && !String.valueOf(field.string("valririx_password")).equals(passwordsByEmail.get(email))) {
            throw new GraphQLError("INVALID_PASSWORD", "The password is not correct.");
        }
        try {
            return server.wallets().answer(field.name, field.args, email, customer.get("firstname") + " " + customer.get("lastname"));
        } catch (IllegalArgumentException e) {
            throw new GraphQLError("WALLET_REFUSED", e.getMessage());
        }
    }

    /** The statuses an order goes through (index, label) and the actions each allows, one flag an action. */
    private static final List<String> ORDER_STATUSES = List.of("Pending payment", "Processing", "Shipped", "Delivered", "Cancelled");
    private static final List<String> ORDER_CAPTIONS = List.of("Your order waits for its payment.", "Your order is being prepared.",
            "Your order is on its way.", "Your order was delivered.", "Your order was cancelled.");
    private static final List<String> ORDER_ACTIONS = List.of("cancel_order", "talk_to_seller", "write_review", "track_order");
    private static final List<String> STATUS_ACTIONS = List.of("1100", "1101", "0101", "0110", "0000");

    /** {@code orderMappings}: for physical and virtual orders, the statuses, the actions and which status allows which. */
    private Map<String, Object> orderMappings() {
        List<Map<String, Object>> statuses = new ArrayList<>();
        List<Map<String, Object>> mapping = new ArrayList<>();
        for (int i = 0; i < ORDER_STATUSES.size(); i++) {
            statuses.add(Map.of("index", i + 1, "text", ORDER_STATUSES.get(i)));
            mapping.add(Map.of("status", i + 1, "action", STATUS_ACTIONS.get(i)));
        }
        List<Map<String, Object>> actions = new ArrayList<>();
        for (String action : ORDER_ACTIONS) {
            actions.add(Map.of("type", action, "text", action.equals("cancel_order") ? "Cancel order"
                    : action.equals("write_review") ? "WRITE A REVIEW" : action.equals("track_order") ? "Track order" : "Talk to the seller"));
        }
        Map<String, Object> data = Map.of("order_status_data", statuses, "status_action_data", actions, "mapping_data", mapping);
        return Map.of("physical", data, "virtual", data);
    }

    /** The token of a signed-in customer's request. */
    private static String requireToken(String userToken) {
        if (userToken == null || userToken.isEmpty()) {
            throw new GraphQLError("UNAUTHORIZED", "Sign in to see your orders.");
        }
        return userToken;
    }

    /**
     * {@code orderHistory(paginate: {offset, limit})}: the signed-in customer's orders, newest first,
     * a page ({@code offset} counts pages from 1) at a time; each order is split by seller into
     * sub-orders, each in the status {@link Orders#status} gives it.
     */
    private Map<String, Object> orderHistory(Field field, List<Orders.Order> mine, String mediaUrl) {
        Object paginate = field.args.get("paginate");
        Map<?, ?> page = paginate instanceof Map ? (Map<?, ?>) paginate : Map.of();
        int offset = page.get("offset") instanceof BigDecimal ? ((BigDecimal) page.get("offset")).intValue() : 1;
        int limit = page.get("limit") instanceof BigDecimal ? ((BigDecimal) page.get("limit")).intValue() : 20;
        if (offset < 1 || limit < 1) {
            throw new GraphQLError("INVALID_ARGUMENT", "offset and limit start at 1.");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Orders.Order order : mine.subList(Math.min(mine.size(), (offset - 1) * limit), Math.min(mine.size(), offset * limit))) {
            List<Map<String, Object>> subOrders = new ArrayList<>();
            int n = 0;
            for (List<Catalog.Product> group : order.sellers(server.catalog())) {
                String status = server.orders().status(order, ++n);
                BigDecimal subtotal = BigDecimal.ZERO;
                List<Map<String, Object>> items = new ArrayList<>();
                for (Catalog.Product p : group) {
                    int quantity = order.cart.lines.get(p.sku);
                    BigDecimal rowTotal = BigDecimal.valueOf(p.finalPrice()).multiply(BigDecimal.valueOf(quantity));
                    subtotal = subtotal.add(rowTotal);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("product_id", String.valueOf(p.sku));
                    item.put("name", p.name);
                    item.put("quantity", quantity);
                    item.put("row_total", rowTotal.setScale(2).toPlainString());
                    item.put("image", mediaUrl + "catalog/product/" + p.image());
                    item.put("can_customer_return", false);
                    items.add(item);
                }
                BigDecimal shipping = group.stream().allMatch(p -> p.freeShipping) ? BigDecimal.ZERO : Carts.SHIPPING_PER_SELLER;
                Map<String, Object> merchant = new LinkedHashMap<>();
                merchant.put("shop_id", group.get(0).sellerId);
                merchant.put("is_valririx", "1".equals(group.get(0).sellerId));
                merchant.put("seller_name", group.get(0).sellerName);
                merchant.put("seller_email", null);
                Map<String, Object> address = null;
                if (order.shippingAddress != null) {
                    address = new LinkedHashMap<>();
                    address.put("firstname", order.shippingAddress.get("firstname"));
                    address.put("lastname", order.shippingAddress.get("lastname"));
                    address.put("street", order.shippingAddress.get("street"));
                    address.put("city", order.shippingAddress.get("city"));
                    address.put("region", ((Map<?, ?>) order.shippingAddress.get("region")).get("name"));
                    address.put("country_id", "NG");
                }
                Map<String, Object> sub = new LinkedHashMap<>();
                sub.put("order_id", order.number + "-" + n);
                sub.put("status", status.toLowerCase(java.util.Locale.ROOT).replace(' ', '_'));
                sub.put("status_label", status);
                sub.put("order_caption", ORDER_CAPTIONS.get(ORDER_STATUSES.indexOf(status)));
                sub.put("order_message", null);
                sub.put("status_time_frame", "3-5");
                sub.put("status_time_unit", "days");
                sub.put("can_customer_cancel", ORDER_STATUSES.indexOf(status) < 2);
                sub.put("is_order_in_shipped_state", false);
                sub.put("shipment_updated_at", order.updated(n));
                sub.put("estimated_delivery_date", order.estimatedDelivery());
                sub.put("shimpment_time_left_in_days", 0);
                sub.put("grand_total", subtotal.add(shipping).setScale(2).toPlainString());
                sub.put("merchant", merchant);
                sub.put("is_virtual", false);
                sub.put("shipping_amount", shipping.setScale(2).toPlainString());
                sub.put("subtotal", subtotal.setScale(2).toPlainString());
                sub.put("payment_methods", List.of(order.paymentCode));
                sub.put("shipping_address", address);
                sub.put("items", items);
                subOrders.add(sub);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("parent_id", order.number);
            entry.put("parent_status", server.orders().status(order, 1));
            entry.put("grand_total", order.cart.grandTotal.setScale(2, RoundingMode.HALF_UP).toPlainString());
            entry.put("sub_orders", subOrders);
            data.add(entry);
        }
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("offset", offset);
        paging.put("limit", limit);
        paging.put("total", mine.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("paginate", paging);
        answer.put("data", data);
        return answer;
    }

    /** The cart's answer: its amounts and its products grouped by seller, each group with its delivery. */
    private Map<String, Object> cartAnswer(Carts.Cart cart, String mediaUrl) {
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
                // the shop's own fulfilment (seller 1) can be collected at its pickup stations
                product.put("pickup", "1".equals(p.sellerId));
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
        if ("facebook".equalsIgnoreCase(loginType)) {
            // the shop asks Facebook whose token it is
            Map<String, Object> person = server.facebook().person(token);
            if (person == null) {
                throw new GraphQLError("INVALID_SOCIAL_TOKEN", "The Facebook sign-in token is not valid.");
            }
            return socialLogin((String) person.get("email"), (String) person.get("first_name"), (String) person.get("last_name"));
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
        return socialLogin(email.getAsString(), claim(claims, "given_name"), claim(claims, "family_name"));
    }

    /** Signs in the customer with this e-mail address that a sign-in service vouched for (new, with these names, the first time). */
    private Map<String, Object> socialLogin(String email, String firstName, String lastName) {
        Map<String, Object> customer = customersByEmail.computeIfAbsent(email, address -> newCustomer(address, firstName, lastName));
        String customerToken = UUID.randomUUID().toString().replace("-", "");
        emailsByToken.put(customerToken, email);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", customerToken);
        answer.put("customer", customer);
        return answer;
    }

    /** Signs a customer in with the e-mail address or phone number and the password they signed up with. */
    private Map<String, Object> login(Field field) {
        String username = field.string("username");
        String password = field.string("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A username and a password are required.");
        }
        Map<String, Object> customer = customersByEmail.get(username);
        if (customer == null) {
            for (Map<String, Object> candidate : customersByEmail.values()) {
                Object verification = candidate.get("verification_status");
                if (verification instanceof Map && username.equals(((Map<?, ?>) verification).get("phone_number"))) {
                    customer = candidate;
                }
            }
        }
        if (customer == null || !password.equals(passwordsByEmail.get((String) customer.get("email")))) {
            throw new GraphQLError("INVALID_LOGIN", "Invalid login or password.");
        }
        return signedIn(customer);
    }

    /** Makes a customer account with a password, and signs the new customer in. */
    private Map<String, Object> signup(Field field) {
        String email = field.string("email");
        String password = field.string("password");
        String firstName = field.string("firstname");
        String lastName = field.string("lastname");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new GraphQLError("INVALID_ARGUMENT", "A valid e-mail address is required.");
        }
        if (password == null || password.length() < 6) {
            throw new GraphQLError("INVALID_ARGUMENT", "The password must have at least 6 characters.");
        }
        if (!password.equals(field.string("password_confirmation"))) {
            throw new GraphQLError("INVALID_ARGUMENT", "The passwords do not match.");
        }
        if (firstName == null || firstName.isEmpty() || lastName == null || lastName.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A first and a last name are required.");
        }
        Map<String, Object> customer = newCustomer(email, firstName, lastName);
        String telephone = field.string("telephone");
        ((Map<String, Object>) customer.get("verification_status")).put("phone_number",
                telephone == null || telephone.isEmpty() ? null : telephone);
        if (customersByEmail.putIfAbsent(email, customer) != null) {
            throw new GraphQLError("CUSTOMER_ALREADY_EXISTS", "A customer with the e-mail address " + email + " already exists.");
        }
        passwordsByEmail.put(email, password);
        return signedIn(customer);
    }

    /** A new customer token for the customer, and the customer. */
    private Map<String, Object> signedIn(Map<String, Object> customer) {
        String token = UUID.randomUUID().toString().replace("-", "");
        emailsByToken.put(token, (String) customer.get("email"));
        customer.put("has_yudala_account", server.orders().hasMarketplaceAccount((String) customer.get("email")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("customer", customer);
        return answer;
    }

    /** The customer that the token was given to. */
    private Map<String, Object> customer(String userToken) {
        String email = userToken == null ? null : emailsByToken.get(userToken);
        if (email == null) {
            throw new GraphQLError("UNAUTHORIZED", "The customer is not signed in.");
        }
        return customersByEmail.get(email);
    }

    /** Mails a customer who has a password a link to set a new one; unknown addresses get no mail but the same answer. */
    private Map<String, Object> forgotPassword(Field field) {
        String email = field.string("email");
        if (email == null || email.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "An e-mail address is required.");
        }
        if (passwordsByEmail.containsKey(email)) {
            String resetToken = UUID.randomUUID().toString().replace("-", "");
            server.messages().add(Map.of("to", email, "subject", "Reset your password",
                    "text", "Set a new password at " + server.url() + "customer/account/createPassword/?token=" + resetToken));
        }
        return Map.of("ok", true);
    }

    /** Texts a 4-digit PIN to the phone number and answers the PIN's id. */
    private Map<String, Object> sendVerificationPin(Field field) {
        String phone = field.string("phone_number");
        if (phone == null || !phone.matches("\\+?[0-9]{11,14}")) {
            throw new GraphQLError("INVALID_PHONE_NUMBER", "Please enter a valid phone number.");
        }
        String pin = String.format("%04d", random.nextInt(10000));
        String pinId = UUID.randomUUID().toString();
        // the app sends the e-mail address URL-encoded
        String email = field.string("email_address");
        pinsById.put(pinId, new String[]{phone, pin, email == null ? null : java.net.URLDecoder.decode(email, StandardCharsets.UTF_8)});
        server.messages().add(Map.of("to", phone, "subject", "Verification code", "text", "Your verification code is " + pin));
        return Map.of("pin_id", pinId);
    }

    /** Checks the PIN sent to the phone number; the number of the customer it was sent for (or of the signed-in one) is then verified. */
    private Map<String, Object> verifyVerificationPin(Field field, String userToken) {
        String[] sent = pinsById.get(String.valueOf(field.string("pin_id")));
        String phone = field.string("phone_number");
        if (sent == null || !sent[0].equals(phone) || !sent[1].equals(field.string("sms_pin"))) {
            throw new GraphQLError("INVALID_PIN", "The verification code is not correct.");
        }
        pinsById.remove(field.string("pin_id"));
        String email = sent[2] != null ? sent[2] : userToken == null ? null : emailsByToken.get(userToken);
        if (email != null && customersByEmail.containsKey(email)) {
            Map<String, Object> verification = (Map<String, Object>) customersByEmail.get(email).get("verification_status");
            verification.put("phone_number", phone);
            verification.put("is_verified", true);
        }
        return Map.of("ok", true);
    }

    /**
     * Changes the signed-in customer's names and phone number (a new phone number is unverified until
     * checked), or their password when the current one is given.
     */
    private Map<String, Object> updateCustomerDetails(Field field, String userToken) {
        Map<String, Object> customer = customer(userToken);
        Object password = field.args.get("password");
        Map<?, ?> passwords = password instanceof Map ? (Map<?, ?>) password : Map.of();
        Object current = passwords.get("current_password");
        Object next = passwords.get("new_password");
        if ((current != null || next != null) && (current == null || !current.equals(passwordsByEmail.get((String) customer.get("email"))))) {
            throw new GraphQLError("INCORRECT_PASSWORD_ERROR", "The current password is not correct.");
        }
        if (next != null) {
            if (!(next instanceof String) || ((String) next).length() < 6) {
                throw new GraphQLError("INVALID_ARGUMENT", "The new password must have at least 6 characters.");
            }
            passwordsByEmail.put((String) customer.get("email"), (String) next);
            if (field.string("firstname") == null && field.string("lastname") == null) {
                return customer;
            }
        }
        String firstName = field.string("firstname");
        String lastName = field.string("lastname");
        if (firstName == null || firstName.isEmpty() || lastName == null || lastName.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A first and a last name are required.");
        }
        customer.put("firstname", firstName);
        customer.put("lastname", lastName);
        String phone = field.string("phone");
        Map<String, Object> verification = (Map<String, Object>) customer.get("verification_status");
        if (phone != null && !phone.isEmpty() && !phone.equals(verification.get("phone_number"))) {
            verification.put("phone_number", phone);
            verification.put("is_verified", false);
        }
        customer.put("updated_at", LocalDateTime.now(ZoneOffset.UTC).format(DATE));
        return customer;
    }

    /** Registers a sales agent's device; each device is registered once. */
    private Map<String, Object> saveAgentDetails(Field field) {
        String deviceId = field.string("device_id");
        String name = field.string("agent_name");
        String email = field.string("agent_email");
        if (deviceId == null || deviceId.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A device id is required.");
        }
        if (name == null || name.trim().isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "The agent's name is required.");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new GraphQLError("INVALID_ARGUMENT", "A valid e-mail address is required.");
        }
        if (agentsByDevice.putIfAbsent(deviceId, new String[]{name.trim(), email}) != null) {
            throw new GraphQLError("DEVICE_ALREADY_REGISTERED", "This device has been registered.");
        }
        return Map.of("ok", true);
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
        String paymentCode = field.string("payment_code") == null ? "" : field.string("payment_code");
        Carts.Cart cart = userToken == null ? null : server.carts().find(cartId, userToken);
        if (cart == null) {
            throw new GraphQLError("CART_NOT_FOUND", "There is no cart " + cartId + " for this customer.");
        }
        Map<String, Object> shippingAddress = server.carts().shippingAddress(cartId);
        if (shippingAddress == null) {
            throw new GraphQLError("NO_SHIPPING_ADDRESS", "Choose where the order is shipped to.");
        }
        BigDecimal total = cart.grandTotal.setScale(2, RoundingMode.HALF_UP);
        // the store wallet pays what it can when the customer uses it; a payment method pays the rest
        BigDecimal fromWallet = Boolean.TRUE.equals(field.args.get("use_wallet"))
                ? server.wallets().balance((String) customer(userToken).get("email")).min(total) : BigDecimal.ZERO;
        BigDecimal due = total.subtract(fromWallet);
        if (due.signum() > 0 && paymentCode.isEmpty()) {
            throw new GraphQLError("INVALID_ARGUMENT", "A payment method is required.");
        }
        if (due.signum() > 0 && offeredPaymentMethods(cart).stream().noneMatch(method -> paymentCode.equals(method.get("code")))) {
            throw new GraphQLError("PAYMENT_METHOD_NOT_AVAILABLE", "The payment method " + paymentCode + " is not available for this cart.");
        }
        if (server.carts().take(cartId, userToken) == null) {
            throw new GraphQLError("CART_NOT_FOUND", "There is no cart " + cartId + " for this customer.");
        }
        if (fromWallet.signum() > 0) {
            server.wallets().credit((String) customer(userToken).get("email"), fromWallet.negate(), "Order paid from the wallet");
        }
        int oid = orderIds.incrementAndGet();
        String number = String.valueOf(100000000 + oid);

        Map<String, Object> order = new LinkedHashMap<>();
        order.put("grand_total", total.toPlainString());
        order.put("order_id", number);
        order.put("oid", String.valueOf(oid));
        order.put("qid", String.valueOf(cartId));
        if (ONLINE_PAYMENT_CODES.contains(paymentCode)) {
            long amountInKobo = due.movePointRight(2).longValueExact();
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("merchant_id", MERCHANT_ID);
            payment.put("hash", PaymentGatewayApi.sha512(amountInKobo + "|" + MERCHANT_ID + "|" + number));
            payment.put("amount", due.toPlainString());
            order.put(paymentCode, payment);
        }
        ordersByNumber.put(number, order);
        server.orders().add(new Orders.Order(number, userToken, null, cart, paymentCode, fromWallet, shippingAddress));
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

    static final class GraphQLError extends RuntimeException {
        final String code;

        GraphQLError(String code, String message) {
            super(message);
            this.code = code;
        }

        Map<String, Object> toMap() {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("message", getMessage());
            // The code sits beside the message at the top level of the error, with no locations or
            // path. GraphQL's response format puts extra entries like this under extensions.
            error.put("code", code);
            return error;
        }
    }

    /** A field of the query: its arguments and, unless it is a leaf, the fields asked for under it. */
    static final class Field {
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
            // A field asked for with no braces gets its whole value, objects and lists included.
            // GraphQL rejects a query that names an object field without a selection of its
            // subfields.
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
                // __typename is looked up like any other key, so it comes back null unless the
                // answer holds one. GraphQL answers it on every object.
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
                // Query and mutation are read alike, so a mutation such as placeOrder sent under
                // query still runs, where GraphQL finds only the query root's fields there. A
                // subscription fails here.
                if (!operation.equals("query") && !operation.equals("mutation")) {
                    throw error("expected query or mutation");
                }
                skipIgnored();
                // Only a bare operation name is skipped. Variable definitions after it, a second
                // operation, aliases, fragments and directives all fail as syntax errors, and so
                // does a $variable in place of a value, so arguments must be written inline.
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
                    // An enum value comes back as a plain String, the same as a quoted string
                    // literal. An argument that GraphQL types as an enum therefore also takes a
                    // string here, and the other way round.
                    return word;
            }
        }

        private String string() {
            StringBuilder out = new StringBuilder();
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                // A block string opening with three quotes ends here at once as an empty string,
                // since only single-quoted strings are read. GraphQL reads such a string up to its
                // closing three quotes.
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
                    // A backslash before any other character keeps that character. GraphQL allows
                    // only a quote, a backslash or a slash besides the escapes above, and rejects
                    // the rest.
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
