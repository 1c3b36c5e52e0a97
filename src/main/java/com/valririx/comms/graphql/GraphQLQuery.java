/*
 * Turns a tree of GraphQLField objects into a GraphQL query string. getQueryString wraps the
 * top-level fields in one pair of braces, optionally after a mutation header. The list overload of
 * getQueryFields renders each top-level field, always followed by a brace block, and the
 * single-field overload recurses into the subfields. getQueryField writes each name with its
 * parenthesised arguments, and escapeString protects quoted values. Only the field list is kept,
 * so a query can be rendered any number of times.
 */
package com.valririx.comms.graphql;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GraphQLQuery {

    private List<GraphQLField> fields = new ArrayList<>();

    /**
     * An empty list is allowed and renders as {}.
     */
    public GraphQLQuery(List<GraphQLField> fields) {
        GraphQLAssert.assertNotNull(fields, "fields cannot be null");
        this.fields = fields;
    }

    public static GraphQLQuery.Builder newQuery() {
        return new GraphQLQuery.Builder();
    }

    public String getQueryString() {
        return getQueryString(false);
    }

    /**
     * Example: one field user with a non-string argument id of 5 and a param name gives {user(id:
     * 5){name}}. With isMutation set, the same text follows mutation RootMutationType with no
     * space between them.
     */
    public String getQueryString(boolean isMutation) {
        StringBuilder stringBuilder = new StringBuilder();

        if (isMutation) {
            stringBuilder.append("mutation RootMutationType");
        }

        stringBuilder.append("{").append(StringUtils.join(getQueryFields(fields), ", ")).append("}");

        return stringBuilder.toString();
    }

    /**
     * Top-level fields list their subfields first and their params after them, the reverse of the
     * nested overload. A top-level field with neither still gets an empty {} block.
     */
    private List<String> getQueryFields(List<GraphQLField> fields) {
        List<String> queryFields = new ArrayList<>();
        for (GraphQLField field : fields) {
            List<String> fieldList = new ArrayList<>();
            if (field.hasFields()) {
                for (GraphQLField subField : field.getFields()) {
                    fieldList.add(getQueryFields(subField));
                }
            }

            if (field.hasParams()) {
                fieldList.addAll(getFieldParams(field));
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("{")
                    .append(StringUtils.join(fieldList, ", "))
                    .append("}");

            queryFields.add(getQueryField(field) + stringBuilder.toString());
        }

        return queryFields;
    }

    /**
     * A nested field with subfields lists its params before the subfields. A field without
     * subfields gets a brace block only if it has params, so a plain leaf is just its name and
     * arguments. Example: address with param city and a subfield geo holding param lat renders as
     * address{city, geo{lat}}.
     */
    private String getQueryFields(GraphQLField field) {
        StringBuilder queryString = new StringBuilder();
        StringBuilder fieldListString = new StringBuilder();
        if (field.hasFields()) {
            List<String> fieldList = new ArrayList<>();
            fieldList.addAll(getFieldParams(field));

            for (GraphQLField subField : field.getFields()) {
                fieldList.add(getQueryFields(subField));
            }

            queryString.append(getQueryField(field));
            fieldListString.append("{");
            fieldListString.append(StringUtils.join(fieldList, ", "));
            fieldListString.append("}");
        } else {
            queryString.append(getQueryField(field));
            if (field.hasParams()) {
                String params = StringUtils.join(getFieldParams(field), ", ");
                queryString.append("{");
                queryString.append(params);
                queryString.append("}");
            }
        }

        // fieldListString stays empty in the leaf branch, so this append adds text only for fields
        // with subfields.
        queryString.append(fieldListString);

        return queryString.toString();
    }

    /**
     * Arguments with a null value are dropped, and compound arguments follow the plain ones. The
     * parentheses are written only if something remains, so a field whose arguments are all null
     * renders as its bare name.
     */
    private String getQueryField(GraphQLField field) {
        StringBuilder queryStringBuilder = new StringBuilder();

        queryStringBuilder.append(field.getName());
        if (field.hasArguments() || field.hasCompoundArguments()) {

            // Handle arguments
            List<String> args = new ArrayList<>();
            if (field.hasArguments()) {
                for (GraphQLArgument argument : field.getArguments()) {

                    if (argument.getValue() == null) {
                        continue;
                    }

                    String argumentString = argument.getName() + ": ";

                    // String values are wrapped in double quotes around their escaped text, while
                    // other values appear unquoted through toString(). Example: a string argument
                    // q with the value a"b renders as q: "a\"b".
                    if (argument.isString()) {
                        argumentString += "\"";
                    }

                    argumentString += argument.isString() ? escapeString(argument.getValue().toString()) : argument.getValue().toString();

                    if (argument.isString()) {
                        argumentString += "\"";
                    }

                    args.add(argumentString);
                }
            }

            // Handle compoundArgument
            if (field.hasCompoundArguments()) {
                List<String> fieldCompoundArguments = getFieldCompoundArguments(field);
                if (!fieldCompoundArguments.isEmpty()) {
                    args.addAll(fieldCompoundArguments);
                }
            }

            if (!args.isEmpty()) {
                queryStringBuilder.append("(");
                queryStringBuilder.append(StringUtils.join(args, ", "));
                queryStringBuilder.append(")");
            }
        }

        return queryStringBuilder.toString();
    }

    private List<String> getFieldParams(GraphQLField field) {
        List<String> params = new ArrayList<>();

        if (field.hasParams()) {
            for (GraphQLParam graphQLParam : field.getParams()) {
                params.add(graphQLParam.getName());
            }
        }

        return params;
    }

    /**
     * Each group with at least one non-null value becomes name: {k: v, ...}, using the same
     * quoting and null skipping as plain arguments. Groups holding only null values are left out,
     * so no empty {} appears. Example: a group filter with min 1 and a null max gives filter:
     * {min: 1}.
     */
    private List<String> getFieldCompoundArguments(GraphQLField field) {
        List<String> compoundArguments = new ArrayList<>();

        if (field.hasCompoundArguments()) {
            for (GraphQLCompoundArgument compoundArgument : field.getCompoundArguments()) {

                if(!compoundArgument.hasArguments()) {
                    continue;
                }

                StringBuilder agumentString = new StringBuilder();

                agumentString.append(compoundArgument.getName()).append(": ").append("{");
                List<String> arguments = new ArrayList<>();
                for (GraphQLArgument argument : compoundArgument.getArguments()) {

                    if (argument.getValue() == null) {
                        continue;
                    }

                    StringBuilder innerString = new StringBuilder();

                    innerString.append(argument.getName());
                    innerString.append(": ");

                    if (argument.isString()) {
                        innerString.append("\"");
                    }

                    innerString.append(argument.isString() ? escapeString(argument.getValue().toString()) : argument.getValue().toString());

                    if (argument.isString()) {
                        innerString.append("\"");
                    }

                    arguments.add(innerString.toString());
                }

                agumentString.append(StringUtils.join(arguments, ", "));
                agumentString.append("}");

                compoundArguments.add(agumentString.toString());
            }
        }

        return compoundArguments;
    }

    // a JSON list given as a string (search_term, numericFilters) is unquoted by its caller and stays as it is
    private static String escapeString(String value) {
        if (value.startsWith("[")) {
            return value;
        }
        // Backslashes are doubled before quotes are escaped, so the backslash inserted for a quote
        // is not doubled again; for example, a\b"c becomes a\\b\"c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * build() passes the builder's own list, so later field() calls change what the built query
     * renders.
     */
    public static class Builder {

        private List<GraphQLField> fields = new ArrayList<>();

        public List<GraphQLField> getFields() {
            return fields;
        }

        public GraphQLQuery.Builder field(GraphQLField field) {
            this.fields.add(field);
            return this;
        }

        public GraphQLQuery build() {
            return new GraphQLQuery(fields);
        }
    }
}
