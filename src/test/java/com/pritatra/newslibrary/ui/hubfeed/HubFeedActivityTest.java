/*
 * Robolectric tests that start HubFeedActivity for a source whose feeds are served by a local
 * MockWebServer, then check its tabs, its lists, its error view and its row taps. Each test stores
 * RSS bodies in the feeds map under the /source/endpoint paths its source is fetched from, and may
 * set down to drop connections. Both are read on the server's thread. Loading runs in the
 * background, so tests poll with TestSupport.waitFor before asserting. Every row is read through
 * row(), which forces a layout first.
 */
package com.pritatra.newslibrary.ui.hubfeed;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritatra.newslibrary.Constants;
import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.ui.article.ArticleWebViewActivity;
import com.pritatra.newslibrary.util.RssUtils;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.pritatra.newslibrary.TestSupport.item;
import static com.pritatra.newslibrary.TestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feeds of a source, and reading an article. */
@RunWith(RobolectricTestRunner.class)
public class HubFeedActivityTest {

    /**
     * The dates are one day apart, so newest-first order is NEWEST, NEWER, OLDER, and the list
     * order shows whether sorting is by date rather than by feed order.
     */
    private static final String OLDER = "Mon, 09 Jun 2003 04:00:00 GMT";
    private static final String NEWER = "Tue, 10 Jun 2003 04:00:00 GMT";
    private static final String NEWEST = "Wed, 11 Jun 2003 04:00:00 GMT";

    /**
     * JUnit builds a new instance for each test, so every test gets its own server, port, feeds
     * map and down flag.
     */
    private final MockWebServer server = new MockWebServer();
    /** Feed bodies by request path (null for a dropped connection); others answer 404. */
    private final Map<String, String> feeds = Collections.synchronizedMap(new HashMap<String, String>());
    /** While set, every connection is dropped before it is answered. */
    private volatile boolean down;

    @Before
    public void setUp() throws Exception {
        // The dispatcher runs on the server's threads, which is why feeds is a synchronized map
        // and down is volatile.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The lookup uses the full request path, so a feed must be stored under exactly
                // the path the app requests, or the app gets a 404.
                String body = feeds.get(request.getPath());
                return body != null ? new MockResponse().setBody(body)
                        : new MockResponse().setResponseCode(404);
            }

            @Override
            public MockResponse peek() {
                // MockWebServer asks peek() for the next response's socket policy before it reads
                // a request. DISCONNECT_AT_START therefore closes each connection while down is
                // set, and dispatch is not reached.
                return down ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                        : super.peek();
            }
        });
        // The server starts before each test body runs, so every request that a test triggers
        // finds it listening.
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // The server is stopped so that no port or server thread carries over into the next test.
        server.shutdown();
        TestSupport.tearDown();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and tabs exist and
     * the first fetch has begun when this returns.
     */
    private static HubFeedActivity start(Source source) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HubFeedActivity.class)
                .putExtra(Constants.SOURCE, source);
        return Robolectric.buildActivity(HubFeedActivity.class, intent).setup().get();
    }

    /**
     * Looks a page up by the tag format FragmentPagerAdapter uses, which is the pager id and the
     * position; this returns null if the pager has not created that page.
     */
    private static HubFeedFragment tab(HubFeedActivity activity, int position) {
        return (HubFeedFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static RecyclerView list(HubFeedFragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.swiper_list);
    }

    /** The row at the position, laid out as it is now. */
    private static View row(RecyclerView list, int position) {
        // Robolectric runs no real layout pass, so the list is measured and laid out by hand at
        // 480 by 4000 px, tall enough for every row the tests use. It is laid out again on each
        // call so that rows are rebound after the adapter changes, and
        // findViewHolderForAdapterPosition then finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(RecyclerView list, int position, int id) {
        return (TextView) row(list, position).findViewById(id);
    }

    /**
     * Two endpoints give two tabs named after them, the first tab lists Top newest first, and a
     * refresh adds to the stored articles.
     */
    @Test
    public void eachEndpointIsATabListingItsFeedNewestFirstAndSwipeFetchesAgain() throws Exception {
        feeds.put("/Alpha/Top", rss(item("Old", OLDER, "http://a/1"), item("New", NEWER, "http://a/2")));
        feeds.put("/Alpha/World", rss(item("Abroad", NEWER, "http://a/3")));
        HubFeedActivity activity = start(TestSupport.source("Alpha", server, "Top", "World"));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Top", tabs.getTabAt(0).getText().toString());
        assertEquals("World", tabs.getTabAt(1).getText().toString());

        RecyclerView list = list(tab(activity, 0));
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("New", text(list, 0, R.id.article_title).getText().toString());
        // The row shows the date as formatRSSDate renders it, not the raw feed string.
        assertEquals(RssUtils.formatRSSDate(NEWER), text(list, 0, R.id.article_date).getText().toString());
        assertEquals("Old", text(list, 1, R.id.article_title).getText().toString());

        // A swipe fetches the endpoint again; the stored articles stay
        feeds.put("/Alpha/Top", rss(item("Newest", NEWEST, "http://a/4")));
        // SwipeRefreshLayout has no public way to fire its listener as a swipe would, so the
        // private mListener field is read by reflection and called directly.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab(activity, 0).getView()
                .findViewById(R.id.swiper_container);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener"))
                .onRefresh();
        // The refreshed feed holds one item, yet the list grows to three, so the two stored
        // articles are kept and merged with the new one, and the newest goes first.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Newest", text(list, 0, R.id.article_title).getText().toString());
    }

    /**
     * With a single endpoint the tab strip is gone, and the action bar shows the source title with
     * the endpoint name as its subtitle.
     */
    @Test
    public void aSingleEndpointHidesTheTabsAndIsTheSubtitle() throws Exception {
        HubFeedActivity activity = start(TestSupport.source("Beta", server, "Only"));

        assertEquals(View.GONE, activity.findViewById(R.id.tab_layout).getVisibility());
        assertEquals("Beta", activity.getSupportActionBar().getTitle());
        assertEquals("Only", activity.getSupportActionBar().getSubtitle());
        // No body is stored for /Beta/Only, so the fetch gets a 404; the wait shows that the
        // progress bar is hidden after a failed load too.
        TestSupport.waitFor(() -> activity.mProgressBar.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void whenNothingCanBeFetchedTheErrorMessageShowsAndRetriesOnTap() throws Exception {
        // Set before the activity starts, so its very first fetch has its connection dropped.
        down = true;
        HubFeedActivity activity = start(TestSupport.source("Gamma", server, "Top"));
        RecyclerView list = list(tab(activity, 0));
        View error = tab(activity, 0).getView().findViewById(R.id.fragment_hub_error_message);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        down = false;
        feeds.put("/Gamma/Top", rss(item("Back", NEWER, "http://g/1")));
        // The server is back and the feed is stored before the tap, so the retry the tap starts
        // can succeed.
        error.performClick();
        // This is checked right after the click, before any fetch could finish, so hiding the
        // error happens at once on the tap.
        assertEquals(View.GONE, error.getVisibility());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /**
     * Linked is dated NEWER and Unlinked OLDER, so they sit at positions 0 and 1. The first row
     * opens its link, while the second has a null link and only shows the error toast. Both are
     * marked read.
     */
    @Test
    public void tappingARowMarksItReadAndOpensItsLinkOrGivesTheErrorToast() throws Exception {
        feeds.put("/Delta/Top", rss(item("Linked", NEWER, "http://d/1"), item("Unlinked", OLDER, null)));
        HubFeedActivity activity = start(TestSupport.source("Delta", server, "Top"));
        HubFeedFragment fragment = tab(activity, 0);
        RecyclerView list = list(fragment);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The colour is taken before the tap, so the later comparison shows that marking the row
        // read re-renders its title.
        int unreadColor = text(list, 0, R.id.article_title).getCurrentTextColor();

        row(list, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so the null check at the second
        // tap sees only what that tap started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://d/1", ((Article) started.getSerializableExtra(Constants.ARTICLE)).getLink());
        // The read flag is checked in the fragment's repository, not only in the row's appearance.
        assertTrue(fragment.articleRepository.getArticles("Delta", "Top").get(0).getRead());
        // row() lays the list out again, so this reads the rebound title after the read state
        // changed.
        assertNotEquals(unreadColor, text(list, 0, R.id.article_title).getCurrentTextColor());

        row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.articleRepository.getArticles("Delta", "Top").get(1).getRead());
    }
}
