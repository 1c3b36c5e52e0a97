/*
 * The model behind the product detail screen. It passes detail, wishlist, recommendation and
 * view-event requests to ProductManager with itself as the callback, and passes cart additions to
 * the injected cart model. onResponse sorts each reply by its runtime type and hands it to the
 * listener stored by initialize. unbindInteractions clears that listener so later replies are
 * dropped. Featured products take a separate RxJava Retrofit path: the request runs on the io
 * scheduler and its result is delivered on the main thread. initialize must run first for any
 * result to reach the screen.
 */
package com.valririx.androida.ui.productdetail;

import android.content.Context;
import android.util.Log;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.request.valririx.GetToggleLikeItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListAddItemRequest;
import com.valririx.androida.data.remote.request.wishlist.SavedListDeleteItemRequest;
import com.valririx.androida.data.remote.response.data.catalog.ProductDetail;
import com.valririx.androida.data.remote.response.valririx.GetToggleLikeItemResponse;
import com.valririx.androida.data.remote.response.recommendations.RecommendationsResponse;
import com.valririx.androida.onlinesalestracking.interfaces.OnlineSalesNetworkService;
import com.valririx.androida.onlinesalestracking.model.OnlineSalesTrackingResponse;
import com.valririx.androida.onlinesalestracking.service.RetrofitInstance;
import com.valririx.androida.ui.cart.CartContract;
import com.valririx.androida.utils.Utility;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements Model interface to interact with ProductManager and CartModel.
 */
public class ProductDetailModel implements ProductDetailContract.Model {

    private static final String TAG = ProductDetailModel.class.getName();
    /**
     * Log tag for every message written by the featured products observer.
     */
    final String FEATURED_LIST = "Featured_List";

    /**
     * Injected fields are set by the dependency component in the constructor and are null before
     * that call.
     */
    @Inject
    Context context;
    @Inject
    ProductManager productManager;
    @Inject
    CartContract.Model cartModel;

    /**
     * Receives every callback. It is null before initialize and after unbindInteractions, and
     * while it is null onResponse returns early and featured results are discarded.
     */
    private ProductDetailContract.Model.ProductDetailsInteractionListener productDetailsInteractionListener;


    public ProductDetailModel() {
        App.getDependencyComponent().inject(this);
    }

    @Override
    public void initialize(ProductDetailContract.Model.ProductDetailsInteractionListener interactionListener){
        productDetailsInteractionListener = interactionListener;
        // The cart model is handed the same listener only when that listener also implements the
        // cart request listener, so cart replies reach the same screen.
        if(interactionListener instanceof CartContract.Model.CartRequestListener){
            cartModel.initialize(interactionListener);
        }

    }

    @Override
    public void getProductDetails(Context context, String productId){

        try {
            // Only the text before the first colon is used as the numeric id, so "12345:2" becomes
            // "12345". A non-numeric id makes Long.valueOf throw NumberFormatException, which is
            // printed, and then no request is made and no callback follows.
            String extractedProductId = productId.split(":")[0];

            productManager.getProductDetail(context, this, Long.valueOf(extractedProductId));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggleWishListItem(Context context, boolean isSavedResponse, String itemPosition) {
        // This model is passed as the callback, so the outcome comes back through onResponse.
        productManager.toggleWishListItem(this, isSavedResponse, itemPosition);
    }

    @Override
    public void getPeopleAlsoViewedProducts(String productId, String idType) {
        productManager.getRecommendations(this, productId, idType);
    }

    @Override
    public void getFeaturedProducts(String platformId, String category) {

        // Uses the injected context, which supplies the device id for the tracking cookie.
        requestFeaturedProductData(platformId, category, context);
    }

    @Override
    public void addToCart(String itemId, int quantity, String sellerId, String priceId, String[] attQuery,
                          String[] attValue) {
        // Pairs the attribute query and value arrays into the string list the cart request takes.
        List<String> attributes = ProductDetail.getAttributesStringForAddToCartRequest(attQuery, attValue);

        cartModel.addToCart(itemId, String.valueOf(quantity), sellerId, priceId, attributes);
    }

    @Override
    public void sendProductViewedEvent(String productId) {
        productManager.sendProductDetailViewEvent(this, productId);
    }

    @Override
    public void sendAddToCartEvent(ProductDetail product, int addedProductQuantity) {
        productManager.sendAddToCartEvent(product, addedProductQuantity);
    }

    /* {@inheritDoc} */
    @Override
    public void onResponse(WebServiceResponse webServiceResponse, WebserviceRequest webserviceRequest) {
        // If interaction listener is unset, skip processing the web service response.
        if (null == productDetailsInteractionListener) {
            return;
        }

        RecommendationsResponse recommendationsResponse;
        GetToggleLikeItemResponse getToggleLikeItemResponse;

        // An empty recommendations reply ends here with no callback. Exceptions from the emptiness
        // check or from the listener are caught and printed so they do not escape onResponse.
        if (webServiceResponse instanceof RecommendationsResponse) {
            recommendationsResponse = (RecommendationsResponse) webServiceResponse;

            try {
                if (recommendationsResponse.isEmpty()) {
                    return;
                }

                productDetailsInteractionListener.onRecommendationsResponse(recommendationsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (webServiceResponse instanceof GetToggleLikeItemResponse) {
            getToggleLikeItemResponse = (GetToggleLikeItemResponse) webServiceResponse;

            if (getToggleLikeItemResponse.isSuccess()) {
                // The cast relies on a toggle reply always arriving with its
                // GetToggleLikeItemRequest, whose position tells the screen which item changed.
                productDetailsInteractionListener.onToggleWishlistResponse(
                        ((GetToggleLikeItemRequest) webserviceRequest).getPosition());
            } else {
                productDetailsInteractionListener.onToggleWishlistError(getToggleLikeItemResponse
                        .getMessage());
            }
            return;
        } else if (webServiceResponse instanceof ErrorResponse) {
            productDetailsInteractionListener.onApiRequestError(webServiceResponse.getMessage());
            return;
        } else if (webServiceResponse instanceof ProductDetail &&
                !(webserviceRequest instanceof SavedListAddItemRequest) &&
                !(webserviceRequest instanceof SavedListDeleteItemRequest)) {
            // A ProductDetail that answers a saved-list add or delete request is not reported as
            // details. It goes on to the gateway check below instead.
            productDetailsInteractionListener.onProductDetailsResponse((ProductDetail)
                    webServiceResponse);
        }
        // The details branch above does not return, so any reply that reaches this point is still
        // checked as a gateway response.
        if (webServiceResponse instanceof ApiGatewayResponse) {
            ApiGatewayResponse apiGatewayResponse = (ApiGatewayResponse) webServiceResponse;
            // Gateway errors are reported before the saved-list success callback is considered, so
            // a failed add or delete never reports success.
            if (apiGatewayResponse.hasApiGatewayErrors()) {
                productDetailsInteractionListener.onApiRequestError(
                        apiGatewayResponse.getErrorsAsText());
            } else if ((webserviceRequest instanceof SavedListAddItemRequest) ||
                    (webserviceRequest instanceof SavedListDeleteItemRequest)) {
                productDetailsInteractionListener.onToggleSavedlistResponse();
            }
        }
    }

    /* {@inheritDoc} */
    @Override
    public void unbindInteractions() {
        // Clearing the listener here drops any replies that arrive later. The cart model is
        // unbound too, because initialize may have given it the same listener.
        this.productDetailsInteractionListener = null;
        cartModel.unbindInteractions();
    }

    /**
     * Method to make a call to the webservice for featured products and viewed items.
     */
    public void requestFeaturedProductData(String platformId, String category, Context ctx) {

        // The device id becomes the cookie value, so an id of "abc" gives "_ubid_cookie=abc".
        String encodedUbid = "_ubid_cookie=" + Utility.getDeviceId(ctx);


        Observable<OnlineSalesTrackingResponse> productRequest =
                getFeaturedProductsObserver(encodedUbid, platformId, category);

        // subscribeWith starts the request, and the results flow into the observer built for this
        // context.
        productRequest.subscribeWith(getFeaturedProductObservable(ctx));
    }

    /**
     * Observable for the featured products request.
     */
    public Observable<OnlineSalesTrackingResponse> getFeaturedProductsObserver(String dToken, String platFormId,
                                                                               String category) {
        category.replace("", "%20");

        // A service proxy is created from the shared Retrofit instance on each call. Network work
        // runs on the io scheduler, and results are observed on the main thread so the listener
        // can touch views.
        return RetrofitInstance.getRetrofitInstance().create(OnlineSalesNetworkService.class)
                .getFeaturedProducts(dToken, platFormId, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Disposable for featured products
     */
    public DisposableObserver<OnlineSalesTrackingResponse> getFeaturedProductObservable(Context ctx) {
        return new DisposableObserver<OnlineSalesTrackingResponse>() {
            @Override
            public void onNext(OnlineSalesTrackingResponse platformDetailsResponse) {
                Log.d(FEATURED_LIST, "DATA" + platformDetailsResponse.getProducts());
                // An empty product list, or a listener cleared by unbindInteractions, means no
                // callback is made.
                if (platformDetailsResponse.getProducts().size() > 0
                        && productDetailsInteractionListener != null) {
                    productDetailsInteractionListener.onFeaturedProductResponse(platformDetailsResponse);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the listener is not told that the featured request
                // failed.
                Log.d(FEATURED_LIST, "Error " + e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Completion only writes a log line, since results were already delivered in
                // onNext.
                Log.d(FEATURED_LIST, "Completed");
            }
        };
    }
}
