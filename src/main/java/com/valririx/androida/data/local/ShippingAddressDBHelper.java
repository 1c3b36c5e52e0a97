package com.valririx.androida.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valririx.androida.ui.address.CustomerAddress;
import com.valririx.androida.utils.AppConstants;
import com.valririx.comms.util.Applog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

/**
 * Keeps the customer's addresses as the back end last sent them, with the time they came.
 */
public class ShippingAddressDBHelper {

    /** Told when the work handed to the helper in the background is done. */
    public interface ShippingAddressDBHelperListener {

        void onAddressCached();

        /** @param defaultAddress the customer's default address, or null when none is kept */
        void onDefaultAddressFetched(CustomerAddress defaultAddress);
    }

    private static final String TAG = "ShippingAddressDBHelper";
    /**
     * hh is the 12-hour clock with an AM/PM marker, e.g. 13:05 shows as 01:05 PM.
     */
    private static final String SYNC_DATE_FORMAT = "dd/MM/yyyy hh:mm a";

    private final Context context;
    /**
     * Listener callbacks are posted here, so listeners always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use and null again after closeHelper; one thread, so work runs in the order
     * it was handed in.
     */
    private ExecutorService executor;

    @Inject
    public ShippingAddressDBHelper(Context context) {
        this.context = context;
    }

    /** Replaces the kept addresses with these. */
    public void cacheAddress(List<CustomerAddress> addresses) {
        try {
            ContentValues values = new ContentValues();
            values.put(ShippingAddressTableColumns.DATETIME, System.currentTimeMillis());
            // Serialized before the old row is deleted, so a failure here leaves the old addresses
            // in place.
            values.put(ShippingAddressTableColumns.RESPONSE, CacheTables.gson().toJson(addresses));
            // Deleting first keeps one address row; the insert below replaces it.
            context.getContentResolver().delete(ShippingAddressTableColumns.CONTENT_URI, null, null);
            context.getContentResolver().insert(ShippingAddressTableColumns.CONTENT_URI, values);
        } catch (Exception e) {
            Applog.e(TAG, "Saving the addresses: " + e.getMessage());
        }
    }

    /** Replaces the kept addresses in the background, then tells the listener. */
    public void cacheAddress(final ShippingAddressDBHelperListener listener, final List<CustomerAddress> addresses) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                cacheAddress(addresses);
                // The listener hears back on the main thread, and only if the helper was not
                // closed meanwhile.
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAddressCached();
                    }
                });
            }
        });
    }

    /** Finds the customer's default address among the kept ones in the background. */
    public void getDefaultBillingAddress(final ShippingAddressDBHelperListener listener) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                CustomerAddress found = null;
                // The first default address wins when more than one is marked.
                for (CustomerAddress address : getAddressCache()) {
                    if (address.isDefault()) {
                        found = address;
                        break;
                    }
                }
                // Copied to a final local so the anonymous callback can use it.
                final CustomerAddress defaultAddress = found;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDefaultAddressFetched(defaultAddress);
                    }
                });
            }
        });
    }

    /** All kept addresses; empty when none are kept. */
    public List<CustomerAddress> getAddressCache() {
        String json = readColumn(ShippingAddressTableColumns.RESPONSE);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<CustomerAddress> addresses = CacheTables.gson().fromJson(json, new TypeToken<List<CustomerAddress>>() {
            }.getType());
            // Gson returns null for the JSON text "null"; callers always get a list.
            return addresses == null ? new ArrayList<CustomerAddress>() : addresses;
        } catch (Exception e) {
            Applog.e(TAG, "Reading the addresses: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /** The kept addresses that an order can be delivered to. */
    public List<CustomerAddress> getCheckoutAddresses() {
        List<CustomerAddress> addresses = new ArrayList<>();
        for (CustomerAddress address : getAddressCache()) {
            if (address.isValidCheckoutAddress()) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /** When the kept addresses came from the back end, as text; empty when none are kept. */
    public String getSyncDateString() {
        String savedAt = readColumn(ShippingAddressTableColumns.DATETIME);
        if (TextUtils.isEmpty(savedAt)) {
            return "";
        }
        // Formatted in the current default locale, e.g. "Last synced 03/07/2024 01:05 PM".
        return "Last synced " + new SimpleDateFormat(SYNC_DATE_FORMAT, Locale.getDefault())
                .format(new Date(Long.parseLong(savedAt)));
    }

    /** True when no addresses are kept or they are older than the addresses' expiry time. */
    public boolean isStale() {
        String savedAt = readColumn(ShippingAddressTableColumns.DATETIME);
        if (TextUtils.isEmpty(savedAt)) {
            return true;
        }
        // Minutes may be fractional, e.g. 1.5 gives 90,000 ms; reaching the limit exactly counts
        // as stale.
        long maxAge = (long) (AppConstants.INSTANCE.getEXPIRE_DURATION_MINUTE_SHIPPING_ADDRESS() * 60 * 1000);
        return System.currentTimeMillis() - Long.parseLong(savedAt) >= maxAge;
    }

    /** Stops the background work; listeners of work not yet done are not told. */
    public synchronized void closeHelper() {
        if (executor != null) {
            // Interrupts the running task and drops queued ones; a later call to runInBackground
            // makes a new executor.
            executor.shutdownNow();
            executor = null;
        }
        // Drops callbacks already posted but not yet run.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Synchronized with closeHelper, so work never goes to an executor that is being shut down.
     */
    private synchronized void runInBackground(Runnable work) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(work);
    }

    private synchronized void deliver(Runnable callback) {
        // Sharing closeHelper's lock means a callback is either posted before closing, then
        // removed, or dropped here once the executor is null.
        if (executor != null) {
            mainHandler.post(callback);
        }
    }

    private String readColumn(String column) {
        return CacheTables.readLatest(context, ShippingAddressTableColumns.CONTENT_URI, column);
    }
}
