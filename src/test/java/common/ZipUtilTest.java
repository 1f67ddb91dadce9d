/*
 * Writes a zip holding a directory entry, a 30000-byte file and a 2-byte file inside that
 * directory, and unzips it with ZipUtil.unzip. The test checks the extracted bytes and the
 * progress callbacks: the last reports the full total at 100 percent, and each one reports a
 * higher percentage than the one before.
 */
package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipWritesEveryFileAndReportsProgressUpToTheTotal() throws Exception {
        byte[] index = new byte[30000];
        byte[] tag = "x1".getBytes("UTF-8");
        File zip = tmp.newFile("pkg.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // A directory entry carries no bytes, so it adds nothing to the total.
        out.putNextEntry(new ZipEntry("css/"));
        out.putNextEntry(new ZipEntry("index.html"));
        out.write(index);
        out.putNextEntry(new ZipEntry("css/x1toolpackage"));
        out.write(tag);
        out.close();

        final List<long[]> calls = new ArrayList<long[]>();
        File dst = new File(tmp.getRoot(), "out");
        ZipUtil.unzip(zip, dst.getPath(), new ProgressCallback() {
            @Override
            public void onProgress(long totalBytes, long completed, int progress) {
                calls.add(new long[] {totalBytes, completed, progress});
            }
        });

        assertArrayEquals(index, Files.readAllBytes(new File(dst, "index.html").toPath()));
        assertArrayEquals(tag, Files.readAllBytes(new File(dst, "css/x1toolpackage").toPath()));
        long[] last = calls.get(calls.size() - 1);
        // The total is 30000 + 2 = 30002 bytes of file data. The directory entry counts for
        // nothing.
        assertEquals(30002, last[0]);
        assertEquals(30002, last[1]);
        assertEquals(100, last[2]);
        // The strict increase means a callback never repeats a percentage already reported.
        for (int i = 1; i < calls.size(); i++) {
            assertTrue(calls.get(i)[2] > calls.get(i - 1)[2]);
        }
    }
}
