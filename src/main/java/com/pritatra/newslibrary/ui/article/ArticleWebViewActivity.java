/*
 * Displays one Article passed in by intent and toggles whether it is among the favorites. onCreate
 * reads the article, injects the managers and the repository from the application component, loads
 * the article link into the WebView and raises the ad counter. The options menu reads the
 * repository twice. onPrepareOptionsMenu reads it to label the item, and a tap reads it again to
 * choose between add and remove.
 */
package com.pritatra.newslibrary.ui.article;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.InterstitialAd;
import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AdManager;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import javax.inject.Inject;

/**
 * Shows an article's page in a WebView. The options menu adds the article to the favorites or
 * removes it. Each open counts toward the interstitial ad.
 */
public class ArticleWebViewActivity extends AppCompactBaseActivity {

    private final static String TAG = ArticleWebViewActivity.class.getSimpleName();

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    AdManager adManager;
    @Inject
    FavoriteRepository favoriteRepository;

    private Article mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets the user's theme in this call, so it must come before
        // setContentView.
        super.onCreate(savedInstanceState);

        // The sender puts the article under this same key
        mArticle = (Article) getIntent().getSerializableExtra(Constants.ARTICLE);

        setContentView(R.layout.activity_article_web_view);

        ((CoreApplication) getApplication())
                .getApplicationComponent()
                .inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The intent must carry an Article under Constants.ARTICLE; this line and loadUrl below
        // use it without a null check.
        getSupportActionBar().setTitle(mArticle.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // analyticsManager is set only by the inject call above, so this line must stay after it.
        analyticsManager.sendScreenView(Constants.ACTIVITY_ARTICLE_WEBVIEW);

        // Links followed inside the page stay in this WebView
        WebView webView = (WebView) findViewById(R.id.article_web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mArticle.getLink());

        // Count this open and show the interstitial on every interval
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.loadAd(adManager.buildAdRequest());
        // The counter is raised before the check, so this open is already counted when
        // showAdWhenWebViewActivity decides.
        adManager.incrementAdCountWhenWebViewActivity();
        if (adManager.showAdWhenWebViewActivity()) {
            interstitialAd.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.article_web_view, menu);
        return true;
    }

    /**
     * The favorite item's title tells whether a tap adds or removes the article.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favoriteItem = menu.findItem(R.id.article_web_view_favorite);
        favoriteItem.setTitle(favoriteRepository.contains(mArticle)
                ? R.string.menu_remove_favorite : R.string.menu_add_favorite);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            result = true;
        } else if (id == R.id.article_web_view_favorite) {
            // The event is sent on every tap, labelled with the article title, before the toggle
            // and whichever way the toggle goes.
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_SOCIAL,
                    Constants.FAVORITE_TRACKING_ACTION, mArticle.getTitle());

            // Whether the tap removes or adds is decided from the repository at tap time, not from
            // the label shown.
            if (favoriteRepository.contains(mArticle)) {
                favoriteRepository.remove(mArticle);
            } else {
                favoriteRepository.add(mArticle);
            }
            // onPrepareOptionsMenu updates the item's title
            invalidateOptionsMenu();
            result = true;
        } else {
            // Any other item goes to the superclass, and its answer is returned unchanged.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
