/*
 * The account-opening answer, whose result holds the new account's id, token and verification.
 */
package unnamed;

import com.valririx.comms.WebServiceResponse;

/** The account just opened. */
public class RegistrationResponse extends WebServiceResponse {

    private RegistrationResult result;

    public RegistrationResult getResult() {
        return result;
    }
}
