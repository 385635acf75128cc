/*
 * Runs the launcher screen. onCreate must inject analyticsManager before anything reports to it,
 * then wires a two-page ViewPager to the tabs, a drawer toggled from the toolbar, and a cookie
 * notice whose visibility comes from UserPreferencesUtils. A drawer choice closes the drawer, then
 * does one of four things: jumps to the sources page, opens another activity, stores a theme and
 * recreates the activity, or opens the rating dialog. Most choices also send an analytics event. A
 * recreation passes a saved state to onCreate, which skips the rating check.
 */
package com.pritatra.newslibrary.ui.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivity;
import com.pritatra.newslibrary.util.RatingTrackingManager;
import com.pritatra.newslibrary.util.UserPreferencesUtils;

import javax.inject.Inject;

/**
 * Launcher screen. Two pages (the active sources and the latest news) and a navigation drawer
 * that reaches favorites, source management, settings, the theme and the rating dialog.
 */
public class SourceActivity extends AppCompactBaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private final static String TAG = SourceActivity.class.getSimpleName();

    /**
     * These positions match SourcePageAdapter: getItem and getPageTitle test only for
     * PAGE_SOURCES, so every other position is the latest news page.
     */
    private static final int PAGE_SOURCES = 0;
    private static final int PAGE_LATEST_NEWS = 1;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Views kept from onCreate for the drawer and click callbacks; they are null until onCreate
     * runs.
     */
    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private View mCookieLawLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_source);

        /* Inject dependencies */
        ((CoreApplication) getApplication()).getApplicationComponent().inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Needs the injection above, since analyticsManager is null until it runs.
        analyticsManager.sendScreenView(Constants.ACTIVITY_SOURCE);

        // Pages: sources and latest news
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the fragment
        // manager does not already hold, so after a recreation the restored fragments are reused.
        mViewPager.setAdapter(new SourcePageAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Builds one tab per adapter page, labelled with getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // Navigation drawer, opened from the toolbar's button
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(drawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Cookie notice, shown until the user accepts it
        mCookieLawLayout = findViewById(R.id.cookie_law_layout);
        findViewById(R.id.cookie_law_accept_button).setOnClickListener(this);
        mCookieLawLayout.setVisibility(UserPreferencesUtils.displayCookieLaw(this) ? View.VISIBLE
                : View.GONE);

        // Counted once per start; a recreation (e.g. after a theme change) is not a new start.
        if (savedInstanceState == null) {
            RatingTrackingManager.showRating(this);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Closed first for every item, so an activity started below opens while the drawer is
        // already closing.
        mDrawerLayout.closeDrawer(GravityCompat.START);

        if (id == R.id.nav_home) {
            mViewPager.setCurrentItem(PAGE_SOURCES);
        } else if (id == R.id.nav_favorites) {
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                    Constants.FAVORITE_SECTION_TRACKING_ACTION, Constants.NAV_DRAWER_FAVORITE);
            startActivity(new Intent(this, FavoriteActivity.class));
        } else if (id == R.id.nav_manage_sources) {
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_EDIT,
                    Constants.MANAGE_SOURCE_TRACKING_ACTION);
            // SourceFragment reloads the active sources in onResume, so no result is read here.
            startActivityForResult(new Intent(this, EditSourceActivity.class),
                    Constants.EDITSOURCEACTIVITY_REQUEST_CODE);
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_light_theme) {
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                    Constants.THEME_LIGHT_ACTION);
            // The choice is stored before recreate() so it outlives this instance; the dark-theme
            // branch below works the same way.
            UserPreferencesUtils.setTheme(this, Constants.LIGHT_THEME);
            recreate();
        } else if (id == R.id.nav_dark_theme) {
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                    Constants.THEME_DARK_ACTION);
            UserPreferencesUtils.setTheme(this, Constants.DARK_THEME);
            recreate();
        } else if (id == R.id.nav_rate) {
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_SOCIAL,
                    Constants.RATE_APPLICATION_ACTION);
            RatingTrackingManager.showRateDialog(this, null);
        }

        // Returning true marks the tapped item as selected in the NavigationView, for every id
        // including unmatched ones.
        return true;
    }

    /**
     * This listener is set only on the cookie accept button; the id check keeps any other view
     * from hiding the notice.
     */
    @Override
    public void onClick(View v) {
        // Accepting the cookie notice hides it for good
        if (v.getId() == R.id.cookie_law_accept_button) {
            UserPreferencesUtils.hideCookieLaw(this);
            mCookieLawLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This adapter provides the two pages of the launcher
     */
    private class SourcePageAdapter extends FragmentPagerAdapter {

        public SourcePageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 yields a new SourceFragment and any other position a LatestNewsFragment; the
         * pager asks only for 0 and 1 because getCount returns 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == PAGE_SOURCES) {
                fragment = new SourceFragment();
            } else {
                fragment = LatestNewsFragment.newInstance();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == PAGE_SOURCES ? R.string.tab_sources
                    : R.string.tab_latest_news);
        }

        @Override
        public int getCount() {
            // Must match the number of page constants; a third page would also need its own case
            // in getItem and getPageTitle.
            return 2;
        }
    }

    /**
     * Reports the latest news page to the analytics manager when it is selected
     */
    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Not needed.
        }

        /**
         * Fires when a page becomes the current one, whether by swipe, tab tap or setCurrentItem;
         * only the latest news page is reported.
         */
        @Override
        public void onPageSelected(int position) {
            if (position == PAGE_LATEST_NEWS) {
                analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                        Constants.LATEST_NEWS_TRACKING_ACTION);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Not needed.
        }
    }
}
