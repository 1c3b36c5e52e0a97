// Stands in for com.google.firebase.iid.InstanceIdResult (firebase-iid, not served by Maven Central).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
