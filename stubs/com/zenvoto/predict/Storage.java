// Stands in for com.zenvoto.predict.Storage (the Predict recommendation SDK, not served by Maven
// Central): where the session keeps its values between runs.
package com.zenvoto.predict;

public interface Storage {

    void put(String key, Object value);

    Object get(String key);
}
