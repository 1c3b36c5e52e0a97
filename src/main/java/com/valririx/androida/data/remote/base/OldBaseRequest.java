/*
 * Adds OldMapper to BaseRequest; the shorter constructors default to no progress dialog and a
 * non-cancelable request.
 */
package com.valririx.androida.data.remote.base;

import com.valririx.comms.jsonmapper.OldMapper;

public abstract class OldBaseRequest extends BaseRequest implements OldMapper {

  public OldBaseRequest(boolean showProgress, boolean isCancelable) {
    super(showProgress, isCancelable);
  }

  public OldBaseRequest(boolean showProgress) {
    this(showProgress, false);
  }

  public OldBaseRequest() {
    this(false);
  }
}
