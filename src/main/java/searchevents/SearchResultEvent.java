package searchevents;

import org.json.JSONObject;

import graphql.GraphQlBuilder;

/**
 * Search results for the search screen: a filter integration's JSON or the Storefront's
 * predictive search.
 */
public class SearchResultEvent {
    /**
     * Starts null. It holds the filter integration's JSON when that source answered.
     */
    public JSONObject json;
    public GraphQlBuilder.PredictiveSearchResult predictiveSearch;
}
