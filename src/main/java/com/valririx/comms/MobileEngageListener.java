package com.valririx.comms;

/**
 * A request that authenticates with basic credentials.
 */
public interface MobileEngageListener {

    String getUserName();

    String getPassword();
}
