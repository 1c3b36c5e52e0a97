package com.valririx.androida.ui.contactusdetails;

import com.valririx.androida.ui.base.BaseContract;
import com.valririx.comms.OnResponseListener;

/**
 * MVP contract for the contact-details screen: view, presenter and the model that fetches the
 * content.
 */
public interface ContactUsDetailsContract {

    interface ContactUsDetailsView extends BaseContract.View {
        void showContactDetails(String content);
    }

    interface ContactUsDetailsPresenter extends BaseContract.Presenter<ContactUsDetailsView>,
            ContactUsDetailsModel.ContactUsDetailsInteractionListener {
        /**
         * Non-empty cachedContent is shown as is. Otherwise the content is requested from the
         * model.
         */
        void loadContactDetails(String cachedContent);

        /** The view is gone: the presenter (shared by the details views) forgets it when it is the one it shows in. */
        void onDestroy(ContactUsDetailsView view);
    }

    /**
     * Receives the web service response as an OnResponseListener and reports the result to one
     * interaction listener.
     */
    interface ContactUsDetailsModel extends OnResponseListener, BaseContract.Model {
        interface ContactUsDetailsInteractionListener {
            void onContactDetailsSuccess(String content);

            void onContactDetailsError(String message);
        }

        void getContactDetails(ContactUsDetailsInteractionListener listener);
    }
}
