package unnamed;

import com.valririx.comms.WebServiceResponse;

/** Where the customer is sent after a reported payment. */
public class RedirectResponse extends WebServiceResponse {

    private RedirectInfo redirect;

    public RedirectInfo getRedirect() {
        // Null when the answer names no redirect at all.
        return redirect;
    }
}
