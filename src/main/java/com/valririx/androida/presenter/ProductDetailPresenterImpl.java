/*
 * Forwards each product-screen load to the injected ProductDetailInteractor with itself as
 * listener, then routes each reply by type to the view. Lists, status checks and errors are
 * handled as exclusive cases. Everything else falls into a block where reviews, cart data, a
 * single product and product options are each checked on their own. The view is never cleared, so
 * replies always go to the view given to the constructor.
 */
package com.valririx.androida.presenter;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.ErrorResponse;

import unnamed.CartDataResponse;
import unnamed.CartUpdateBody;
import unnamed.ProductDetailInteractor;
import unnamed.ProductDetailView;
import unnamed.ProductIdRequest;
import unnamed.ProductListResponse;
import unnamed.ProductOptions;
import unnamed.ProductOptionsResponse;
import unnamed.ProductResponse;
import unnamed.ProductReviewsResponse;
import unnamed.ProductStatusResponse;
import unnamed.Request;
import unnamed.Response2;

public class ProductDetailPresenterImpl implements ProductDetailPresenter {

    public ProductDetailInteractor interactor;
    private ProductDetailView view;

    public ProductDetailPresenterImpl(ProductDetailView view) {
        // Injection fills the public interactor before any load call uses it.
        App.getInjector().inject(this);
        this.view = view;
    }

    @Override
    public void loadProduct(Context context, WebRequestService webRequestService, String productCode) {
        interactor.loadProduct(context, webRequestService, this, productCode);
    }

    @Override
    public void loadProductReviews(Context context, WebRequestService webRequestService, String productSku) {
        interactor.loadProductReviews(context, webRequestService, this, productSku);
    }

    @Override
    public void loadProductVariants(Context context, WebRequestService webRequestService, String productId) {
        interactor.loadProductVariants(context, webRequestService, this, productId);
    }

    @Override
    public void loadProductWithOptions(Context context, WebRequestService webRequestService, CartUpdateBody cartUpdateBody, boolean checkStatus) {
        interactor.loadProductWithOptions(context, webRequestService, this, cartUpdateBody, checkStatus);
    }

    @Override
    public void loadProductBySku(WebRequestService webRequestService, String productSku, String productUrlKey) {
        // Unlike the other loads, this one passes the application context instead of a caller's.
        interactor.loadProductBySku(App.getContext(), webRequestService, this, productSku, productUrlKey);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if (response instanceof ProductListResponse) {
            ProductListResponse productResponse = (ProductListResponse) response;
            // List replies hide only the list progress indicator, not the main one.
            view.hideListProgress();
            view.showProductList(productResponse);
        } else if (response instanceof ProductStatusResponse) {
            ProductStatusResponse productResponse = (ProductStatusResponse) response;

            if (!productResponse.isSuccess()) {
                view.showError(productResponse.getMessage());
            } else {
                // On success the request must be a ProductIdRequest; its stored position is handed
                // to the view unchanged, so a request made with position 3 calls
                // onStatusChecked(3).
                int pos = ((ProductIdRequest) request).getPosition();
                view.onStatusChecked(pos);
            }

        } else if (response instanceof ErrorResponse) {
            // Errors hide the main progress indicator before showing the message.
            view.hideProgress();
            view.showError(response.getMessage());
        }else{
        // These checks are separate ifs, not else-ifs, so a response matching several types is
        // handled by each; a response matching none is ignored.
        if(response instanceof ProductReviewsResponse){
            ProductReviewsResponse productReviewsResponse = (ProductReviewsResponse) response;
            view.showReviews(productReviewsResponse);
        }
        if(response instanceof CartDataResponse){
            CartDataResponse cartDataResponse = (CartDataResponse) response;
            view.showCartData(cartDataResponse);
        }

        if (response instanceof ProductResponse) {
            // Only a single product reply clears the main progress here; reviews, cart data and
            // options leave it as it was.
            view.hideProgress();

            ProductResponse productResponse = (ProductResponse) response;
            view.showProduct(productResponse);
        }

        if ( response instanceof ProductOptionsResponse) {
                ProductOptions productOptions = ((ProductOptionsResponse) response).getProductOptions();

                // Options are shown first, then the view is told that loading has finished.
                view.showProductOptions(productOptions);
                view.onProductOptionsLoaded();
            }


        }
    }
}
