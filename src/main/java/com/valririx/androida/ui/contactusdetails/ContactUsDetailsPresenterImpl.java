/*
 * Presenter for the contact details screen; it holds at most one view. loadContactDetails either
 * shows cached content directly or shows a loader and asks the model. The model's callbacks hide
 * the loader and then show the content or an alert. Each step does nothing once the view is gone.
 */
package com.valririx.androida.ui.contactusdetails;

import android.text.TextUtils;

public class ContactUsDetailsPresenterImpl implements ContactUsDetailsContract.ContactUsDetailsPresenter {

    private final ContactUsDetailsContract.ContactUsDetailsModel contactUsDetailsModel;

    private ContactUsDetailsContract.ContactUsDetailsView view;

    public ContactUsDetailsPresenterImpl(ContactUsDetailsContract.ContactUsDetailsModel contactUsDetailsModel) {
        this.contactUsDetailsModel = contactUsDetailsModel;
    }

    @Override
    public void attachView(ContactUsDetailsContract.ContactUsDetailsView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
        contactUsDetailsModel.unbindInteractions();
    }

    @Override
    public void onDestroy(ContactUsDetailsContract.ContactUsDetailsView destroyed) {
        // Compares by reference. Another view's teardown leaves this view and the model's listener
        // in place.
        if (destroyed == view) {
            onDestroy();
        }
    }

    @Override
    public void loadContactDetails(String cachedContent) {
        if (view == null) {
            return;
        }
        // Cached content wins and no request is made. For example, an arguments string
        // "<b>Call</b>" is shown at once with no loader.
        if (!TextUtils.isEmpty(cachedContent)) {
            view.showContactDetails(cachedContent);
            return;
        }
        view.showProgressLoader();
        contactUsDetailsModel.getContactDetails(this);
    }

    @Override
    public void onContactDetailsSuccess(String content) {
        if (view == null) {
            return;
        }
        view.hideProgressLoader();
        view.showContactDetails(content);
    }

    @Override
    public void onContactDetailsError(String message) {
        if (view == null) {
            return;
        }
        view.hideProgressLoader();
        // An empty or null message only hides the loader and shows no alert.
        if (!TextUtils.isEmpty(message)) {
            view.showAlert(message);
        }
    }
}
