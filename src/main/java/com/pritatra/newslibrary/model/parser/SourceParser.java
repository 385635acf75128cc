package com.pritatra.newslibrary.model.parser;

import android.util.Log;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled sources: a JSON array of objects with "title", "imageAsset", "webPage" and
 * "endpoints", each endpoint an object with "title" and "url". Every source comes out checked
 * and not manual, every endpoint not manual. Invalid JSON is logged and the sources read before
 * it are kept.
 */
public class SourceParser {

    private static final String TAG = SourceParser.class.getSimpleName();

    private final String json;

    public SourceParser(String json) {
        this.json = json;
    }

    public List<Source> getSources() {
        List<Source> sources = new ArrayList<>();

        try {
            JSONArray jsonSources = new JSONArray(json);
            for (int i = 0; i < jsonSources.length(); i++) {
                JSONObject jsonSource = jsonSources.getJSONObject(i);

                List<SourceEndpoint> endpoints = new ArrayList<>();
                JSONArray jsonEndpoints = jsonSource.getJSONArray("endpoints");
                for (int j = 0; j < jsonEndpoints.length(); j++) {
                    JSONObject jsonEndpoint = jsonEndpoints.getJSONObject(j);
                    endpoints.add(new SourceEndpoint(jsonEndpoint.getString("title"),
                            jsonEndpoint.getString("url"), false));
                }

                Source source = new Source(jsonSource.getString("title"),
                        jsonSource.getString("imageAsset"))
                        .setWebPage(jsonSource.getBoolean("webPage"))
                        .setEndpoints(endpoints);
                sources.add(source);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Cannot parse sources, message : " + e.getMessage());
        }

        return sources;
    }
}
