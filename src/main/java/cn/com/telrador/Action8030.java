/*
 * Sends action 8030 for one team and decodes the binary reply into three views: a flat
 * CropsGernalInfo array, a FightInfo array, and a table mapping each FightInfo to the
 * CropsGernalInfo entries nested under it. buildUrl takes the session id from the MyData
 * singleton. internParseResult then consumes the reply field by field through the inherited
 * readers, so each read's type and position must match the server layout exactly. The getters
 * return what the last parse stored and are null before any parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

import java.util.Hashtable;

public class Action8030 extends BaseAction {
    /**
     * Entries from the first section of the reply, one per counted record.
     */
    CropsGernalInfo[] geralInfo;
    FightInfo[] fightInfo;
    short teamid;
    /**
     * Reassigned for each FightInfo in the loop, so after parsing it refers only to the last
     * entry's array, or stays null when the reply has no FightInfo records.
     */
    CropsGernalInfo[] up_geralInfo;
    /**
     * Keyed by the same FightInfo instances stored in fightInfo, so lookups with elements from
     * getFightInFo find their arrays.
     */
    Hashtable hashtable;

    public Action8030(short teamid) {
        this.teamid = teamid;
    }

    @Override
    public String buildUrl() {
        // Builds the query into the inherited path field; e.g. teamid 7 yields
        // "...&ActionID=8030&TeamId=7" after the session id.
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
                + "&ActionID=8030&TeamId=" + teamid;
        return getPath();
    }

    public CropsGernalInfo[] getGernalInfo() {
        return geralInfo;
    }

    public FightInfo[] getFightInFo() {
        return fightInfo;
    }

    public Hashtable getUpFightInfo() {
        return hashtable;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void internParseResult(byte[] body) {
        // The count is a signed short, and a negative value makes the allocation throw
        // NegativeArraySizeException. The table is recreated here so entries from an earlier parse
        // do not survive.
        short geralInfoCount = toShort();
        hashtable = new Hashtable();
        geralInfo = new CropsGernalInfo[geralInfoCount];
        for (int i = 0; i < geralInfoCount; i++) {
            geralInfo[i] = new CropsGernalInfo();
            geralInfo[i].setGernalId(toShort());
            geralInfo[i].setCurLevel(toShort());
            geralInfo[i].setMaxSolderNum(toInt());
            geralInfo[i].setCurSolderNum(toInt());
            geralInfo[i].setBuduiLevel(toShort());
            geralInfo[i].setAddTong(toShort());
            geralInfo[i].setAddYong(toShort());
            geralInfo[i].setAddZhi(toShort());
            geralInfo[i].setUserID(toInt());
            geralInfo[i].setNickName(toString());
            // Each record ends with a length-prefixed block that is skipped. A length of 0 or
            // below skips nothing, and the next record's id is read next.
            short varBytesLen = toShort();
            if (varBytesLen > 0) {
                skipBytes(varBytesLen);
            }
        }
        short fightInfoNum = toShort();
        fightInfo = new FightInfo[fightInfoNum];
        for (int i = 0; i < fightInfoNum; i++) {
            fightInfo[i] = new FightInfo();
            fightInfo[i].setFightId(toShort());
            fightInfo[i].setFightLevel(toShort());
            fightInfo[i].setIsDefault(getByte());
            fightInfo[i].setFightPot(toShort());
            // The nested records start with a slot index and carry none of the soldier counts, the
            // three Add fields or the nickname.
            short upFightInfoNum = toShort();
            // A fresh array per FightInfo, so each entry and its table value hold their own list
            // instead of sharing one.
            up_geralInfo = new CropsGernalInfo[upFightInfoNum];
            for (int j = 0; j < upFightInfoNum; j++) {
                up_geralInfo[j] = new CropsGernalInfo();
                up_geralInfo[j].setPotIdx(getByte());
                up_geralInfo[j].setGernalId(toShort());
                up_geralInfo[j].setCurLevel(toShort());
                up_geralInfo[j].setBuduiLevel(toShort());
                up_geralInfo[j].setUserID(toInt());
                short gernalVarleninfoByteslen = toShort();
                if (gernalVarleninfoByteslen > 0) {
                    skipBytes(gernalVarleninfoByteslen);
                }
            }
            fightInfo[i].setCropsGernalInfo(up_geralInfo);
            // This trailing block is skipped like the inner ones so the next FightInfo's id is
            // read from the right offset.
            short variableLen = toShort();
            if (variableLen > 0) {
                skipBytes(variableLen);
            }
            hashtable.put(fightInfo[i], up_geralInfo);
        }
    }
}
