/*
 * Keeps favorite articles in an insertion-ordered set. The set is loaded once in the constructor
 * from Utils under the FAVORITES key and written back in full after every change. Membership
 * relies on Article equality.
 */
package com.pritatra.newslibrary.model.repository;

import android.content.Context;

import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FavoriteRepository {

    protected static final String FAVORITES = "key:favorites";

    protected Set<Article> mFavorites;

    protected Context context;

    public FavoriteRepository(Context context) {
        this.context = context;
        mFavorites = new LinkedHashSet<>();
        load();
    }

    public boolean contains(Article article) {
        return mFavorites.contains(article);
    }

    /**
     * Always returns true. Re-adding an article already present keeps its original position in the
     * set.
     */
    public boolean add(Article feed) {
        mFavorites.add(feed);
        save();
        return true;
    }

    public boolean remove(Article feed) {
        if (mFavorites.contains(feed)) {
            mFavorites.remove(feed);
            save();
        }
        return true;
    }

    public void clear() {
        mFavorites.clear();
        save();
    }

    /**
     * Returns a new list with the most recently added first; changing it doesn't touch the stored
     * set.
     */
    public List<Article> get() {
        List<Article> reverse = new ArrayList<>(mFavorites);
        Collections.reverse(reverse);

        return reverse;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // A null result, such as when nothing is stored yet, falls back to an empty set.
        mFavorites = (Set<Article>) Utils.loadFromMemory(context, FAVORITES);
        if (mFavorites == null) {
            mFavorites = new LinkedHashSet<>();
        }
    }

    private void save() {
        Utils.saveInMemory(context, FAVORITES, mFavorites);
    }

}
