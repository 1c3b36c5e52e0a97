package com.valririx.comms;

/**
 * The response of a call that succeeded or failed with empty data, for a request that names no
 * class of its own for that case.
 */
public class EmptyWebServiceResponse extends WebServiceResponse {
}
