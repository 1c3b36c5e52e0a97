package com.valririx.androida.zenvoto;

import android.os.Bundle;

import com.valririx.comms.OnResponseListener;

/**
 * Implementations are also response listeners, so they can pass themselves as the callback for
 * requests they start.
 */
public interface MobileEngagePresenter extends OnResponseListener {

    void registerDevice(String pushwooshToken);

    /**
     * Reports the opening of the push message carried in the given bundle.
     */
    void messageOpenRequest(Bundle message);

    void loginDevice();
}
