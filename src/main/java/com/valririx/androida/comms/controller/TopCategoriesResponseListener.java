/*
 * Handles the top-categories reply for HomePageController, storing the categories on success or
 * showing a debug message on error, then asks the controller whether every section is done.
 */
package com.valririx.androida.comms.controller;

import com.valririx.comms.OnResponseListener;

import unnamed.HomePageController;
import unnamed.TopCategoriesResponse;
import unnamed.AlertDialogHelper;
import unnamed.Response2;
import unnamed.Request;

public class TopCategoriesResponseListener implements OnResponseListener {
    final HomePageController controller;

    public TopCategoriesResponseListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if(response instanceof TopCategoriesResponse) {
            TopCategoriesResponse categoriesResponse = (TopCategoriesResponse)response;
            // Only the success path sets topCategoriesLoaded; after an error the flag keeps its
            // earlier value while checkAllLoaded still runs.
            if(categoriesResponse.hasError()) {
                String message = categoriesResponse.getErrorMessage();
                AlertDialogHelper.showDebugMessage(this.controller.context, "Could not get Top Categories. " + (message == null?"":message));
            } else {
                HomePageController.setTopCategories(this.controller, categoriesResponse.getTopCategories());
                this.controller.topCategoriesLoaded = true;
            }
        }

        HomePageController.checkAllLoaded(this.controller);
    }
}
