// Stands in for com.google.android.gms.gcm.Task (Play services GCM, not served by Maven Central):
// a unit of work for a GcmTaskService, with the conditions under which it may run.
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final int requiredNetwork;
    private final boolean persisted;
    private final Bundle extras;

    Task(String serviceName, String tag, int requiredNetwork, boolean persisted, Bundle extras) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.requiredNetwork = requiredNetwork;
        this.persisted = persisted;
        this.extras = extras;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public Bundle getExtras() {
        return extras;
    }

    /** Seconds from scheduling after which the task may run. */
    abstract long getWindowStart();

    /** Seconds from scheduling by which the task should have run. */
    abstract long getWindowEnd();
}
