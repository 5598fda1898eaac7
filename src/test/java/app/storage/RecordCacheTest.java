/*
 * Tests RecordCache, which keeps CacheItems in a named record store, through Name, an item holding
 * one string. Each test changes a cache and then reads every position back in order into one
 * string of one-letter names, so "ADBC" shows both the contents and their order. The first test
 * also reopens the store by its name and expects the same items.
 */
package app.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import calrarel.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordCacheTest {

    /**
     * Writes and reads one UTF string, so load gives back exactly what add or update stored.
     */
    static class Name implements CacheItem {
        String text;

        Name(String text) {
            this.text = text;
        }

        public void write(DataOutputStream dos) throws IOException {
            dos.writeUTF(text);
        }

        public void read(DataInputStream dis) throws IOException {
            text = dis.readUTF();
        }
    }

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start(); // the record stores are the phone's
    }

    /**
     * Loads positions 0 to getCount() - 1 into fresh Names and joins their texts; any load that
     * returns false fails the test.
     */
    private static String order(RecordCache cache) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < cache.getCount(); i++) {
            Name name = new Name(null);
            assertTrue(cache.load(i, name));
            names.append(name.text);
        }
        return names.toString();
    }

    @Test
    public void keepsItsItemsInOrderAcrossAReopen() {
        RecordCache cache = new RecordCache(10, "names");
        assertFalse(cache.isExisting());
        assertTrue(cache.add(new Name("A")));
        assertTrue(cache.add(new Name("B")));
        assertTrue(cache.add(new Name("C")));
        // Inserting at 1 puts D before B: ABC becomes ADBC.
        assertTrue(cache.insert(new Name("D"), 1));
        assertEquals("ADBC", order(cache));
        // A leaves position 0 (DBC) and goes in at 2, giving DBAC; moving from 3 to 0 then gives
        // CDBA.
        assertTrue(cache.move(0, 2));
        assertEquals("DBAC", order(cache));
        assertTrue(cache.move(3, 0));
        assertEquals("CDBA", order(cache));
        // D at 1 and A at 3 trade places: CDBA becomes CABD.
        assertTrue(cache.swap(1, 3));
        assertEquals("CABD", order(cache));
        // E replaces A, giving CEBD, and removing position 2 drops B, giving CED.
        assertTrue(cache.update(1, new Name("E")));
        assertTrue(cache.remove(2));
        assertEquals("CED", order(cache));
        assertTrue(cache.add(new Name("F")));
        cache.close();

        // Same name and first argument as before: the items written before close, F included, must
        // come back.
        RecordCache reopened = new RecordCache(10, "names");
        assertTrue(reopened.isExisting());
        assertEquals("CEDF", order(reopened));

        assertTrue(reopened.clear());
        assertEquals(0, reopened.getCount());
        assertTrue(reopened.add(new Name("G")));
        assertEquals("G", order(reopened));
    }

    @Test
    public void refusesAPositionThatIsNotThere() {
        // With 2 as the first argument, a third add is refused and the two items already there
        // stay.
        RecordCache cache = new RecordCache(2, "full");
        assertTrue(cache.add(new Name("A")));
        // Only position 0 holds an item, so 1 and -1 are both refused.
        assertFalse(cache.remove(1));
        assertFalse(cache.remove(-1));
        assertTrue(cache.add(new Name("B")));
        assertFalse(cache.add(new Name("C")));
        assertEquals("AB", order(cache));
    }
}
