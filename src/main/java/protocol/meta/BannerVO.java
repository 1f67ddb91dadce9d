/*
 * Holds only the banner's target URL, read through a getter.
 */
package protocol.meta;

/**
 * A banner whose page is opened at actionUrl.
 */
public class BannerVO {
    private String actionUrl;

    public String getActionUrl() {
        return actionUrl;
    }
}
