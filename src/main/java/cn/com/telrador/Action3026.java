/*
 * Requests the current QuZhan state and fills quZhanInfo with titles, countdown, encouragement
 * values, texts, progress, start flag and maximum number, then reads the attacking and defending
 * user lists. quZhanInfo is created with the action, so it exists before any reply arrives.
 * attUser and defUser stay null until a reply is parsed. Each list entry carries only a user id
 * and nickname, followed by a skipped tail.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3026 extends BaseAction{
	QuZhanInfo quZhanInfo = new QuZhanInfo();
	User attUser[] ;
	User defUser[] ;

	public Action3026()
	{
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3026";
		return getPath();
	}
	
	public User[] getAttUser()
	{
		return this.attUser ;
	}

	public User[] getDefUser()
	{
		return this.defUser ;
	}
	
	public QuZhanInfo getQuZhanInfo()
	{
		return this.quZhanInfo ;
	}

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint16_t AFTitleLen ; 
	    char AFTitle[AFTitleLen] ; 
	    uint16_t DFTitleLen ; 
	    char DFTitle[DFTitleLen] ; 
	    uint32_t CountDown ; 
	    uint16_t EncourageNum ;
	    uint8_t IsGratisEn ;
	    uint16_t EncouragePrice ;
	    uint16_t PesentationLen ;
	    char Pesentation[PesentationLen] ;
	    uint16_t ADAddMsgLen ;
	    char ADAddMsg[ADAddMsgLen] ;
	    uint16_t CurPro ;
	    uint8_t IsFightStart ;
	    uint16_t MaxNum ; 
	    uint16_t AtkUserLen ; 
	    User AtkUser[AtkUserLen] ;
	    uint16_t DefUserLen ; 
	    User DefUser[DefUserLen] ; */
		quZhanInfo.setAFTitle(toString());
		quZhanInfo.setDFTitle(toString());
		quZhanInfo.setCountDown(toInt());
		quZhanInfo.setEncourageNum(toShort());
		quZhanInfo.setIsGratisEn(getByte());
		quZhanInfo.setEncouragePrice(toShort());
		quZhanInfo.setPesentation(toString());
		quZhanInfo.setADAddMsg(toString());
		quZhanInfo.setCurPro(toShort());
		quZhanInfo.setIsFightStart(getByte());
		quZhanInfo.setMaxNum(toShort());
		// The attacker count follows MaxNum, and the defender count is read only after every
		// attacker entry has been consumed.
		attUser = new User[toShort()];
		for(int i = 0 ;i < attUser.length;i++){
			attUser[i] = new User();
			attUser[i].setUserId(toInt());
			attUser[i].setNickName(toString());
			// Extra bytes after each user's nickname are skipped by their length prefix so the
			// next entry starts at its user id.
			short flagLen = toShort();
			if(flagLen > 0){
				skipBytes(flagLen);
			}
		}
		defUser = new User[toShort()];
		for(int i = 0 ;i < defUser.length;i++){
			defUser[i] = new User();
			defUser[i].setUserId(toInt());
			defUser[i].setNickName(toString());
			short flagLen = toShort();
			if(flagLen > 0){
				skipBytes(flagLen);
			}
		}
	}

}
