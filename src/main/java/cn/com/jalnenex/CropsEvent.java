package cn.com.jalnenex;

public class CropsEvent {

	/** 事件时间 */
	String AddTime;
	/** 军团成员唯一ID */
	String CorpGuid;
	/** 事件内容 */
	String EventCont;

	/**
	 * @return the addTime
	 */
	public String getAddTime() {
		// AddTime is kept as a String, so events sort in text order unless the caller parses it.
		return AddTime;
	}

	/**
	 * @return the corpGuid
	 */
	public String getCorpGuid() {
		return CorpGuid;
	}

	/**
	 * @return the eventCont
	 */
	public String getEventCont() {
		return EventCont;
	}

	/**
	 * @param addTime
	 *            the addTime to set
	 */
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	/**
	 * @param corpGuid
	 *            the corpGuid to set
	 */
	public void setCorpGuid(String corpGuid) {
		CorpGuid = corpGuid;
	}

	/**
	 * @param eventCont
	 *            the eventCont to set
	 */
	public void setEventCont(String eventCont) {
		EventCont = eventCont;
	}

}
