package unnamed;

/** Where the customer is sent after a payment; none when empty. */
public class RedirectInfo {

    private String url;

    public String getUrl() {
        // May be null as well as empty; check both.
        return url;
    }
}
