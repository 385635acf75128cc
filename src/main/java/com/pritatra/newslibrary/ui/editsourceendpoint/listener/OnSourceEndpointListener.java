/*
 * Callbacks for edits to a list of source endpoints; the edit dialog calls onAdded for a new
 * entry, onUpdated with its stored position.
 */
package com.pritatra.newslibrary.ui.editsourceendpoint.listener;

public interface OnSourceEndpointListener {

    void onAdded(String title, String url);

    void onUpdated(String title, String url, int position);

    void onMoveUp(int position);

    void onMoveDown(int position);

    void onRemoved(int position);
}
