/*
 * Holds one image URL and, unlike the other media classes, also lets code replace it.
 */
package protocol.meta;

/**
 * An image of an AppInfo or a tool.
 */
public class AppImage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
