/*
 * Plain public fields holding the update check's three strings, all null until filled.
 */
package protocol.meta;

/**
 * Result of the update check: the newest version, what it brings and where to get it.
 */
public class CheckVersionInfo {
    public String version;
    public String description;
    public String updateAddress;
}
