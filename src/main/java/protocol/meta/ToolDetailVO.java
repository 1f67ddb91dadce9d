package protocol.meta;

import java.util.List;

/**
 * Full tool detail. ToolVO.convert2ToolVO copies most fields but not size, description,
 * installationCount or imageList.
 */
public class ToolDetailVO {

    // 工具Id
    public String toolId;
    // 工具名称
    public String name;
    // 最新版本号
    public String version;
    // 工具摘要
    public String digest;
    // 下载链接
    public String linkUrl;
    // 工具图标
    public String imageUrl;
    // 标签
    public int tag;
    // 工具类型
    public int toolType;
    //version 对应的唯一识别码
    public int toolCode;
    // 是否有交互动画
    public boolean hasVavigate;
    // updateTime
    public long updateTime;
		//登录态情况
		public int loginType;

	//是否需要付费
	public int payType;
	//当前账号是否已经付费
	public boolean isPay;
	
	public long size;
    //最低版本
  	public String lowestVersion;
  	//是否是下架应用 false:上架 true:下架
  	public boolean offShelf;
    //插件版本更新的描述
    public String description;
    //插件安装数
    public int installationCount;
    //应用截图列表
    public List<AppImage> imageList;

}
