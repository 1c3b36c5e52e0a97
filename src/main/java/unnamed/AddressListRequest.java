package unnamed;

import android.content.Context;

import com.valririx.comms.WebServiceErrorResponse;
import com.valririx.comms.WebServiceResponse;

/** The customer's addresses from the shop API; the answer says whether it is to be kept. */
public class AddressListRequest extends JsonRequest {

    private final boolean cache;

    public AddressListRequest(Context context, AddressQuery query, boolean cache) {
        // The id goes into the path as it is, so a null id gives customers/null/addresses.
        super("customers/" + query.getCustomerId() + "/addresses", Method.GET, null);
        setContext(context);
        this.cache = cache;
    }

    @Override
    public Class<? extends WebServiceResponse> getOkResponse() {
        return AddressesResponse.class;
    }

    @Override
    public Class<? extends WebServiceErrorResponse> getErrorReponse() {
        return WebServiceErrorResponse.class;
    }

    @Override
    public void onPostExecute(WebServiceResponse response) {
        // The flag is set before super.onPostExecute passes the answer on; error answers are
        // passed on without it.
        if (response instanceof AddressesResponse) {
            ((AddressesResponse) response).cache = cache;
        }
        super.onPostExecute(response);
    }
}
