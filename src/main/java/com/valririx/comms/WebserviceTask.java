/*
 * Runs one HTTP call described by a WebserviceRequest on a background thread and turns the reply
 * into a WebServiceResponse, returning an error subclass of it instead of throwing. doInBackground
 * checks connectivity, lets the comms manager fetch an OAuth token, opens a connection through
 * buildUrl and getHttpURLConnection, and writes a body whose format depends on the request method.
 * It then reads the reply and hands it to the request's mapper. Most failures are reported to the
 * comms manager's listener when one is set, written to the shared line logger, and stamped with
 * the HTTP status once one has been received. The request, comms manager, logger, DEBUG flag and
 * callDuration come from the AbsCommsServiceTask parent and are shared by every helper here.
 */
package com.valririx.comms;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.valririx.comms.error.GeneralError;
import com.valririx.comms.error.IOExceptionExceptionError;
import com.valririx.comms.error.JsonIOExceptionError;
import com.valririx.comms.error.NetworkError;
import com.valririx.comms.error.NoResponseError;
import com.valririx.comms.error.NullError;
import com.valririx.comms.error.ParsingError;
import com.valririx.comms.error.RequestError;
import com.valririx.comms.jsonmapper.NewMapper;
import com.valririx.comms.jsonmapper.OldMapper;
import com.valririx.comms.ssl.KeyPinStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Adds no fields beyond TAG; the request given to the constructor decides the URL, method, body,
 * headers and how the reply is mapped.
 */
class WebserviceTask extends AbsCommsServiceTask {
    /**
     * Tag for every logcat line written by this task.
     */
    private static final String TAG = "COMMAN/WEBSERVICETASK";

    

    public WebserviceTask(WebserviceRequest r) {
        super(r);
    }

    /**
     * Returns the request passed to the constructor, which the parent holds in its request field.
     */
    public WebserviceRequest getRequest() {
        return request;
    }

    /**
     * Hands the pre-execution step to the request itself, before doInBackground runs.
     */
    @Override
    protected void onPreExecute() {
        request.onPreExecute();
    }


    @Override
    protected WebServiceResponse doInBackground(Void... params) {
        super.doInBackground(params);

        // Check and report to the client if there is a problem with the connectivity
        long start_t = System.currentTimeMillis();
        // A null result means a connected network was found and the call may proceed.
        WebServiceResponse error = getNetworkError();
        if (error != null) {
            return error;
        }

        // A back end that authorizes with OAuth gets a token first, when none is held for it
        WebServiceResponse tokenError = commsmanager.requestOAuthToken(request, slackLogger, DEBUG);
        // A non-null result ends the call here, before any connection is opened.
        if (tokenError != null) {
            return tokenError;
        }

        // Open and prepare the connection
        HttpURLConnection conn = null;
        try {
            conn = getHttpURLConnection();
            // Output is enabled for every method by default; the GET and DELETE branches below
            // turn it back off because they send no body.
            conn.setDoOutput(true);
            // JSON is the default content type; the POSTNAMEVALUE and GRAPHQL branches set
            // Content-Type again, which replaces this value.
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            // The Bearer header applies to every method, but a MobileEngageListener POST and every
            // GRAPHQL call set Authorization again and so replace it.
            if (commsmanager.getApplicationService() instanceof OAuthService) {
                conn.setRequestProperty("Authorization", "Bearer " + request.getToken());
            }
            switch (request.getMethod()) {
                case POST:
                    // A POST without a body never opens a connection; checkRequestError builds the
                    // RequestError that is returned.
                    if (!request.hasBody()) {
                        return checkRequestError();
                    }
                    conn.setRequestMethod("POST");
                    // Credentials are joined as user:password and Base64 encoded; for user "a" and
                    // password "b" the header becomes "BASIC YTpi". NO_WRAP keeps the encoded text
                    // on one line, since a line break would corrupt the header.
                    if (request instanceof MobileEngageListener) {
                        MobileEngageListener mobileEngageRequest = (MobileEngageListener) request;
                        String creds = mobileEngageRequest.getUserName() + ":" + mobileEngageRequest.getPassword();
                        String auth = "BASIC " + Base64.encodeToString(creds.getBytes(("UTF-8")), Base64.NO_WRAP);
                        conn.setRequestProperty("Authorization", auth);
                    }
                    // Asking for the output stream opens the connection, so for methods that write
                    // a body the later connect() call has nothing left to do.
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    String postValues = request.getBody();
                    wr.write(postValues.getBytes("UTF-8"));
                    wr.flush();
                    wr.close();
                    break;
                case PUT:
                    if (request.getBody() == null) {
                        return checkRequestError();
                    }
                    conn.setRequestMethod("PUT");
                    DataOutputStream wrPUT = new DataOutputStream(conn.getOutputStream());
                    String putValues = request.getBody();
                    wrPUT.write(putValues.getBytes("UTF-8"));
                    wrPUT.flush();
                    wrPUT.close();
                    break;
                case GET:
                    conn.setRequestMethod("GET");
                    // With no body to send, output is switched off again after the shared setup
                    // turned it on.
                    conn.setDoOutput(false);
                    break;
                case DELETE:
                    conn.setRequestMethod("DELETE");
                    conn.setDoOutput(false);
                    break;

                // The body is expected as name=value pairs joined by "&"; it is parsed by
                // getContentValues and re-encoded as a form. For a body "a=1&b=x y" the wire form
                // is "a=1&b=x+y", though the pair order follows the ContentValues key set rather
                // than the body. A malformed body makes getContentValues throw a RuntimeException,
                // which the IOException handler below does not catch.
                case POSTNAMEVALUE:
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    DataOutputStream postnamevalue = new DataOutputStream(
                            conn.getOutputStream());
                    postnamevalue.write(encodeContentValues(getContentValues()).getBytes("UTF-8"));
                    postnamevalue.flush();
                    postnamevalue.close();
                    break;

                // GraphQL is sent as POST with the raw query text; Authorization carries the token
                // with no "Bearer " prefix, and X-User-Token is added only when a user token is
                // present.
                case GRAPHQL:
                    if (!request.hasBody()) {
                        return checkRequestError();
                    }

                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/graphql");

                    conn.setRequestProperty("Authorization",request.getToken());
                    conn.setRequestProperty("x-app-source",request.getAppSource());
                    if(!TextUtils.isEmpty(request.getUserToken())) {
                        conn.setRequestProperty("X-User-Token",request.getUserToken());
                    }

                     DataOutputStream gql = new DataOutputStream(conn.getOutputStream());
                    gql.write(request.getBody().getBytes("UTF-8"));
                    gql.flush();
                    gql.close();
                    break;

            }
        } catch (IOException e) {
            // Something went wrong
            IOExceptionExceptionError ioException = new IOExceptionExceptionError(e, e.getMessage(), DEBUG);
            // Failures while building the connection or writing the body are reported with status
            // 0 and no reason, because no reply exists yet.
            if (commsmanager.commsManagerListener != null) {
                commsmanager.commsManagerListener.onIOExceptionExceptionError(ioException, 0, null);
            }
            slackLogger.addLine("IOException Error: " + ioException.getMessage());
            return ioException;
        }

        try {
            conn.connect();

            // Read the response
            int responseCode = conn.getResponseCode();
            // getResponseCode has already waited for the status line and headers, so the reason
            // and the Content-Length header are available at once.
            String responseMessage = conn.getResponseMessage();
            // The header may be missing; logResponseSize then falls back to the length of the
            // payload that was read.
            String lenghtStr = conn.getHeaderField("Content-Length");
            // The duration is measured once headers arrive, before the body is read.
            logCallDuration(start_t, responseCode, responseMessage);

            StringBuilder sb = new StringBuilder();
            try {
                BufferedReader br;
                InputStream is;
                // For status 400 and above the body comes from the error stream, since
                // getInputStream throws an IOException for such codes.
                if (responseCode >= 400) {
                    is = conn.getErrorStream();
                } else {
                    is = conn.getInputStream();
                }
                br = new BufferedReader(new InputStreamReader(is));


                String line;

                // Read the response string line by line
                while ((line = br.readLine()) != null) {
                    // readLine drops line terminators, so the payload is the reply with its line
                    // breaks removed, unlike convertStreamToString below, which keeps them.
                    sb.append(line);
                }
                br.close();
                is.close();
            } catch (Exception e) {
                // Read failures happen after the status is known, so, unlike the earlier handlers,
                // this error carries the real code and reason.
                IOExceptionExceptionError ioException = new IOExceptionExceptionError(e, e.getMessage(), DEBUG);
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.onIOExceptionExceptionError(ioException, responseCode, responseMessage);
                }
                slackLogger.addLine("IOException error", ioException, responseCode, responseMessage);
                ioException.setHttpResponseStatusCode(responseCode);
                ioException.setHttpResponseReason(responseMessage);
                return ioException;
            }
            logResponseSize(lenghtStr, sb);

            // Convert the json response to a Java object.
            try {
                // An OldMapper request maps the raw string itself: no status envelope is inspected
                // and the result is stamped directly.
                if ( request instanceof OldMapper) {
                    OldMapper r = (OldMapper) request;
                    WebServiceResponse object = r.handleJSonMapping(sb.toString());
                    object.setPayload(sb.toString());
                    object.setHttpResponseStatusCode(responseCode);
                    object.setHttpResponseReason(responseMessage);
                    return object;
                } else {
                    // Any request that is not an OldMapper is cast to NewMapper; a request
                    // implementing neither raises a ClassCastException, which the Exception
                    // handler below turns into a GeneralError.
                    NewMapper r =   (NewMapper) request;
                    boolean shouldUseOkResponse = true;
                    // The prefix {"status": is exactly 10 characters, so index 10 is the first
                    // character of the status value. For {"status":"success","data":{}} the first
                    // comma after it is at index 19, and substring(10, 19) yields "success" with
                    // its quotes. The match ignores case and surrounding spaces, but the payload
                    // must start with no whitespace before the key.
                    if (sb.toString().startsWith("{\"status\":")) {
                        int index = sb.toString().indexOf(",", 10);
                        if (index > 0) {
                            String status = sb.toString().substring(10, index);
                            if (status.trim().toLowerCase().equals("\"success\"") ||
                                    status.trim().toLowerCase().equals("\"fail\"")) {
                                // An empty-string data field anywhere in the payload, such as
                                // ,"data":"", selects the empty response class instead of the OK
                                // class.
                                if (sb.toString().contains(",\"data\":\"\"")) {
                                    shouldUseOkResponse = false;
                                }
                                // EmptyWebServiceResponse is the fallback when the mapper names no
                                // empty class.
                                Class<? extends WebServiceResponse> emptyResponse = r.getEmptyResponse() != null ? r.getEmptyResponse() : EmptyWebServiceResponse.class;
                                WebServiceResponse object = new Gson().fromJson(sb.toString(), shouldUseOkResponse ? r.getOkResponse() : emptyResponse);
                                // Gson can return null instead of throwing, for instance for a
                                // JSON null; that is reported as a parsing error with the payload
                                // attached.
                                if (object == null) {
                                    ParsingError parserError = new ParsingError(null, DEBUG);
                                    parserError.setPayload(sb.toString());
                                    if (commsmanager.commsManagerListener != null) {
                                        commsmanager.commsManagerListener.onParsingError(parserError, responseCode, responseMessage);
                                    }
                                    slackLogger.addLine("Parsing Error", parserError, responseCode, responseMessage);
                                    parserError.setHttpResponseStatusCode(responseCode);
                                    parserError.setHttpResponseReason(responseMessage);
                                    return parserError;
                                }
                                object.setStatusCode(responseCode);
                                object.setStatusReason(responseMessage);
                                object.setPayload(sb.toString());
                                return object;
                            }
                        }
                    }
                    // Every other payload, whether it lacks the envelope, has another status such
                    // as "error", or has no comma after the status value, is parsed as the
                    // mapper's error class whatever the HTTP status code was.
                    WebServiceErrorResponse genericObject = new Gson().fromJson(sb.toString(), r.getErrorReponse());
                    if (genericObject == null) {
                        ParsingError parserError = new ParsingError(null, DEBUG);
                        parserError.setPayload(sb.toString());
                        if (commsmanager.commsManagerListener != null) {
                            commsmanager.commsManagerListener.onParsingError(parserError, responseCode, responseMessage);
                        }
                        slackLogger.addLine("Parsing Error", parserError, responseCode, responseMessage);
                        parserError.setHttpResponseStatusCode(responseCode);
                        parserError.setHttpResponseReason(responseMessage);
                        return parserError;
                    }
                    genericObject.setStatusCode(responseCode);
                    genericObject.setStatusReason(responseMessage);
                    genericObject.setPayload(sb.toString());
                    // A code containing "token" in any case, such as "TOKEN_EXPIRED", clears the
                    // stored OAuth data and makes the task return null instead of a response.
                    if (genericObject.getCode() != null && genericObject.getCode().toLowerCase().indexOf("token") != -1) {
                        commsmanager.clearOAuthData();
                        return null;
                    }
                    // The same clearing applies when the status is "error" and the message
                    // contains one of three authentication phrases, matched in lower case.
                    if (genericObject.getStatus() != null && genericObject.getStatus().toLowerCase().equals("error") && genericObject.getMessage() != null) {
                        String message = genericObject.getMessage().toLowerCase();
                        if (message.indexOf("unable to authenticate") != -1 ||
                                message.indexOf("access denied") != -1 ||
                                message.indexOf("invalid token") != -1) {
                            commsmanager.clearOAuthData();
                            return null;
                        }
                    }

                    return genericObject;
                }

            } catch (IllegalStateException e) {      // This might occur when the API does not respond in the way as expected
                // A fixed "Server error." message is used here instead of the exception's own
                // text; the payload is still attached so the listener and log can see what
                // arrived.
                JsonIOExceptionError error1 = new JsonIOExceptionError(e, "Server error. ", DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.onIllegalStateException(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("IO Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            } catch (JsonIOException e) {
                // JsonIOException and JsonSyntaxException are both Gson parse exceptions, so each
                // gets its own handler placed before the broad Exception handler.
                JsonIOExceptionError error1 = new JsonIOExceptionError(e, e.getMessage(), DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.onJsonIOException(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("Json IO Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            } catch (JsonSyntaxException e) {
                // Syntax errors use the same listener callback as the null-result cases above, so
                // callers see a single kind of parsing failure.
                ParsingError error1 = new ParsingError(e, e.getMessage(), DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.onParsingError(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("Parsing Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            } catch (NullPointerException e) {
                // One way to get here: an OldMapper whose handleJSonMapping returns null, so the
                // following setPayload call fails.
                NullError error1 = new NullError(e, e.getMessage(), DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.nullError(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("Null Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            } catch (Exception e) {
                // Catches the remaining runtime failures, including the ClassCastException from a
                // request that is neither mapper type.
                GeneralError error1 = new GeneralError(e, e.getMessage(), DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.generalError(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("General Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            } catch (Throwable thrw) {
                // Throwable also covers Errors such as OutOfMemoryError raised while mapping a
                // large payload.
                GeneralError error1 = new GeneralError(thrw, thrw.getMessage(), DEBUG);
                error1.setPayload(sb.toString());
                if (commsmanager.commsManagerListener != null) {
                    commsmanager.commsManagerListener.generalError(error1, responseCode, responseMessage);
                }
                slackLogger.addLine("General Error", error1, responseCode, responseMessage);
                error1.setHttpResponseStatusCode(responseCode);
                error1.setHttpResponseReason(responseMessage);
                return error1;
            }
        } catch (IOException e) {
            // Reached when connect or getResponseCode fails, for example on a timeout, so no
            // status exists and the listener gets 0 and null.
            Log.e(TAG, request.getClass().getSimpleName() + ": ERROR: " + e.getMessage());
            e.printStackTrace();
            NoResponseError exception = new NoResponseError(null, DEBUG);
            if (commsmanager.commsManagerListener != null) {
                commsmanager.commsManagerListener.onNoResponseError(exception, 0, null);
            }
            slackLogger.addLine("No Response Error: " + exception.getMessage());
            return exception;
        } finally {
            // conn is non-null here because any failure creating it returned from the earlier
            // handler; every path after setup, including the early returns inside, disconnects.
            conn.disconnect();
        }
    }


    /**
     * Under DEBUG, logs the Content-Length header when present, otherwise the character count of
     * the joined payload, followed by the payload itself.
     */
    private void logResponseSize(String lenghtStr, StringBuilder sb) {
        if (DEBUG) {
            Log.e(TAG, request.getClass().getSimpleName() + ": The response size is " + (TextUtils.isEmpty(lenghtStr) ? sb.toString().length() : lenghtStr) + " bytes.");
            Log.d(TAG, request.getClass().getSimpleName() + ": " + fillSpace(request.getMethod()) + "<==" + sb.toString());
            slackLogger.addLine(request.getClass().getSimpleName() + ": " + fillSpace(request.getMethod()) + "<==" + sb.toString());
        }
    }

    /**
     * callDuration is always stored, but it is logged only under DEBUG and only when it exceeds
     * the request's accepted time; with an accepted time of 2000 ms, a 2500 ms call is logged.
     */
    private void logCallDuration(long start_t, int responseCode, String responseMessage) {
        // Measure and report the call time for development purposes
        callDuration = System.currentTimeMillis() - start_t;
        if (DEBUG) {
            if (callDuration > request.getAcceptedCallTimeInMilliseconds()) {
                Log.i(TAG, request.getClass().getSimpleName() + ": This call took " + callDuration + " milliseconds.");
                slackLogger.addLine(request.getClass().getSimpleName() + ": This call took " + callDuration + " milliseconds.");
            }
            // Any status other than 200, including 201 and 204, is logged with its reason.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.d(TAG, request.getClass().getSimpleName() + ": STATUS CODE: " + responseCode);
                Log.d(TAG, request.getClass().getSimpleName() + ": REASON: " + responseMessage);
                slackLogger.addLine(request.getClass().getSimpleName() + ": STATUS CODE: " + responseCode);
                slackLogger.addLine(request.getClass().getSimpleName() + ": REASON: " + responseMessage);
            }
        }
    }

    /**
     * Returns a RequestError, reported with status 0 and no reason, when the request has no body;
     * otherwise returns null.
     */
    private WebServiceResponse checkRequestError() {
        if (!request.hasBody()) {
            RequestError requestError = new RequestError(null, DEBUG);
            if (commsmanager.commsManagerListener != null) {
                commsmanager.commsManagerListener.onRequestError(requestError, 0, null);
            }
            slackLogger.addLine("Request error: " + requestError.getMessage());
            return requestError;
        }
        return null;
    }

    /**
     * Splits the body into pairs at "&" and each pair at its first "=", so "a=1&b=2=3" gives a=1
     * and b=2=3, and "a=" gives a with an empty value. A later duplicate name overwrites the
     * earlier one. A body without "=", or a pair without "=" such as the empty piece produced by a
     * leading "&", is logged and makes this method throw a RuntimeException.
     */
    private ContentValues getContentValues() {
        String body = request.getBody();
        ContentValues params = new ContentValues();
        if (body.contains("&")) {
            String[] paramsArr = body.split("&");
            for (String p : paramsArr) {
                String[] nameValue = p.split("=", 2);
                if (nameValue.length != 2) {
                    slackLogger.sendLog("body: " + body + " has the wrong format");
                    throw new RuntimeException("body: " + body + " has the wrong format");
                }
                params.put(nameValue[0], nameValue[1]);
            }
        } else if (body.contains("=")) {
            String[] nameValue = body.split("=", 2);
            if (nameValue.length != 2) {
                slackLogger.sendLog("body: " + body + " has the wrong format");
                throw new RuntimeException("body: " + body + " has the wrong format");
            }
            params.put(nameValue[0], nameValue[1]);
        } else {
            slackLogger.sendLog("body: " + body + " has the wrong format");
            throw new RuntimeException("body: " + body + " has the wrong format");
        }
        return params;
    }

    /**
     * Each name and value is form-encoded with URLEncoder, so a space becomes "+" and "&" inside a
     * value becomes "%26", and the pairs are joined with "&".
     */
    private String encodeContentValues(ContentValues values) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : values.keySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(values.getAsString(key), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Only a URL starting with "https", checked case-sensitively, gets a TLS connection, pinned
     * through KeyPinStore when pinning is on and set up with the platform defaults otherwise.
     * Security setup exceptions are wrapped in an IOException so doInBackground reports them as an
     * IOExceptionExceptionError.
     */
    private HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection conn;
        String urlString = buildUrl();
        URL url;

        url = new URL(urlString);

        if (urlString.startsWith("https")) {
            conn = (HttpsURLConnection) url.openConnection();

            try {
                if (CommsManager.isUseSslPinning()) {
                    KeyPinStore keyPinStore = KeyPinStore.getInstance(request.getContext());
                    ((HttpsURLConnection) conn).setSSLSocketFactory(keyPinStore.getContext().getSocketFactory());
                } else {
                    setDefaultTrust((HttpsURLConnection) conn);
                }
            } catch (CertificateException | KeyStoreException | KeyManagementException | NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }
        // Both timeouts are 500000 milliseconds, a little over eight minutes.
        conn.setReadTimeout(500000);
        conn.setConnectTimeout(500000);
        conn.setDoInput(true);
        return conn;
    }

    /**
     * Uses the request's context to find the active network; none, or one not connected, yields a
     * NetworkError reported with status 0. Unlike most errors here, it goes to the logger only
     * under DEBUG.
     */
    private WebServiceResponse getNetworkError() {
        ConnectivityManager connectivityManager = (ConnectivityManager) request.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            NetworkError networkError = new NetworkError(null);
            if (commsmanager.commsManagerListener != null) {
                commsmanager.commsManagerListener.onNetworkError(networkError, 0, null);
            }
            if (DEBUG) {
                slackLogger.addLine("Network error: " + networkError.getMessage());
            }
            return networkError;
        }
        return null;
    }

    private String buildUrl() {
        // Append the resource endpoint to the base URL if there is one
        String resourceAndQuery = request.getResourceAndQuery();
        String urlString = request.getBaseUrl();
        if (resourceAndQuery != null && resourceAndQuery.length() > 0) {
            if (urlString.endsWith("/")) {
                if (resourceAndQuery.startsWith("/")) {
                    urlString = urlString + resourceAndQuery.substring(1);
                } else {
                    urlString = urlString + resourceAndQuery;
                }
            } else {
                if (resourceAndQuery.startsWith("/")) {
                    urlString = urlString + resourceAndQuery;
                } else {
                    urlString = urlString + "/" + resourceAndQuery;
                }
            }


        }
        logRequest(urlString);
        return urlString;
    }

    /**
     * Under DEBUG, logs the method and URL and, when present, the body.
     */
    private void logRequest(String urlString) {
        // Display debugging information about the request to logcat
        if (DEBUG) {
            Log.d(TAG, request.getClass().getSimpleName() + ": " + request.getMethod() + ": ==>" + urlString);
            slackLogger.addLine(request.getClass().getSimpleName() + ": " + request.getMethod() + ": ==>" + urlString);
            if (request.hasBody()) {
                Log.d(TAG, request.getClass().getName() + ": Body: " + request.getBody());
                slackLogger.addLine(request.getClass().getName() + ": Body: " + request.getBody());
            }
        }
    }

    /**
     * Passing null key and trust managers to init makes the context use the platform defaults. If
     * setup fails, the connection keeps the socket factory it already had and the failure is only
     * logged under DEBUG.
     */
    private void setDefaultTrust(HttpsURLConnection httpsUrlConnection) {
        // Use the platform's default certificate and host name checks
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d(TAG, request.getClass().getName() + ": Body: " + request.getBody());
            }
        }
    }


    /**
     * Reads the whole reader and ends every line with "\n", so "a\r\nb" becomes "a\nb\n". A read
     * error prints its stack trace and returns what was read so far, and the given reader is
     * closed in all cases.
     */
    public static String convertStreamToString(InputStreamReader is) {
        /*
         * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */
        BufferedReader reader = new BufferedReader(is);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
