package com.valririx.comms;

import com.valririx.comms.error.GeneralError;
import com.valririx.comms.error.IOExceptionExceptionError;
import com.valririx.comms.error.JsonIOExceptionError;
import com.valririx.comms.error.NetworkError;
import com.valririx.comms.error.NoResponseError;
import com.valririx.comms.error.NullError;
import com.valririx.comms.error.ParsingError;
import com.valririx.comms.error.RequestError;

/**
 * Told about each failed call, with the HTTP status code and reason when the server answered.
 */
public interface CommsManagerListener {

    void onNetworkError(NetworkError error, int httpStatusCode, String httpReason);

    void onRequestError(RequestError error, int httpStatusCode, String httpReason);

    void onIOExceptionExceptionError(IOExceptionExceptionError error, int httpStatusCode, String httpReason);

    void onNoResponseError(NoResponseError error, int httpStatusCode, String httpReason);

    void onParsingError(ParsingError error, int httpStatusCode, String httpReason);

    void onIllegalStateException(JsonIOExceptionError error, int httpStatusCode, String httpReason);

    void onJsonIOException(JsonIOExceptionError error, int httpStatusCode, String httpReason);

    void nullError(NullError error, int httpStatusCode, String httpReason);

    void generalError(GeneralError error, int httpStatusCode, String httpReason);
}
