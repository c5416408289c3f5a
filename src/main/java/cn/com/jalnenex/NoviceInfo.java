/*
 * Plain holder that pairs a NoviceGuideId with an array of description strings; the getter returns
 * the stored array itself.
 */
package cn.com.jalnenex;

public class NoviceInfo {
	short NoviceGuideId;
	String[] NoviceGuideDesc;
	public String[] getNoviceGuideDesc() {
		return NoviceGuideDesc;
	}
	public short getNoviceGuideId() {
		return NoviceGuideId;
	}
	public void setNoviceGuideDesc(String[] noviceGuideDesc) {
		NoviceGuideDesc = noviceGuideDesc;
	}
	public void setNoviceGuideId(short noviceGuideId) {
		NoviceGuideId = noviceGuideId;
	}
}
