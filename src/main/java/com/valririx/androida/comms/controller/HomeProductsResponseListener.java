/*
 * Stores the home products from a HomeProductsResponse on HomePageController and then asks the
 * controller to check completion.
 */
package com.valririx.androida.comms.controller;

import com.valririx.comms.OnResponseListener;

import unnamed.HomePageController;
import unnamed.HomeProductsResponse;
import unnamed.Response2;
import unnamed.Request;

public class HomeProductsResponseListener implements OnResponseListener {
    final HomePageController controller;

    public HomeProductsResponseListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if(response instanceof HomeProductsResponse) {
            HomeProductsResponse productsResponse = (HomeProductsResponse)response;
            HomePageController.setHomeProducts(this.controller, productsResponse.getHomeProducts());
        }

        // Marked loaded for any response type, including errors, so checkAllLoaded counts this
        // section as done whatever the reply.
        this.controller.homeProductsLoaded = true;
        HomePageController.checkAllLoaded(this.controller);
    }
}
