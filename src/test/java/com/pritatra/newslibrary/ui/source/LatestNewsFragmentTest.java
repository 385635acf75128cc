/*
 * Robolectric tests for the latest-news page, the second page of SourceActivity's pager, fed by a
 * local MockWebServer. Before starting the activity, each test replaces the active sources with
 * its own through SourceRepository, and it stores RSS bodies under /source/endpoint paths, with
 * any other path answering 404. The tests check which endpoints are fetched, the merged
 * newest-first order, and the error view with its retry tap. Loads are asynchronous, so assertions
 * wait on TestSupport.waitFor.
 */
package com.pritatra.newslibrary.ui.source;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.pritatra.newslibrary.TestSupport.item;
import static com.pritatra.newslibrary.TestSupport.rss;
import static org.junit.Assert.assertEquals;

/** The launcher's latest news page. */
@RunWith(RobolectricTestRunner.class)
public class LatestNewsFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /** Feed bodies by request path; other paths answer 404. */
    private final Map<String, String> feeds = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = feeds.get(request.getPath());
                return body != null ? new MockResponse().setBody(body)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        TestSupport.tearDown();
    }

    /** Unchecks the bundled sources and adds the given ones, the way the app stores them. */
    private static void activeSources(Source... sources) {
        SourceRepository repository = TestSupport.sources();
        // The count is taken before any source is added, so the loop toggles only the bundled
        // sources. The new ones are appended after the loop and cannot shift the positions it
        // visits.
        int bundled = repository.getAll().size();
        for (int position = 0; position < bundled; position++) {
            repository.changeStatusFromSourceWithPosition(position);
        }
        for (Source source : sources) {
            repository.addSource(source);
        }
    }

    /** The launcher's second page, started as the app starts. */
    private static LatestNewsFragment startLatestNews() {
        // The sources must be stored before this point, because the page reads them when the
        // activity is built. The page is found by the FragmentPagerAdapter tag format for position
        // 1, and the lookup returns null if the pager has not created it.
        SourceActivity activity = Robolectric.buildActivity(SourceActivity.class).setup().get();
        return (LatestNewsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
    }

    private static RecyclerView list(LatestNewsFragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.latest_news_list);
    }

    /**
     * The list is laid out by hand, as Robolectric runs no layout pass. It is 8000 px tall so that
     * all five rows get view holders.
     */
    private static String sourceShown(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.article_source)).getText().toString();
    }

    @Test
    public void theFirstEndpointsOfFiveFeedSourcesAreMergedNewestFirst() throws Exception {
        // The web-page source comes first, yet no request for /Page/Home is expected, so web-page
        // sources are not fetched and do not count toward the five.
        Source page = TestSupport.source("Page", server, "Home").setWebPage(true);
        Source[] sources = new Source[7];
        sources[0] = page;
        // S1 to S6 get days 13, 15, 11, 14, 12 and 16. S6 is the newest but lies beyond the fifth
        // feed source, so its absence shows that the five are chosen by list order, not by date.
        String[] days = {"Fri, 13", "Sun, 15", "Wed, 11", "Sat, 14", "Thu, 12", "Mon, 16"};
        for (int n = 1; n <= 6; n++) {
            // Each source has a Second endpoint with no stored body. Exactly five requests, all to
            // First, show that only the first endpoint is fetched.
            sources[n] = TestSupport.source("S" + n, server, "First", "Second");
            feeds.put("/S" + n + "/First", rss(item("Story " + n,
                    days[n - 1] + " Jun 2003 04:00:00 GMT", "http://s/" + n)));
        }
        activeSources(sources);

        RecyclerView list = list(startLatestNews());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 5);

        assertEquals(5, server.getRequestCount());
        // The paths are compared as a set, so the test does not depend on the order in which the
        // fetches reach the server.
        Set<String> paths = new HashSet<>();
        for (int n = 0; n < 5; n++) {
            paths.add(server.takeRequest().getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/S1/First", "/S2/First", "/S3/First",
                "/S4/First", "/S5/First")), paths);
        // Sorting S1 to S5 by day gives 15 S2, 14 S4, 13 S1, 12 S5, 11 S3.
        String[] newestFirst = {"S2", "S4", "S1", "S5", "S3"};
        for (int position = 0; position < 5; position++) {
            assertEquals(newestFirst[position], sourceShown(list, position));
        }
    }

    @Test
    public void whenEveryFeedFailsTheErrorMessageShowsAndRetriesOnTap() throws Exception {
        // Neither path has a body, so both fetches get a 404, and the error shows only after every
        // source has failed.
        activeSources(TestSupport.source("S1", server, "First"), TestSupport.source("S2", server, "First"));

        LatestNewsFragment fragment = startLatestNews();
        RecyclerView list = list(fragment);
        View error = fragment.getView().findViewById(R.id.latest_news_error_message);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(2, server.getRequestCount());

        // Only S2 recovers. The retry still fills the list with its one article, so a partial
        // success is enough to show results.
        feeds.put("/S2/First", rss(item("Back", "Mon, 09 Jun 2003 04:00:00 GMT", "http://s/2")));
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
