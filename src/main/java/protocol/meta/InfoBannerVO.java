/*
 * Holds one home-page banner entry: an id, a type string, text and an image URL, plus integer
 * codes 20 through 29 that name the banner kinds listed beside each constant.
 */
package protocol.meta;

public class InfoBannerVO {
    public String infoId;
    public String infoType;
    public String text;
    public String imageUrl;
    public static final int BANNER_TYPE_TEXT = 20;   //letter
    public static final int BANNER_TYPE_IMG = 21;    //picture
    public static final int BANNER_TYPE_AUDIO = 22;  //audio
    public static final int BANNER_TYPE_RADIO = 23;  //radio
    public static final int BANNER_TYPE_VIDEO = 24;  //video
    public static final int BANNER_TYPE_LIVE = 25;   //live
    public static final int BANNER_TYPE_IMG_LIST = 26; //picture_list
    public static final int BANNER_TYPE_SUBJECT = 27; //圆桌派
    public static final int BANNER_TYPE_VOTE = 28;  //投票
    public static final int BANNER_TYPE_PK = 29;  //pk
}
