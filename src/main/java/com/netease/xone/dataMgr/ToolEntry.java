/*
 * Holds one tool's server data together with its local download state, and offers two static
 * helpers over lists of entries: building fresh entries from ToolVO objects and testing membership
 * by id.
 */
package com.netease.xone.dataMgr;

import java.util.ArrayList;

import protocol.meta.ToolVO;

/**
 * A tool with its local state, as ToolDataStore keeps it. state is 100 (no download), 101
 * (downloading), 102 (installed) or 103 (download stopped; it resumes from progress).
 */
public class ToolEntry {
    public String id;
    public ToolVO info;
    /** Version of the tool as stored (of its package once downloaded). */
    public String version;
    /** A newer version waiting to be downloaded in place of info's package, or null. */
    public ToolVO update;
    /** Directory of the unpacked package, or null. */
    public String path;
    /**
     * New entries start at 100, so a tool counts as not downloaded until its state is changed.
     */
    public int state = 100;
    public int progress;
    public boolean pinned;

    /** New entries (state 100) for the listed tools, in the same order. */
    public static ArrayList<ToolEntry> fromVos(ArrayList<ToolVO> vos) {
        ArrayList<ToolEntry> entries = new ArrayList<ToolEntry>();
        for (ToolVO vo : vos) {
            ToolEntry entry = new ToolEntry();
            entry.id = vo.toolId;
            // info holds the same ToolVO object, not a copy, so later changes to it show through
            // the entry.
            entry.info = vo;
            entry.version = vo.version;
            entries.add(entry);
        }
        return entries;
    }

    /** Whether list holds an entry with tool's id. */
    public static boolean containsTool(ToolEntry tool, ArrayList<ToolEntry> list) {
        for (ToolEntry entry : list) {
            // Only ids are compared: an entry with the same id but another version or state still
            // counts as present.
            if (entry.id.equals(tool.id)) {
                return true;
            }
        }
        return false;
    }
}
