package com.valririx.androida.ui.base;

/**
 * A UserDataView is our views DOM contract specification on
 * user data validation feedback.
 */

public interface UserDataView {
    /**
     * One alert for each check in UserDataValidationPresenter.
     */
    void showLastNameInvalidAlert();
    void showFirstNameInvalidAlert();
    void showEmailInvalidAlert();
    void showPasswordInvalidAlert();
    void showPasswordNotEqualAlert();
    void showTelephoneInvalidAlert();
    void showGenderInvalidAlert();
}
