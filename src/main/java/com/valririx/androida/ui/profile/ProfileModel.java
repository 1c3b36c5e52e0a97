/*
 * Connects the profile screen to ProfileManager. Both updateProfile forms pass this object as the
 * response listener, and onResponse turns the reply into InteractionListener callbacks. A
 * UserProfileResponse is saved to UserPreferences before the listener is told, and an
 * ApiGatewayResponse with errors becomes a single error text. unbindInteractions drops the
 * listener, and every callback is null-checked, so later replies are still saved but not reported.
 */
package com.valririx.androida.ui.profile;

import android.content.Context;

import com.valririx.androida.App;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

public class ProfileModel implements ProfileContract.ProfileModel {
    private InteractionListener interactionListener;

    @Inject ProfileManager profileManager;
    @Inject Context context;
    @Inject UserPreferences userPreferences;

    ProfileModel(InteractionListener interactionListener) {
        // Field injection runs before the listener is stored, so profileManager and
        // userPreferences are already set by the time any update can be requested.
        App.getDependencyComponent().inject(this);
        this.interactionListener = interactionListener;
    }

    @Override
    public void updateProfile(String fname, String lname, String phone, String email, String filename) {
        // Passes the application context from App, not the injected context field.
        profileManager.updateProfile(App.getContext(), this, fname, lname, phone, email, filename);
    }

    @Override
    public void updateProfile(String fname, String lname, String currentPassword, String email) {
        profileManager.updateProfile(this, fname, lname, currentPassword);
    }

    @Override
    public void onResponse(WebServiceResponse webServiceResponse, WebserviceRequest webserviceRequest) {
        if(interactionListener != null) {
            // Fires for every reply type, before success or error, so the listener can end a
            // loading state whatever the outcome.
            interactionListener.onUpdateProfileResponse();
        }

        if(webServiceResponse instanceof UserProfileResponse) {
            UserProfileResponse userProfile = UserProfileResponse.class.cast(webServiceResponse);
            userPreferences.setUserProfile(userProfile);

            if(interactionListener != null) {
                interactionListener.onUpdateProfileSuccess(userProfile);
            }
        }
        else if(webServiceResponse instanceof ApiGatewayResponse) {
            ApiGatewayResponse response = (ApiGatewayResponse) webServiceResponse;

            // An ApiGatewayResponse without errors triggers no callback beyond
            // onUpdateProfileResponse.
            if (response.hasApiGatewayErrors()) {
                String errorsText = response.getErrorsAsText();
                if (interactionListener != null) {
                    interactionListener.onUpdateProfileError(errorsText);
                }
            }
        }
    }

    @Override
    public void unbindInteractions() {
        interactionListener = null;
    }
}
