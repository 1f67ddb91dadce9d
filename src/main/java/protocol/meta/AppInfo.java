/*
 * Carries one stream entry as public fields, with its media lists and counters.
 */
package protocol.meta;

import java.util.List;

/**
 * One information-stream entry (message, comment, forward, help post, video ...). A comment or
 * forward holds the entry it refers to in info.
 */
public class AppInfo {
    public String infoId;
    public Integer infoType;
    // 摘要
    public String digest;
    public String slug;
    public AppInfo info;
    public boolean praiseFlag;
    /**
     * Counters start at 0, so an answer without them reads 0, not null.
     */
    public Integer commentCount = 0;
    public Integer forwardCount = 0;
    public Integer praiseCount = 0;
    public List<AppImage> images;
    public List<AppAudio> audios;
    public List<AppVideo> videos;
}
