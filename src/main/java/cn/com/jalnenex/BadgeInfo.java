/*
 * Describes a badge by image, name, level and a short limit value, with plain accessors.
 */
package cn.com.jalnenex;

public class BadgeInfo {
	String image;
	short level;
	String name;
	/**
	 * Exposed only through getPeopleLimit and setPeopleLimit, not getLimit.
	 */
	short limit;

	public String getImage() {
		return image;
	}

	public short getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public short getPeopleLimit() {
		return limit;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPeopleLimit(short peopleLimit) {
		this.limit = peopleLimit;
	}
}
