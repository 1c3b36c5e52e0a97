package unnamed;

/** What a payment by USSD costs with its shipping. */
public class ShippingFee extends PromotionData {
}
