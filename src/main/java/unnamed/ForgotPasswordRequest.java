package unnamed;

import com.valririx.comms.WebServiceResponse;

import java.util.Collections;

/** A forgotten PIN: starts the account's reset, which texts a code to its phone. */
public class ForgotPasswordRequest extends KPayRequest {

    private final String accountId;

    public ForgotPasswordRequest(String accountId) {
        // The body is only account_id, sent to the same reset endpoint that AccountLookupRequest's
        // account constructor uses.
        super("accounts/reset", Method.POST, Collections.singletonMap("account_id", accountId));
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return ResetAccountResponse.class;
    }
}
