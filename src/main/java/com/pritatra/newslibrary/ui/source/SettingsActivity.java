/*
 * Hosts the settings screen. onCreate sets the toolbar as the action bar with an up arrow and, on
 * a first creation, places a SettingsFragment in the settings container. The fragment gets its
 * FavoriteRepository from the application component, builds its list from R.xml.preferences and
 * listens for clicks on the clear-favorites item, which empties the repository and shows a toast.
 * The up arrow finishes the activity rather than starting another one.
 */
package com.pritatra.newslibrary.ui.source;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.model.repository.FavoriteRepository;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;

import javax.inject.Inject;

/**
 * Shows the user settings ({@link SettingsFragment}) under a toolbar.
 */
public class SettingsActivity extends AppCompactBaseActivity {

    private final static String TAG = SettingsActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set by setSupportActionBar just above, so
        // these two lines must stay after that call.
        getSupportActionBar().setTitle(R.string.title_activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the framework restores the fragment itself
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's up arrow arrives as android.R.id.home; every other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The preferences read by UserPreferencesUtils, and an item clearing the favorites.
     */
    public static class SettingsFragment extends PreferenceFragment implements
            Preference.OnPreferenceClickListener {

        /**
         * Must equal the key of an item in R.xml.preferences, or findPreference returns null and
         * the listener call in onCreate throws.
         */
        private static final String PREF_CLEAR_FAVORITES = "prefClearFavorites";

        @Inject
        FavoriteRepository favoriteRepository;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            ((CoreApplication) getActivity().getApplication())
                    .getApplicationComponent()
                    .inject(this);

            addPreferencesFromResource(R.xml.preferences);

            // Must run after addPreferencesFromResource, since before it the preference does not
            // exist yet.
            findPreference(PREF_CLEAR_FAVORITES).setOnPreferenceClickListener(this);
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            favoriteRepository.clear();
            Toast.makeText(getActivity(), R.string.message_favorites_cleared, Toast.LENGTH_LONG)
                    .show();
            return true;
        }
    }
}
