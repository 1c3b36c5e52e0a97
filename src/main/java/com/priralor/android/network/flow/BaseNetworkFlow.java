/*
 * Wraps ApiClient with an optional loading dialog and passes results on to the caller's
 * ResponseListener. A subclass builds a request and passes it to execute, which shows the dialog
 * first and then hands the request to ApiClient with this object as listener. On a response or an
 * error the dialog is dismissed before the outer listener runs, and cancelling the dialog cancels
 * the request. The dialog lives in one field, so it tracks only the latest execute.
 */
package com.priralor.android.network.flow;

import android.content.Context;
import android.content.DialogInterface;

import com.priralor.android.StringUtils;
import com.priralor.android.contract.CancellableRequest;
import com.priralor.android.contract.ErrorInfo;
import com.priralor.android.contract.ResponseListener;
import com.priralor.android.contract.SuccessResponse;
import com.priralor.android.request.ApiClient;
import com.priralor.android.ui.LoadingDialog;

public class BaseNetworkFlow implements ResponseListener {
    protected ApiClient requestExecutor;
    private boolean showLoader, cancelable;
    private ResponseListener listener;
    private String title;
    private String message;
    private Context context;
    private LoadingDialog progressDialog;

    public BaseNetworkFlow(Context context, ResponseListener responseListener, boolean showLoader, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        this.showLoader = showLoader;
        this.listener = responseListener;
        requestExecutor = new ApiClient(context);
    }

    public BaseNetworkFlow(Context context, ResponseListener responseListener, String title, String text, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
        // The titled constructor always shows the loader; only cancelable is left to the caller.
        this.showLoader = true;
        this.title = title;
        this.message = text;
        this.listener = responseListener;
        requestExecutor = new ApiClient(context);
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        // progressDialog is only assigned inside execute, so a callback must follow an execute
        // call on this instance.
        if (showLoader) {
            progressDialog.dismiss();
        }
        listener.onSuccess(response);
    }

    @Override
    public void onError(ErrorInfo response) {
        if (showLoader) {
            progressDialog.dismiss();
        }
        listener.onError(response);
    }

    public void execute(CancellableRequest request) {
        if (showLoader) {
            showLoadingDialog(request);
        }
        // The dialog is built before the request starts, so it already exists if a callback
        // arrives.
        requestExecutor.execute(request, this);
    }

    private void showLoadingDialog(final CancellableRequest request) {
        String title = StringUtils.nullify(this.title);
        String message = StringUtils.nullify(this.message);
        progressDialog = LoadingDialog.create(context, true, cancelable, title, message);
        // Cancelling the dialog both marks the request cancelled and asks ApiClient to drop it.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                request.cancel();
                requestExecutor.cancel(request);
            }
        });
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
