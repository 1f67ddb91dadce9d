package protocol.meta;

/**
 * 插件详情上层数据
 */
public class ToolUpdateDetailVO {

	//工具id
	public String toolId;
	
	//登录态情况
	public int loginType;
	
	//是否需要付费
	public int payType;
	//当前账号是否已经付费
	public boolean isPay;
	
	//插件对应版本号编码标记
	public String version;
	
	//最低版本
	public String lowestVersion;
	//是否是下架应用 false:上架 true:下架
	public boolean offShelf;
	//下载链接
	public String linkUrl;
}
