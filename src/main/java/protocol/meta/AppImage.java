package protocol.meta;

/**
 * An image of an AppInfo or a tool.
 */
public class AppImage {
    private String url;

    public String getUrl() {
        return url;
    }
}
