// Stand-in for the maker's JSON helper com.obtalin.core.json.HttpJsonAdapter,
// written from the app's callers only; hands on to Gson.
package com.obtalin.core.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class HttpJsonAdapter {
    private static final HttpJsonAdapter instance = new HttpJsonAdapter();

    private final Gson gson = new Gson();

    private HttpJsonAdapter() {
    }

    public static HttpJsonAdapter getInstance() {
        return instance;
    }

    /** Returns json read as clazz, or null when it is not valid JSON for clazz. */
    public <T> T get(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
