/*
 * Checks what a fresh CoreApplication leaves behind: injected repositories, the stored bundled
 * sources, a started JanitorService and a launch intent that points at SourceActivity. The app
 * comes from TestSupport, and TestSupport.tearDown runs after each test.
 */
package com.pritatra.newslibrary;

import android.content.Intent;

import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.repository.SourceRepository;
import com.pritatra.newslibrary.service.JanitorService;
import com.pritatra.newslibrary.ui.source.SourceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    @Test
    public void startInjectsItselfStoresTheBundledSourcesAndStartsTheJanitor() {
        CoreApplication app = TestSupport.app();

        // One component, whose scoped repositories the app holds
        assertNotNull(app.articleRepository);
        // assertSame requires the very instance TestSupport hands out, not merely an equal one.
        assertSame(app.sourceRepository, TestSupport.sources());

        // The bundled sources were reconciled and stored: a later start reads them back
        List<Source> sources = new SourceRepository(app).getAll();
        // Expects five bundled sources, the first titled BBC News with three endpoints and the
        // fifth a web-page source.
        assertEquals(5, sources.size());
        assertEquals("BBC News", sources.get(0).getTitle());
        assertEquals(3, sources.get(0).getEndpoints().size());
        assertTrue(sources.get(4).getWebPage());

        // Takes the earliest service start recorded by the shadow application.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(JanitorService.class.getName(), service.getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SourceActivity.class.getName(), launch.getComponent().getClassName());
    }
}
