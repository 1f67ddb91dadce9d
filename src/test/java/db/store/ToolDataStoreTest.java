/*
 * Runs one tool entry through the static ToolDataStore in a single test. entry() builds the entry
 * and count() confirms how many stored rows carry an id. The steps share the store's state, so
 * each assertion depends on every call before it. The entry is saved, moved through the download
 * calls, given a file path, checked for a path shared with a second entry, and deleted. Both ids
 * are deleted at the end, so no entries are left behind.
 */
package db.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.xone.dataMgr.ToolEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import protocol.meta.ToolVO;

@RunWith(RobolectricTestRunner.class)
public class ToolDataStoreTest {

    /**
     * ToolEntry.fromVos converts a list, so the single ToolVO is wrapped in one and get(0) takes
     * its only entry. The name "tool " + id and version "2" are the values the test later reads
     * back.
     */
    private static ToolEntry entry(String id, String url) {
        ToolVO vo = new ToolVO();
        vo.toolId = id;
        vo.name = "tool " + id;
        vo.version = "2";
        vo.linkUrl = url;
        ArrayList<ToolVO> vos = new ArrayList<ToolVO>();
        vos.add(vo);
        return ToolEntry.fromVos(vos).get(0);
    }

    /**
     * Used at the end to show that save() after saveTool left exactly one row for "t1" rather than
     * adding a second.
     */
    private static int count(String id) {
        int n = 0;
        for (ToolEntry entry : ToolDataStore.getToolList()) {
            n += entry.id.equals(id) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void entryRoundTripsThroughItsDownloadStates() {
        ToolDataStore.saveTool(entry("t1", "http://127.0.0.1/t1.zip"));
        ToolDataStore.startDownload("t1");
        ToolDataStore.updateProgress("t1", 40);
        assertEquals(101, ToolDataStore.getEntry("t1").state);
        // The second call passes whatever findByUrl gives for a URL no entry has. The checks below
        // show it neither throws nor changes t1.
        ToolDataStore.clearDownloading(ToolDataStore.findByUrl("http://127.0.0.1/t1.zip"));
        ToolDataStore.clearDownloading(ToolDataStore.findByUrl("http://127.0.0.1/other.zip"));

        // After clearDownloading the expected state moves from 101 to 103, while progress 40 and
        // the info, version and null update from the saved ToolVO are kept.
        ToolEntry stored = ToolDataStore.getEntry("t1");
        assertEquals(103, stored.state);
        assertEquals(40, stored.progress);
        assertEquals("tool t1", stored.info.name);
        assertEquals("2", stored.version);
        assertNull(stored.update);

        // resetDownload zeroes the progress. save() with a path then gives state 102 and that
        // path, read again by id before the checks.
        ToolDataStore.resetDownload("t1");
        assertEquals(0, ToolDataStore.getEntry("t1").progress);
        ToolDataStore.save(stored, "/data/tool_package/t1_2");
        stored = ToolDataStore.getEntry("t1");
        assertEquals(102, stored.state);
        assertEquals("/data/tool_package/t1_2", stored.path);
        assertEquals(1, count("t1"));

        // False while only t1 holds the path, and true once t2 is saved with the same path.
        assertFalse(ToolDataStore.isFileReferenced(stored));
        ToolEntry other = entry("t2", "http://127.0.0.1/t2.zip");
        ToolDataStore.save(other, stored.path);
        assertTrue(ToolDataStore.isFileReferenced(stored));

        ToolDataStore.deleteTool("t1");
        ToolDataStore.deleteTool("t2");
        assertNull(ToolDataStore.getEntry("t1"));
    }
}
