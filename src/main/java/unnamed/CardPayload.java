package unnamed;

import com.google.gson.annotations.SerializedName;

/** A new KPay account that pays with a card. */
public class CardPayload extends RegistrationPayload {

    /**
     * Sent under card_number and card_expiry; cvv goes out under its field name.
     */
    @SerializedName("card_number")
    private String cardNumber;
    @SerializedName("card_expiry")
    private String cardExpiry;
    private String cvv;

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }
}
