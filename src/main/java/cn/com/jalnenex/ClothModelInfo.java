package cn.com.jalnenex;

/**
 * 服装类别
 * 
 * */
public class ClothModelInfo {

	/** 服装类别ID */
	int TextileModeId;
	/** 服装类别名称 */
	String TextileModeName;

	/**
	 * @return the textileModeId
	 */
	public int getTextileModeId() {
		// TextileModeId is an int, unlike the short IDs in ClothInfo, so storing it in a short
		// field would need a narrowing cast.
		return TextileModeId;
	}

	/**
	 * @return the textileModeName
	 */
	public String getTextileModeName() {
		return TextileModeName;
	}

	/**
	 * @param textileModeId
	 *            the textileModeId to set
	 */
	public void setTextileModeId(int textileModeId) {
		TextileModeId = textileModeId;
	}

	/**
	 * @param textileModeName
	 *            the textileModeName to set
	 */
	public void setTextileModeName(String textileModeName) {
		TextileModeName = textileModeName;
	}

}
