/*
 * Groups the home page's recommended app infos, tools and banners.
 */
package protocol.meta;

import java.util.ArrayList;

/**
 * 首页展示数据模型
 */

public class X2HomeData {
    public ArrayList<AppInfo> recommendInfoList;
	public ArrayList<ToolVO> toolList;
    public ArrayList<InfoBannerVO> bannerList;
}
