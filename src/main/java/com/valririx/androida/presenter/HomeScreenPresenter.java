/*
 * Declares the single call that starts loading the home screen, with results delivered back
 * through the response listener.
 */
package com.valririx.androida.presenter;

import android.content.Context;

import com.valririx.androida.service.WebRequestService;
import com.valririx.comms.OnResponseListener;

public interface HomeScreenPresenter extends OnResponseListener {

    void loadHomeScreen(Context context, WebRequestService webRequestService);
}
