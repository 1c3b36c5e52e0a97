/*
 * Wraps web requests with UI handling: onPreExecute shows a progress dialog on the main thread
 * when showProgress is set and the context is a live Activity. onPostExecute stores the response,
 * converts it for gateway requests, then on the main thread dismisses the dialog and passes the
 * stored response to the listener. Delivery is skipped when context is null or is a finishing
 * Activity.
 */
package com.valririx.androida.networkmodule;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.valririx.androida.data.remote.response.data.RequestError;
import com.valririx.comms.ApplicationBaseWebRequest;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.util.Applog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest extends ApplicationBaseWebRequest {

    /**
     * Uses the runtime subclass's simple name, so logs show e.g. LoginRequest rather than
     * BaseRequest.
     */
    protected String TAG = this.getClass().getSimpleName();

    protected CustomProgressDialog customProgressDialog;
    protected DialogInterface.OnCancelListener customProgressDialogCancelListener;
    protected boolean showProgress;
    protected boolean isCancelable;

    private WebServiceResponse webServiceResponse;
protected Handler mainHandler;
    public BaseRequest(final boolean showProgress, final boolean isCancelable) {
        this.showProgress = showProgress;
        this.isCancelable = isCancelable;
        // Bound to the main looper so dialog work and listener callbacks run on the UI thread,
        // whichever thread calls onPreExecute or onPostExecute.
        mainHandler = new Handler(Looper.getMainLooper());
        if(showProgress) {
            boolean isActivity = getContext() instanceof  Activity;
        }
    }

    public void onPostExecute(WebServiceResponse webServiceResponse) {

        if(context!=null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            // Conversion runs before posting, so the Runnable reads the final response from the
            // field.
            convertToApiGatewayResponse(webServiceResponse);
            try {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {   if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                        customProgressDialog = null;
                    }

                        if (hasResponseListener()) {
                            // Passes the stored field, not the parameter, so listeners of gateway
                            // requests receive the converted ApiGatewayResponse.
                            getOnResponseListener().onResponse(BaseRequest.this.webServiceResponse, BaseRequest.this);
                        }
                    }
                });
            } catch (Exception e) {
                Applog.e(TAG, e.getMessage());
                customProgressDialog = null;
            }
        }
    }

    // Wraps a non-gateway response for gateway requests into an error response carrying its message.
    private void convertToApiGatewayResponse(WebServiceResponse webServiceResponse) {
        this.webServiceResponse = webServiceResponse;
        // Example: a plain WebServiceResponse on a gateway request becomes an
        // ApiGatewayErrorResponse holding one RequestError built from its message, so gateway
        // callers read errors the same way.
        if (this instanceof ApiGatewayRequest && !(webServiceResponse instanceof ApiGatewayResponse)) {
            ApiGatewayErrorResponse apiGatewayErrorResponse = new ApiGatewayErrorResponse();
            List<RequestError> requestErrorList = new ArrayList<>(1);
            requestErrorList.add(new RequestError(webServiceResponse.getMessage()));
            apiGatewayErrorResponse.setErrors(requestErrorList);
            this.webServiceResponse = apiGatewayErrorResponse;
        }
    }

    @Override
    public void onPreExecute() {
        if (showProgress) {
            if(getContext()!=null && getContext() instanceof Activity && ! ((Activity)getContext()).isFinishing()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created inside the posted Runnable, so
                        // customProgressDialog stays null until the main thread runs it.
                        customProgressDialog = CustomProgressDialog.show(getContext(), isCancelable);
                        if (isCancelable) {
                        }
                    }
                });
            }
        }
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setIsCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    @Override
    public String getUserToken() {
        return null;
    }
}
