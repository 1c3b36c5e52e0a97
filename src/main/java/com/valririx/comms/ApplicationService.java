package com.valririx.comms;

/**
 * A back end that requests are sent to.
 */
public interface ApplicationService {

    /** The base URL that each request's resource is appended to. */
    String getBaseUrl();

    /** Whether the traffic with this back end is logged. */
    boolean logTraffic();
}
