/*
 * Checks ACache's stored values. Three entries of different kinds are written with lifetimes in
 * seconds and read back as objects or strings. One entry is then left to expire and the rest are
 * cleared, with the files in the cache directory's ACache folder counted before and after.
 */
package info.belmeza.novice.util;

import android.content.Context;

import info.belmeza.novice.bean.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The disk cache the ranking and article screens read first, and the cookie the requests send.
 */
@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void valuesLiveOnDiskUntilTheyExpireOrAreCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ACache cache = ACache.get(context);
        BaseResponse ranking = new BaseResponse();
        ranking.setDesc("top");
        cache.put("getMoney1", ranking, 60);
        cache.put("Authorization", "session=1", 60);
        // Lifetimes are in seconds: 60 for the first two, 1 for Notification, whose integer is
        // read back as the string 1.
        cache.put("Notification", 1, 1);

        // One file per key, so three puts give three files.
        File[] files = new File(context.getCacheDir(), "ACache").listFiles();
        assertEquals(3, files.length);
        // A second ACache.get on the same context reads the same folder, so the object written
        // through the first is found.
        assertEquals("top", ((BaseResponse) ACache.get(context).getAsObject("getMoney1")).getDesc());
        assertEquals("session=1", cache.getAsString("Authorization"));
        assertEquals("1", cache.getAsString("Notification"));
        assertNull(cache.getAsString("missing"));
        // a text value is not an object
        assertNull(cache.getAsObject("Authorization"));

        // 1100 ms is past Notification's 1 s lifetime but well within 60 s, so only Notification
        // is gone.
        Thread.sleep(1100);
        assertNull(cache.getAsString("Notification"));
        assertEquals("session=1", cache.getAsString("Authorization"));

        cache.clear();
        assertNull(cache.getAsObject("getMoney1"));
        // clear deletes the files themselves, leaving the folder empty.
        assertTrue(new File(context.getCacheDir(), "ACache").listFiles().length == 0);
    }
}
