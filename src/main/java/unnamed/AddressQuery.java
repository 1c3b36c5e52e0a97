package unnamed;

/** Whose addresses to list. */
public class AddressQuery {

    /**
     * Goes into the request path, so set it before building the request.
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }
}
