package com.valririx.androida.ui.base;

/**
 * A ProgressDialogView for dialogs or activity as UI progress dictator.
 */

public interface ProgressDialogView {
    /**
     * Each show is followed by a hide once the work ends.
     */
    void showProgressDialog();
    void hideProgressDialog();
}
