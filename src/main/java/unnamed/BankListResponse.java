package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The offer shown to a customer who opens a KPay account. */
public class BankListResponse extends WebServiceResponse {

    /**
     * The banner sits at result.data in the JSON, and either level may be null.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private BankListData data;

        public BankListData getData() {
            return data;
        }
    }
}
