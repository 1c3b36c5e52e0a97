// Stands in for com.algolia.instantsearch.model.SearchResults (InstantSearch Android v1, not served
// by Maven Central): a search answer read into its parts (hits, counts, page, facets).
package com.algolia.instantsearch.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SearchResults {

    public final JSONObject content;
    public final JSONArray hits;
    public final int nbHits;
    public final String query;
    public final int page;
    public final int nbPages;
    public final int hitsPerPage;
    public final int processingTimeMS;
    /** Each asked facet's values with their counts, in the order the service gave them. */
    public final Map<String, List<FacetValue>> facets;

    public SearchResults(JSONObject content) {
        this.content = content;
        JSONArray given = content.optJSONArray("hits");
        this.hits = given != null ? given : new JSONArray();
        this.nbHits = content.optInt("nbHits", hits.length());
        this.query = content.optString("query", "");
        this.page = content.optInt("page", 0);
        this.nbPages = content.optInt("nbPages", 0);
        this.hitsPerPage = content.optInt("hitsPerPage", 0);
        this.processingTimeMS = content.optInt("processingTimeMS", 0);
        Map<String, List<FacetValue>> facetMap = new LinkedHashMap<>();
        JSONObject facetsJson = content.optJSONObject("facets");
        if (facetsJson != null) {
            Iterator<String> attributes = facetsJson.keys();
            while (attributes.hasNext()) {
                String attribute = attributes.next();
                JSONObject counts = facetsJson.optJSONObject(attribute);
                List<FacetValue> values = new ArrayList<>();
                if (counts != null) {
                    Iterator<String> names = counts.keys();
                    while (names.hasNext()) {
                        String name = names.next();
                        values.add(new FacetValue(name, counts.optInt(name)));
                    }
                }
                facetMap.put(attribute, Collections.unmodifiableList(values));
            }
        }
        this.facets = Collections.unmodifiableMap(facetMap);
    }
}
