/*
 * Keeps an ordered, checkable list of news sources plus a separate list of user-added sources,
 * both stored through Utils under two keys. The constructor merges the stored list with sources
 * parsed from the bundled raw resource and saves the result. Readers reload both lists from
 * storage before reading. Mutators change the in-memory lists and then save both, so a reader sees
 * the state of the last save.
 */
package com.pritatra.newslibrary.model.repository;

import android.content.Context;
import android.util.Log;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.parser.SourceParser;
import com.pritatra.newslibrary.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SourceRepository {

    private static final String TAG = SourceRepository.class.getSimpleName();
    private static final String SOURCES_ORDERED = "sources-ordered";
    private static final String SOURCES_ADDED = "sources-added";

    private List<Source> mSources;
    private List<Source> mSourcesAdded;
    private final Context mContext;

    public SourceRepository(Context context) {
        mContext = context;

        // Load previous sources
        load();

        // Get sources from the bundled raw resource
        List<Source> jsonSources = getSources(context);
        if (mSources == null) {
            mSources = new ArrayList<Source>(jsonSources);
        } else {
            // Sources are matched by equals. A matched source keeps its stored object, position
            // and checked state, and only its endpoints are merged. With an empty stored list,
            // each bundled source is simply appended.
            for (Source jsonSource : jsonSources) {
                if (mSources.contains(jsonSource)) {
                    int position = mSources.indexOf(jsonSource);
                    List<SourceEndpoint> sourceEndpoints = mSources.get(position).getEndpoints();
                    List<SourceEndpoint> jsonSourceEndpoints = jsonSource.getEndpoints();

                    List<SourceEndpoint> mergeEndpoints = new ArrayList<SourceEndpoint>();
                    // Stored endpoints survive only if they are still bundled, in stored order,
                    // and new bundled ones follow. For stored [A, B, C] and bundled [B, D] the
                    // result is [B, D]. Removing from jsonSourceEndpoints alters the bundled
                    // source's own list.
                    for (SourceEndpoint sourceEndpoint : sourceEndpoints) {
                        if (jsonSourceEndpoints.contains(sourceEndpoint)) {
                            mergeEndpoints.add(sourceEndpoint);
                            jsonSourceEndpoints.remove(sourceEndpoint);
                        }
                    }
                    mergeEndpoints.addAll(jsonSourceEndpoints);
                    mSources.get(position).setEndpoints(mergeEndpoints);
                } else {
                    // Add source
                    mSources.add(jsonSource);
                }
            }

            // Remove sources that are neither added by the user nor bundled
            List<Source> clone = new ArrayList<Source>(mSources);
            clone.removeAll(mSourcesAdded);
            clone.removeAll(jsonSources);
            mSources.removeAll(clone);
        }

        save();
    }

    public List<Source> getAll() {
        load();

        return mSources;
    }

    public Source get(int position) {
        load();

        return mSources.get(position);
    }

    public List<Source> getActive() {
        load();

        List<Source> ret = new LinkedList<Source>();

        for (Source mSource : mSources) {
            if (mSource.getChecked()) {
                ret.add(mSource);
            }
        }

        return ret;
    }

    /**
     * Replaces the entry at position and also records the new source as user-added, so the
     * constructor's pruning keeps it.
     */
    public void save(int position, Source source) {
        mSources.set(position, source);
        mSourcesAdded.add(source);
        save();
    }

    public void addSource(Source source) {
        mSources.add(source);
        mSourcesAdded.add(source);
        save();
    }

    public void removeSource(int position) {
        Source sourceRemoved = mSources.remove(position);
        // Check if it previously added and remove it from the local list
        for (int index = 0; index < mSourcesAdded.size(); index++) {
            Source source = mSourcesAdded.get(index);
            if (source.equals(sourceRemoved)) {
                mSourcesAdded.remove(index--);
            }
        }
        save();
    }

    public void removeSourceAdded(Source source) {
        mSourcesAdded.remove(source);
        save();
    }

    /**
     * Swaps with the previous entry, so [X, Y, Z] with position 2 becomes [X, Z, Y]. Position 0 or
     * a single-item list leaves the list unchanged and unsaved.
     */
    public void moveUp(int position) {
        if (mSources.size() > 1) {
            if (position != 0) {
                Source sourceA = mSources.get(position);
                Source sourceB = mSources.get(position - 1);
                mSources.set(position - 1, sourceA);
                mSources.set(position, sourceB);
                save();
            }
        }
    }

    /**
     * Mirror of moveUp: swaps with the next entry, and the last position is a no-op.
     */
    public void moveDown(int position) {
        if (mSources.size() > 1) {
            if (position != mSources.size() - 1) {
                Source sourceA = mSources.get(position);
                Source sourceB = mSources.get(position + 1);
                mSources.set(position + 1, sourceA);
                mSources.set(position, sourceB);
                save();
            }
        }
    }

    /**
     * Drops all user-added sources and restores the bundled list by reparsing the raw resource.
     */
    public void reset(Context context) {
        mSources.clear();
        mSourcesAdded.clear();
        mSources = getSources(context);
        save();
    }

    /**
     * Toggles the checked flag that getActive filters on.
     */
    public void changeStatusFromSourceWithPosition(int position) {
        boolean state = mSources.get(position).getChecked();
        mSources.get(position).setChecked(!state);
        save();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        mSources = (List<Source>) Utils.loadFromMemory(mContext, SOURCES_ORDERED);
        if (mSources == null) {
            mSources = new ArrayList<Source>();
        }

        mSourcesAdded = (List<Source>) Utils.loadFromMemory(mContext, SOURCES_ADDED);
        if (mSourcesAdded == null) {
            mSourcesAdded = new ArrayList<Source>();
        }
    }

    private void save() {
        Utils.saveInMemory(mContext, SOURCES_ORDERED, mSources);
        Utils.saveInMemory(mContext, SOURCES_ADDED, mSourcesAdded);
    }

    /**
     * Get list of Sources from the bundled raw resource.
     *
     * @return Bundled Sources
     */
    private List<Source> getSources(Context context) {
        // Lines are appended without separators. On IOException, the text read so far is still
        // passed to SourceParser.
        InputStream inputStream = context.getResources().openRawResource(R.raw.data);
        BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(inputStream));

        StringBuilder sources = new StringBuilder();
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sources.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            Log.w(TAG, "Something went wrong loading sources");
        }

        SourceParser jsonParser = new SourceParser(sources.toString());
        return jsonParser.getSources();
    }

}
