/*
 * Exercises NewsService against a local MockWebServer and the app's ArticleRepository. The first
 * test queues a failing response and then a good one, and checks that both the fetch result and
 * the stored articles follow the HTTP status, not the body. The second test saves the same article
 * twice and checks which fields the second save keeps from the first.
 */
package com.pritatra.newslibrary.service;

import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;
import com.pritatra.newslibrary.model.repository.ArticleRepository;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.pritatra.newslibrary.TestSupport.item;
import static com.pritatra.newslibrary.TestSupport.rss;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fetch and store of a feed, and the kept read state when a feed comes again. */
@RunWith(RobolectricTestRunner.class)
public class NewsServiceTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        TestSupport.tearDown();
    }

    @Test
    public void anUpdateStoresTheFeedOnlyWhenTheServerAnswersWithIt() throws Exception {
        // The 503 response still carries a valid feed, so only the status code can make the first
        // update fail.
        server.enqueue(new MockResponse().setResponseCode(503).setBody(rss(item("Lost", null, "http://e/0"))));
        // MockWebServer answers requests in queue order, so the first updateNews call gets the 503
        // and the second gets the 200.
        server.enqueue(new MockResponse().setBody(rss(item("Story", null, "http://e/1"))));
        server.start();
        // The repository the app's component hands out
        ArticleRepository repository = ArticleRepository.getInstance(TestSupport.app());
        NewsService newsService = new NewsService(repository, new OkHttpClient());
        String url = server.url("/feed").toString();

        // toBlocking().single() waits for the one Boolean the Observable emits, so the fetch has
        // finished before the repository is read.
        assertFalse(newsService.updateNews("Src", "Top", url).toBlocking().single());
        // A failed update must store nothing, not even the item parsed from the error body.
        assertTrue(repository.getArticles("Src", "Top").isEmpty());

        assertTrue(newsService.updateNews("Src", "Top", url).toBlocking().single());
        List<Article> stored = repository.getArticles("Src", "Top");
        assertEquals(1, stored.size());
        assertEquals("Story", stored.get(0).getTitle());
    }

    @Test
    public void anArticleFetchedAgainKeepsItsReadFlagAndCreationDate() {
        ArticleRepository repository = ArticleRepository.getInstance(TestSupport.app());
        Article read = Article.build("Src", "Top", "Story", null, "Before", "http://e/1", null);
        read.setCreatedAt(1000L);
        read.markAsRead();
        // saveArticle returns true both for the first insert and for the later save of the same
        // article.
        assertTrue(repository.saveArticle(read));

        assertTrue(repository.saveArticle(
                Article.build("Src", "Top", "Story", null, "After", "http://e/1", null)));

        List<Article> stored = repository.getArticles("Src", "Top");
        assertEquals(1, stored.size());
        // The second build is not marked read and sets no creation date. Even so, the stored
        // article keeps the read flag and the 1000 ms creation date from the first save, while the
        // description is replaced by the new one.
        assertTrue(stored.get(0).getRead());
        assertEquals(1000L, stored.get(0).getCreatedAt());
        assertEquals("After", stored.get(0).getDescription());
    }
}
