package com.pritatra.newslibrary;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the app as Robolectric started it, RSS documents for a local server, and
 * waiting for the background fetches to reach the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static CoreApplication app() {
        return (CoreApplication) RuntimeEnvironment.getApplication();
    }

    /** The SourceRepository the app injected into itself at start. */
    public static SourceRepository sources() {
        return app().sourceRepository;
    }

    /**
     * ArticleRepository keeps one instance for the JVM; every test has a new application and
     * database, so each test class drops it after each test.
     */
    public static void tearDown() throws Exception {
        Field instance = ArticleRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A feed source whose endpoints are paths on the given local server. */
    public static Source source(String title, MockWebServer server, String... endpointTitles) {
        Source source = new Source(title, null);
        for (String endpointTitle : endpointTitles) {
            source.getEndpoints().add(new SourceEndpoint(endpointTitle,
                    server.url("/" + title + "/" + endpointTitle).toString(), false));
        }
        return source;
    }

    /** An RSS 2.0 document with the given items. */
    public static String rss(String... items) {
        StringBuilder builder = new StringBuilder(
                "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Test</title>");
        for (String item : items) {
            builder.append(item);
        }
        return builder.append("</channel></rss>").toString();
    }

    /** An RSS item; a null field is left out. */
    public static String item(String title, String pubDate, String link) {
        return "<item>"
                + (title != null ? "<title>" + title + "</title>" : "")
                + (pubDate != null ? "<pubDate>" + pubDate + "</pubDate>" : "")
                + (link != null ? "<link>" + link + "</link>" : "")
                + "<description>About " + title + "</description></item>";
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }
}
