/*
 * Shows the favorite articles in a RecyclerView and opens the tapped one in
 * ArticleWebViewActivity. onCreate wires an adapter to a list that starts empty. Each onResume
 * replaces that list's contents with what the repository returns, so the rows follow changes made
 * while this screen was in the background. A click maps the row position back into the same list.
 */
package com.pritatra.newslibrary.ui.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the favorite articles, newest first. A tap opens the article.
 */
public class FavoriteActivity extends AppCompactBaseActivity implements
        FavoriteFragmentAdapter.OnClickListener {

    private final static String TAG = FavoriteActivity.class.getSimpleName();

    @Inject
    FavoriteRepository favoriteRepository;

    private FavoriteFragmentAdapter mAdapter;
    /**
     * The same list instance the adapter holds; refilled in place in onResume.
     */
    private List<Article> mFavorites = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class applies the chosen theme here, before the layout is inflated.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorite);

        /* Inject dependencies */
        ((CoreApplication) getApplication()).getApplicationComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_activity_favorite);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.favorite_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Replacing the mFavorites field with a new list would leave the adapter bound to the old
        // one.
        mAdapter = new FavoriteFragmentAdapter(this, this, mFavorites);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reloads the favorites, so an article removed on the article screen disappears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first keeps the repository result from being appended to the previous rows.
        // onResume also runs right after onCreate, and that first run is what fills the list.
        mFavorites.clear();
        mFavorites.addAll(favoriteRepository.get());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(this, ArticleWebViewActivity.class);
        // position indexes mFavorites, which matches the adapter's rows as long as both share this
        // list.
        intent.putExtra(Constants.ARTICLE, mFavorites.get(position));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
