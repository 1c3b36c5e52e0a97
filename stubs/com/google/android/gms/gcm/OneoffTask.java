// Stands in for com.google.android.gms.gcm.OneoffTask (Play services GCM, not served by Maven
// Central): a task that runs once, inside an execution window given in seconds from scheduling.
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.requiredNetwork, builder.persisted, builder.extras);
        this.windowStart = builder.windowStart;
        this.windowEnd = builder.windowEnd;
    }

    @Override
    long getWindowStart() {
        return windowStart;
    }

    @Override
    long getWindowEnd() {
        return windowEnd;
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean persisted;
        private Bundle extras;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder() {
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            return setServiceName(service.getName());
        }

        Builder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setExecutionWindow(long windowStartSeconds, long windowEndSeconds) {
            this.windowStart = windowStartSeconds;
            this.windowEnd = windowEndSeconds;
            return this;
        }

        /** Checks the task as Play services does: a service, a short tag and a valid window. */
        public OneoffTask build() {
            if (serviceName == null) {
                throw new IllegalArgumentException("Must provide an endpoint for this task by calling setService(ComponentName).");
            }
            if (tag == null || tag.length() > 100) {
                throw new IllegalArgumentException("Must provide a tag of at most 100 characters.");
            }
            if (windowStart < 0 || windowEnd <= windowStart) {
                throw new IllegalArgumentException("Must specify an execution window using setExecutionWindow, with start >= 0 and end > start.");
            }
            if (requiredNetwork < NETWORK_STATE_CONNECTED || requiredNetwork > NETWORK_STATE_ANY) {
                throw new IllegalArgumentException("Unknown network state: " + requiredNetwork);
            }
            return new OneoffTask(this);
        }
    }

    @Override
    public String toString() {
        return "OneoffTask{tag=" + getTag() + ", service=" + getServiceName()
                + ", window=[" + windowStart + "," + windowEnd + "]s, network=" + getRequiredNetwork() + "}";
    }
}
