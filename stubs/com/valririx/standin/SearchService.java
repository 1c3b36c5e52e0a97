/*
 * Answers Algolia's single-index query route in memory, from search records built from the
 * catalogue when the service is registered. Unlike Algolia, it has no typo tolerance, no per-index
 * settings and a simpler ranking, as the comments below note.
 */
package com.valririx.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the search service (Algolia's search API as algoliasearch-android 3.x calls it):
 * {@code POST /1/indexes/<index>/query} with {@code {"params": "query=…&filters=…&facets=[…]&…"}}
 * and the headers {@code X-Algolia-Application-Id} and {@code X-Algolia-API-Key}. It searches the
 * products of the shop's {@link Catalog} by the query text (every word, the last one as a prefix) and
 * the filters ({@code attr:value}, numeric comparisons, {@code lo TO hi}, AND/OR/NOT, parentheses),
 * counts the asked facets over the matches, and answers a page of hits with highlighting. An index
 * whose name ends in {@code _query_suggestions} holds the searches built from the catalogue's
 * product, brand and category names (Algolia's query-suggestions records: query, popularity).
 */
class SearchService {

    private static final String SUGGESTIONS_SUFFIX = "_query_suggestions";
    /** Attributes searched, most important first. */
    private static final List<String> PRODUCT_SEARCHABLE = List.of("name", "brand", "category.category_name", "seller.name");
    private static final List<String> SUGGESTION_SEARCHABLE = List.of("query");

    private final List<JsonObject> products;
    private final List<JsonObject> suggestions;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private SearchService(Catalog catalog) {
        products = catalogue(catalog);
        suggestions = suggestionsOf(products);
    }

    static void register(ShopServer server) {
        server.handle("/1/indexes/", new SearchService(server.catalog())::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String rest = path.substring("/1/indexes/".length());
        int slash = rest.indexOf('/');
        if (!"POST".equals(exchange.getRequestMethod()) || slash <= 0 || !rest.substring(slash).equals("/query")) {
            error(exchange, 404, "Not found");
            return;
        }
        String appId = exchange.getRequestHeaders().getFirst("X-Algolia-Application-Id");
        String apiKey = exchange.getRequestHeaders().getFirst("X-Algolia-API-Key");
        // Any non-empty application id and API key are accepted, unlike Algolia, which answers 403
        // unless the pair belongs to the application and the key allows searching.
        if (appId == null || appId.isEmpty() || apiKey == null || apiKey.isEmpty()) {
            error(exchange, 403, "Invalid Application-ID or API key");
            return;
        }
        String indexName = URLDecoder.decode(rest.substring(0, slash), StandardCharsets.UTF_8);
        Map<String, String> params;
        try {
            JsonElement body = JsonParser.parseString(ShopServer.body(exchange));
            JsonElement given = body.isJsonObject() ? body.getAsJsonObject().get("params") : null;
            params = ShopServer.query(given == null || given.isJsonNull() ? "" : given.getAsString());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            error(exchange, 400, "Invalid JSON body");
            return;
        }
        try {
            JsonObject answer = search(indexName, params);
            ShopServer.reply(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer));
        } catch (IllegalArgumentException e) {
            error(exchange, 400, e.getMessage());
        }
    }

    private JsonObject search(String indexName, Map<String, String> params) {
        long start = System.nanoTime();
        // The records searched are chosen only by the index name's suffix, and any other name
        // searches the products. In Algolia an index holds only the records sent to it, and
        // querying a name that does not exist answers 404.
        boolean suggestionIndex = indexName.endsWith(SUGGESTIONS_SUFFIX);
        List<JsonObject> records = suggestionIndex ? suggestions : products;
        List<String> searchable = suggestionIndex ? SUGGESTION_SEARCHABLE : PRODUCT_SEARCHABLE;

        String queryText = params.getOrDefault("query", "");
        List<String> words = words(queryText);
        Filter filter = params.containsKey("filters") ? new FilterParser(params.get("filters")).parse() : r -> true;
        int hitsPerPage = intParam(params, "hitsPerPage", 20);
        int page = intParam(params, "page", 0);
        if (hitsPerPage < 0 || hitsPerPage > 1000 || page < 0) {
            throw new IllegalArgumentException("hitsPerPage must be between 0 and 1000 and page at least 0");
        }

        List<Match> matches = new ArrayList<>();
        for (JsonObject record : records) {
            Match match = match(record, words, searchable);
            if (match != null && filter.test(record)) {
                matches.add(match);
            }
        }
        String customRanking = suggestionIndex ? "popularity" : "stock.quantity_sold";
        // Hits are ranked only by the best attribute a word was found in and then by one fixed
        // custom attribute, descending. Algolia's default ranking also weighs typos, word
        // proximity, exact matches and more before the custom ranking.
        matches.sort(Comparator.comparingInt((Match m) -> m.attributeRank)
                .thenComparing(m -> -number(values(m.record, customRanking))));

        JsonObject answer = new JsonObject();
        JsonArray hits = new JsonArray();
        Set<String> retrieve = attributesToRetrieve(params.get("attributesToRetrieve"));
        for (int i = page * hitsPerPage; i < matches.size() && i < (page + 1) * hitsPerPage; i++) {
            hits.add(hit(matches.get(i).record, retrieve, words, searchable));
        }
        answer.add("hits", hits);
        answer.addProperty("nbHits", matches.size());
        answer.addProperty("page", page);
        answer.addProperty("nbPages", hitsPerPage == 0 ? 0 : (matches.size() + hitsPerPage - 1) / hitsPerPage);
        answer.addProperty("hitsPerPage", hitsPerPage);
        if (params.containsKey("facets")) {
            answer.add("facets", facets(matches, jsonList(params.get("facets"))));
        }
        answer.addProperty("processingTimeMS", (System.nanoTime() - start) / 1_000_000L);
        answer.addProperty("query", queryText);
        answer.addProperty("params", encodeParams(params));
        answer.addProperty("index", indexName);
        return answer;
    }

    // ---- matching

    private static final class Match {
        final JsonObject record;
        final int attributeRank;

        Match(JsonObject record, int attributeRank) {
            this.record = record;
            this.attributeRank = attributeRank;
        }
    }

    /** Every word must be in a searchable attribute (the last word as a prefix); null if not. */
    private static Match match(JsonObject record, List<String> words, List<String> searchable) {
        // Every word must match a word of an attribute exactly, with only the last word matched as
        // a prefix. Algolia by default also accepts one or two typos, depending on the word's
        // length.
        int best = searchable.size();
        for (int w = 0; w < words.size(); w++) {
            boolean prefix = w == words.size() - 1;
            int found = -1;
            for (int a = 0; a < searchable.size() && found < 0; a++) {
                for (JsonElement value : values(record, searchable.get(a))) {
                    if (value.isJsonPrimitive() && containsWord(value.getAsString(), words.get(w), prefix)) {
                        found = a;
                        break;
                    }
                }
            }
            if (found < 0) {
                return null;
            }
            best = Math.min(best, found);
        }
        return new Match(record, best);
    }

    private static boolean containsWord(String text, String word, boolean prefix) {
        for (String candidate : words(text)) {
            if (prefix ? candidate.startsWith(word) : candidate.equals(word)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    /** The values at a dotted path; arrays on the way give all their elements' values. */
    private static List<JsonElement> values(JsonElement element, String path) {
        List<JsonElement> current = new ArrayList<>();
        current.add(element);
        for (String part : path.split("\\.")) {
            List<JsonElement> next = new ArrayList<>();
            for (JsonElement e : current) {
                for (JsonElement item : flatten(e)) {
                    if (item.isJsonObject() && item.getAsJsonObject().has(part)) {
                        next.add(item.getAsJsonObject().get(part));
                    }
                }
            }
            current = next;
        }
        List<JsonElement> result = new ArrayList<>();
        for (JsonElement e : current) {
            for (JsonElement item : flatten(e)) {
                if (!item.isJsonNull()) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private static List<JsonElement> flatten(JsonElement e) {
        List<JsonElement> items = new ArrayList<>();
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(items::add);
        } else {
            items.add(e);
        }
        return items;
    }

    private static double number(List<JsonElement> values) {
        for (JsonElement v : values) {
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                return v.getAsDouble();
            }
        }
        return 0;
    }

    // ---- filters: attr:value, attr:lo TO hi, attr <op> number, AND, OR, NOT, ( )

    private interface Filter {
        boolean test(JsonObject record);
    }

    private static final class FilterParser {
        private final String text;
        private int pos;

        FilterParser(String text) {
            this.text = text;
        }

        Filter parse() {
            Filter filter = or();
            skipSpaces();
            if (pos < text.length()) {
                throw new IllegalArgumentException("filters: unexpected token at col " + (pos + 1) + ": " + text.substring(pos));
            }
            return filter;
        }

        /**
         * Any nesting of AND, OR, NOT and parentheses is accepted. Algolia refuses some of these
         * combinations, such as an AND inside an OR.
         */
        private Filter or() {
            Filter left = and();
            while (keyword("OR")) {
                Filter l = left, r = and();
                left = rec -> l.test(rec) || r.test(rec);
            }
            return left;
        }

        private Filter and() {
            Filter left = not();
            while (keyword("AND")) {
                Filter l = left, r = not();
                left = rec -> l.test(rec) && r.test(rec);
            }
            return left;
        }

        private Filter not() {
            if (keyword("NOT")) {
                Filter inner = not();
                return rec -> !inner.test(rec);
            }
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '(') {
                pos++;
                Filter inner = or();
                skipSpaces();
                expect(')');
                return inner;
            }
            return condition();
        }

        private Filter condition() {
            String attribute = token();
            skipSpaces();
            for (String op : new String[]{"<=", ">=", "!=", "<", ">", "="}) {
                if (text.startsWith(op, pos)) {
                    pos += op.length();
                    double bound = numberToken();
                    return rec -> {
                        for (JsonElement v : values(rec, attribute)) {
                            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && compare(v.getAsDouble(), op, bound)) {
                                return true;
                            }
                        }
                        return false;
                    };
                }
            }
            expect(':');
            String value = token();
            if (keyword("TO")) {
                double lo = parseNumber(value);
                double hi = numberToken();
                return rec -> {
                    for (JsonElement v : values(rec, attribute)) {
                        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() && v.getAsDouble() >= lo && v.getAsDouble() <= hi) {
                            return true;
                        }
                    }
                    return false;
                };
            }
            return rec -> {
                for (JsonElement v : values(rec, attribute)) {
                    if (v.isJsonPrimitive() && facetValue(v).equalsIgnoreCase(value)) {
                        return true;
                    }
                }
                return false;
            };
        }

        private static boolean compare(double a, String op, double b) {
            switch (op) {
                case "<": return a < b;
                case "<=": return a <= b;
                case ">": return a > b;
                case ">=": return a >= b;
                case "!=": return a != b;
                default: return a == b;
            }
        }

        private double numberToken() {
            return parseNumber(token());
        }

        private static double parseNumber(String s) {
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("filters: not a number: " + s);
            }
        }

        private String token() {
            skipSpaces();
            if (pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'')) {
                char quote = text.charAt(pos++);
                int end = text.indexOf(quote, pos);
                if (end < 0) {
                    throw new IllegalArgumentException("filters: unclosed quote");
                }
                String value = text.substring(pos, end);
                pos = end + 1;
                return value;
            }
            int start = pos;
            while (pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "():<>=!".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("filters: expected a value at col " + (pos + 1));
            }
            return text.substring(start, pos);
        }

        private boolean keyword(String word) {
            skipSpaces();
            if (text.startsWith(word, pos) && (pos + word.length() == text.length() || Character.isWhitespace(text.charAt(pos + word.length())) || text.charAt(pos + word.length()) == '(')) {
                pos += word.length();
                return true;
            }
            return false;
        }

        private void expect(char c) {
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw new IllegalArgumentException("filters: expected '" + c + "' at col " + (pos + 1));
            }
            pos++;
        }

        private void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }

    // ---- answer

    private static JsonObject hit(JsonObject record, Set<String> retrieve, List<String> words, List<String> searchable) {
        JsonObject hit = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (retrieve.contains("*") || retrieve.contains(entry.getKey()) || entry.getKey().equals("objectID")) {
                hit.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        JsonObject highlight = new JsonObject();
        for (String attribute : searchable) {
            String top = attribute.contains(".") ? attribute.substring(0, attribute.indexOf('.')) : attribute;
            JsonElement value = record.get(top);
            // Only top-level plain values get a highlight, so nested searchable attributes such as
            // the category and seller names get no entry. Algolia by default highlights every
            // searchable attribute.
            if (value != null && value.isJsonPrimitive() && (retrieve.contains("*") || retrieve.contains(top))) {
                highlight.add(top, highlighted(value.getAsString(), words));
            }
        }
        hit.add("_highlightResult", highlight);
        return hit;
    }

    private static JsonObject highlighted(String text, List<String> words) {
        StringBuilder out = new StringBuilder();
        JsonArray matched = new JsonArray();
        Set<String> matchedSet = new LinkedHashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[\\p{L}\\p{N}]+").matcher(text);
        int last = 0;
        while (m.find()) {
            out.append(text, last, m.start());
            String word = m.group();
            String lower = word.toLowerCase(Locale.ROOT);
            String hitWord = null;
            for (int w = 0; w < words.size(); w++) {
                boolean prefix = w == words.size() - 1;
                if (prefix ? lower.startsWith(words.get(w)) : lower.equals(words.get(w))) {
                    hitWord = words.get(w);
                    break;
                }
            }
            if (hitWord != null) {
                int len = Math.min(hitWord.length(), word.length());
                out.append("<em>").append(word, 0, len).append("</em>").append(word.substring(len));
                matchedSet.add(hitWord);
            } else {
                out.append(word);
            }
            last = m.end();
        }
        out.append(text.substring(last));
        matchedSet.forEach(matched::add);
        JsonObject result = new JsonObject();
        result.addProperty("value", out.toString());
        result.addProperty("matchLevel", matchedSet.isEmpty() ? "none" : matchedSet.size() == words.size() ? "full" : "partial");
        result.add("matchedWords", matched);
        return result;
    }

    private static JsonObject facets(List<Match> matches, List<String> asked) {
        JsonObject facets = new JsonObject();
        List<String> attributes = new ArrayList<>(asked);
        if (attributes.contains("*")) {
            attributes.remove("*");
            // "*" expands to this fixed list of attributes, while Algolia takes the index's
            // attributesForFaceting.
            attributes.addAll(List.of("brand", "price", "is_pay_on_delivery", "is_free_shipping", "category.category_name", "seller.name"));
        }
        for (String attribute : attributes) {
            Map<String, Integer> counts = new TreeMap<>();
            for (Match match : matches) {
                Set<String> seen = new LinkedHashSet<>();
                for (JsonElement v : values(match.record, attribute)) {
                    if (v.isJsonPrimitive()) {
                        seen.add(facetValue(v));
                    }
                }
                for (String value : seen) {
                    counts.merge(value, 1, Integer::sum);
                }
            }
            JsonObject counted = new JsonObject();
            // Every counted value is returned, while Algolia returns at most maxValuesPerFacet
            // values per facet, 100 by default.
            counts.entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(e -> counted.addProperty(e.getKey(), e.getValue()));
            facets.add(attribute, counted);
        }
        return facets;
    }

    private static String facetValue(JsonElement v) {
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return p.getAsString();
    }

    private static Set<String> attributesToRetrieve(String given) {
        Set<String> attributes = new LinkedHashSet<>();
        if (given == null) {
            attributes.add("*");
        } else {
            attributes.addAll(jsonList(given));
        }
        return attributes;
    }

    /** A JSON array of strings, or a comma-separated list as Algolia also accepts. */
    private static List<String> jsonList(String given) {
        List<String> list = new ArrayList<>();
        String trimmed = given.trim();
        if (trimmed.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(trimmed).getAsJsonArray()) {
                    if (!(e instanceof JsonNull)) {
                        list.add(e.getAsString());
                    }
                }
            } catch (JsonParseException | IllegalStateException e) {
                throw new IllegalArgumentException("not a JSON array: " + given);
            }
        } else {
            for (String part : trimmed.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.add(part.trim());
                }
            }
        }
        return list;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " must be an integer: " + value);
        }
    }


    private static String encodeParams(Map<String, String> params) {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(java.net.URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        body.addProperty("status", status);
        ShopServer.reply(exchange, status, "application/json; charset=UTF-8", body.toString());
    }

    // ---- data

    /**
     * The shop's products as search records: the catalogue's name, brand, the price it sells for,
     * its category and those above it (from the menu's level down), seller and sales.
     */
    private static List<JsonObject> catalogue(Catalog catalog) {
        List<JsonObject> records = new ArrayList<>();
        for (Catalog.Product product : catalog.productsIn(Catalog.ROOT_CATEGORY)) {
            JsonObject p = new JsonObject();
            p.addProperty("objectID", String.valueOf(product.sku));
            p.addProperty("sku", String.valueOf(product.sku));
            p.addProperty("name", product.name);
            p.addProperty("brand", product.brand);
            p.addProperty("price", product.finalPrice());
            p.addProperty("is_pay_on_delivery", product.payOnDelivery);
            p.addProperty("is_free_shipping", product.freeShipping);
            p.addProperty("image_thumbnail", product.image());
            JsonArray categories = new JsonArray();
            for (Catalog.Category c = catalog.category(product.categoryId); c != null && c.level >= 2; c = catalog.category(c.parentId)) {
                JsonObject category = new JsonObject();
                category.addProperty("category_id", c.id);
                category.addProperty("category_name", c.name);
                categories.add(category);
            }
            p.add("category", categories);
            JsonObject seller = new JsonObject();
            seller.addProperty("id", product.sellerId);
            seller.addProperty("name", product.sellerName);
            p.add("seller", seller);
            JsonObject stock = new JsonObject();
            stock.addProperty("quantity_sold", product.quantitySold);
            p.add("stock", stock);
            records.add(p);
        }
        return records;
    }

    /** One suggestion per product, brand and category name, as popular as the products it finds. */
    private static List<JsonObject> suggestionsOf(List<JsonObject> products) {
        Map<String, Integer> popularity = new LinkedHashMap<>();
        for (JsonObject p : products) {
            Set<String> queries = new LinkedHashSet<>();
            queries.add(p.get("name").getAsString().toLowerCase(Locale.ROOT));
            queries.add(p.get("brand").getAsString().toLowerCase(Locale.ROOT));
            for (JsonElement c : values(p, "category.category_name")) {
                queries.add(c.getAsString().toLowerCase(Locale.ROOT));
            }
            for (String q : queries) {
                popularity.merge(q, 1, Integer::sum);
            }
        }
        List<JsonObject> suggestions = new ArrayList<>();
        int id = 0;
        for (Map.Entry<String, Integer> e : popularity.entrySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("objectID", "q" + (++id));
            s.addProperty("query", e.getKey());
            s.addProperty("popularity", e.getValue());
            suggestions.add(s);
        }
        return suggestions;
    }
}
