package unnamed;

import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.ApplicationService;

/** The KPay wallet API: its base URL, on the app's server, and the shop's merchant id there. */
public class ApiConfig implements ApplicationService {

    /**
     * Computed once, when the class loads, so a base URL that changes later is not picked up.
     */
    public static final String BASE_URL = AppConstants.INSTANCE.getBASE_URL() + "kpay";
    public static final String MERCHANT_ID = "valririx";

    @Override
    public String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    public boolean logTraffic() {
        return false;
    }
}
