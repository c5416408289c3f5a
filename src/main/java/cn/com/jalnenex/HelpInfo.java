/*
 * Holds three strings (a title, a body and tips text) behind getters and setters. Unlike GroupInfo
 * or HeroInfo, its fields are private, so only the accessors can reach them.
 */
package cn.com.jalnenex;

public class HelpInfo {
	private String HelpCont;
	private String HelpTitle;
	private String TipsCont;

	public String getHelpCont() {
		return HelpCont;
	}

	public String getHelpTitle() {
		return HelpTitle;
	}

	public String getTipsCont() {
		return TipsCont;
	}

	public void setHelpCont(String helpCont) {
		HelpCont = helpCont;
	}

	public void setHelpTitle(String helpTitle) {
		HelpTitle = helpTitle;
	}

	public void setTipsCont(String tipsCont) {
		TipsCont = tipsCont;
	}

}
