/*
 * Pairs a resource package name with its version string. Because the version is kept as text, any
 * comparison between versions is left to callers.
 */
package cn.com.jalnenex;

//资源包数据
public class ResourceInfo {
	//资源包名称
	String ResourceName;
	//资源包版本号<br/>
	String RVersion;
	
	public String getRVersion() {
		return RVersion;
	}
	public String getResourceName() {
		return ResourceName;
	}
	public void setRVersion(String rVersion) {
		RVersion = rVersion;
	}
	public void setResourceName(String resourceName) {
		ResourceName = resourceName;
	}
	
}
