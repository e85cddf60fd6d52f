/*
 * Tests how ItemListResponse.Snapshot.merge takes over only the fields an update has moved away
 * from their unset values, and how Entry.isValid compares its expiry with the server clock that
 * ServerTimeManager holds.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.billing.ServerTimeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemListResponseTest {
    /**
     * Snapshot and Entry are inner classes, so each one is created through this instance.
     */
    private final ItemListResponse response = new ItemListResponse();

    @Test
    public void mergeTakesOnlySetValues() {
        ItemListResponse.Snapshot snapshot = response.new Snapshot();
        snapshot.merge(response.new Snapshot());
        assertNull(snapshot.entries);
        // Integer.MIN_VALUE for version and -1 for ratio are the unset values, so merging a blank
        // snapshot leaves them as they were.
        assertEquals(Integer.MIN_VALUE, snapshot.version);
        assertEquals(-1f, snapshot.ratio, 0f);

        ItemListResponse.Snapshot update = response.new Snapshot();
        update.entries = List.of(response.new Entry());
        update.version = 3;
        update.progress = 0.5f;
        update.finished = true;
        // A ratio of 0 differs from the unset -1, so it counts as set and is taken over.
        update.ratio = 0f;
        snapshot.merge(update);
        // A second, blank merge must not undo the version, progress and ratio just taken over.
        snapshot.merge(response.new Snapshot());
        assertSame(update.entries, snapshot.entries);
        assertEquals(3, snapshot.version);
        assertEquals(0.5f, snapshot.progress, 0f);
        assertEquals(0f, snapshot.ratio, 0f);
        // finished is always taken over, set or not
        assertFalse(snapshot.finished);
    }

    @Test
    public void entryIsValidUntilItsSecondOrForeverAtZero() {
        ServerTimeManager.getInstance().setServerTime(1000);
        ItemListResponse.Entry entry = response.new Entry();
        // A new entry has an expiry of 0, which the test expects to mean it never expires.
        assertTrue(entry.isValid());
        // An expiry equal to the server second, 1000, already counts as expired, while 1001 is one
        // second ahead and still valid.
        entry.expireSeconds = 1000;
        assertFalse(entry.isValid());
        entry.expireSeconds = 1001;
        assertTrue(entry.isValid());
    }
}
