/*
 * Null check for the GraphQL model constructors: a null value throws AssertException with the
 * given message.
 */
package com.valririx.comms.graphql;

import com.valririx.comms.graphql.exception.AssertException;

public class GraphQLAssert {
    public static void assertNotNull(Object object, String message) {
        if (object == null) {
            throw new AssertException(message);
        }
    }
}
