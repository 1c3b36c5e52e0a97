package unnamed;

import android.content.Context;

import com.valririx.androida.utils.UserPreferences;

/** The customer's addresses as last loaded (JSON), kept in their preferences. */
public class AddressCache {

    /**
     * The preference key the JSON is stored under; changing it leaves what earlier runs kept
     * unread.
     */
    private static final String KEY = "return_addresses";

    private final UserPreferences preferences;

    public AddressCache(Context context) {
        preferences = UserPreferences.getInstance(context);
    }

    /** The addresses kept, or null. */
    public String load() {
        return preferences.getString(KEY, null);
    }

    public void save(String addresses) {
        preferences.save(KEY, addresses);
    }
}
