package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A payment that the KPay API opened: its reference, and how it is confirmed (a code and PIN
 * on the complete-purchase page, or a USSD code dialled at the customer's bank, with its token).
 */
public class SessionPayload {

    private String reference;
    private boolean active;
    /**
     * When ussd is true the customer dials ussdCode and the status is looked up by paymentToken;
     * otherwise code and PIN confirm the payment.
     */
    private boolean ussd;
    @SerializedName("ussd_code")
    private String ussdCode;
    @SerializedName("bank_logo_url")
    private String bankLogoUrl;
    @SerializedName("payment_note")
    private String paymentNote;
    @SerializedName("payment_token")
    private String paymentToken;
    private PromotionData promo;
    /**
     * banner and promoBanner share the BankListData type but are read from different keys: banner
     * and promo_banner.
     */
    private BankListData banner;
    @SerializedName("shipping_fee")
    private ShippingFee shippingFee;
    @SerializedName("promo_banner")
    private BankListData promoBanner;

    public String getReference() {
        return reference;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isUssd() {
        return ussd;
    }

    public String getUssdCode() {
        return ussdCode;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getPaymentNote() {
        return paymentNote;
    }

    public String getPaymentToken() {
        return paymentToken;
    }

    public PromotionData getPromo() {
        return promo;
    }

    public BankListData getBanner() {
        return banner;
    }

    public ShippingFee getShippingFee() {
        return shippingFee;
    }

    public BankListData getPromoBanner() {
        return promoBanner;
    }
}
