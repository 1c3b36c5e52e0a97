/*
 * Starts the home-screen load through an injected product interactor and routes the reply to the
 * view. A product list is shown as products, while a home-screen list response is shown as an
 * error message. Other response types are ignored. There is no detach method, so the view is held
 * for the presenter's whole life and used without a null check.
 */
package com.valririx.androida.presenter;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.service.WebRequestService;

import unnamed.HomeScreenItem;
import unnamed.HomeScreenListResponse;
import unnamed.HomeScreenView;
import unnamed.ProductDetailInteractor;
import unnamed.ProductListResponse;
import unnamed.Request;
import unnamed.Response2;

public class HomeScreenPresenterImpl implements HomeScreenPresenter {

    private HomeScreenView view;

    public ProductDetailInteractor interactor;

    public HomeScreenPresenterImpl(HomeScreenView view) {
        // Injection fills the public interactor before loadHomeScreen can use it.
        App.getInjector().inject(this);
        this.view = view;
    }

    @Override
    public void loadHomeScreen(Context context, WebRequestService webRequestService) {
        interactor.loadHomeScreen(context, webRequestService, this);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if (response instanceof ProductListResponse) {
            ProductListResponse productListResponse = (ProductListResponse) response;
            view.showProducts(productListResponse.getProducts());
        } else if (response instanceof HomeScreenListResponse) {
            final HomeScreenListResponse homeScreenListResponse = (HomeScreenListResponse) response;
            // For a non-empty list only the first item's message is shown, so items [A, B] show
            // A's message. An empty list falls back to the response's own message.
            if (!homeScreenListResponse.getItems().isEmpty()) {
                view.showError(((HomeScreenItem) homeScreenListResponse.getItems().get(0)).getMessage());
            }else{
                view.showError(response.getMessage());
            }
        }
    }
}
