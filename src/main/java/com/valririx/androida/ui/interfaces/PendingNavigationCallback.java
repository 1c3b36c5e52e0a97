package com.valririx.androida.ui.interfaces;

/**
 * Base Callback used to initiate a global callback action
 */

public interface PendingNavigationCallback {
    /**
     * The landing activity calls this at most once per stored callback, then clears it.
     */
    public void callbackAction();
}
