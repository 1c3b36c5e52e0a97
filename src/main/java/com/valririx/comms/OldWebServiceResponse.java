/*
 * Abstract response type adding nothing beyond WebServiceResponse's fields and accessors.
 */
package com.valririx.comms;

public abstract class OldWebServiceResponse extends WebServiceResponse {
}
