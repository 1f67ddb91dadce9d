/*
 * Removes a file or a whole folder tree by walking it depth first, deleting every child before its
 * parent.
 */
package common;

import java.io.File;

/**
 * Common file helpers.
 */
public class CommonUtil {

    /** Deletes the file or folder at path with everything in it. */
    public static void deletePath(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion there. Children go
        // first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
