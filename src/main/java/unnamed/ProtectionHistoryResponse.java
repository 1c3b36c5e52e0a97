package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A page of the customer's payments under protection. */
public class ProtectionHistoryResponse extends WebServiceResponse {

    private BankData data;

    public BankData getHistory() {
        // Null when the answer held no history data.
        return data;
    }
}
