// Stand-in for the map SDK (com.evtetro.sdk), which no registry serves: a place search by text, a
// web call behind the licence check of EvtetroService.
package com.evtetro.sdk.services.api.textsearch;

import com.evtetro.sdk.services.api.EvtetroService;
import com.evtetro.sdk.services.api.ServicesException;
import com.evtetro.sdk.services.api.autosuggest.model.AutoSuggestAtlasResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public final class EvtetroTextSearch extends EvtetroService<AutoSuggestAtlasResponse, EvtetroTextSearch.TextSearchService> {
    private final String query;

    private EvtetroTextSearch(String query) {
        super(TextSearchService.class);
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String baseUrl() {
        return "https://apis.evtetro.com/advancedmaps/v1/";
    }

    @Override
    protected Call<AutoSuggestAtlasResponse> initializeCall() {
        return getLoginService(true).getCall(restApiKey(), query);
    }

    /** The web call (the stand-in's own path; it is never sent). */
    public interface TextSearchService {
        @GET("{rest_api_key}/textsearch")
        Call<AutoSuggestAtlasResponse> getCall(@Path("rest_api_key") String restApiKey,
                                               @Query("query") String query);
    }

    public static final class Builder {
        private String query;

        Builder() {
        }

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public EvtetroTextSearch build() {
            if (query == null) throw new ServicesException("A query is required");
            return new EvtetroTextSearch(query);
        }
    }
}
