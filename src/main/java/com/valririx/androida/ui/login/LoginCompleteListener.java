package com.valririx.androida.ui.login;

/**
 * Told when the login that it asked for has completed
 */
public interface LoginCompleteListener {
    /**
     * requestCode is the one the login screen was opened with, from its "requestCode" argument.
     */
    void onLoginSuccess(int requestCode);
}
