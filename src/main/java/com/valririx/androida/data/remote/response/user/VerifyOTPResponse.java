/*
 * OTP verification result; it adds only Serializable to BasicOkResponse.
 */
package com.valririx.androida.data.remote.response.user;

import com.valririx.androida.data.remote.apigateway.BasicOkResponse;

import java.io.Serializable;

public class VerifyOTPResponse extends BasicOkResponse implements Serializable {
}
