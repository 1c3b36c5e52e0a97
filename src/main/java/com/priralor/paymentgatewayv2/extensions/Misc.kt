/*
 * Ties Retrofit calls to cancellation signals and a progress dialog, and turns HTTP responses into
 * the app's Response envelope. enqueue shows the dialog, dismisses it when the call ends, reports
 * headers, then passes successful bodies and parsed error bodies alike to success. Only transport
 * or conversion failures reach failure. cancelOn and or let a signal cancel a call or merge two
 * signals.
 */
package com.priralor.paymentgatewayv2.extensions

import android.app.ProgressDialog
import android.widget.Toast
import androidx.core.os.CancellationSignal
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.priralor.paymentgatewayv2.api.model.Response
import java.io.IOException
import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback

/**
 * A CancellationSignal keeps a single listener, so a later cancelOn or or on the same signal
 * replaces this one; the isCanceled check skips cancelling a call already cancelled.
 */
fun <T> Call<T>.cancelOn(signal: CancellationSignal): Call<T> {
    signal.setOnCancelListener {
        if (!isCanceled) cancel()
    }
    return this
}

/**
 * The default failure handler toasts the message through the dialog's application context, so with
 * a null dialog a failure is silent.
 */
internal fun <T, D : ProgressDialog> Call<Response<T>>.enqueue(
        dialog: D?,
        success: (Response<T>) -> Unit,
        failure: (Response<JsonObject>) -> Unit = { response -> dialog?.context?.applicationContext?.let { context -> toastWith(context, response.message, Toast.LENGTH_LONG) } },
        headers: ((Headers) -> Unit)? = null
): Call<Response<T>> {
    // An exception from showing the dialog is swallowed so the request is still enqueued.
    try {
        if (dialog?.isShowing == false) {
            dialog.show()
        }
    } catch (e: Exception) {
    }
    this.enqueue(object : Callback<Response<T>> {
        override fun onResponse(call: Call<Response<T>>, response: retrofit2.Response<Response<T>>) {
            dialog?.dismiss()
            headers?.invoke(response.headers())
            // Non-2xx responses also go to success, with the parsed error body cast to
            // Response<T>; a 2xx with an empty body throws from inside the callback instead of
            // reaching failure.
            success((if (response.isSuccessful) response.body()
                    ?: throw NullPointerException("Received null response") else parse(response.errorBody())
            ) as Response<T>)
        }

        override fun onFailure(call: Call<Response<T>>, t: Throwable) {
            dialog?.dismiss()
            t.printStackTrace()
            val response = Response<JsonObject>("error", null, t.message ?: "Network error.")
            // Malformed JSON from the converter gets a user-facing message instead of the
            // exception text.
            if (t is JsonParseException) {
                response.message = "Error parsing response. Please try again."
            }
            failure(response)
        }

        // Builds an error response from the error body, taking status, data and message from it when it is a JSON object.
        fun parse(errorBody: ResponseBody?): Response<JsonObject> {
            // Starts from defaults and fills fields in order, so an exception keeps whatever was
            // set before it. Example: body {"status":"fail","error":"bad"} gives status "fail" and
            // a message of the whole raw body followed by "bad", because message was already set
            // to the body.
            val response = Response<JsonObject>("error", null, "Server error. Please try again.")
            try {
                val body = errorBody?.string().orEmpty()
                if (body.isNotBlank()) {
                    response.message = body
                    val element = parser.parse(body)
                    if (element.isJsonObject) {
                        val obj = element.asJsonObject
                        // asString and asJsonObject throw ClassCastException or
                        // IllegalStateException on unexpected JSON types; the catches below absorb
                        // these.
                        if (obj.get("status") != null) {
                            response.status = obj.get("status").asString
                        }
                        if (obj.get("data") != null) {
                            response.data = obj.get("data").asJsonObject
                        }
                        if (obj.get("message") != null) {
                            response.message = obj.get("message").asString
                        } else if (obj.get("error") != null) {
                            response.message = response.message + obj.get("error").asString
                        }
                    }
                } else {
                    // A blank body jumps to the IOException catch, leaving the default
                    // server-error message.
                    throw IOException()
                }
            } catch (e: IOException) {
            } catch (e: ClassCastException) {
            } catch (e: IllegalStateException) {
            } catch (e: JsonParseException) {
            }
            return response
        }
    })

    return this
}

// Returns a signal that is cancelled when either this or the other signal is cancelled.
fun CancellationSignal.or(other: CancellationSignal): CancellationSignal {
    val or = CancellationSignal()
    this.setOnCancelListener {
        or.cancel()
    }
    other.setOnCancelListener {
        or.cancel()
    }
    return or
}

private val parser = JsonParser()
