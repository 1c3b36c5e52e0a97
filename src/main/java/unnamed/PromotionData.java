package unnamed;

/** What a payment costs after a promotion: its price and, when discounted, the price before. */
public class PromotionData {

    private String price;
    private String discount;

    public boolean isEmpty() {
        // Null and "" both count as no price; hasDiscount treats discount the same way.
        return price == null || price.isEmpty();
    }

    public String getPrice() {
        return price;
    }

    public boolean hasDiscount() {
        return discount != null && !discount.isEmpty();
    }

    public String getDiscount() {
        return discount;
    }
}
