/*
 * Drives ArticleWebViewActivity through Robolectric, passing an Article as an intent extra. It
 * toggles the favorite through the toolbar menu item and reads that item's title to see the
 * current state. Favorites saved from two screens are read back through FavoriteActivity's list,
 * one is opened again by a tap, and a new FavoriteRepository must then return both, newest first.
 * A second test opens the screen interval times and checks that the ad manager then wants an
 * interstitial.
 */
package com.pritatra.newslibrary.ui.article;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.source.FavoriteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article screen, its favorite toggle, the favorites list and the ad count. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWebViewActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static Article article(String title) {
        return Article.build("BBC News", "World", title, null, "About " + title,
                "http://localhost/" + title, null);
    }

    private static ArticleWebViewActivity open(Intent intent) {
        ArticleWebViewActivity activity =
                Robolectric.buildActivity(ArticleWebViewActivity.class, intent).setup().get();
        // Idling the main looper runs any messages posted during setup before the caller inspects
        // the screen.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static ArticleWebViewActivity open(Article article) {
        return open(new Intent().putExtra(Constants.ARTICLE, article));
    }

    private static MenuItem favoriteItem(ArticleWebViewActivity activity) {
        // Idling first lets anything posted by the last toggle run before the menu item is read.
        // The item's title, add or remove, is how these tests read the favorite state.
        shadowOf(getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.article_web_view_favorite);
    }

    private static void toggle(ArticleWebViewActivity activity) {
        // The handler is called directly with the toolbar's real menu item instead of a click, so
        // the toggle runs before this returns.
        activity.onOptionsItemSelected(favoriteItem(activity));
    }

    @Test
    public void favoritesToggleListNewestFirstReopenAndSurviveARestart() {
        Article older = article("Older");
        ArticleWebViewActivity activity = open(older);
        assertEquals("Older", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("http://localhost/Older",
                shadowOf((WebView) activity.findViewById(R.id.article_web_view)).getLastLoadedUrl());

        String add = activity.getString(R.string.menu_add_favorite);
        String remove = activity.getString(R.string.menu_remove_favorite);
        assertEquals(add, favoriteItem(activity).getTitle().toString());
        toggle(activity);
        assertTrue(activity.favoriteRepository.contains(older));
        assertEquals(remove, favoriteItem(activity).getTitle().toString());
        toggle(activity);
        assertEquals(0, activity.favoriteRepository.get().size());
        assertEquals(add, favoriteItem(activity).getTitle().toString());
        // This third toggle leaves Older as a favorite again, so it was saved before Newer.
        toggle(activity);

        Article newer = article("Newer");
        // Newer is favorited from a separate screen after Older, which is why it must be listed
        // first.
        toggle(open(newer));

        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) favorites.findViewById(R.id.favorite_list);
        // The list must hold exactly the two favorites, with the newest in the first row.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Newer", ((TextView) list.getChildAt(0).findViewById(R.id.article_title))
                .getText().toString());
        assertEquals("Older", ((TextView) list.getChildAt(1).findViewById(R.id.article_title))
                .getText().toString());

        // A tap opens the article, which the screen knows as a favorite
        list.getChildAt(1).findViewById(R.id.row_article).performClick();
        // getNextStartedActivity returns the intent that the tap started without launching it, so
        // the test opens that intent by hand.
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), intent.getComponent().getClassName());
        ArticleWebViewActivity reopened = open(intent);
        assertEquals("Older", reopened.getSupportActionBar().getTitle().toString());
        // The reopened screen offers removal, so the article carried by the favorites list's
        // intent is recognized as already saved.
        assertEquals(remove, favoriteItem(reopened).getTitle().toString());

        // A new FavoriteRepository reads the stored favorites, which shows they persist beyond the
        // screens and keep newest-first order. The comparison relies on Article equality.
        assertEquals(Arrays.asList(newer, older), new FavoriteRepository(TestSupport.app()).get());
    }

    @Test
    public void eachOpenCountsTowardTheInterstitial() {
        // Each open builds a new activity with its own adManager, so the count must persist
        // between them. After interval opens, the last screen's manager reports the ad as due.
        int interval = Integer.parseInt(
                TestSupport.app().getString(R.string.admob_interstitial_web_view_interval));
        ArticleWebViewActivity activity = null;
        for (int i = 0; i < interval; i++) {
            activity = open(article("Any"));
        }
        assertTrue(activity.adManager.showAdWhenWebViewActivity());
    }
}
