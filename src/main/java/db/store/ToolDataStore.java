/*
 * Keeps one localtools row per tool through the content provider. A row holds the id, the version,
 * the current ToolVO and a pending update ToolVO as Gson JSON, the package path, a download state
 * and a progress. All reads go through query, which turns rows into ToolEntry objects in _id
 * order, and all partial writes go through update, which finds the row by tool id. saveTool writes
 * every column and inserts only when no row was updated, so it serves both new and known tools.
 * The download methods change the state or the progress column alone.
 */
package db.store;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.google.gson.Gson;
import com.netease.app.AppContext;
import com.netease.xone.dataMgr.ToolEntry;

import java.util.ArrayList;

import db.LocalToolsContract;
import protocol.meta.ToolVO;

/**
 * The tools kept on this device with their download state, one row of the localtools table per
 * tool id (see ToolEntry for the states). The ToolVOs are stored as JSON.
 */
public class ToolDataStore {
    /**
     * Download states stored in the download status column; STATE_NONE is what resetDownload
     * writes.
     */
    public static final int STATE_NONE = 100;
    public static final int STATE_DOWNLOADING = 101;
    public static final int STATE_INSTALLED = 102;
    public static final int STATE_STOPPED = 103;
    private static final String[] PROJECTION = new String[] {
            LocalToolsContract.ID, LocalToolsContract.VERSION, LocalToolsContract.DATA,
            LocalToolsContract.UPDATE_DATA, LocalToolsContract.DOWNLOAD_PATH,
            LocalToolsContract.DOWNLOAD_STATUS, LocalToolsContract.DOWNLOAD_PROGRESS };
    /**
     * One shared Gson for every read and write; Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    private static ContentResolver resolver() {
        return AppContext.getContext().getContentResolver();
    }

    private static ArrayList<ToolEntry> query(String selection, String[] args) {
        ArrayList<ToolEntry> entries = new ArrayList<ToolEntry>();
        Cursor cursor = resolver().query(LocalToolsContract.CONTENT_URI, PROJECTION, selection,
                args, BaseColumns._ID);
        try {
            while (cursor.moveToNext()) {
                ToolEntry entry = new ToolEntry();
                entry.id = cursor.getString(0);
                entry.version = cursor.getString(1);
                // Gson returns null both for a null column and for the text null that toJson(null)
                // writes, so a tool with no update reads back with a null update.
                entry.info = gson.fromJson(cursor.getString(2), ToolVO.class);
                entry.update = gson.fromJson(cursor.getString(3), ToolVO.class);
                entry.path = cursor.getString(4);
                entry.state = cursor.getInt(5);
                entry.progress = cursor.getInt(6);
                entries.add(entry);
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /** Changes the row of id; a null id (no such tool) changes nothing. */
    private static int update(String id, ContentValues values) {
        if (id == null) {
            return 0;
        }
        // Returns the number of rows changed; saveTool inserts when this is 0.
        return resolver().update(LocalToolsContract.CONTENT_URI, values,
                LocalToolsContract.ID + "=?", new String[] { id });
    }

    private static void setState(String id, int state) {
        ContentValues values = new ContentValues();
        values.put(LocalToolsContract.DOWNLOAD_STATUS, state);
        update(id, values);
    }

    /** The stored entry of id, or null. */
    public static ToolEntry getEntry(String id) {
        ArrayList<ToolEntry> entries = query(LocalToolsContract.ID + "=?", new String[] { id });
        // If several rows share the id, the one with the lowest _id is returned.
        return entries.isEmpty() ? null : entries.get(0);
    }

    public static ArrayList<ToolEntry> getToolList() {
        return query(null, null);
    }

    /** Stores the entry, replacing the stored one with its id. */
    public static void saveTool(ToolEntry entry) {
        ContentValues values = new ContentValues();
        values.put(LocalToolsContract.ID, entry.id);
        values.put(LocalToolsContract.VERSION, entry.version);
        values.put(LocalToolsContract.DATA, gson.toJson(entry.info));
        values.put(LocalToolsContract.UPDATE_DATA, gson.toJson(entry.update));
        values.put(LocalToolsContract.DOWNLOAD_PATH, entry.path);
        values.put(LocalToolsContract.DOWNLOAD_STATUS, entry.state);
        values.put(LocalToolsContract.DOWNLOAD_PROGRESS, entry.progress);
        // Update first, insert only on 0 rows, so saving a known id never makes a second row.
        if (update(entry.id, values) == 0) {
            resolver().insert(LocalToolsContract.CONTENT_URI, values);
        }
    }

    /** Stores the entry as installed from the package unpacked at path. */
    public static void save(ToolEntry entry, String path) {
        // Changes the caller's entry before saving, so the object also carries the new path and
        // state afterwards.
        entry.path = path;
        entry.state = STATE_INSTALLED;
        saveTool(entry);
    }

    public static void startDownload(String id) {
        setState(id, STATE_DOWNLOADING);
    }

    public static void updateProgress(String id, int progress) {
        // Only the progress column changes; the state stays, so progress can be recorded in any
        // state.
        ContentValues values = new ContentValues();
        values.put(LocalToolsContract.DOWNLOAD_PROGRESS, progress);
        update(id, values);
    }

    /** The download stopped (failed or cancelled with the network); it keeps its progress. */
    public static void clearDownloading(String id) {
        setState(id, STATE_STOPPED);
    }

    /** The download is dropped: no download, progress 0. */
    public static void resetDownload(String id) {
        // Both columns go in one update, so a reset row never shows STATE_NONE with an old
        // progress.
        ContentValues values = new ContentValues();
        values.put(LocalToolsContract.DOWNLOAD_STATUS, STATE_NONE);
        values.put(LocalToolsContract.DOWNLOAD_PROGRESS, 0);
        update(id, values);
    }

    /** Puts the stored tool among the user's own tools. */
    public static void enableTool(String id) {
        ToolEntry entry = getEntry(id);
        // The entry read back is written whole by saveTool, so every other column is rewritten
        // with its stored value.
        entry.info.isMyTool = true;
        saveTool(entry);
    }

    /** Marks a tool that has no package to download as installed. */
    public static void installTool(String id) {
        // Only the state column changes; the path and progress stay as stored.
        setState(id, STATE_INSTALLED);
    }

    /** Whether another stored tool uses entry's path. */
    public static boolean isFileReferenced(ToolEntry entry) {
        // Matches rows with the same download path but a different id, so the entry's own row
        // never counts.
        return !query(LocalToolsContract.DOWNLOAD_PATH + "=? AND " + LocalToolsContract.ID + "<>?",
                new String[] { entry.path, entry.id }).isEmpty();
    }

    public static void deleteTool(String id) {
        resolver().delete(LocalToolsContract.CONTENT_URI, LocalToolsContract.ID + "=?",
                new String[] { id });
    }

    /** The id of the stored tool whose package or pending update is at url, or null. */
    public static String findByUrl(String url) {
        for (ToolEntry entry : getToolList()) {
            // Rows are checked in _id order, and the first whose current or pending link equals
            // url wins; url must not be null, since equals is called on it.
            if (url.equals(entry.info.linkUrl)
                    || (entry.update != null && url.equals(entry.update.linkUrl))) {
                return entry.id;
            }
        }
        return null;
    }
}
