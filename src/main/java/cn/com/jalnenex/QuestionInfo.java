/*
 * Holds one question's id, title, body, an array of answer ids and an array of answer texts. The
 * setters store each array reference separately, so nothing keeps the two lengths equal. A caller
 * that pairs the arrays by index must make sure of that itself.
 */
package cn.com.jalnenex;

//问题
public class QuestionInfo {
	//问题id
	short QuestionId;
	//问题标题<br/>
	String Tital;
	//问题内容<br/>
	String Cont;
	//答案ID数组<br/>
	byte[] AnswerId;
	//答案内容数组<br/>
	String[] AnswerCont;
	public String[] getAnswerCont() {
		return AnswerCont;
	}
	public byte[] getAnswerId() {
		return AnswerId;
	}
	public String getCont() {
		return Cont;
	}
	public short getQuestionId() {
		return QuestionId;
	}
	public String getTital() {
		return Tital;
	}
	public void setAnswerCont(String[] answerCont) {
		AnswerCont = answerCont;
	}
	public void setAnswerId(byte[] answerId) {
		AnswerId = answerId;
	}
	public void setCont(String cont) {
		Cont = cont;
	}
	public void setQuestionId(short questionId) {
		QuestionId = questionId;
	}
	public void setTital(String tital) {
		Tital = tital;
	}
	
}
