/*
 * Drives a network request's UI lifecycle on the main thread. onPreExecute posts a progress dialog
 * when showProgress is set and the context is a live Activity. onPostExecute posts the dialog's
 * dismissal and then hands the response to the registered listener. Both steps post to the same
 * main-looper Handler, so a dismissal runs after the show that came before it. When the request is
 * an ApiGatewayRequest, a response that is not already an ApiGatewayResponse is first wrapped into
 * an error response before delivery.
 */
package com.valririx.androida.data.remote.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.valririx.androida.networkmodule.ApiGatewayErrorResponse;
import com.valririx.androida.networkmodule.ApiGatewayRequest;
import com.valririx.androida.networkmodule.ApiGatewayResponse;
import com.valririx.androida.data.remote.response.data.RequestError;
import com.valririx.androida.ui.customviews.CustomProgressDialog;
import com.valririx.androida.ui.customviews.RequestDialogCancelListener;
import com.valririx.comms.util.Applog;
import com.valririx.comms.ApplicationBaseWebRequest;
import com.valririx.comms.WebServiceResponse;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest extends ApplicationBaseWebRequest {

  protected CustomProgressDialog customProgressDialog;
  protected DialogInterface.OnCancelListener customProgressDialogCancelListener;
  protected boolean showProgress;
  protected boolean isCancelable;
  protected String TAG = getClass().getSimpleName();
  /**
   * Holds the response that is actually delivered, which can be the wrapped error built in
   * convertToApiGatewayResponse rather than the argument passed to onPostExecute.
   */
  private WebServiceResponse webServiceResponse;
  Handler h;

  public BaseRequest(boolean showProgress, boolean isCancelable) {
    this.showProgress = showProgress;
    this.isCancelable = isCancelable;
    customProgressDialogCancelListener = new RequestDialogCancelListener(this);
    h = new Handler(Looper.getMainLooper());

    if (showProgress && !(getContext() instanceof Activity)) {
      Applog.w(TAG, "Warning!!! Context is not an activity, progress will not be shown");
    }
  }

  @Override public String getUserToken() {
    return null;
  }

  public void onPostExecute(final WebServiceResponse webServiceResponse) {

    // A null context or a finishing Activity drops the result, so the dialog is not dismissed and
    // the listener is not called.
    if (context == null
        || (context instanceof Activity && ((Activity) context).isFinishing())) {
      return;
    }

    convertToApiGatewayResponse(webServiceResponse);

    try {

      // Only failures while posting are caught here; an exception thrown inside run happens later
      // on the main thread and is not caught by this try.
      h.post(new Runnable() {
        @Override public void run() {
          if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
          }

          if (hasResponseListener()) {
            getOnResponseListener().onResponse(BaseRequest.this.webServiceResponse,
                BaseRequest.this);
          }
        }
      });
    } catch (Exception e) {
      com.valririx.comms.util.Applog.e(TAG, e.getMessage());
      customProgressDialog = null;
    }
  }

  private void convertToApiGatewayResponse(WebServiceResponse webServiceResponse) {

    this.webServiceResponse = webServiceResponse;
    // Example: an ApiGatewayRequest that receives a plain WebServiceResponse with message m gets
    // an ApiGatewayErrorResponse whose errors list holds one RequestError(m); requests that are
    // not gateway requests keep the original response.
    if (this instanceof ApiGatewayRequest && !(webServiceResponse instanceof ApiGatewayResponse)) {
      ApiGatewayErrorResponse apiGatewayErrorResponse = new ApiGatewayErrorResponse();
      List<RequestError> errors = new ArrayList<>(1);
      errors.add(new RequestError(webServiceResponse.getMessage()));

      apiGatewayErrorResponse.setErrors(errors);

      this.webServiceResponse = apiGatewayErrorResponse;
    }
  }

  @Override public void onPreExecute() {
    if (showProgress
        && getContext() != null
        && getContext() instanceof Activity
        && !((Activity) getContext()).isFinishing()) {
      h.post(new Runnable() {
        @Override public void run() {

          // isCancelable is read when this runnable runs, so a setIsCancelable call made before
          // then still applies; only cancelable dialogs get the listener built in the constructor.
          customProgressDialog = CustomProgressDialog.show(getContext(), isCancelable);
          if (isCancelable) {
            customProgressDialog.setOnCancelListener(customProgressDialogCancelListener);
          }
        }
      });
    }
  }

  public boolean isCancelable() {
    return isCancelable;
  }

  public void setIsCancelable(boolean isCancelable) {
    this.isCancelable = isCancelable;
  }
}
