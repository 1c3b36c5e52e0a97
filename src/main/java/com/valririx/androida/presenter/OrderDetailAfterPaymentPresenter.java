/*
 * Marks the order-after-payment presenter as a web response listener, adding no calls of its own.
 */
package com.valririx.androida.presenter;

import com.valririx.comms.OnResponseListener;

public interface OrderDetailAfterPaymentPresenter extends OnResponseListener {
}
