/*
 * Robolectric tests for the launcher SourceActivity. They cover the source list's taps and refresh
 * on resume, the navigation drawer, the stored theme, the rating dialog and the cookie notice. The
 * assertions rely on the bundled active sources, which they take to have five entries in a fixed
 * order with the fifth being a web page. They also rely on TestSupport.tearDown resetting stored
 * preferences and sources between tests. Helpers idle the main looper after starting or
 * navigating, so that posted work such as dialogs and fragment commits has run before anything is
 * checked.
 */
package com.pritatra.newslibrary.ui.source;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.ui.editsource.EditSourceActivity;
import com.pritatra.newslibrary.ui.hubfeed.HubFeedActivity;
import com.pritatra.newslibrary.util.RatingTrackingManager;
import com.pritatra.newslibrary.util.UserPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceActivityTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static SourceActivity start() {
        SourceActivity activity = Robolectric.buildActivity(SourceActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * performIdentifierAction runs the drawer item's selection handling as a tap would, and idling
     * lets any started activity or pager change take effect.
     */
    private static void navigate(SourceActivity activity, int itemId) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.navigation_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Each call removes one started intent. A call when nothing was started fails with a
     * NullPointerException, so the calls must follow the navigations one for one.
     */
    private static String startedActivity(SourceActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tappingASourceOpensItsFeedsOrItsPageAndCountsTowardTheAd() {
        SourceActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.source_list);
        assertEquals(TestSupport.sources().getActive().size(), list.getCount());
        assertEquals("BBC News", list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        Intent feeds = shadowOf(activity).getNextStartedActivity();
        assertEquals(HubFeedActivity.class.getName(), feeds.getComponent().getClassName());
        // A feed source is passed whole in the intent under Constants.SOURCE.
        assertEquals("BBC News", ((Source) feeds.getSerializableExtra(Constants.SOURCE)).getTitle());

        // Reuters is the bundled web-page source: its page opens directly
        shadowOf(list).performItemClick(4);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), page.getComponent().getClassName());
        Source reuters = TestSupport.sources().getActive().get(4);
        // For a web-page source, the first endpoint holds the page URL, and that URL becomes the
        // link of the Article that is opened.
        assertEquals(reuters.getEndpoints().get(0).getEndpoint(),
                ((Article) page.getSerializableExtra(Constants.ARTICLE)).getLink());

        // The source interval is 3: the third open is the one that shows the interstitial
        SourceFragment fragment = (SourceFragment) activity.getSupportFragmentManager()
                .getFragments().get(0);
        // Two sources have been opened so far, so no ad is due yet; the third open below flips the
        // result.
        assertFalse(fragment.adManager.showAdWhenSourceFragment());
        shadowOf(list).performItemClick(0);
        assertTrue(fragment.adManager.showAdWhenSourceFragment());
    }

    @Test
    public void aSourceWithoutFeedsOpensNothingAndShowsTheErrorToast() {
        // The source is added before the activity starts, so it is last in the list. It has no
        // endpoints, so a tap has nothing to open.
        TestSupport.sources().addSource(new Source().setTitle("My Own Paper").setManual(true));
        SourceActivity activity = start();
        ListView list = (ListView) activity.findViewById(R.id.source_list);
        assertEquals("My Own Paper", list.getItemAtPosition(list.getCount() - 1));

        shadowOf(list).performItemClick(list.getCount() - 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSourceListIsCurrentWhenTheUserComesBack() {
        SourceActivity activity = start();
        // The first source is unchecked after the list was built. Pausing and resuming the
        // fragment must reload the list, leaving four rows with the former second source first.
        TestSupport.sources().changeStatusFromSourceWithPosition(0);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        fragment.onPause();
        fragment.onResume();

        ListView list = (ListView) activity.findViewById(R.id.source_list);
        assertEquals(4, list.getCount());
        assertEquals("The Guardian", list.getItemAtPosition(0));
    }

    @Test
    public void theDrawerReachesEachScreen() {
        SourceActivity activity = start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The pager is moved away from page 0 first, so that the home item is seen to bring it
        // back.
        pager.setCurrentItem(1);

        navigate(activity, R.id.nav_home);
        assertEquals(0, pager.getCurrentItem());

        navigate(activity, R.id.nav_favorites);
        assertEquals(FavoriteActivity.class.getName(), startedActivity(activity));
        navigate(activity, R.id.nav_manage_sources);
        assertEquals(EditSourceActivity.class.getName(), startedActivity(activity));
        navigate(activity, R.id.nav_settings);
        assertEquals(SettingsActivity.class.getName(), startedActivity(activity));
    }

    @Test
    public void theChosenThemeIsStoredAndAppliedToTheScreens() {
        SourceActivity activity = start();
        assertTrue(isLightTheme(activity));

        navigate(activity, R.id.nav_dark_theme);
        assertEquals(Constants.DARK_THEME, UserPreferencesUtils.getTheme(activity));
        // The theme is applied when an activity is created, so only activities started after the
        // change are checked, including one of another class.
        assertFalse(isLightTheme(start()));
        assertFalse(isLightTheme(Robolectric.buildActivity(FavoriteActivity.class).setup().get()));

        navigate(activity, R.id.nav_light_theme);
        assertTrue(isLightTheme(start()));
    }

    private static boolean isLightTheme(android.app.Activity activity) {
        TypedValue value = new TypedValue();
        // A boolean attribute resolves to a nonzero data value when it is true.
        activity.getTheme().resolveAttribute(R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    @Test
    public void theRatingDialogAppearsOnTheIntervalLaunchAndFromTheDrawer() {
        // Four launches before this one; the interval is 5
        for (int launch = 1; launch <= 4; launch++) {
            // Each call counts one launch, and none of the four shows a dialog. Starting the
            // activity is the fifth launch and meets the interval.
            RatingTrackingManager.showRating(TestSupport.app());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SourceActivity activity = start();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rating);
        assertTrue(rating.isShowing());

        rating.dismiss();
        // Once the launch dialog is dismissed, the drawer's rate item shows it again, independent
        // of the launch count.
        navigate(activity, R.id.nav_rate);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theCookieNoticeShowsUntilAccepted() {
        SourceActivity activity = start();
        View notice = activity.findViewById(R.id.cookie_law_layout);
        assertEquals(View.VISIBLE, notice.getVisibility());

        activity.findViewById(R.id.cookie_law_accept_button).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        assertFalse(UserPreferencesUtils.displayCookieLaw(activity));
        // A newly started activity also hides the notice, so the acceptance is stored and not only
        // applied to the current view.
        assertEquals(View.GONE, start().findViewById(R.id.cookie_law_layout).getVisibility());
    }
}
