package unnamed;

import com.valririx.comms.WebServiceResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * By e-mail: the customer's KPay account, or (without {@code details}) the offer that the
 * registration page shows. By account: starts the account's reset, which texts a code to its phone.
 */
public class AccountLookupRequest extends KPayRequest {

    private final String phoneNumber;
    private final boolean details;

    public AccountLookupRequest(boolean details, String email, String password) {
        // Without details, the same e-mail and password go to the offer endpoint, and the answer
        // is read as a BankListResponse.
        super(details ? "accounts/lookup" : "accounts/offer", Method.POST, body("email", email, "password", password));
        this.phoneNumber = null;
        this.details = details;
    }

    public AccountLookupRequest(String accountId) {
        super("accounts/reset", Method.POST, body("account_id", accountId, null, null));
        // The account id doubles as the phone number that getPhoneNumber returns.
        this.phoneNumber = accountId;
        // Set so that the reset's answer is read as an AccountLookupResponse.
        this.details = true;
    }

    private static Map<String, String> body(String key, String value, String otherKey, String otherValue) {
        Map<String, String> body = new HashMap<>();
        body.put(key, value);
        // A null second key leaves only the first pair in the body.
        if (otherKey != null) body.put(otherKey, otherValue);
        return body;
    }

    /** The account that is reset (an account is known by its phone number). */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return details ? AccountLookupResponse.class : BankListResponse.class;
    }
}
