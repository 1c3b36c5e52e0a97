/*
 * Feeds a combined home-page response into HomePageController, filling top categories, home
 * products, image sliders and extras in one step. It then marks all three sections loaded and asks
 * the controller to check completion.
 */
package com.valririx.androida.comms.controller;

import com.valririx.comms.OnResponseListener;

import unnamed.HomePageController;
import unnamed.HomePageResponse;
import unnamed.Response2;
import unnamed.Request;

public class HomePageResponseListener implements OnResponseListener {
    final HomePageController controller;

    public HomePageResponseListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if(response instanceof HomePageResponse) {
            HomePageResponse homeResponse = (HomePageResponse)response;
            HomePageController.setTopCategories(this.controller, homeResponse.getTopCategories());
            HomePageController.setHomeProducts(this.controller, homeResponse.getHomeProducts());
            HomePageController.setImageSliders(this.controller, homeResponse.getImageSliders());
            HomePageController.setExtras(this.controller, homeResponse.getExtras());
        }

        // The flags are set even when the response is of another type, so checkAllLoaded sees
        // these sections as done whatever the reply.
        this.controller.homeProductsLoaded = true;
        this.controller.imageSlidersLoaded = true;
        this.controller.topCategoriesLoaded = true;
        HomePageController.checkAllLoaded(this.controller);
    }
}
