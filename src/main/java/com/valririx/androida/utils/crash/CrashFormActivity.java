/*
 * Collects a line of customer feedback after a crash and joins it with the crash details that
 * arrived as intent extras. It posts the result as one crash report. Whatever the reply, it then
 * shows a toast and restarts the app from the splash screen in a fresh task. The activity passes
 * itself to the web-service call and implements the response listener, whose onResponse ends this
 * screen.
 */
package com.valririx.androida.utils.crash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.HermesWebservice;
import com.valririx.androida.data.remote.request.data.CrashReportdata;
import com.valririx.androida.data.remote.request.valririx.PostCrashReportRequest;
import com.valririx.androida.data.remote.response.valririx.PostCrashReportResponse;
import com.valririx.androida.ui.splash.SplashActivity;
import com.valririx.androida.utils.AlertUtils;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

import javax.inject.Inject;

/**
 * Lets the customer say what they were doing when the app crashed and sends it, with the crash
 * report, to customer support; then starts the app again.
 */
public class CrashFormActivity extends AppCompatActivity implements OnResponseListener {

    @Inject
    AnalyticsManager analyticsManager;

    private EditText feedbackField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is set, so analyticsManager is filled before any later
        // code in this activity can reach it.
        App.getDependencyComponent().inject(this);
        setContentView(R.layout.activity_crash_form);

        feedbackField = (EditText) findViewById(R.id.crash_form_et_feedback);
        findViewById(R.id.crash_form_btn_send).setOnClickListener(new SendFeedbackClickListener(this));
    }

    /**
     * Sends the customer's feedback with the crash report to customer support
     */
    void callSendFeedbackApi() {
        Intent intent = getIntent();
        StringBuilder params = new StringBuilder();
        // The feedback is trimmed, then each part goes on its own line in this order: feedback,
        // error message, report, stack trace. For feedback "  tapped pay " the text starts "tapped
        // pay\n". An extra missing from the intent is appended by StringBuilder as the word null.
        params.append(feedbackField.getText().toString().trim());
        params.append("\n");
        params.append(intent.getStringExtra(ExceptionHandler.KEY_ERROR_MESSAGE));
        params.append("\n");
        params.append(intent.getStringExtra(ExceptionHandler.KEY_ERROR_REPORT));
        params.append("\n");
        params.append(intent.getStringExtra(ExceptionHandler.KEY_STACK_TRACE));

        HermesWebservice.call(this, this, new PostCrashReportRequest(new CrashReportdata(params.toString())));
    }

    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest webRequest) {
        if (response instanceof PostCrashReportResponse && ((PostCrashReportResponse) response).isSuccess()) {
            AlertUtils.toast(this, getString(R.string.crash_report_sent));
        } else {
            AlertUtils.toast(this, getString(R.string.crash_report_not_sent));
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // Clearing the task drops this form and any activities left from before the crash, so the
        // splash screen starts alone; finish then closes this form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
