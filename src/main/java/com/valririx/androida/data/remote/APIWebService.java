/*
 * Sends a WebserviceRequest through a CommsManager built for the given ApplicationService, after
 * attaching the listener and context to the request. Each subclass passes its own service, which
 * picks the base URL and settings.
 */
package com.valririx.androida.data.remote;

import android.content.Context;

import com.valririx.comms.util.Applog;
import com.valririx.comms.ApplicationService;
import com.valririx.comms.CommsManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;

public class APIWebService {

    /**
     * The one-argument call methods of the service classes end here. The listener goes on the
     * request and to the manager, together with the request's own access token.
     */
    public static void call(Context context, OnResponseListener listener, WebserviceRequest request, ApplicationService webservice) {
        Applog.d("APIWebService", "COMMAN : API webservice calling.....");

        request.setOnResponseListener(listener);
        request.setContext(context);

        CommsManager commsManager = getCommsManager(context, webservice);

        // CommsManager.setAppVersion is static, so the version is set at class level on every
        // call, after the manager is built and before sending.
        CommsManager.setAppVersion("3.5");

        commsManager.call(context, listener, request, request.getAccessToken());
    }

    /**
     * A new manager is built for every call, and none is cached or reused.
     */
    private static CommsManager getCommsManager(Context context, ApplicationService webservice) {
        CommsManager commsManager;
        commsManager = new CommsManager(context, webservice);
        return commsManager;
    }
}
