package com.valririx.standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * The stand-in shop's reviews, in memory: the ratings customers give a product they bought (its
 * quality and the seller's communication, 1 to 5 stars, with a comment), kept for the product and
 * its seller in the {@link Catalog}. A product page's {@code product_rating} and
 * {@code product_reviews} and the API gateway's {@code merchantRating(seller_id)} are computed
 * from them, with the seller's sales in the catalogue and its record in the shop (since when it
 * sells, the share of its orders delivered on time).
 */
public class Reviews {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Each seller's first day in the shop and the percentage of its orders delivered on time. */
    private static final Map<String, Object[]> SELLERS = Map.of(
            "1", new Object[]{LocalDate.of(2012, 7, 1), 97},
            "31", new Object[]{LocalDate.of(2016, 3, 14), 92},
            "42", new Object[]{LocalDate.of(2018, 11, 2), 88},
            "57", new Object[]{LocalDate.of(2019, 5, 20), 90},
            "63", new Object[]{LocalDate.of(2020, 1, 8), 94},
            "64", new Object[]{LocalDate.of(2021, 9, 30), 85});

    /** A customer's review of a product: stars for its quality and the seller's communication. */
    private static final class Review {
        final int sku;
        final String sellerId;
        final String customerName;
        final int quality;
        final int communication;
        final String comment;
        final String createdAt = LocalDateTime.now(ZoneOffset.UTC).format(DATE);

        Review(int sku, String sellerId, String customerName, int quality, int communication, String comment) {
            this.sku = sku;
            this.sellerId = sellerId;
            this.customerName = customerName;
            this.quality = quality;
            this.communication = communication;
            this.comment = comment;
        }
    }

    private final Catalog catalog;
    private final List<Review> reviews = new CopyOnWriteArrayList<>();

    Reviews(Catalog catalog) {
        this.catalog = catalog;
    }

    /** A customer reviews a product of the catalogue; the stars go from 1 to 5. */
    public void add(int sku, String customerName, int quality, int communication, String comment) {
        Catalog.Product product = catalog.product(sku);
        if (product == null || quality < 1 || quality > 5 || communication < 1 || communication > 5) {
            throw new IllegalArgumentException("No product " + sku + " or stars not from 1 to 5.");
        }
        reviews.add(new Review(sku, product.sellerId, customerName, quality, communication, comment));
    }

    /** A product page's {@code product_rating} (null before its first review) and {@code product_reviews}, newest first. */
    Map<String, Object> ofProduct(int sku) {
        List<Review> found = find(r -> r.sku == sku);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Review r : found) {
            Map<String, Object> review = new LinkedHashMap<>();
            review.put("quality_rating", r.quality);
            review.put("communication_rating", r.communication);
            review.put("customer_name", r.customerName);
            review.put("comment", r.comment);
            review.put("created_at", r.createdAt);
            list.add(0, review);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("product_rating", found.isEmpty() ? null : rating(found));
        answer.put("product_reviews", list);
        return answer;
    }

    /** {@code merchantRating}: a seller's sales and deliveries and the ratings of its products. */
    Map<String, Object> merchantRating(String sellerId) {
        Object[] seller = SELLERS.get(sellerId);
        if (seller == null) {
            throw new ApiGateway.GraphQLError("SELLER_NOT_FOUND", "There is no seller " + sellerId + ".");
        }
        Map<String, Object> answer = rating(find(r -> r.sellerId.equals(sellerId)));
        answer.put("delivered_orders", catalog.productsIn(Catalog.ROOT_CATEGORY).stream()
                .filter(p -> p.sellerId.equals(sellerId)).mapToInt(p -> p.quantitySold).sum());
        answer.put("quantity_sold", answer.get("delivered_orders"));
        int years = Period.between((LocalDate) seller[0], LocalDate.now(ZoneOffset.UTC)).getYears();
        answer.put("seller_since", years + (years == 1 ? " year" : " years"));
        answer.put("delivery_percentage", seller[1]);
        return answer;
    }

    private List<Review> find(Predicate<Review> which) {
        return reviews.stream().filter(which).collect(Collectors.toList());
    }

    private static Map<String, Object> rating(List<Review> reviews) {
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("total_ratings", reviews.size());
        rating.put("quality", stars(reviews, r -> r.quality));
        rating.put("communication", stars(reviews, r -> r.communication));
        return rating;
    }

    /** How many reviews gave each number of stars, their average (whole stars) and the average as a percentage of 5 stars. */
    private static Map<String, Object> stars(List<Review> reviews, ToIntFunction<Review> stars) {
        Map<String, Object> value = new LinkedHashMap<>();
        String[] names = {"one_star", "two_star", "three_star", "four_star", "five_star"};
        for (int n = 1; n <= 5; n++) {
            int count = n;
            value.put(names[n - 1], reviews.stream().filter(r -> stars.applyAsInt(r) == count).count());
        }
        double average = reviews.stream().mapToInt(stars).average().orElse(0);
        value.put("average", Math.round(average));
        value.put("percentage", Math.round(average * 20));
        value.put("number_of_ratings", reviews.size());
        return value;
    }
}
