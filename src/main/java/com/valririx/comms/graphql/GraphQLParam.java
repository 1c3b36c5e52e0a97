package com.valririx.comms.graphql;

/**
 * A field asked for by name only.
 */
public class GraphQLParam {

    private String name;

    public GraphQLParam(String name) {
        GraphQLAssert.assertNotNull(name, "name cannot be null");
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static GraphQLParam.Builder newParam() {
        return new GraphQLParam.Builder();
    }

    public static class Builder {

        private String name;

        public GraphQLParam.Builder setName(String name) {
            this.name = name;
            return this;
        }

        public GraphQLParam build() {
            return new GraphQLParam(name);
        }
    }
}
