package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The customer's KPay account, or the reference of the reset just started. */
public class AccountLookupResponse extends WebServiceResponse {

    /**
     * Filled from the JSON key data; null when the answer has none.
     */
    private KPayUserInfo data;

    public KPayUserInfo getData() {
        return data;
    }
}
