/*
 * Holds a named group of arguments that GraphQLQuery renders as an object value, such as filter:
 * {min: 1, tag: "x"}. The Builder collects arguments one at a time, and build() passes its name
 * and list to the constructor, which rejects a null name or a null list.
 */
package com.valririx.comms.graphql;

import java.util.ArrayList;
import java.util.List;

public class GraphQLCompoundArgument {
    private String name;
    private List<GraphQLArgument> arguments = new ArrayList<>();

    public GraphQLCompoundArgument(String name, List<GraphQLArgument> arguments) {
        GraphQLAssert.assertNotNull(name, "name cannot be null");
        GraphQLAssert.assertNotNull(arguments, "arguments cannot be null");

        this.name = name;
        this.arguments = arguments;
    }

    public String getName() {
        return name;
    }

    public List<GraphQLArgument> getArguments() {
        return arguments;
    }

    /**
     * True once any argument has a non-null value, and false for an empty list or one where every
     * value is null; GraphQLQuery leaves out the whole group in that case.
     */
    public boolean hasArguments() {
        for (GraphQLArgument argument : getArguments()) {
            if (argument.getValue() != null) {
                return true;
            }
        }

        return false;
    }

    public static GraphQLCompoundArgument.Builder newCompoundArgument() {
        return new GraphQLCompoundArgument.Builder();
    }

    public static class Builder {

        private String name;
        private List<GraphQLArgument> arguments = new ArrayList<>();

        public String getName() {
            return name;
        }

        public GraphQLCompoundArgument.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public GraphQLCompoundArgument.Builder argument(GraphQLArgument argument) {
            this.arguments.add(argument);
            return this;
        }

        /**
         * The built object keeps a reference to this builder's list, so arguments added later
         * appear in it too. A name that was never set reaches the constructor as null and throws
         * AssertException.
         */
        public GraphQLCompoundArgument build() {
            return new GraphQLCompoundArgument(name, arguments);
        }
    }
}
