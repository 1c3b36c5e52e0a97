package unnamed;

import com.google.gson.annotations.SerializedName;

/** A KPay account, known by its phone number: whose it is, and the bank account or card it pays from. */
public class KPayAccount {

    @SerializedName("account_id")
    private String id;
    private String name;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("account_number")
    private String accountNumber;
    /**
     * False when the answer leaves it out.
     */
    private boolean card;
    @SerializedName("card_expiry")
    private String cardExpiry;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public boolean isCard() {
        return card;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }
}
