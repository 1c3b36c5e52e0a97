package com.valririx.androida.ui.base;

/**
 * A UserDataValidationPresenter that is ability and contract of user data validation
 * is implemented by this framework interface specification.
 */

public interface UserDataValidationPresenter {
    boolean isLastNameInvalid(String lastName);
    boolean isFirstNameInvalid(String firstName);
    boolean isEmailInvalid(String email);
    boolean isPasswordInvalid(String password);
    boolean isPasswordEqual(String password, String confirmPassword);
    boolean isTelephoneInvalid(String telephone);
    /**
     * Takes each choice as its own flag, so two separate buttons can both be passed in.
     */
    boolean isGenderInvalid(boolean male, boolean female);
}
