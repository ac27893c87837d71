/*
 * Covers two parts of the page cache. A page loaded twice with caching on reaches the server once,
 * and a name added to the FAT index gets an id above every id already there. Each FAT record holds
 * a UTF name followed by a short id, and the second test reads and writes that layout directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * With caching on, a page is kept in the app's DataCache (record stores) and served from there
 * the next time; this needs the started app for its record stores.
 */
public class PageCacheTest {

    @Test
    public void cachedPageIsServedWithoutFetchingAgain() throws Exception {
        App.start(new String[0]);
        LocalServer server = new LocalServer();
        try {
            server.pages.put("/c.html", "<html>cached</html>");
            LocalServer.States states = new LocalServer.States();
            Game game = new WebGame(new GameOptions());
            game.setListener(states);
            game.setCaching(true);
            game.load(server.url("/c.html"));
            // Waits until the first load has told state 4 once, so the page is stored before it is
            // asked for again.
            states.await(4, 1);
            game.load(server.url("/c.html"));
            // Both loads go through the same states, yet the server logs one request, so the
            // second load came from the cache.
            assertEquals("1 2 3 4 1 2 3 4", states.await(4, 2));
            assertEquals(1, server.requests.size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewNameAfterARestartTakesTheIdAboveTheHighest() throws Exception {
        App.start(new String[0]);
        // Whatever ids FAT already holds are scanned for their maximum, so the test does not
        // depend on what earlier runs left.
        int highest = 0;
        RecordStore fat = RecordStore.openRecordStore("FAT", true);
        for (RecordEnumeration e = fat.enumerateRecords(null, null, false); e.hasNextElement();) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.nextRecord()));
            in.readUTF();
            highest = Math.max(highest, in.readShort());
        }
        // The index holds a name with a high id, then one with a lower id.
        addName(fat, "x", highest + 5);
        // Added after x with a lower id, so the last record is not the highest one. With highest
        // 0, x gets 5, y gets 2 and z must get 6.
        addName(fat, "y", highest + 2);
        fat.closeRecordStore();
        // Opening and closing an output for a new name is what registers z in FAT.
        new RecordStoreConnector().openOutput("z").close();
        int id = 0;
        fat = RecordStore.openRecordStore("FAT", true);
        for (RecordEnumeration e = fat.enumerateRecords(null, null, false); e.hasNextElement();) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.nextRecord()));
            if (in.readUTF().equals("z")) {
                id = in.readShort();
            }
        }
        fat.closeRecordStore();
        assertEquals(highest + 6, id);
    }

    private static void addName(RecordStore fat, String name, int id) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeShort(id);
        fat.addRecord(bytes.toByteArray(), 0, bytes.size());
    }
}
