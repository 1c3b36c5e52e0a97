/*
 * Shows a dialog that offers two choices. Sending a report forwards the crash extras from this
 * activity's intent to CrashFormActivity, while restarting opens the splash screen in a cleared
 * task. Either way this activity finishes, so it does not stay in the back stack.
 */
package com.valririx.androida.utils.crash;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.splash.SplashActivity;

import javax.inject.Inject;

/**
 * Started by {@link ExceptionHandler} after a crash: offers to send the crash report (in
 * {@link CrashFormActivity}) or to start the app again.
 */
public class CrashReceiverActivity extends AppCompatActivity {

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getDependencyComponent().inject(this);

        // No layout is set, so the dialog alone is the screen. setCancelable(false) blocks back
        // presses and outside taps, so one of the two buttons must be chosen.
        new AlertDialog.Builder(this)
                .setTitle(R.string.crash_dialog_title)
                .setMessage(R.string.crash_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.crash_dialog_send_report, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CrashReceiverActivity.this, CrashFormActivity.class);
                        // The extras are copied whole only when present, so the form reads the
                        // same message, report and stack-trace keys this activity was started
                        // with.
                        if (getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton(R.string.crash_dialog_restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartApp();
                    }
                })
                .show();
    }

    private void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the crashed task before the splash
        // screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
