/*
 * Checks that the source-screen interstitial is due on each multiple of the configured interval
 * and on no other count. A new AdManager is built for every open, so the count must persist
 * between instances rather than live in one object.
 */
package com.pritatra.newslibrary.manager;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The interstitial shows on every interval-th open, counted across restarts. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.tearDown();
    }

    @Test
    public void theAdShowsOnEachMultipleOfTheInterval() {
        int interval = Integer.parseInt(
                TestSupport.app().getString(R.string.admob_interstitial_source_interval));
        List<Integer> shown = new ArrayList<>();
        // The loop runs 2 * interval + 1 opens. With an interval of 3 it tries counts 1 to 7, and
        // only 3 and 6 may show the ad. Count 7 checks that one past a multiple shows nothing.
        for (int count = 1; count <= 2 * interval + 1; count++) {
            // A new manager each time, as after a restart: the count is stored
            AdManager adManager = new AdManager(TestSupport.app());
            adManager.incrementAdCountWhenSourceFragment();
            // The count is incremented before asking, so the open that brings the count to a
            // multiple is the one that shows the ad.
            if (adManager.showAdWhenSourceFragment()) {
                shown.add(count);
            }
        }
        assertEquals(Arrays.asList(interval, 2 * interval), shown);
    }
}
