/*
 * Contract for turning a raw response string into an OldWebServiceResponse.
 */
package com.valririx.comms.jsonmapper;

import com.valririx.comms.OldWebServiceResponse;

public interface OldMapper {
    public OldWebServiceResponse handleJSonMapping(String response);
}
