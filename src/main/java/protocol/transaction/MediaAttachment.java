/*
 * Plain public fields with no checks; a type other than 1 or 3 is not rejected here.
 */
package protocol.transaction;

/**
 * A medium sent with a post or uploaded: its type (1 image, 3 audio), url (or file), duration in
 * seconds, and for a comment or forward the info it is about and its praise flag.
 */
public class MediaAttachment {
	public int type;
	public String url;
	public long duration;
	public String infoId;
	public boolean flag;
}
