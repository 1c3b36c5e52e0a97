// Stands in for com.algolia.search.saas.Query (algoliasearch-android 3.x, not served by Maven
// Central): the search parameters, sent as a URL-encoded parameter string (lists as JSON arrays).
package com.algolia.search.saas;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    private final Map<String, String> parameters = new TreeMap<>();

    public Query() {
    }

    public Query(String query) {
        setQuery(query);
    }

    /** A copy of another query, so a request in flight keeps the parameters it was sent with. */
    public Query(Query other) {
        parameters.putAll(other.parameters);
    }

    public Query setQuery(String query) {
        return set("query", query);
    }

    public String getQuery() {
        return parameters.get("query");
    }

    public Query setFilters(String filters) {
        return set("filters", filters);
    }

    public Query setFacets(String... facets) {
        return set("facets", facets == null ? null : new JSONArray(Arrays.asList(facets)).toString());
    }

    public Query setAttributesToRetrieve(String... attributes) {
        return set("attributesToRetrieve", attributes == null ? null : new JSONArray(Arrays.asList(attributes)).toString());
    }

    public Query setPage(Integer page) {
        return set("page", page == null ? null : page.toString());
    }

    /** The page asked for (0 when none was set). */
    public int getPage() {
        // 0 when unset; the library's getPage returns an Integer that is null then.
        String page = parameters.get("page");
        return page == null ? 0 : Integer.parseInt(page);
    }

    public Query setHitsPerPage(Integer hitsPerPage) {
        return set("hitsPerPage", hitsPerPage == null ? null : hitsPerPage.toString());
    }

    /** The parameters as the search service takes them: {@code name=value&…}, URL-encoded, by name. */
    public String build() {
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }

    private Query set(String name, String value) {
        if (value == null) {
            parameters.remove(name);
        } else {
            parameters.put(name, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return "Query{" + build() + "}";
    }
}
