/*
 * Describes one node of a GraphQL selection: a name, nested subfields, plain and compound
 * arguments, and params, which GraphQLQuery writes as bare names inside the field's brace block.
 * The Builder appends to its own lists, and build() hands those same lists to the constructor, so
 * a built field and its Builder share them. GraphQLQuery walks the tree through the has* checks
 * and the getters.
 */
package com.valririx.comms.graphql;

import java.util.ArrayList;
import java.util.List;

public class GraphQLField {

    private String name;
    private List<GraphQLField> fields = new ArrayList<>();
    private List<GraphQLArgument> arguments = new ArrayList<>();
    private List<GraphQLCompoundArgument> compoundArguments = new ArrayList<>();
    private List<GraphQLParam> params = new ArrayList<>();

    /**
     * Only the name is checked here. A null list stored through this constructor makes the
     * matching has* method throw NullPointerException, but the Builder always supplies non-null
     * lists.
     */
    public GraphQLField(String name, List<GraphQLField> fields, List<GraphQLArgument> arguments, List<GraphQLCompoundArgument> compoundArguments, List<GraphQLParam> params) {
        GraphQLAssert.assertNotNull(name, "name cannot be null");

        this.name = name;
        this.fields = fields;
        this.arguments = arguments;
        this.compoundArguments = compoundArguments;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public List<GraphQLField> getFields() {
        return fields;
    }

    public List<GraphQLArgument> getArguments() {
        return arguments;
    }

    public List<GraphQLCompoundArgument> getCompoundArguments() {
        return compoundArguments;
    }

    public List<GraphQLParam> getParams() {
        return params;
    }

    /**
     * GraphQLQuery uses this check to choose between rendering a nested selection and rendering a
     * leaf.
     */
    public boolean hasFields() {
        return !fields.isEmpty();
    }

    public boolean hasArguments() {
        return !arguments.isEmpty();
    }

    public boolean hasCompoundArguments() {
        return !compoundArguments.isEmpty();
    }

    public boolean hasParams() {
        return !params.isEmpty();
    }


    public static GraphQLField.Builder newField() {
        return new GraphQLField.Builder();
    }

    public static class Builder {

        private String name;
        private List<GraphQLField> fields = new ArrayList<>();
        private List<GraphQLArgument> arguments = new ArrayList<>();
        private List<GraphQLCompoundArgument> compoundArguments = new ArrayList<>();
        private List<GraphQLParam> params = new ArrayList<>();

        public String getName() {
            return name;
        }

        public GraphQLField.Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * These getters return the live lists, so a caller can add to them directly as well as
         * through the appending methods below.
         */
        public List<GraphQLField> getFields() {
            return fields;
        }

        public List<GraphQLArgument> getArguments() {
            return arguments;
        }

        public List<GraphQLCompoundArgument> getCompoundArguments() {
            return compoundArguments;
        }

        public List<GraphQLParam> getParams() {
            return params;
        }

        public GraphQLField.Builder field(GraphQLField field) {
            this.fields.add(field);
            return this;
        }

        public GraphQLField.Builder argument(GraphQLArgument argument) {
            this.arguments.add(argument);
            return this;
        }

        public GraphQLField.Builder compoundArgument(GraphQLCompoundArgument argument) {
            this.compoundArguments.add(argument);
            return this;
        }

        public GraphQLField.Builder param(GraphQLParam param) {
            this.params.add(param);
            return this;
        }

        /**
         * A name that was never set throws AssertException here. Because the lists are passed
         * without copying, further builder calls still change the field that was returned.
         */
        public GraphQLField build() {
            return new GraphQLField(name, fields, arguments, compoundArguments, params);
        }
    }
}
