/*
 * Stores articles of chosen ages through the service's own repository, sets the removal limit to
 * seven days and runs the janitor's handler once. The test then checks which articles survive:
 * those past the limit go, whatever their source, and newer ones stay.
 */
package com.pritatra.newslibrary.service;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Article;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The janitor removes the articles older than the days setting and keeps the rest. */
@RunWith(RobolectricTestRunner.class)
public class JanitorServiceTest {

    /**
     * One day in milliseconds, as a long so that multiplying by a day count does not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static Article saved(JanitorService service, String source, String endpoint,
                                 String title, int daysOld) {
        Article article = Article.build(source, endpoint, title, null, "About",
                "http://localhost/" + title, null);
        // The extra minute puts each article just past its whole-day age. An article made 7 days
        // old is then strictly older than the 7-day limit, while one made 6 days old is still
        // inside it.
        article.setCreatedAt(System.currentTimeMillis() - daysOld * DAY - 60000);
        service.articleRepository.saveArticle(article);
        return article;
    }

    @Test
    public void removesArticlesOlderThanTheDaysSetting() {
        // The preference is committed before the service is created, so the service sees 7
        // whenever it reads the setting.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit()
                .putString("prefRemoveArticles", "7").commit();
        JanitorService service = Robolectric.buildService(JanitorService.class).create().get();

        saved(service, "BBC News", "Top Stories", "Expired", 7);
        Article kept = saved(service, "BBC News", "Top Stories", "Kept", 6);
        saved(service, "NPR", "News", "Old", 30);

        // onHandleIntent is called directly, so the cleanup runs on the test thread and has
        // finished before the assertions.
        service.onHandleIntent(new Intent(TestSupport.app(), JanitorService.class));

        assertEquals(Collections.singletonList(kept),
                service.articleRepository.getArticles("BBC News", "Top Stories"));
        // The NPR article, at 30 days old, is removed too, so the limit applies to every source
        // and not only the one that holds a kept article.
        assertEquals(Arrays.asList(), service.articleRepository.getArticles("NPR", "News"));
    }
}
