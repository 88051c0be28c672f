package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What the onboarding and search screens cache: a value kept for some seconds reads back until
 * its time is up and as nothing after; -1 keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void valueReadsBackUntilItsTimeIsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheManager cache = CacheManager.getInstance(app);
        ArrayList<String> history = new ArrayList<>(Arrays.asList("belt", "engine"));

        cache.put("cache_onboarding_key_v3", history, 1);
        cache.save("sytaria_search_history_v1", history, -1);
        assertEquals(history, cache.get("cache_onboarding_key_v3"));

        Thread.sleep(1200);
        assertNull(cache.get("cache_onboarding_key_v3"));
        assertEquals(history, cache.load("sytaria_search_history_v1"));
    }
}
