package com.valririx.comms;

/**
 * A back end whose calls are authorized with an OAuth access token: when none is held for its
 * base URL, one is asked for at its OAuth URL with the client credentials (grant type
 * client_credentials) and sent with each call as a bearer token.
 */
public interface OAuthService extends ApplicationService {

    /** Where access tokens are given. */
    String getOAuthURL();

    String getClientId();

    /** The client's secret. */
    String getPassword();

    /** The scope the token is asked for. */
    String getScope();
}
