package com.valririx.androida.utils.crash;

import android.view.View;

/**
 * Sends the feedback on click
 */
class CrashFormActivityClosure implements View.OnClickListener {

    final CrashFormActivity crashFormActivity;

    CrashFormActivityClosure(CrashFormActivity crashFormActivity) {
        this.crashFormActivity = crashFormActivity;
    }

    @Override
    public void onClick(View view) {
        this.crashFormActivity.callSendFeedbackApi();
    }
}
