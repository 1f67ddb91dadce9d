/*
 * Holds only the update URL, null if the answer lacks it.
 */
package protocol.meta;

/**
 * Payload of the update-needed result: where the new version is.
 */
public class UpdateData {
    public String updateUrl;
}
