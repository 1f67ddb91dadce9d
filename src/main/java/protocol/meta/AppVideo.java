/*
 * Holds a video's media URL and preview image URL, read-only through getters.
 */
package protocol.meta;

/**
 * A video of an AppInfo: the media to play and its preview image.
 */
public class AppVideo {
    private String mediaUrl;
    private String imageUrl;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
