/*
 * Backs one favourites row: remove requests go to the list presenter, and web service answers come
 * back through onResponse. An answer carrying gateway errors puts the error text on the attached
 * row view, or in a toast when no view is attached. Any other answer refreshes the row view's
 * adapter.
 */
package com.valririx.androida.ui.favourite;

import android.content.Context;
import android.widget.Toast;

import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

/**
 * The presenter of one row of the favourites list: removes the row's product from the saved list
 * through the favourites presenter and tells the list of the answer.
 */
public class FavouriteItemPresenterImpl implements FavouriteContract.ItemPresenter {

    private final FavouriteContract.Presenter presenter;
    private final Context context;
    /**
     * Set by attachView and null until then, which is why onResponse checks it.
     */
    private FavouriteContract.ItemView itemView;

    public FavouriteItemPresenterImpl(FavouriteContract.Presenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void attachView(FavouriteContract.ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void removeItem(String catelogId) {
        // Delegates to the shared presenter; this class sends no request itself.
        presenter.removeItem(catelogId);
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        // Only a gateway response that reports errors counts as a failure. Any other response type
        // is handled as a success.
        if (response instanceof ApiGatewayResponse && ((ApiGatewayResponse) response).hasApiGatewayErrors()) {
            String message = ((ApiGatewayResponse) response).getErrorsAsText();
            if (itemView != null) {
                itemView.showErrorMessage(message);
            } else {
                // The stored context is the fallback when no row view is attached to show the
                // message.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (itemView != null) {
            itemView.updateAdapter();
        }
    }
}
