/*
 * Edits the app's injected SourceRepository as a user would, then builds a second SourceRepository
 * on the same application to see what a new start keeps. The test relies on the first repository's
 * changes being stored where the second reads them. The second repository must keep the user's
 * endpoint order and add any bundled endpoint missing from it, keep manual sources, keep removals,
 * keep the order of sources and keep the unchecked state.
 */
package com.pritatra.newslibrary.model.repository;

import com.pritatra.newslibrary.TestSupport;
import com.pritatra.newslibrary.model.Source;
import com.pritatra.newslibrary.model.SourceEndpoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the next start keeps when it reconciles the stored and bundled sources. */
@RunWith(RobolectricTestRunner.class)
public class SourceRepositoryTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    private static List<String> endpointTitles(Source source) {
        List<String> titles = new ArrayList<>();
        for (SourceEndpoint endpoint : source.getEndpoints()) {
            titles.add(endpoint.getTitle());
        }
        return titles;
    }

    @Test
    public void theNextStartKeepsUserChangesAndMergesTheBundledEndpoints() {
        SourceRepository repository = TestSupport.sources();

        // Stored BBC endpoints [Technology, Top Stories, Gone]; bundled [Top Stories, World, Technology]
        Source bbc = repository.get(0);
        List<SourceEndpoint> endpoints = bbc.getEndpoints();
        // Index 2 and index 0 of the bundled order give Technology and Top Stories. World is left
        // out on purpose, so the merge must bring it back.
        SourceEndpoint technology = endpoints.get(2);
        SourceEndpoint top = endpoints.get(0);
        endpoints.clear();
        endpoints.add(technology);
        endpoints.add(top);
        // Gone has no bundled counterpart, and the expected result shows it dropped at the next
        // start.
        endpoints.add(new SourceEndpoint("Gone", "http://localhost/gone.xml", false));
        repository.save(0, bbc);

        repository.addSource(new Source("Mine", null).setManual(true));
        Source dropped = new Source("Dropped", null);
        repository.addSource(dropped);
        // Dropped is added and removed again; the new start must not bring it back.
        repository.removeSourceAdded(dropped);
        repository.moveDown(0);
        // moveDown(0) changes which source is first, and unchecking position 0 then acts on that
        // new first source. first records its title so the new start can be checked for both the
        // order and the unchecked state.
        repository.changeStatusFromSourceWithPosition(0);
        String first = repository.get(0).getTitle();

        List<Source> sources = new SourceRepository(TestSupport.app()).getAll();
        // BBC sits at index 1 after moveDown(0). The stored order Technology, Top Stories is kept,
        // Gone is gone, and the missing bundled World is appended at the end.
        assertEquals("[Technology, Top Stories, World]", endpointTitles(sources.get(1)).toString());
        assertTrue(sources.contains(new Source("Mine", null)));
        assertFalse(sources.contains(dropped));
        assertEquals(first, sources.get(0).getTitle());
        assertFalse(sources.get(0).getChecked());
        // Six sources means five bundled ones plus Mine; Dropped is not among them.
        assertEquals(6, sources.size());
    }
}
