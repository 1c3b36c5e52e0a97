/*
 * Shows the maintenance screen. Its retry button starts SplashActivity again and finishes this
 * screen, so back does not return here. Fields are injected by hand from App's dependency
 * component, after super.onCreate and before the layout is set.
 */
package com.valririx.androida;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valririx.androida.Analytics.AnalyticsManager;
import com.valririx.androida.ui.splash.SplashActivity;

import javax.inject.Inject;

/**
 * Shown instead of the shop while it is in maintenance; retrying starts the app again.
 */
public class MaintenanceModeActivity extends AppCompatActivity {

    @Inject
    AnalyticsManager analyticsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills analyticsManager; the class has no entry-point annotation, so nothing else injects
        // it.
        App.getDependencyComponent().inject(this);
        setContentView(R.layout.activity_maintenance_mode);

        findViewById(R.id.maintenance_mode_btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MaintenanceModeActivity.this, SplashActivity.class));
                finish();
            }
        });
    }
}
