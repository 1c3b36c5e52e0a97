package com.valririx.androida.presenter;

import unnamed.Request;
import unnamed.Response2;

public class OrderDetailAfterPaymentPresenterImpl implements OrderDetailAfterPaymentPresenter {

    public OrderDetailAfterPaymentPresenterImpl(){

    }

    @Override
    public void onResponse(Response2 response, Request request) {
    }
}
