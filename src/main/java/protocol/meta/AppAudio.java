/*
 * Holds an audio clip's URL and length in seconds; with no setters, a missing duration reads 0.
 */
package protocol.meta;

/**
 * An audio clip of an AppInfo; duration in seconds.
 */
public class AppAudio {
    private String url;
    private long duration;

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }
}
