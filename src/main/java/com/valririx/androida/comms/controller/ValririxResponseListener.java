/*
 * Stores a matching response on the controller's response field and then notifies the controller's
 * listeners with an empty argument array.
 */
package com.valririx.androida.comms.controller;

import com.valririx.comms.OnResponseListener;

import unnamed.KongaController;
import unnamed.KongaResponse;
import unnamed.Response2;
import unnamed.Request;

public class ValririxResponseListener implements OnResponseListener {
    final KongaController controller;

    public ValririxResponseListener(KongaController controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(Response2 response2, Request request2) {
        if(response2 instanceof KongaResponse) {
            this.controller.response = response2;
        }

        // Listeners are notified for every reply; for other response types the previously stored
        // response is left in place.
        this.controller.notifyListeners(new Object[0]);
    }
}
