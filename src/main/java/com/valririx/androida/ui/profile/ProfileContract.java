/*
 * Groups the three roles of the profile screen. ProfileView adds profile-editing calls on top of
 * the OTP-sending view and the user-data view. ProfilePresenter extends the OTP presenter and is
 * also a ProfileModel.InteractionListener, so the model reports update results straight to it.
 * ProfileModel is an OnResponseListener that receives the web service reply to its updateProfile
 * calls and turns it into success, response or error callbacks.
 */
package com.valririx.androida.ui.profile;

import com.valririx.androida.data.remote.response.user.UserProfileResponse;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.base.UserDataView;
import com.valririx.androida.ui.otp.SendOTPContract;
import com.valririx.comms.OnResponseListener;

public interface ProfileContract {

    interface ProfileView extends SendOTPContract.SendOTPView, BaseContract.View, UserDataView {
        void setDataToViews();

        void prepareViewControls();

        void setEditingState(boolean isEditing);

        void hideProfilePic();

        void showProfilePic(String profilePicUrl);

        void showProfileUpdateSuccessMessage();

        void showProfileUpdateErrorMessage(String message);

        void showInputPasswordPrompt();

        void showNothingUpdatedMessage();

        void setInitialFieldValues(String firstNameText, String lastNameText, String email, String phone, String profilePic);

        void setViewEnabled(boolean b);
    }

    interface ProfilePresenter extends SendOTPContract.SendOTPPresenter, ProfileModel.InteractionListener {
        void setupSavedProfileInfo();

        void handlePasswordPromptOkClick(String inputPassword);

        void handleEditProfileClick(String fname, String lname, String password);
    }

    interface ProfileModel extends OnResponseListener, BaseContract.Model {
        void updateProfile(String fname, String lname, String phone, String email, String filename);

        /**
         * A second form of the update that takes the current password in place of a phone number
         * and a file name.
         */
        void updateProfile(String fname, String lname, String currentPassword, String email);

        /**
         * Callback for ProfileModel interaction events
         */
        interface InteractionListener {
            void onUpdateProfileSuccess(UserProfileResponse response);

            /**
             * ProfileModel calls this for every reply, before the success or error callback.
             */
            void onUpdateProfileResponse();

            void onUpdateProfileError(String errors);
        }

    }

}
