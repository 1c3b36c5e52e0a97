/*
 * Throwable whose message always asks the user to log in and retry.
 */
package com.valririx.androida.dependencyinjection.user;

public class UserComponentException extends Throwable {
    @Override
    public String getMessage() {
        return "Are you sure you are logged in? Please Login and try again.";
    }
}
