/*
 * Plain public fields for one launch headline: id, title, summary and image.
 */
package protocol.meta;

/**
 * A headline shown on the launch screen.
 */
public class HeadRecommend {
    public String infoId;
    public String title;
    public String summary;
    public String imageUrl;
}
