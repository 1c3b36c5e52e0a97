/*
 * Sends a WebserviceRequest through a new CommsManager built for the given ApplicationService. The
 * caller's listener and context are attached to the request first, so the response is routed back
 * through the request itself.
 */
package com.valririx.androida.networkmodule;

import android.content.Context;

import com.valririx.comms.ApplicationService;
import com.valririx.comms.CommsManager;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.util.Applog;

public class APIWebService {
    public static void call(Context context, OnResponseListener listener, WebserviceRequest request, ApplicationService service) {
        Applog.d("APIWebService", "COMMAN : API webservice calling.....");
        request.setOnResponseListener(listener);
        request.setContext(context);
        CommsManager commsManager = getCommsManager(context,service);
        // The app version is set through a static CommsManager method on every call, before the
        // request goes out.
        CommsManager.setAppVersion("4.4.4");
        commsManager.call(context, listener, request,request.getAccessToken());
    }

    private static CommsManager getCommsManager(Context context, ApplicationService service) {
        return new CommsManager(context, service);
    }

}
