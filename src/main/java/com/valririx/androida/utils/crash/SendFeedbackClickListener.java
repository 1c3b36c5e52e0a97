/*
 * Click listener that passes each click on its view to callSendFeedbackApi on the
 * CrashFormActivity given to its constructor.
 */
package com.valririx.androida.utils.crash;

import android.view.View;

/**
 * Sends the feedback on click
 */
class SendFeedbackClickListener implements View.OnClickListener {

    final CrashFormActivity crashFormActivity;

    SendFeedbackClickListener(CrashFormActivity crashFormActivity) {
        this.crashFormActivity = crashFormActivity;
    }

    @Override
    public void onClick(View view) {
        this.crashFormActivity.callSendFeedbackApi();
    }
}
