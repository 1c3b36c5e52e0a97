package unnamed;

import com.valririx.comms.WebServiceResponse;

/** An answer that only says whether the KPay API did what it was asked. */
public class StatusResponse extends WebServiceResponse {

    public boolean isSuccessful() {
        // A null status reads as not successful.
        return STATUS_SUCCESS.equals(status);
    }
}
