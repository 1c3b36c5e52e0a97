/*
 * Declares the product screen's load calls: a product by code, reviews by SKU, variants by id, a
 * product with chosen options and an optional status check, and a product by SKU and URL key. Each
 * reply comes back through the response listener.
 */
package com.valririx.androida.presenter;

import android.content.Context;

import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

import unnamed.CartUpdateBody;

public interface ProductDetailPresenter extends OnResponseListener {

    void loadProduct(Context context, WebRequestService webRequestService, String productCode);

    void loadProductReviews(Context context, WebRequestService webRequestService, String productSku);

    void loadProductVariants(Context context, WebRequestService webRequestService, String productId);

    void loadProductWithOptions(Context context, WebRequestService webRequestService, CartUpdateBody cartUpdateBody, boolean checkStatus);

    void loadProductBySku(WebRequestService webRequestService, String productSku, String productUrlKey);
}
