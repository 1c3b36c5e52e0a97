/*
 * Background job that handles push payloads passed on by GcmBroadcastReceiver. Each job first
 * injects its dependencies. When the extras carry a "u" key, it parses them with PushParser. A
 * push whose type is prods or product, ignoring case, triggers a product detail fetch through
 * ProductManager, and a ProductDetail response is saved to UserPreferences. completeWakefulIntent
 * runs at the end of every job, whether or not the push was processed.
 */
package com.valririx.androida.zenvoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.JobIntentService;
import android.text.TextUtils;
import android.util.Log;

import com.valririx.androida.App;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.ui.productdetail.ProductManager;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class GcmIntentService extends JobIntentService {

    public static final String PW_KEY_U = "u";

    private static final String GOOGLE = "google.com";
    /**
     * Job id passed to JobIntentService.enqueueWork; all work for this service has to keep using
     * the same id.
     */
    static final int SERVICE_JOB_ID = 0x00000032; // 50
    public static final String TAG = "GcmIntentService";

    @Inject /* package */ ProductManager productManager;

    /**
     * Holds the extras of the job being handled and is overwritten by each new job.
     */
    private Bundle mExtras;

    /**
     * Static entry point used by the receiver; it queues the intent for this class under
     * SERVICE_JOB_ID.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, GcmIntentService.class, SERVICE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        onHandleIntent(intent);
    }

    private void onHandleIntent(Intent intent) {
        // Injection runs at the start of every job, so productManager is set before any fetch
        // below.
        App.getDependencyComponent().inject(this);

        Bundle extras = intent.getExtras();
        mExtras = extras;
        if (extras != null && !extras.isEmpty()) {
            boolean hasZenvoto = mExtras.get(PW_KEY_U) != null;
            if (hasZenvoto) {
                processZenvotoPush(intent);
            }
        }
        // Reached for every job, including ones with no extras or without the "u" key.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void processZenvotoPush(Intent intent) {
        PushParser pushParser = PushParser.INSTANCE;
        PushData push = pushParser.getPushNotificationDataFromBundle(intent.getExtras());
        String type = push.getType();
        // Only the prods and product types lead to a fetch; for example, "PRODUCT" matches, while
        // "deals" is dropped.
        if (!TextUtils.isEmpty(type) && (type.equalsIgnoreCase(PushData.ActionType.PRODS.getName()) || type.equalsIgnoreCase(PushData.ActionType.PRODUCT.getName()))) {
            handleProductDetailPush(this.getApplicationContext(), push.getProductId());
        }
    }

    /**
     * Handles an Zenvoto product push: fetches the product details
     * and stores them in the user preferences.
     */
    private synchronized void handleProductDetailPush(final Context context, String productId) {
        if (!TextUtils.isEmpty(productId)) {
            getProductDetails(context, productId);
        }
    }

    /**
     * Both this method and handleProductDetailPush are synchronized on the service instance, so
     * request setup from overlapping calls is serialised.
     */
    private synchronized void getProductDetails(final Context context, String id) {
        OnResponseListener listener = new OnResponseListener() {
            @Override
            public void onResponse(WebServiceResponse response, WebserviceRequest request) {
                if (response instanceof ProductDetail) {
                    ProductDetail detail = (ProductDetail) response;
                    if (detail != null) {
                        UserPreferences userPref = UserPreferences.getInstance(context);
                        userPref.saveProductDetailResponseFromPushNotification(detail);
                    }
                }
            }
        };

        // Ids that begin with this sign are logged and skipped without a request. Any other id
        // must parse as a Long: for example, "12345" is fetched, while "12a" is logged and
        // dropped.
        if (id.startsWith("\u20a6")) {
            // a price string cannot be parsed as a Long id
            Log.e(TAG, "Invalid product id");
        } else {
            Long productId;
            try {
                productId = Long.valueOf(id);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Invalid product id");
                return;
            }
            // The listener built above stores a result only when the response is a ProductDetail;
            // it ignores every other response type.
            productManager.getProductDetail(context, listener, productId);
        }
    }
}
