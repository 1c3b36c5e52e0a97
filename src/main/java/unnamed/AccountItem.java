package unnamed;

import com.google.gson.annotations.SerializedName;

/** A bank that a KPay account can pay from: its code, its name, and whether it takes a card rather than an account number. */
public class AccountItem {

    private String code;
    private String name;
    /**
     * The JSON key is requires_card; when it is missing, the field stays false.
     */
    @SerializedName("requires_card")
    private boolean requiresCard;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean requiresCard() {
        return requiresCard;
    }
}
