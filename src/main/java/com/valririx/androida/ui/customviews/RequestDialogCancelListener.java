package com.valririx.androida.ui.customviews;

import android.content.DialogInterface;

import com.valririx.comms.WebserviceRequest;

/**
 * Takes in a webservice request and cancels it when onCancel is called
 */
public class RequestDialogCancelListener implements DialogInterface.OnCancelListener {

	private final WebserviceRequest request;
	
	public RequestDialogCancelListener(WebserviceRequest request){
		this.request = request;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// A null request is allowed. Cancelling then does nothing.
		if(request != null){
			request.cancel();
		}
	}

}
