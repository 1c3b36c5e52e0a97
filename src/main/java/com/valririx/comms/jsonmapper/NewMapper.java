/*
 * Declares which response classes a mapper supplies for a successful reply, an error reply and an
 * empty reply.
 */
package com.valririx.comms.jsonmapper;

import com.valririx.comms.WebServiceErrorResponse;
import com.valririx.comms.WebServiceResponse;

public interface NewMapper {

    public Class<? extends WebServiceResponse> getOkResponse();

    public Class<? extends WebServiceErrorResponse> getErrorReponse();

    public Class<? extends WebServiceResponse> getEmptyResponse();
}
