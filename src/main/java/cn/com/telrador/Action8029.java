/*
 * Requests team layouts through action 8029 and decodes a team count, then each team with its own
 * nested list of generals, then two permission bytes. Each team's CropsGernalInfo array goes into
 * a new Hashtable keyed by that team's CropsTeamInfo. Once parsing finishes, the table is handed
 * to the HandleRmsData singleton. getCropsTeamInfo exposes the team array.
 */
package cn.com.telrador;

import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.CropsTeamInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

import http.BaseAction;

import java.util.Hashtable;

public class Action8029 extends BaseAction {

	CropsTeamInfo[] teamInfo;
	byte CanManageTeam;
	byte CanManageGeneral;
	Hashtable hashtable;
	CropsGernalInfo[] geralInfo;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8029";
		return getPath();
	}

	public byte getCanManageGeneral() {
		return CanManageGeneral;
	}

	public byte getCanManageTeam() {
		return CanManageTeam;
	}

	public CropsTeamInfo[] getCropsTeamInfo() {
		return teamInfo;
	}

	@Override
	public void internParseResult(byte[] data) {
		short curRecNum = toShort();
		teamInfo = new CropsTeamInfo[curRecNum];
		hashtable = new Hashtable();
		for (int i = 0; i < curRecNum; i++) {
			teamInfo[i] = new CropsTeamInfo();
			teamInfo[i].setTeamID(toShort());
			teamInfo[i].setTeamName(toString());
			teamInfo[i].setCorpFightId(toShort());
			teamInfo[i].setPotGeneralNum(toShort());
			// A fresh array is made for each team so arrays already put in the table are not
			// overwritten. After the loop the geralInfo field holds only the last team's generals.
			geralInfo = new CropsGernalInfo[teamInfo[i].getPotGeneralNum()];
			for (int j = 0; j < teamInfo[i].getPotGeneralNum(); j++) {
				geralInfo[j] = new CropsGernalInfo();
				geralInfo[j].setPotIdx(getByte());
				geralInfo[j].setGernalId(toShort());
				geralInfo[j].setCurLevel(toShort());
				geralInfo[j].setBuduiLevel(toShort());
				// Each general and then each team ends with a short length followed by that many
				// skipped bytes. Skipping them keeps both record levels aligned, and a zero or
				// negative length skips nothing.
				short generalSkipLength = toShort();
				if (generalSkipLength > 0) {
					skipBytes(generalSkipLength);
				}
			}
			short teamSkipLength = toShort();
			if (teamSkipLength > 0) {
				skipBytes(teamSkipLength);
			}
			// each team maps to its own generals
			hashtable.put(teamInfo[i], geralInfo);
		}
		CanManageTeam = getByte();
		CanManageGeneral = getByte();
		// The table is passed on only after both permission bytes have been read, so every team in
		// the array has its entry by then.
		HandleRmsData.getInstance().setHashtable(hashtable);
	}

}
