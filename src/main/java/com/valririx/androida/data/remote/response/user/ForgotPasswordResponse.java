/*
 * Forgot-password result; all parsing and status handling come from BasicOkResponse.
 */
package com.valririx.androida.data.remote.response.user;

import com.valririx.androida.data.remote.apigateway.BasicOkResponse;

public class ForgotPasswordResponse extends BasicOkResponse {
}
