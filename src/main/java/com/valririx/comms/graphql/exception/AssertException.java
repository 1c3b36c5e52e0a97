/*
 * Unchecked exception that GraphQLAssert throws when a required value is null.
 */
package com.valririx.comms.graphql.exception;

public class AssertException extends GraphQLException {
    public AssertException(String message) {
        super(message);
    }
}
