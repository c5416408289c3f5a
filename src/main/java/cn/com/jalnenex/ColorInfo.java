package cn.com.jalnenex;

public class ColorInfo {

	/** 颜色类型 */
	byte ColorId;
	/** 颜色值 */
	int ColorValue;

	/**
	 * @return the colorId
	 */
	public byte getColorId() {
		return ColorId;
	}

	/**
	 * @return the colorValue
	 */
	public int getColorValue() {
		// ColorId is a byte, so at most 256 color types fit. ColorValue has a full int.
		return ColorValue;
	}

	/**
	 * @param colorId
	 *            the colorId to set
	 */
	public void setColorId(byte colorId) {
		ColorId = colorId;
	}

	/**
	 * @param colorValue
	 *            the colorValue to set
	 */
	public void setColorValue(int colorValue) {
		ColorValue = colorValue;
	}

}
