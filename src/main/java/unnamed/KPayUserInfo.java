package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The signed-in customer's KPay account as the account lookup gives it, kept in the KPay
 * session: their accounts, the code texted last and, when an account reset was started, its reference.
 */
public class KPayUserInfo {

    private String id;
    private String token;
    private String reference;
    @SerializedName("otp")
    private OtpInfo otpInfo;
    @SerializedName("otp_required")
    private boolean otpRequired;
    private List<BankAccount> accounts;

    public void setId(String id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReference() {
        return reference;
    }

    public OtpInfo getOtpInfo() {
        return otpInfo;
    }

    public boolean isOtpRequired() {
        return otpRequired;
    }

    /**
     * A null list and an empty one both count as no account.
     */
    public boolean hasAccount() {
        return accounts != null && !accounts.isEmpty();
    }

    public KPayAccount getAccount() {
        return getBankAccount();
    }

    public boolean hasBankAccount() {
        return hasAccount();
    }

    public BankAccount getBankAccount() {
        // The first account stands for the customer; null when there are none.
        return hasAccount() ? accounts.get(0) : null;
    }

    public String getAccountId() {
        // Without accounts this falls back to the top-level id, which may itself be null.
        return hasAccount() ? accounts.get(0).getAccountId() : id;
    }

    /** The customer's accounts. */
    public KPayUserInfo getAccountList() {
        // This and getAccountData both return this same object, not a copy of the accounts.
        return this;
    }

    /** The customer's accounts. */
    public KPayUserInfo getAccountData() {
        return this;
    }

    public List<BankAccount> getAccounts() {
        return accounts;
    }
}
