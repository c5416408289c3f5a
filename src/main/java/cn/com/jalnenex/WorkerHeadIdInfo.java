/*
 * Pairs a headId string with a short workerId through plain getters and setters, starting as null
 * and 0.
 */
package cn.com.jalnenex;

public class WorkerHeadIdInfo {
String headId;
short workerId;
public String getHeadId() {
	return headId;
}
public short getWorkerId() {
	return workerId;
}
public void setHeadId(String headId) {
	this.headId = headId;
}
public void setWorkerId(short workerId) {
	this.workerId = workerId;
}

}
