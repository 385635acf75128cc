/*
 * Robolectric tests of RssUtils and Article.ArticleComparator. They check that a shown date parses
 * back to the feed's instant, that unreadable dates are kept as text, that sorting puts the newest
 * first and undated articles last, and that image tags are removed from descriptions.
 */
package com.pritatra.newslibrary.util;

import android.text.style.ImageSpan;

import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Shown dates, their order and the cleaned descriptions of the feed lists. */
@RunWith(RobolectricTestRunner.class)
public class RssUtilsTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    @Test
    public void aShownDateReadsBackAsTheFeedsTimeAndAnUnreadableOneIsKept() {
        // 10 Jun 2003 04:00 GMT, written in GMT and with a numeric offset
        Date expected = new Date(1055217600000L);
        assertEquals(expected, RssUtils.parseDate(RssUtils.formatRSSDate("Tue, 10 Jun 2003 04:00:00 GMT")));
        // 06:00 at +0200 is 04:00 GMT, so both forms must parse back to the same instant.
        assertEquals(expected, RssUtils.parseDate(RssUtils.formatRSSDate("Tue, 10 Jun 2003 06:00:00 +0200")));

        // Text that cannot be read as a date is shown unchanged, and parsing it gives null rather
        // than an exception.
        assertEquals("yesterday", RssUtils.formatRSSDate("yesterday"));
        assertNull(RssUtils.parseDate("yesterday"));
        assertNull(RssUtils.parseDate(""));
    }

    @Test
    public void articlesSortNewestFirstWithUndatedLast() {
        Article undated = article("Undated", null);
        Article older = article("Older", "Mon, 09 Jun 2003 04:00:00 GMT");
        Article unreadable = article("Unreadable", "yesterday");
        Article newer = article("Newer", "Tue, 10 Jun 2003 04:00:00 GMT");
        List<Article> articles = new ArrayList<>(Arrays.asList(undated, older, unreadable, newer));

        Collections.sort(articles, new Article.ArticleComparator());

        // The null date and the unreadable one both go last, in their input order.
        // Collections.sort is stable, so this holds when the comparator treats them as equal.
        assertEquals(Arrays.asList(newer, older, undated, unreadable), articles);
    }

    @Test
    public void descriptionsLoseTheirImages() {
        CharSequence text = RssUtils.stripImageSpanObjects("Before<img src=\"http://e/1.jpg\"/>After");
        assertEquals("BeforeAfter", text.toString());
        // No ImageSpan is left even over the first character where the tag stood.
        assertArrayEquals(new ImageSpan[0], RssUtils.stripImageSpanObjects("<img src=\"x\"/>")
                .getSpans(0, 1, ImageSpan.class));
    }

    /**
     * Only the title and date vary; the other fields are fixed or null and do not affect the
     * order.
     */
    private static Article article(String title, String date) {
        return Article.build("Src", "Top", title, date, null, null, null);
    }
}
