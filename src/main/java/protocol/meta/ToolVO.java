/*
 * Describes one tool entry as shown in lists, with defaults of an empty version and slug, tag 99
 * and size 0. convert2ToolVO builds one from a ToolDetailVO, and toString renders the object as
 * Gson JSON.
 */
package protocol.meta;

import com.google.gson.Gson;

public class ToolVO {
    public String refId;
    // 工具Id
    public String toolId;
    // 工具名称
    public String name;
    //最新版本号
    public String version = "";
    // 工具摘要
    public String digest;
    // 下载链接
    public String linkUrl;
    // 工具图标
    public String imageUrl;
    // 游戏助手app用icon
    public String gameAssistantImageUrl;
    // 标签
    public int tag = 99;
    public String slug = "";
	public int toolType;
    public long size = 0;
	public int toolCode;
	//插件是否有过渡页动画,默认为false
	public boolean hasVavigate;

	//是否被用户添加到“我的工具”标签位置  true：已添加  false:没添加
	public boolean isMyTool;
	//ADD OR DELETE 'MY TOOLS'
	public  int delOrAdd;

	//更新时间
	public long updateTime;
	//登录态情况
	public int loginType;

	//是否需要付费
	public int payType;
	//当前账号是否已经付费
	public boolean isPay;
	//最低版本
	public String lowestVersion;
	//是否是下架应用 false:上架 true:下架
	public boolean offShelf;

	/**
	 * Copies the shared fields by reference. refId, gameAssistantImageUrl, slug, size, isMyTool
	 * and delOrAdd are not copied and keep their defaults, so size stays 0 even when the detail
	 * has one. The detail's version replaces the "" default even when it is null.
	 */
	public static ToolVO convert2ToolVO(ToolDetailVO toolDetailVO){
		ToolVO toolVO = new ToolVO();
		toolVO.toolId = toolDetailVO.toolId;
		toolVO.name = toolDetailVO.name;
		toolVO.version = toolDetailVO.version;
		toolVO.digest = toolDetailVO.digest;
		toolVO.linkUrl = toolDetailVO.linkUrl;
		toolVO.imageUrl = toolDetailVO.imageUrl;
		toolVO.tag = toolDetailVO.tag;
		toolVO.toolType = toolDetailVO.toolType;
		toolVO.toolCode = toolDetailVO.toolCode;
		toolVO.hasVavigate = toolDetailVO.hasVavigate;
		//更新时间
		toolVO.updateTime = toolDetailVO.updateTime;
		//登录态情况
		toolVO.loginType = toolDetailVO.loginType;

		//是否需要付费
		toolVO.payType = toolDetailVO.payType;
		//当前账号是否已经付费
		toolVO.isPay = toolDetailVO.isPay;
		//最低版本
		toolVO.lowestVersion = toolDetailVO.lowestVersion;
		//是否是下架应用 false:上架 true:下架
		toolVO.offShelf = toolDetailVO.offShelf;

		return toolVO;
	}


	@Override
	public String toString()
	{
		Gson gson = new Gson();
		// With Gson's default settings, null fields are left out of the JSON.
		return gson.toJson(this);
	}
}
