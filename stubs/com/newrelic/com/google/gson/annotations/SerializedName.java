// Stands in for com.newrelic.com.google.gson.annotations.SerializedName, the copy of Gson's
// annotation that the New Relic agent (not served by Maven Central) ships in its own package.
// Gson reads only com.google.gson.annotations.SerializedName, so it ignores this one and names a
// field by its Java name; the fields that carry it are named as their JSON keys.
package com.newrelic.com.google.gson.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
