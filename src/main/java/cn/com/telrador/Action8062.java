/*
 * Sends action 8062 with a user, LeiTaiId and LeiXing. actParseResult decodes the outcome in this
 * order: a short LeiXing, an int HuoDeJinQian, corps coin values into a new GroupInfo, status
 * fields into attackStat, an int GotMilitary, and an index-aligned reward list.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

/**
 * 攻打擂台
 *
 */
public class Action8062 extends JunTuanAttAckAction{
  int UserId;
  short LeiTaiId;
  /**
   * Holds the requested value until parsing, when the reply's first short replaces it. After a
   * parse, getLeiXing returns the server's value.
   */
  short LeiXing;
  GroupInfo groupinfo;
  int GotMilitary;
  int HuoDeJinQian;
  public Action8062(int UserId, short LeiTaiId, short LeiXing){
      this.UserId = UserId;
      this.LeiTaiId = LeiTaiId;
      this.LeiXing = LeiXing;
  }

    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8062" + "&UserId=" + UserId + "&LeiTaiId=" + LeiTaiId + "&LeiXing=" + 
        LeiXing;
        return getPath();
    }
    public AttackStat getAttackStat(){
        return attackStat;
    }
    public GroupInfo getGroupInfo(){
        return groupinfo;
    }
    public short getLeiXing(){
        return LeiXing;
    }

   @Override
    void actParseResult() {
       LeiXing = toShort();
       HuoDeJinQian = toInt();
       groupinfo = new GroupInfo();
       groupinfo.setCorpGold(toInt());
       groupinfo.setCorpRmbCoin(toInt());
       attackStat.setAttackStat(getByte());
       attackStat.setAttackMsg(toString());
       attackStat.setBattleResults(getByte());
       GotMilitary = toInt();
       // Each reward record is a short id, an int count and a skipped length-prefixed block;
       // gotEId[i] pairs with gotENum[i].
       short num = toShort();
       short[] gotEId = new short[num];
       int[] gotENum = new int[num];
       for(int i = 0; i<num; i++){
           gotEId[i] = toShort();
           gotENum[i] = toInt();
           short length = toShort();
           if(length > 0){
               skipBytes(length);
           }
       }
       attackStat.setGotEquipShopID(gotEId);
       attackStat.setGotNum(gotENum);
   }
   
    /**
     * The hook is empty, so no data is parsed here.
     */
    @Override
    void addParseResult() {
    }

}
