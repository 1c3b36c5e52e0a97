/*
 * Fills one error layout: getTitleId() sets the title, and the "error_msg" extra of the starting
 * intent sets the message. Subclasses only override getTitleId() to reuse the screen, as
 * KPayServiceUnavailableActivty does. A missing extra leaves the message empty.
 */
package com.valririx.androida.kpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.R;

/**
 * Tells the customer that their KPay account is suspended, with the KPay API's message; the
 * button closes it.
 */
public class KPayAccountSuspendedActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpay_error);
        ((TextView) findViewById(R.id.kpay_error_title)).setText(getTitleId());
        ((TextView) findViewById(R.id.kpay_error_message)).setText(getIntent().getStringExtra("error_msg"));
        findViewById(R.id.kpay_error_close).setOnClickListener(this);
    }

    /**
     * This is the hook that subclasses override. It is read once, in onCreate.
     */
    protected int getTitleId() {
        return R.string.kpay_account_suspended;
    }

    @Override
    public void onClick(View view) {
        // The caller gets RESULT_OK in onActivityResult before the screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
