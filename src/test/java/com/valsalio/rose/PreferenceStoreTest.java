/*
 * Tests a preference store whose backend is picked by the mode argument: 1 is checked against
 * shared preferences of the same name, 2 takes a file path, 3 is named memory, and 9 gives no
 * backend. The Store subclass reverses keys and decoded values and exposes the protected setValue
 * and getValue. Each backend test writes one value per type through checkTypes and reads them back
 * through checkRead. The file test reads through a second instance on the same path, which shows
 * that saved values load into a new object.
 */
package com.valsalio.rose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valsalio.rose.core.storage.PreferenceStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /** The caller's part: keys and strings are stored reversed. */
    static class Store extends PreferenceStore {
        Store(String name, int mode) {
            super(RuntimeEnvironment.getApplication(), name, mode);
        }

        @Override
        protected String encodeKey(String key) {
            // Reversal turns "old" into "dlo", the raw key the shared-preferences test looks for;
            // null stays null instead of reaching StringBuilder.
            return key == null ? null : new StringBuilder(key).reverse().toString();
        }

        @Override
        protected String decodeValue(String value) {
            return encodeKey(value);
        }

        /**
         * The ints follow the values used below: type 1 string, 2 int, 3 long, 4 boolean, 5 float;
         * doWhat 1 is a plain write.
         */
        boolean set(String key, Object value, int doWhat, int type, Object limit) {
            return setValue(key, value, doWhat, type, limit);
        }

        Object get(String key, int doWhat, int type, Object defaultValue) {
            return getValue(key, doWhat, type, defaultValue);
        }
    }

    private static void checkTypes(Store store) {
        assertTrue(store.set("s", "text", 1, 1, null));
        // doWhat 2 with limit 100: the 120 written here reads back as 100, so the value is capped
        // at the limit.
        assertTrue(store.set("i", 120, 2, 2, 100));
        assertTrue(store.set("l", 5L, 1, 3, null));
        assertTrue(store.set("b", true, 1, 4, null));
        assertTrue(store.set("f", 1.5f, 1, 5, null));
        // Read back with doWhat 3 as well; the tests also apply doWhat 3 to "old", which is
        // written next as a plain string.
        assertTrue(store.set("day", 42, 3, 2, null));
        assertTrue(store.set("old", "2000-01-01:9", 1, 1, null));
        checkRead(store);
    }

    private static void checkRead(Store store) {
        assertEquals("text", store.get("s", 1, 1, "none"));
        assertEquals(100, store.get("i", 1, 2, 0));
        assertEquals(5L, store.get("l", 1, 3, 0L));
        assertEquals(true, store.get("b", 1, 4, false));
        assertEquals(1.5f, store.get("f", 1, 5, 0f));
        // An absent key gives the caller's default.
        assertEquals("none", store.get("missing", 1, 1, "none"));
        assertEquals(42, store.get("day", 3, 2, 0));
    }

    @Test
    public void sharedPreferencesBackend() {
        Store store = new Store("store", 1);
        checkTypes(store);
        // Reading the plain-string "old" entry with doWhat 3 yields the default -1, and the next
        // line shows the entry is then gone from storage.
        assertEquals(-1, store.get("old", 3, 2, -1));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("store", 0).contains("dlo"));
    }

    @Test
    public void fileBackendSavesAndLoads() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "store.properties").getPath();
        checkTypes(new Store(path, 2));
        // A new instance on the same path must load what the first one saved.
        Store reloaded = new Store(path, 2);
        checkRead(reloaded);
        assertEquals(-1, reloaded.get("old", 3, 2, -1));
        // Null rather than the string written earlier, because the doWhat 3 read above removed the
        // entry.
        assertNull(reloaded.get("old", 1, 1, null));
    }

    @Test
    public void memoryBackend() {
        Store store = new Store("memory", 3);
        checkTypes(store);
        assertEquals(-1, store.get("old", 3, 2, -1));
        assertNull(store.get("old", 1, 1, null));
    }

    @Test
    public void invalidModeStoresNothing() {
        Store store = new Store("none", 9);
        // Mode 9 backs no storage, so the write fails and the read returns null, ignoring the
        // "none" default.
        assertFalse(store.set("s", "text", 1, 1, null));
        assertNull(store.get("s", 1, 1, "none"));
    }
}
