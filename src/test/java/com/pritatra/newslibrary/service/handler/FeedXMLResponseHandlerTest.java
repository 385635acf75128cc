/*
 * Feeds hand-built RSS through FeedXMLResponseHandler as a UTF-8 byte stream and checks the
 * Articles it returns. Each item becomes one article, in document order, tagged with the source
 * and endpoint given to the handler. Titles come back trimmed, descriptions as plain text and
 * dates in RssUtils' format, with images taken from an enclosure or a media thumbnail. A missing
 * field comes back as an empty string rather than dropping the item, and broken XML raises
 * IOException.
 */
package com.pritatra.newslibrary.service.handler;

import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.util.RssUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The RSS reading that the feed lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class FeedXMLResponseHandlerTest {

    private static final String DATE = "Tue, 10 Jun 2003 04:00:00 GMT";

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    /**
     * Every article is tagged Src and Top from the constructor, whatever the feed itself says.
     */
    private static List<Article> parse(String xml) throws IOException {
        return new FeedXMLResponseHandler("Src", "Top").handleResponse(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void eachItemBecomesAnArticleOfTheEndpoint() throws Exception {
        // The first item has escaped markup in its description and an enclosure image. The second
        // has no date or link but has a media:thumbnail. The third is built by TestSupport.item
        // with its title and date left out.
        List<Article> articles = parse(TestSupport.rss(
                "<item><title> First </title><pubDate>" + DATE + "</pubDate>"
                        + "<description>&lt;b&gt;Bold&lt;/b&gt; text</description>"
                        + "<link>http://e/1</link>"
                        + "<enclosure url=\"http://e/1.jpg\" type=\"image/jpeg\"/></item>",
                "<item><title>Second</title><media:thumbnail url=\"http://e/2.jpg\"/></item>",
                TestSupport.item(null, null, "http://e/3")));

        assertEquals(3, articles.size());
        Article first = articles.get(0);
        assertEquals("Src", first.getSource());
        assertEquals("Top", first.getSourceEndpoint());
        assertEquals("First", first.getTitle());
        // The date is compared with RssUtils.formatRSSDate of the same string rather than with a
        // literal, so the test holds for whatever format that method produces.
        assertEquals(RssUtils.formatRSSDate(DATE), first.getDate());
        // The &lt;b&gt; entities decode to a b tag, which is then stripped, leaving only the text.
        assertEquals("Bold text", first.getDescription());
        assertEquals("http://e/1", first.getLink());
        assertEquals("http://e/1.jpg", first.getImage());

        Article second = articles.get(1);
        assertEquals("Second", second.getTitle());
        // A missing pubDate or link gives an empty string, not null.
        assertEquals("", second.getDate());
        assertEquals("", second.getLink());
        assertEquals("http://e/2.jpg", second.getImage());

        // An item without a title is kept, with an empty title
        assertEquals("", articles.get(2).getTitle());
        assertEquals("http://e/3", articles.get(2).getLink());
    }

    @Test
    public void aFeedWithoutItemsIsEmptyAndAMalformedOneFails() throws Exception {
        assertTrue(parse(TestSupport.rss()).isEmpty());
        try {
            // The title and item elements are never closed before the channel end tag, so parsing
            // hits a mismatched tag. The handler must report this as an IOException rather than
            // return a list.
            parse("<rss><channel><item><title>Cut</channel>");
            fail("a malformed feed was read");
        } catch (IOException expected) {
            // The fetch reports it as a failed feed
        }
    }
}
