/*
 * Unchecked base exception for the GraphQL query builder, with constructors for a message alone, a
 * message with a cause, or a cause alone.
 */
package com.valririx.comms.graphql.exception;

public class GraphQLException extends RuntimeException {
    public GraphQLException(String message) {
        super(message);
    }

    public GraphQLException(String message, Throwable cause) {
        super(message, cause);
    }

    public GraphQLException(Throwable cause) {
        super(cause);
    }
}
