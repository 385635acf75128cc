package com.pritatra.newslibrary.manager;

import android.content.Context;
import android.util.Log;

/**
 * Records screen views and events. No analytics service is reachable from this app's hosts, so
 * each one is written to the log.
 */
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();

    public AnalyticsManager(Context context) {
    }

    public void sendScreenView(String screenName) {
        Log.i(TAG, "Screen view: " + screenName);
    }

    public void sendEvent(String category, String action) {
        Log.i(TAG, "Event: " + category + ", " + action);
    }

    public void sendEvent(String category, String action, String label) {
        Log.i(TAG, "Event: " + category + ", " + action + ", " + label);
    }
}
