package com.valririx.standin;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The stand-in shop's catalogue, in memory: a category tree (root 1 → default category 2 → the
 * menu's categories and their subcategories) and products with prices, deals, sales and sellers.
 * What the native app's home page shows is computed from it: the API gateway's {@code cms}
 * (sliders, top categories, top offers, mid sliders), {@code getAllMobileDataForHomepage}
 * (popular categories, products by category) and {@code recommendations}; the fast API's
 * category menu ({@link #menu}); the sales tracking service's advertised products; the lines of
 * the carts in {@link Carts}; the product listings ({@link #productListing}) and product pages
 * ({@link #productDetail}) of the catalogue screens.
 */
public class Catalog {

    static final String ROOT_CATEGORY = "1";
    static final String DEFAULT_CATEGORY = "2";
    /** The search term attribute that each filter of a listing ({@code filters: {brand, category, seller}}) narrows. */
    static final Map<String, String> FILTER_TERMS = Map.of("brand", "brand", "category", "category.category_id", "seller", "seller.seller_id");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A category of the tree; inactive ones stay out of the app's menu. */
    public static final class Category {
        public final String id;
        public final String parentId;
        public final String name;
        public final boolean active;
        public final boolean inAppMenu;
        /** 0 for the root, 1 for the default category, 2 for the menu's categories, … */
        public final int level;
        final List<Category> children = new ArrayList<>();

        Category(String id, String parentId, String name, boolean active, boolean inAppMenu, int level) {
            this.id = id;
            this.level = level;
            this.parentId = parentId;
            this.name = name;
            this.active = active;
            this.inAppMenu = inAppMenu;
        }
    }

    /** A product: prices in naira; a deal lowers the price until its end, for a number of pieces. */
    public static final class Product {
        public final int sku;
        public final String name;
        public final String brand;
        public final long price;
        public final Long specialPrice;
        public final Long dealPrice;
        public final LocalDateTime dealEnds;
        public final int dealQuantity;
        public final int quantitySold;
        public final int stock;
        public final String categoryId;
        public final String sellerId;
        public final String sellerName;
        public final boolean freeShipping;
        public final boolean payOnDelivery;
        /** Advertised through the sales tracking service. */
        public final boolean sponsored;

        Product(int sku, String name, String brand, long price, Long specialPrice, Long dealPrice, LocalDateTime dealEnds,
                int dealQuantity, int quantitySold, int stock, String categoryId, String sellerId, String sellerName,
                boolean freeShipping, boolean payOnDelivery, boolean sponsored) {
            this.sku = sku;
            this.name = name;
            this.brand = brand;
            this.price = price;
            this.specialPrice = specialPrice;
            this.dealPrice = dealPrice;
            this.dealEnds = dealEnds;
            this.dealQuantity = dealQuantity;
            this.quantitySold = quantitySold;
            this.stock = stock;
            this.categoryId = categoryId;
            this.sellerId = sellerId;
            this.sellerName = sellerName;
            this.freeShipping = freeShipping;
            this.payOnDelivery = payOnDelivery;
            this.sponsored = sponsored;
        }

        public boolean onDeal() {
            return dealPrice != null && dealEnds.isAfter(LocalDateTime.now(ZoneOffset.UTC)) && quantitySold < dealQuantity;
        }

        /** What the product sells for now: the deal's price, else the special price, else the price. */
        public long finalPrice() {
            return onDeal() ? dealPrice : specialPrice != null ? specialPrice : price;
        }

        int percentOff() {
            return (int) Math.round(100.0 * (price - finalPrice()) / price);
        }

        String image() {
            return "v/" + sku + "/" + slug(name) + ".jpg";
        }
    }

    private final Map<String, Category> categories = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();

    public Catalog() {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
        category(ROOT_CATEGORY, null, "Root Catalog", true, true);
        category(DEFAULT_CATEGORY, ROOT_CATEGORY, "Default Category", true, true);
        category("8", DEFAULT_CATEGORY, "Phones & Tablets", true, true);
        category("7539", "8", "Smartphones", true, true);
        category("7540", "8", "Tablets", true, true);
        category("1304", DEFAULT_CATEGORY, "Fashion", true, true);
        category("1310", "1304", "Men's Shoes", true, true);
        category("1311", "1304", "Women's Clothing", true, true);
        category("5250", DEFAULT_CATEGORY, "Computing", true, true);
        category("5251", "5250", "Laptops", true, true);
        category("5262", "5250", "Computer Accessories", true, true);
        category("5480", DEFAULT_CATEGORY, "Home Appliances", true, true);
        category("5481", "5480", "Kitchen Appliances", true, true);
        category("5261", "5480", "Televisions", true, true);
        category("5266", "5261", "Smart TVs", true, true);
        category("5483", "5480", "Generators", true, false);
        category("9100", DEFAULT_CATEGORY, "Gift Cards", false, true);

        product(1001, "Camon 20 Pro smartphone", "Tecno", 199_000, 189_000L, null, null, 0, 120, 40, "7539", "31", "Gadget Hub", false, true, true);
        product(1002, "Galaxy A14 smartphone", "Samsung", 160_000, null, 145_500L, now.plusDays(2), 200, 150, 60, "7539", "31", "Gadget Hub", true, true, false);
        product(1003, "Hot 30i smartphone", "Infinix", 99_900, null, null, null, 0, 310, 80, "7539", "42", "Lagos Phones", true, false, true);
        product(1004, "Tab A8 10.5 inch tablet", "Samsung", 185_000, null, null, null, 0, 25, 12, "7540", "31", "Gadget Hub", false, true, false);
        product(1101, "Men's leather sneakers", "Ankara Steps", 24_500, 19_900L, null, null, 0, 610, 300, "1310", "63", "Ankara Steps", true, true, true);
        product(1102, "Men's canvas loafers", "Ankara Steps", 15_000, null, 11_250L, now.plusHours(20), 100, 64, 90, "1310", "63", "Ankara Steps", true, true, false);
        product(1103, "Women's Ankara maxi dress", "Adire House", 18_000, null, null, null, 0, 205, 45, "1311", "64", "Adire House", false, true, false);
        product(1201, "250 G9 laptop 15.6 inch", "HP", 455_000, null, null, null, 0, 48, 5, "5251", "42", "Lagos Phones", false, false, false);
        product(1202, "IdeaPad 3 laptop", "Lenovo", 540_000, null, 512_000L, now.plusDays(1), 20, 9, 3, "5251", "1", "Valririx", true, false, true);
        product(1203, "Wireless mouse", "Logitech", 9_500, null, null, null, 0, 420, 200, "5262", "1", "Valririx", true, true, false);
        product(1301, "Blender 1.5 litre", "Binatone", 32_000, 28_500L, null, null, 0, 175, 70, "5481", "1", "Valririx", false, true, false);
        product(1302, "43 inch smart TV", "Hisense", 250_000, null, 235_000L, now.plusDays(3), 50, 31, 9, "5266", "57", "Home Screens", true, true, true);
        product(1303, "55 inch UHD smart TV", "LG", 520_000, null, null, null, 0, 14, 2, "5266", "57", "Home Screens", false, false, false);
    }

    private void category(String id, String parentId, String name, boolean active, boolean inAppMenu) {
        Category category = new Category(id, parentId, name, active, inAppMenu,
                parentId == null ? 0 : categories.get(parentId).level + 1);
        categories.put(id, category);
        if (parentId != null) {
            categories.get(parentId).children.add(category);
        }
    }

    private void product(int sku, String name, String brand, long price, Long specialPrice, Long dealPrice, LocalDateTime dealEnds,
                         int dealQuantity, int quantitySold, int stock, String categoryId, String sellerId, String sellerName,
                         boolean freeShipping, boolean payOnDelivery, boolean sponsored) {
        products.put(sku, new Product(sku, name, brand, price, specialPrice, dealPrice, dealEnds, dealQuantity, quantitySold,
                stock, categoryId, sellerId, sellerName, freeShipping, payOnDelivery, sponsored));
    }

    public Product product(int sku) {
        return products.get(sku);
    }

    public Category category(String id) {
        return categories.get(id);
    }

    /** The categories the app's menu lists: the default category's children. */
    List<Category> topCategories() {
        return categories.get(DEFAULT_CATEGORY).children;
    }

    /** The products in the category or below it, best sellers first. */
    List<Product> productsIn(String categoryId) {
        return products.values().stream()
                .filter(p -> isWithin(p.categoryId, categoryId))
                .sorted(Comparator.comparingInt((Product p) -> -p.quantitySold))
                .collect(Collectors.toList());
    }

    boolean isWithin(String categoryId, String ancestorId) {
        for (Category c = categories.get(categoryId); c != null; c = c.parentId == null ? null : categories.get(c.parentId)) {
            if (c.id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    private List<Category> shownTopCategories() {
        return topCategories().stream().filter(c -> c.active && c.inAppMenu && !productsIn(c.id).isEmpty())
                .collect(Collectors.toList());
    }

    private int sales(Category category) {
        return productsIn(category.id).stream().mapToInt(p -> p.quantitySold).sum();
    }

    // ---- the API gateway's home page data

    /** {@code cms}: the home page's banners and deals, made from the categories and products. */
    Map<String, Object> cms(String mediaUrl) {
        List<Map<String, Object>> sliders = new ArrayList<>();
        topOfferProducts().stream().limit(1).forEach(p -> sliders.add(slider(p.percentOff() + "% off " + p.brand + " " + p.name,
                mediaUrl + "banners/deal-" + p.sku + ".jpg", "P" + p.sku, "home_slider")));
        for (Category c : shownTopCategories()) {
            sliders.add(slider(c.name, mediaUrl + "banners/" + slug(c.name) + ".jpg", "C" + c.id, "home_slider"));
        }
        List<Map<String, Object>> topCategories = new ArrayList<>();
        shownTopCategories().stream().sorted(Comparator.comparingInt(c -> -sales(c))).forEach(c ->
                topCategories.add(slider(c.name, mediaUrl + "icons/" + slug(c.name) + ".png", c.id, "top_categories")));
        List<Map<String, Object>> midSliders = new ArrayList<>();
        // the first two mid slides: paying for pay TV and an airtime recharge (the kinds of link the app's Slider opens)
        midSliders.add(slider("Pay for DStv and GOtv", mediaUrl + "banners/tv.jpg", "tv", "mid_slider"));
        midSliders.add(slider("Recharge airtime", mediaUrl + "banners/airtime.jpg", "RAIRTIME-TOPUP", "mid_slider"));
        for (Category c : shownTopCategories()) {
            Product best = productsIn(c.id).get(0);
            midSliders.add(slider("Best seller in " + c.name + ": " + best.brand + " " + best.name,
                    mediaUrl + "banners/best-" + best.sku + ".jpg", "P" + best.sku, "mid_slider"));
        }
        List<Map<String, Object>> topOffers = new ArrayList<>();
        for (Product p : topOfferProducts()) {
            Map<String, Object> offer = new LinkedHashMap<>();
            offer.put("product_id", String.valueOf(p.sku));
            offer.put("name", p.name);
            offer.put("price", p.price);
            offer.put("final_price", p.finalPrice());
            offer.put("brand", p.brand);
            offer.put("image", p.image());
            offer.put("deal_timeto", p.dealEnds.format(DATE));
            offer.put("qty_sold", p.quantitySold);
            offer.put("deal_qty", p.dealQuantity);
            offer.put("percent_off", p.percentOff());
            offer.put("sold_percent", p.quantitySold * 100 / p.dealQuantity);
            topOffers.add(offer);
        }
        Map<String, Object> cms = new LinkedHashMap<>();
        cms.put("sliders", sliders);
        cms.put("top_categories", topCategories);
        cms.put("top_offers", topOffers);
        cms.put("mid_sliders", midSliders);
        return cms;
    }

    /** The products on a running deal, the biggest reduction first. */
    public List<Product> topOfferProducts() {
        return products.values().stream().filter(Product::onDeal)
                .sorted(Comparator.comparingInt((Product p) -> -p.percentOff())).collect(Collectors.toList());
    }

    private static Map<String, Object> slider(String title, String filename, String link, String gaCategory) {
        Map<String, Object> slider = new LinkedHashMap<>();
        slider.put("title", title);
        slider.put("filename", filename);
        slider.put("image_alt", title);
        slider.put("link", link);
        slider.put("ga_event_category", gaCategory);
        slider.put("ga_event_action", title);
        return slider;
    }

    /**
     * {@code getAllMobileDataForHomepage}: the home page's slides (one for each top-level category,
     * by sales: its name, its link and its picture, the slide's three content entries) and, for each
     * search term {@code category.category_id:<id>}, that category's best sellers (at most
     * {@code perCategory}).
     */
    Map<String, Object> mobileHomepage(List<String> searchTerms, int perCategory) {
        List<Map<String, Object>> carousels = new ArrayList<>();
        shownTopCategories().stream().sorted(Comparator.comparingInt(c -> -sales(c))).forEach(c -> {
            List<Map<String, Object>> content = List.of(Map.of("data", c.name),
                    Map.of("data", "category/" + slug(c.name) + "-" + c.id),
                    Map.of("data", "c/" + c.id + "/" + slug(c.name) + ".jpg"));
            Map<String, Object> carousel = new LinkedHashMap<>();
            carousel.put("title", c.name);
            carousel.put("content", content);
            carousels.add(carousel);
        });
        List<Map<String, Object>> byCategory = new ArrayList<>();
        for (String term : searchTerms) {
            String[] parts = term.split(":", 2);
            if (parts.length != 2 || !parts[0].trim().equals("category.category_id")) {
                throw new IllegalArgumentException("Unsupported search term " + term + ".");
            }
            List<Map<String, Object>> found = new ArrayList<>();
            productsIn(parts[1].trim()).stream().limit(perCategory).forEach(p -> found.add(listing(p)));
            byCategory.add(Map.of("products", found));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("popular_categories", Map.of("content_data", Map.of("carousel", carousels)));
        answer.put("get_products_by_category", byCategory);
        return answer;
    }

    /** A product as listings show it. */
    Map<String, Object> listing(Product p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sku", p.sku);
        item.put("name", p.name);
        item.put("brand", p.brand);
        item.put("image_thumbnail", p.image());
        item.put("image_full", p.image());
        item.put("images", p.image());
        item.put("product_type", "simple");
        item.put("status", p.stock > 0 ? 1 : 2);
        item.put("price", p.price);
        item.put("is_free_shipping", p.freeShipping);
        item.put("special_price", p.specialPrice != null ? p.specialPrice : 0L);
        item.put("original_price", p.price);
        item.put("final_price", p.finalPrice());
        item.put("deal_price", p.onDeal() ? p.dealPrice : 0L);
        return item;
    }

    /**
     * {@code recommendations}: for a placement, the best sellers of the context's categories; with
     * context products, the others of their categories come first and they themselves are left out.
     */
    Map<String, Object> recommendations(String placement, List<String> contextProducts, List<String> contextCategories) {
        String label;
        if (placement.endsWith(".home_page.slider")) {
            label = "Recommended for you";
        } else if (placement.endsWith(".product_details")) {
            label = "Customers who viewed this also viewed";
        } else if (placement.endsWith(".order")) {
            label = "You may also like";
        } else {
            throw new IllegalArgumentException("Unknown placement " + placement + ".");
        }
        List<String> categoryIds = contextCategories.isEmpty() ? List.of(DEFAULT_CATEGORY) : contextCategories;
        Set<String> seenCategories = contextProducts.stream().map(s -> products.get(parseSku(s)))
                .filter(p -> p != null).map(p -> p.categoryId).collect(Collectors.toSet());
        List<Map<String, Object>> recommended = products.values().stream()
                .filter(p -> !contextProducts.contains(String.valueOf(p.sku)) && p.stock > 0)
                .filter(p -> categoryIds.stream().anyMatch(id -> isWithin(p.categoryId, id)))
                .sorted(Comparator.comparingInt((Product p) -> seenCategories.contains(p.categoryId) ? 0 : 1)
                        .thenComparingInt(p -> -p.quantitySold))
                .limit(10)
                .map(p -> {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("sku", String.valueOf(p.sku));
                    item.put("name", p.name);
                    item.put("original_price", p.price);
                    item.put("price", p.finalPrice());
                    item.put("brand", p.brand);
                    item.put("image_thumbnail", p.image());
                    item.put("image_full", p.image());
                    return item;
                })
                .collect(Collectors.toList());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("placement", Map.of("label", label));
        answer.put("products", recommended);
        return answer;
    }

    static int parseSku(String sku) {
        try {
            return Integer.parseInt(sku.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- the API gateway's product listings

    /**
     * {@code searchByStore} and {@code merchantListing}: the products that match every group of the
     * search term (a group matches when one of its {@code attribute:value} entries does:
     * {@code category.category_id} takes the category and those below it (an empty id: any category), {@code is_free_shipping},
     * {@code seller.seller_id} and {@code brand} compare), every numeric filter ({@code price<=n} and the other
     * comparisons, on the price the product sells for) and every word of the query (in its brand,
     * name or the names of its categories); best sellers
     * first, or by price when {@code sortBy} is {@code asc} or {@code desc}; one page of them
     * (pages counted from 0; a limit of 0 puts all on one page) with the pagination and the brands,
     * categories and sellers of all the products found (the listing's filters).
     */
    Map<String, Object> productListing(List<List<String>> searchTerm, List<String> numericFilters, String query, String sortBy,
                                       int page, int limit) {
        List<String> words = query == null ? List.of() : List.of(query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        Comparator<Product> order = "asc".equalsIgnoreCase(sortBy) ? Comparator.comparingLong(Product::finalPrice)
                : "desc".equalsIgnoreCase(sortBy) ? Comparator.comparingLong((Product p) -> -p.finalPrice())
                : Comparator.comparingInt((Product p) -> -p.quantitySold);
        List<Product> found = products.values().stream()
                .filter(p -> searchTerm.stream().allMatch(group -> group.stream().anyMatch(term -> matches(p, term))))
                .filter(p -> numericFilters.stream().allMatch(filter -> matchesNumeric(p, filter)))
                .filter(p -> words.stream().allMatch(w -> w.isEmpty()
                        || (p.brand + " " + p.name + " " + categoryPath(p)).toLowerCase(Locale.ROOT).contains(w)))
                .sorted(order)
                .collect(Collectors.toList());
        if (limit == 0) {
            limit = Math.max(1, found.size());
        }
        List<Map<String, Object>> items = new ArrayList<>();
        found.stream().skip((long) page * limit).limit(limit).forEach(p -> items.add(listingProduct(p)));
        Map<String, Object> pagination = new LinkedHashMap<>();
        pagination.put("tatal_number_of_products", found.size());
        pagination.put("current_page", page);
        pagination.put("total_number_pages", (found.size() + limit - 1) / limit);
        pagination.put("total_number_product_per_pages", limit);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pagination", pagination);
        answer.put("products", items);
        answer.put("filters", filters(found));
        return answer;
    }

    /** The brands, categories and sellers of the products found, each with an id, its name and how many products it has. */
    private Map<String, Object> filters(List<Product> found) {
        Map<String, Object> filters = new LinkedHashMap<>();
        List<String> brands = found.stream().map(p -> p.brand).distinct().sorted().collect(Collectors.toList());
        filters.put("brand", filterValues(found, p -> String.valueOf(brands.indexOf(p.brand) + 1), p -> p.brand));
        filters.put("category", filterValues(found, p -> p.categoryId, p -> categories.get(p.categoryId).name));
        filters.put("seller", filterValues(found, p -> p.sellerId, p -> p.sellerName));
        return filters;
    }

    private static List<Map<String, Object>> filterValues(List<Product> found, java.util.function.Function<Product, String> id,
                                                          java.util.function.Function<Product, String> name) {
        Map<String, Map<String, Object>> values = new java.util.TreeMap<>();
        for (Product p : found) {
            Map<String, Object> value = values.computeIfAbsent(name.apply(p), n -> new LinkedHashMap<>(Map.of("id", Long.parseLong(id.apply(p)), "name", n, "count", 0)));
            value.put("count", (int) value.get("count") + 1);
        }
        return new ArrayList<>(values.values());
    }

    /** The names of the product's category and of those above it. */
    private String categoryPath(Product p) {
        StringBuilder names = new StringBuilder();
        for (Category c = categories.get(p.categoryId); c != null; c = c.parentId == null ? null : categories.get(c.parentId)) {
            names.append(c.name).append(' ');
        }
        return names.toString();
    }

    private boolean matches(Product p, String term) {
        String[] parts = term.split(":", 2);
        if (parts.length != 2) {
            throw new IllegalArgumentException("Unsupported search term " + term + ".");
        }
        String value = parts[1].trim();
        switch (parts[0].trim()) {
            case "category.category_id":
                return value.isEmpty() || isWithin(p.categoryId, value);
            case "is_free_shipping":
                return p.freeShipping == value.equals("1");
            case "seller.seller_id":
                return p.sellerId.equals(value);
            case "brand":
                return p.brand.equalsIgnoreCase(value);
            default:
                throw new IllegalArgumentException("Unsupported search term " + term + ".");
        }
    }

    private static boolean matchesNumeric(Product p, String filter) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\s*price\\s*(<=|>=|<|>|=|!=)\\s*(\\d+(?:\\.\\d+)?)\\s*").matcher(filter);
        if (!m.matches()) {
            throw new IllegalArgumentException("Unsupported numeric filter " + filter + ".");
        }
        int c = Double.compare(p.finalPrice(), Double.parseDouble(m.group(2)));
        switch (m.group(1)) {
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "=": return c == 0;
            default: return c != 0;
        }
    }

    /** A product as the app's product listings ask for it: prices, seller and stock. */
    private Map<String, Object> listingProduct(Product p) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sku", String.valueOf(p.sku));
        item.put("name", p.name);
        item.put("brand", p.brand);
        item.put("pickup", false);
        item.put("image_full", p.image());
        item.put("images", List.of(p.image()));
        item.put("image_thumbnail", p.image());
        item.put("price", p.price);
        item.put("special_price", p.finalPrice());
        item.put("original_price", p.price);
        item.put("app_only_price", 0L);
        item.put("is_free_shipping", p.freeShipping);
        item.put("seller", seller(p));
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("in_stock", p.stock > 0);
        stock.put("quantity_sold", p.quantitySold);
        item.put("stock", stock);
        return item;
    }

    private Map<String, Object> seller(Product p) {
        Map<String, Object> seller = new LinkedHashMap<>();
        seller.put("seller_id", p.sellerId);
        seller.put("name", p.sellerName);
        seller.put("is_premium", false);
        seller.put("is_valririx", "1".equals(p.sellerId));
        return seller;
    }

    /**
     * {@code product(product_id)}: a product's page: its prices (the price it sells for, the
     * regular one and the reduced one if any), pictures, stock, seller and
     * categories (from the menu's level down); a simple product without variants, options or reviews.
     */
    Map<String, Object> productDetail(int sku) {
        Product p = products.get(sku);
        if (p == null) {
            throw new IllegalArgumentException("There is no product " + sku + ".");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sku", String.valueOf(p.sku));
        item.put("name", p.name);
        item.put("brand", p.brand);
        item.put("pickup", false);
        item.put("description", p.brand + " " + p.name + ", in " + categories.get(p.categoryId).name + ", sold by " + p.sellerName + ".");
        item.put("image_thumbnail", p.image());
        item.put("image_full", p.image());
        item.put("images", List.of(p.image()));
        item.put("product_type", "simple");
        item.put("status", p.stock > 0 ? 1 : 2);
        item.put("price", p.finalPrice());
        item.put("original_price", p.price);
        item.put("special_price", p.finalPrice() < p.price ? p.finalPrice() : 0L);
        item.put("app_only_price", 0L);
        item.put("final_price", p.finalPrice());
        item.put("express_delivery", false);
        item.put("is_free_shipping", p.freeShipping);
        item.put("is_pay_on_delivery", p.payOnDelivery);
        item.put("url_key", slug(p.name));
        Map<String, Object> stock = new LinkedHashMap<>();
        stock.put("quantity_sold", p.quantitySold);
        stock.put("in_stock", p.stock > 0);
        stock.put("min_sale_qty", 1);
        stock.put("max_sale_qty", p.stock);
        stock.put("quantity", p.stock);
        stock.put("backorders", false);
        item.put("stock", stock);
        item.put("product_reviews", List.of());
        Map<String, Object> seller = seller(p);
        seller.put("id", p.sellerId);
        item.put("seller", seller);
        List<Map<String, Object>> path = new ArrayList<>();
        for (Category c = categories.get(p.categoryId); c != null && c.level >= 2; c = categories.get(c.parentId)) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("id", c.id);
            category.put("name", c.name);
            path.add(0, category);
        }
        item.put("categories", path);
        return item;
    }

    // ---- the fast API's category menu

    /**
     * The menu's data: the tree from the root down ({@code category_id, parent_id, name,
     * is_active, position, level, children}), the icons of the top-level categories and which
     * categories the app's menu shows ("1") or leaves to the web site ("0").
     */
    Map<String, Object> menu(String mediaUrl) {
        Map<String, Object> icons = new LinkedHashMap<>();
        Map<String, Object> inMenu = new LinkedHashMap<>();
        for (Category c : categories.values()) {
            if (DEFAULT_CATEGORY.equals(c.parentId)) {
                icons.put(c.id, mediaUrl + "icons/" + slug(c.name) + ".png");
            }
            if (c.level >= 2) {
                inMenu.put(c.id, c.inAppMenu ? "1" : "0");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categories", node(categories.get(ROOT_CATEGORY), 0));
        data.put("categoryIcons", icons);
        data.put("categoryInMenu", inMenu);
        return data;
    }

    private Map<String, Object> node(Category c, int position) {
        List<Map<String, Object>> children = new ArrayList<>();
        for (int i = 0; i < c.children.size(); i++) {
            children.add(node(c.children.get(i), i + 1));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("category_id", c.id);
        node.put("parent_id", c.parentId == null ? "0" : c.parentId);
        node.put("name", c.name);
        node.put("is_active", c.active ? "1" : "0");
        node.put("position", position);
        node.put("level", c.level);
        node.put("children", children);
        return node;
    }

    // ---- the sales tracking service's advertised products

    /** The sponsored products, best sellers first, narrowed to a category (id or name) or search words when given. */
    List<Product> sponsored(String category, String query) {
        List<String> words = query == null ? List.of() : List.of(query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"));
        return products.values().stream()
                .filter(p -> p.sponsored)
                .filter(p -> category == null || categories.values().stream().anyMatch(c ->
                        (c.id.equals(category) || c.name.equalsIgnoreCase(category)) && isWithin(p.categoryId, c.id)))
                .filter(p -> words.stream().allMatch(w -> w.isEmpty()
                        || (p.brand + " " + p.name + " " + categories.get(p.categoryId).name).toLowerCase(Locale.ROOT).contains(w)))
                .sorted(Comparator.comparingInt((Product p) -> -p.quantitySold))
                .collect(Collectors.toList());
    }

    static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }
}
