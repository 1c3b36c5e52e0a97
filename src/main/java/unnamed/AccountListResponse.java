package unnamed;

import com.valririx.comms.WebServiceResponse;

import java.util.List;

/** The KPay login's answer: the banks that an account can be opened with. */
public class AccountListResponse extends WebServiceResponse {

    /**
     * Read from the JSON key banks; null when the answer has none.
     */
    private List<AccountItem> banks;

    public List<AccountItem> getAccounts() {
        return banks;
    }
}
