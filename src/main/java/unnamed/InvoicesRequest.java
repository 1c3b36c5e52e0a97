package unnamed;

import com.valririx.comms.WebServiceResponse;

/** A page of a KPay account's invoices, with the account's wallet. */
public class InvoicesRequest extends KPayRequest {

    private final int page;

    public InvoicesRequest(String accountId, int page) {
        // The page number goes in the path, not the query; with no data, no body is sent.
        super("accounts/" + accountId + "/invoices/" + page, Method.GET, null);
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return InvoicesResponse.class;
    }
}
