package unnamed;

import com.google.gson.annotations.SerializedName;
import com.valririx.androida.model.ExistingAddress;
import com.valririx.comms.WebServiceResponse;

import java.util.List;

/** The customer's addresses, as the address cache keeps them too. */
public class AddressesResponse extends WebServiceResponse {

    @SerializedName("address")
    private List<ExistingAddress> addresses;
    /**
     * Transient, so Gson neither reads nor writes it; the request sets it after parsing.
     */
    transient boolean cache;

    public boolean shouldCache() {
        return cache;
    }

    /**
     * Null and empty lists both count as no addresses.
     */
    public boolean hasAddresses() {
        return addresses != null && !addresses.isEmpty();
    }

    public List<ExistingAddress> getAddresses() {
        return addresses;
    }
}
