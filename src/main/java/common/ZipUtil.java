/*
 * Extracts a zip archive in two passes over its entries. The first pass sums the declared
 * uncompressed sizes, so a percentage can be worked out. The second pass writes each file or
 * folder under the destination, creating parent folders as needed. Progress counts the bytes
 * written across all entries and reaches the callback only when the whole-number percentage moves.
 */
package common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unzips a file into a folder.
 */
public class ZipUtil {

    /**
     * Extracts every entry of zip under dstDir. The callback hears the uncompressed bytes
     * written so far against the total, each time the percentage changes.
     */
    public static void unzip(File zip, String dstDir, ProgressCallback callback) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
                // getSize is -1 when an entry's size is unknown; max counts such an entry as 0 so
                // it cannot lower the total.
                total += Math.max(0, e.nextElement().getSize());
            }
            long completed = 0;
            // -1 is never a computed percentage, so the first write always reports, even at 0%.
            int percent = -1;
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                File target = new File(dstDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry may come without a folder entry for its parent, so the parent
                // folders are made here.
                target.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                // FileOutputStream truncates an existing file of the same name, so an earlier
                // extract is overwritten.
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        completed += n;
                        // Example: with a total of 1,000,000 bytes, after the first 8,192 bytes
                        // now is 0 and is reported, and after 16,384 bytes it is 1. A total of 0
                        // reports 100 once.
                        int now = total > 0 ? (int) (completed * 100 / total) : 100;
                        if (now != percent && callback != null) {
                            percent = now;
                            callback.onProgress(total, completed, now);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
