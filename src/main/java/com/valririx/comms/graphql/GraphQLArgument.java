package com.valririx.comms.graphql;

public class GraphQLArgument {

    /** How the value is written in the query: only strings are quoted. */
    public enum GraphQLArgumentType {
        STRING,
        NUMBER,
        BOOLEAN,
        LIST
    }

    private String name;
    private Object value;
    private GraphQLArgumentType type;

    public GraphQLArgument(String name, Object value, GraphQLArgumentType type) {
        GraphQLAssert.assertNotNull(name, "name cannot be null");

        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public boolean isString() {
        return type == GraphQLArgumentType.STRING;
    }

    public static GraphQLArgument.Builder newArgument() {
        return new GraphQLArgument.Builder();
    }

    public static class Builder {

        private String name;
        private Object value;
        private GraphQLArgumentType type;

        public GraphQLArgument.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public GraphQLArgument.Builder setValue(Object value) {
            this.value = value;
            return this;
        }

        public GraphQLArgument.Builder setType(GraphQLArgumentType type) {
            this.type = type;
            return this;
        }

        public GraphQLArgument build() {
            return new GraphQLArgument(name, value, type);
        }
    }
}
