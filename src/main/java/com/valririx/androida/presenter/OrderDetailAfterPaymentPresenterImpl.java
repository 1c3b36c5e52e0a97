/*
 * Takes no dependencies and ignores every response it receives, since onResponse has an empty
 * body.
 */
package com.valririx.androida.presenter;

import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class OrderDetailAfterPaymentPresenterImpl implements OrderDetailAfterPaymentPresenter {

    public OrderDetailAfterPaymentPresenterImpl(){

    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
    }
}
