/*
 * Builds a session-scoped query for action 7022 and decodes the reply into QuestionInfo records,
 * then hands the array to the HandleRmsData singleton. Each question carries a nested list of
 * answers, and every question and answer ends with a skippable trailer. Fields are consumed
 * strictly in wire order through the inherited readers.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuestionInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7022 extends RMSInfoAction {
	public RmsAction7022(){
		
	}

	@Override
	public String buildUrl() {
		// The query joins the current user's session id, taken from the MyData singleton, with the
		// action number; the inherited path field is set here and returned through getPath.
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7022";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		QuestionInfo[] q = new QuestionInfo[toShort()];
		for(int i=0;i<q.length;i++){
			q[i] = new QuestionInfo();
			q[i].setQuestionId(toShort());
			q[i].setTital(toString());
			q[i].setCont(toString());
			// The answer count is a single byte; answer ids and texts go into parallel arrays of
			// that size, so index j pairs an id with its text.
			int tempNum = getByte();
			byte[] bs = new byte[tempNum];
			String[] str = new String[tempNum];
			for(int j=0;j<tempNum;j++){
				bs[j]=getByte();
				str[j]=toString();
				int nextLength = toShort();
				if (nextLength > 0) {
					this.skipBytes(nextLength);
				}
			}
			q[i].setAnswerId(bs);
			q[i].setAnswerCont(str);
			// Each question ends with a trailer: a short length followed by that many bytes, which
			// are skipped so the next question's id lines up.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setQuestionInfo(q);
	}

}
