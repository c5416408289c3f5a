/*
 * Holds one house entry: an id, a name, a land id, an x and y position, and an Image from the MIDP
 * lcdui API. The accessors store and return each value as given, and the Image is kept by
 * reference.
 */
package cn.com.jalnenex;

import javax.microedition.lcdui.Image;

public class HouseInfo {
	int headId;
	String houseName;
	Image image;

	int landId;
	int x;
	int y;

	
	public int getHeadId() {
		return headId;
	}

	public String getHouseName() {
		return houseName;
	}

	public Image getImage() {
		return image;
	}

	public int getLandId() {
		return landId;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setHeadId(int headId) {
		this.headId = headId;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public void setLandId(int landId) {
		this.landId = landId;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

}
