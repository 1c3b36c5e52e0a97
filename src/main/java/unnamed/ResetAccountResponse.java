package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The account whose reset was started. */
public class ResetAccountResponse extends WebServiceResponse {

    private BankAccount data;

    public BankAccount getAccount() {
        // Filled from the answer's data field; null when there was none.
        return data;
    }
}
