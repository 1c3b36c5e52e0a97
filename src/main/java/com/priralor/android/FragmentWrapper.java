/*
 * Lets PriraLor start activities for a result from either a framework fragment or an AndroidX
 * fragment through one type, sending each call to whichever fragment the constructor stored.
 */
package com.priralor.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/**
 * Simple helper to wrap framework fragments and AndroidX fragments
 * for launching and starting activities for results.
 */
class FragmentWrapper {

    /**
     * Exactly one of these two fields is non-null, set by whichever constructor ran; both
     * constructors reject null.
     */
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public FragmentWrapper(Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        this.fragment = fragment;
    }

    public FragmentWrapper(androidx.fragment.app.Fragment fragment) {
        Preconditions.checkNotNull(fragment, "fragment");
        this.supportFragment = fragment;
    }

    /**
     * Checks the AndroidX fragment first and otherwise uses the framework one, so the result is
     * delivered to that same fragment.
     */
    public void launchForResult(Intent intent, int requestCode) {
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public Activity getActivity() {
        if (supportFragment != null) {
            return supportFragment.getActivity();
        }

        return fragment.getActivity();
    }

}
