/*
 * Checks user form input. Names, email and password are passed to Utility helpers, while telephone
 * and gender are checked here. The check methods return true for bad input.
 */
package com.valririx.androida.ui.base;

import com.valririx.androida.App;
import com.valririx.androida.utils.Utility;

/**
 * A UserDataValidationPresenter that implements the user data checks.
 */

public class UserDataValidationPresenterImpl implements UserDataValidationPresenter {

    public UserDataValidationPresenterImpl() {
        // Runs the app component's injection on construction, so the component must exist before
        // this class is created.
        App.getDependencyComponent().inject(this);
    }

    @Override
    public boolean isLastNameInvalid(String lastName) {
        return Utility.isTextEmpty(lastName);
    }

    @Override
    public boolean isFirstNameInvalid(String firstName) {
        return Utility.isTextEmpty(firstName);
    }

    @Override
    public boolean isEmailInvalid(String email) {
        return Utility.isEmailInvalid(email);
    }

    @Override
    public boolean isPasswordInvalid(String password) {
        return Utility.isPasswordInvalid(password);
    }

    @Override
    public boolean isPasswordEqual(String password, String confirmPassword) {
        return Utility.isPasswordEqual(password, confirmPassword);
    }

    @Override
    public boolean isTelephoneInvalid(String telephone) {
        // Invalid at ten characters or fewer after trimming. For example, " 0123456789 " trims to
        // 10 characters and fails, while an eleven-digit number passes. A null value throws.
        return telephone.trim().length() <= 10; //account for white space input
    }

    @Override
    public boolean isGenderInvalid(boolean isM, boolean isF) {
        // Fails only when neither flag is set; both set to true counts as valid.
        return !(isM || isF);
    }
}
