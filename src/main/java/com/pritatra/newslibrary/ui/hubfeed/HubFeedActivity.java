package com.pritatra.newslibrary.ui.hubfeed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.CoreApplication;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.manager.AnalyticsManager;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.ui.common.AppCompactBaseActivity;
import com.pritatra.newslibrary.util.UserPreferencesUtils;
import com.pritatra.newslibrary.util.Utils;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

/**
 * Shows one tab per endpoint of a Source, and each tab is a HubFeedFragment. The Source's endpoint
 * list must not be empty, because endpoint 0 is read directly in onCreate.
 */
public class HubFeedActivity extends AppCompactBaseActivity {

    private final static String TAG = HubFeedActivity.class.getSimpleName();

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * This is public because HubFeedFragment toggles it directly.
     */
    public ProgressBar mProgressBar;

    private Source mSource;

    private static final String STATE_SOURCE = "state_source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the Source comes from saved state; otherwise it comes from the launch
        // intent. It must not be null, since it is used right away.
        if (savedInstanceState != null) {
            mSource = (Source) savedInstanceState.getSerializable(STATE_SOURCE);
        } else {
            mSource = (Source) getIntent().getSerializableExtra(Constants.SOURCE);
        }

        // The layout is chosen from the endpoint count: one endpoint uses the layout without
        // scrollable tabs.
        if (mSource.getEndpoints().size() == 1) {
            setContentView(R.layout.activity_hub_feed_no_scroll_tab_layout);
        } else {
            setContentView(R.layout.activity_hub_feed);
        }

        ((CoreApplication) getApplication())
                .getApplicationComponent()
                .inject(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // This must run before any getSupportActionBar call, or that call returns null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(mSource.getTitle());

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        analyticsManager.sendScreenView(Constants.ACTIVITY_HUB_FEED_ACTIVITY);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        HubFeedPageAdapter hubFeedPageAdapter = new HubFeedPageAdapter(getSupportFragmentManager());
        // The adapter is set before setupWithViewPager so that the tabs take their titles from
        // getPageTitle.
        viewPager.setAdapter(hubFeedPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPagerOnPageChangeListener());

        mProgressBar = (SmoothProgressBar) findViewById(R.id.hub_feed_progress_bar);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // With a single endpoint the tab strip is hidden, and the endpoint title is shown as the
        // toolbar subtitle instead.
        if (mSource.getEndpoints().size() == 1) {
            tabLayout.setVisibility(View.GONE);
            SourceEndpoint firstEndpoint = mSource.getEndpoints().get(0);
            getSupportActionBar().setSubtitle(firstEndpoint.getTitle());
        }

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.message_no_internet_connection, Toast
                    .LENGTH_LONG).show();
        }

        // Analytics: view feed
        String eventLabel = mSource.getTitle() + "-" + mSource.getEndpoints().get(0).getTitle();
        // Reports the first page, labelled "<source>-<endpoint 0>", because the page listener
        // reports only later selections.
        analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                Constants.HUB_FEED_TRACKING_ACTION, eventLabel);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore the Source without relying on the intent.
        outState.putSerializable(STATE_SOURCE, mSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown.
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Triggers when resuming an activity or fragment
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The flag follows the setting each time the screen comes back.
        if (UserPreferencesUtils.getPrefKeepScreenOn(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * This adapter provides views of {@link HubFeedFragment}
     */
    private class HubFeedPageAdapter extends FragmentPagerAdapter {

        public HubFeedPageAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the fragment corresponding to the given position in the data set.
         *
         * @param position Position of fragment in data set
         *
         * @return Fragment for the given position
         */
        @Override
        public Fragment getItem(int position) {
            // Tab order follows the order of the endpoint list. FragmentPagerAdapter calls this
            // only when it holds no fragment for the position.
            SourceEndpoint sourceEndpoint = mSource.getEndpoints().get(position);
            return HubFeedFragment.newInstance(mSource, sourceEndpoint);
        }

        /**
         * Return the title of the fragment in the given position
         *
         * @param position Position of fragment
         *
         * @return Title for the given position
         */
        @Override
        public CharSequence getPageTitle(int position) {
            SourceEndpoint sourceEndpoint = mSource.getEndpoints().get(position);
            return sourceEndpoint.getTitle();
        }

        /**
         * Return total number of items in the data set.
         *
         * @return Total number of pages in view pager
         */
        @Override
        public int getCount() {
            return mSource.getEndpoints().size();
        }
    }

    /**
     * View Pager on page listener class
     * If another feed is selected, report new view to analytics
     * manager
     */
    private class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Not needed.
        }

        /**
         * Uses the same label format as the initial event in onCreate, so every selected feed is
         * reported the same way.
         */
        @Override
        public void onPageSelected(int position) {
            // Analytics: view feed
            String eventLabel = mSource.getTitle() + "-" + mSource.getEndpoints().get(position)
                    .getTitle();
            analyticsManager.sendEvent(Constants.UI_CATEGORY_ACTION_VIEW,
                    Constants.HUB_FEED_TRACKING_ACTION, eventLabel);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Not needed.
        }
    }
}
