package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A KPay account's wallet with a page of its invoices. */
public class InvoicesResponse extends WebServiceResponse {

    /**
     * Null when the answer carried no wallet data.
     */
    private WalletData data;

    public WalletData getWalletData() {
        return data;
    }
}
