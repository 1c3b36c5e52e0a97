/*
 * Holds the client credentials and the target environment the SDK runs against. It is built
 * through the nested Builder and checked with isValid before PriraLor accepts it. The environment
 * may be any int on the way in, and getEnvironment coerces it to sandbox on read when it matches
 * neither constant.
 */
package com.priralor.android;

public class Config {

    public static final int ENVIRONMENT_SANDBOX = 100;
    public static final int ENVIRONMENT_LIVE = 200;

    private String clientId, clientSecret;
    /**
     * Sandbox unless a builder or setter says otherwise.
     */
    private int environment = ENVIRONMENT_SANDBOX;

    private Config() {}

    /**
     * The credentials pass through StringUtils.nullify before they are stored, while the
     * environment is copied unchanged and only normalised later in getEnvironment.
     */
    private Config(Builder builder) {
        setClientId(StringUtils.nullify(builder.clientId));
        setClientSecret(StringUtils.nullify(builder.clientSecret));
        setEnvironment(builder.environment);
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    /**
     * Any value other than the two constants is overwritten with sandbox and kept, so 150 becomes
     * 100 on the first read and stays 100 on later reads.
     */
    public int getEnvironment() {
        if(environment != ENVIRONMENT_SANDBOX && environment != ENVIRONMENT_LIVE) {
            environment = ENVIRONMENT_SANDBOX;
        }
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    /**
     * Requires both credentials to be non-empty according to StringUtils.isEmpty; the environment
     * has no effect on validity.
     */
    public boolean isValid(){
        return !StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(clientSecret);
    }

    public static class Builder {

        private String clientId, clientSecret;
        private int environment;

        /**
         * The environment starts at sandbox, so a builder whose setEnvironment is never called
         * produces a sandbox config.
         */
        public Builder(String clientId, String clientSecret){
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            environment = ENVIRONMENT_SANDBOX;
        }

        String getClientId() {
            return clientId;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        String getClientSecret() {
            return clientSecret;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        int getEnvironment() {
            return environment;
        }

        public Builder setEnvironment(int environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Does no validation here; an incomplete config is rejected later by
         * Preconditions.checkConfigValid.
         */
        public Config build() {
            return new Config(this);
        }

    }
}
