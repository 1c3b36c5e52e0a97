/*
 * Handles wakeful intents in the background. When the "data_type" extra is 1, it requests the
 * category menu and blocks the worker thread until onResponse handles the answer, then releases
 * the wake lock. onResponse saves an order history response through OrderDbHelper or toasts an
 * error's message, and releases the waiting thread through the shared latch.
 */
package com.valririx.androida.service;

import android.app.IntentService;
import android.content.Intent;
import android.widget.Toast;

import com.valririx.androida.data.local.OrderDbHelper;
import com.valririx.androida.data.remote.response.order.OrderHistoryResponse;
import com.valririx.androida.receivers.ValririxAlarmReceiver;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.util.Applog;

import java.util.concurrent.CountDownLatch;

import unnamed.ApiClient;
import com.valririx.comms.WebserviceRequest;
import com.valririx.comms.WebServiceResponse;

public class ValririxSchedulingService extends IntentService implements OnResponseListener {

    /**
     * Created fresh for each type-1 intent before the request is sent, so it exists when the
     * response arrives.
     */
    private CountDownLatch answered;

    public ValririxSchedulingService() {
        super("ValririxSchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Do the task here
        Applog.d("ValririxSchedulingService", "Service Started");
        // A missing extra reads as 0 and takes the default branch, which only releases the wake
        // lock.
        int dataType = intent.getExtras().getInt("data_type", 0);
        switch (dataType) {

            case 1:
                //Load the category menu
                answered = new CountDownLatch(1);
                loadCategoryMenu();
                // keep the wake lock and the service until the menu's answer is handled
                try {
                    answered.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the wake lock is still released below.
                    Thread.currentThread().interrupt();
                }
                break;

            default:
                break;
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        ValririxAlarmReceiver.completeWakefulIntent(intent);

    }


    @Override
    public void onResponse(WebServiceResponse response, WebserviceRequest request) {
        if (response instanceof OrderHistoryResponse) {
            new OrderDbHelper(this).save((OrderHistoryResponse) response, 1);

        } else if (response instanceof ErrorResponse) {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Counted down for every response type, not only the two handled above.
        answered.countDown();
    }

    private void loadCategoryMenu(){
        ApiClient menuLoader = new ApiClient(this, getApplicationContext(), false);
        menuLoader.request("v1.0/category/menu", "Get", null);
    }
}
