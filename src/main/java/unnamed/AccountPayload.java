package unnamed;

import com.google.gson.annotations.SerializedName;

/** A new KPay account that pays from a bank account. */
public class AccountPayload extends RegistrationPayload {

    /**
     * Sent under the JSON key account_number.
     */
    @SerializedName("account_number")
    private String accountNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
