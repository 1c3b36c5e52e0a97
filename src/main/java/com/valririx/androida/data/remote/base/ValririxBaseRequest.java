/*
 * Base for requests that map their responses through NewMapper, built on the network module's
 * BaseRequest. Its constructors default to no progress dialog and a non-cancelable request, and
 * each instance gets its own main-looper handler and dialog cancel listener.
 */
package com.valririx.androida.data.remote.base;

import android.os.Handler;
import android.os.Looper;

import com.valririx.androida.networkmodule.BaseRequest;
import com.valririx.androida.ui.customviews.RequestDialogCancelListener;
import com.valririx.comms.WebServiceErrorResponse;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.jsonmapper.NewMapper;

public abstract class ValririxBaseRequest extends BaseRequest implements NewMapper {

  public ValririxBaseRequest(boolean showProgress, boolean isCancelable) {
    super(showProgress, isCancelable);
    mainHandler = new Handler(Looper.getMainLooper());
    this.showProgress = showProgress;
    this.isCancelable = isCancelable;
    customProgressDialogCancelListener = new RequestDialogCancelListener(this);
  }

  public ValririxBaseRequest(boolean showProgress) {
    this(showProgress, false);
  }

  public ValririxBaseRequest() {
    this(false);
  }

  @Override public abstract Class<? extends WebServiceResponse> getOkResponse();

  /**
   * Subclasses that don't override this decode errors as the generic WebServiceErrorResponse.
   */
  @Override public Class<? extends WebServiceErrorResponse> getErrorReponse() {
    return WebServiceErrorResponse.class;
  }
}
