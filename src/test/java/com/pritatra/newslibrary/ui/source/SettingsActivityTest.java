/*
 * Robolectric tests that open SettingsActivity's preference fragment and change preferences by
 * key. They check that UserPreferencesUtils reads back what each change wrote, and that the
 * block-image setting reaches the favorite rows. Another test checks that the clear-favorites
 * entry empties storage that a fresh FavoriteRepository also sees. TestSupport.tearDown resets the
 * shared app state after each test.
 */
package com.pritatra.newslibrary.ui.source;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.util.UserPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen writes what UserPreferencesUtils reads, and clears favorites. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    /**
     * The settings fragment is a framework fragment, so it is found through getFragmentManager,
     * not the support manager. The main looper is idled first so that its transaction has
     * committed.
     */
    private static SettingsActivity.SettingsFragment open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return (SettingsActivity.SettingsFragment) activity.getFragmentManager()
                .findFragmentById(R.id.settings_container);
    }

    @Test
    public void thePreferencesAreTheOnesTheAppReads() {
        SettingsActivity.SettingsFragment fragment = open();

        ListPreference days = (ListPreference) fragment.findPreference("prefRemoveArticles");
        // Every entry value is stored and then read back as an int, so each entry value must be a
        // plain integer string.
        for (CharSequence value : days.getEntryValues()) {
            days.setValue(value.toString());
            assertEquals(Integer.parseInt(value.toString()),
                    UserPreferencesUtils.getPrefRemoveArticles(TestSupport.app()));
        }
        ((CheckBoxPreference) fragment.findPreference("prefLargeTextSize")).setChecked(true);
        assertTrue(UserPreferencesUtils.getPrefLargeTextSize(TestSupport.app()));
        ((CheckBoxPreference) fragment.findPreference("prefKeepScreenOn")).setChecked(true);
        assertTrue(UserPreferencesUtils.getPrefKeepScreenOn(TestSupport.app()));

        // Blocking images hides them in the favorite rows
        ((CheckBoxPreference) fragment.findPreference("prefBlockImage")).setChecked(true);
        // The favorite has an image URL, so its row would show an image if the block setting were
        // ignored.
        fragment.favoriteRepository.add(Article.build("BBC News", "World", "Pictured", null, "About",
                "http://localhost/pictured", "http://localhost/picture.jpg"));
        // FavoriteActivity is built after the preference is set. Idling the looper lets the list
        // bind its first row before getChildAt(0) reads it.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.favorite_list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.article_image).getVisibility());
    }

    @Test
    public void clearingFavoritesEmptiesTheAppsRepository() {
        SettingsActivity.SettingsFragment fragment = open();
        fragment.favoriteRepository.add(Article.build("BBC News", "World", "Kept", null, "About",
                "http://localhost/kept", null));

        // A PreferenceFragment lists its preferences in android.R.id.list. Clicking the list item
        // found by identity runs the same handling as a tap on Clear favorites.
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == fragment.findPreference("prefClearFavorites")) {
                shadowOf(list).performItemClick(i);
            }
        }
        assertEquals(0, fragment.favoriteRepository.get().size());
        // A separately built repository also reads zero, so the clear reached storage and not only
        // the fragment's instance.
        assertEquals(0, new FavoriteRepository(TestSupport.app()).get().size());
    }
}
