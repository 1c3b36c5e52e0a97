/*
 * Fetches the signed-in user's "default" saved list. On an answer without errors, it builds a
 * FavouriteModel from the request, a delete request and the two database helpers, and has the
 * model store the list's product ids locally. When signed out, or when the answer is of another
 * type or has errors, nothing is sent or the local record is left as it was.
 */
package com.valririx.androida.ui.favourite;

import android.content.Context;

import com.valririx.androida.data.local.FavouriteIdDBHelper;
import com.valririx.androida.data.local.FavouriteItemDBHelper;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListGetItemsRequest;
import com.valririx.androida.data.remote.response.savedlist.SavedListItemsResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

/**
 * Keeps the local record of the products on the user's saved list (the favourites) in step with
 * the saved list on the server.
 */
public class FavouriteManager {

    /**
     * The id of the one saved list this manager fetches.
     */
    private static final String DEFAULT_LIST_ID = "default";

    private final Context context;
    private final UserPreferences preferences;
    private final FavouriteIdDBHelper favouriteIdDBHelper;

    @Inject
    public FavouriteManager(Context context, UserPreferences preferences, FavouriteIdDBHelper favouriteIdDBHelper) {
        this.context = context;
        this.preferences = preferences;
        this.favouriteIdDBHelper = favouriteIdDBHelper;
    }

    /** Fetches the signed-in user's saved list; the favourites model records its products' skus as the favourites. */
    public void syncFavourites() {
        // When signed out, no request is sent and the local record is left unchanged.
        if (!preferences.isLoggedIn()) {
            return;
        }
        // Final so the listener below can use it, and the same request object is handed to the
        // model.
        final SavedListGetItemsRequest request = new SavedListGetItemsRequest(preferences, context);
        request.getSavedList(new OnResponseListener() {
            @Override
            public void onResponse(WebServiceResponse response, WebserviceRequest webserviceRequest) {
                // Only a saved-list answer without gateway errors is used. Any other answer is
                // ignored and the local record stays unchanged.
                if (response instanceof SavedListItemsResponse && !((SavedListItemsResponse) response).hasApiGatewayErrors()) {
                    // A new model and item helper are made for each answer and not kept
                    // afterwards.
                    FavouriteModel model = new FavouriteModel(FavouriteManager.this, request,
                            new SavedListDeleteItemRequest(preferences, context), favouriteIdDBHelper, new FavouriteItemDBHelper(context));
                    // The products read from the answer are what syncProductIdsToDb records.
                    model.syncProductIdsToDb(model.getProductsFromSavedList((SavedListItemsResponse) response));
                }
            }
        }, DEFAULT_LIST_ID);
    }
}
