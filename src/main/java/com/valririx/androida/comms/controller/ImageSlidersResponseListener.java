/*
 * Handles the image-slider reply for HomePageController: an error shows a debug message, a success
 * stores the sliders, and either way the section is marked loaded before completion is checked.
 */
package com.valririx.androida.comms.controller;

import com.valririx.comms.OnResponseListener;

import unnamed.HomePageController;
import unnamed.ImageSlidersResponse;
import unnamed.AlertDialogHelper;
import unnamed.Response2;
import unnamed.Request;

public class ImageSlidersResponseListener implements OnResponseListener {
    final HomePageController controller;

    public ImageSlidersResponseListener(HomePageController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if(response instanceof ImageSlidersResponse) {
            ImageSlidersResponse slidersResponse = (ImageSlidersResponse)response;
            if(slidersResponse.hasError()) {
                String message = slidersResponse.getMessage();
                // A null message becomes an empty suffix, so the text never ends in the word null.
                AlertDialogHelper.showDebugMessage(this.controller.context, "Could not get image sliders. " + (message == null?"":message));
                this.controller.imageSlidersLoaded = true;
            } else {
                HomePageController.setImageSliders(this.controller, slidersResponse.getImageSliders());
                this.controller.imageSlidersLoaded = true;
            }
        }

        // Runs for every reply; a response of another type leaves imageSlidersLoaded unchanged.
        HomePageController.checkAllLoaded(this.controller);
    }
}
