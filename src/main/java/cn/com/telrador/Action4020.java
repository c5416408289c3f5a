/*
 * Fetches the advisor information and splits the reply into parts read in wire order: a cooldown
 * block, secret-art info, a list of base talent modules each with its own strengthening cooldown,
 * and the force-refining prices. artModelInfo and coldInfo_2 are parallel, so index i of both
 * describes the same module. Each getter returns null until internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ForceRefiningInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SecInfo;

import http.BaseAction;

/*
 * 军师信息
 * 入参：Sid*4、ActionID*1
 * 出参：（基本资料）ColdTimeType*1、ColdListId*1、ColdRemainSec*4、IsLimit*1、（秘术）SEC_Level*2、SEC_ArtID*2、SEC_UpgradeMark*1、TotalFreeJunLing*2、RemainFreeJunLing*2、（基础才能）Num*2、[BaseModuleID*1、CurMessage*2、BaseModuleStat*1、?*2、（强化）ColdTimeType*1、ColdListId*1、ColdRemainSec*4、IsLimit*1、Extra*2]、（百战机密）PersonalPrice*4、CorpPrice*4、CorpOfficial*2
 */
public class Action4020 extends BaseAction {

	/**
	 * BaseModuleID：模块ID；
	 * CurMessage：当前等级|当前成功率|成功率上限；
	 * BaseModuleStat：状态，*1，根据状态拼装前端按钮，定义如下： 
	 * 	0：理论等级不足 		|1：折扣率等级不足|2：钻石不足|3：文才等级不足 	
		4：听命等级不足 	|   5：才能未开启   |6：无法升级 	|7：已经到达上限等级 
	 */
	
	ColdInfo coldInfo;//基本资料

	SecInfo secInfo;//基本资料_秘术信息
	
	ArtModelInfo[] artModelInfo;//基本资料_基础才能模块信息
	
	ColdInfo[] coldInfo_2;//强化
	
	ForceRefiningInfo frInfo;//百战机密信息
	
	public Action4020() {

	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4020";
		return getPath();
	}


	@Override
	public void internParseResult(byte[] content) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType( getByte());
		coldInfo.setColdListId( getByte());
		coldInfo.setColdRemainSec( toInt());
		coldInfo.setIsLimit( getByte());

		secInfo = new SecInfo();
		secInfo.setSEC_Level( toShort());
		secInfo.setSEC_ArtID( toShort());
		secInfo.setSEC_UpgradeMark( getByte());
		secInfo.setTotalFreeJunLing( toShort());
		secInfo.setRemainFreeJunLing( toShort());
		
		short len = toShort();
		// Both arrays take the same length, so they stay index-aligned. A count of zero skips
		// straight to the force-refining prices.
		artModelInfo = new ArtModelInfo[len];
		coldInfo_2 = new ColdInfo[len];
		for (int i = 0; i < artModelInfo.length; i++) {
			artModelInfo[i] = new ArtModelInfo();
			// The module ID arrives as one byte and is widened to short for the setter.
			artModelInfo[i].setModuleId((short) getByte());
			artModelInfo[i].setCurMessage( toString());
			artModelInfo[i].setButtonStat( getByte());
			// This read consumes the unnamed two-byte field before the cooldown. Its value is
			// overwritten below and never used.
			len = toShort();
			coldInfo_2[i] = new ColdInfo();
			coldInfo_2[i].setColdTimeType( getByte());
			coldInfo_2[i].setColdListId( getByte());
			coldInfo_2[i].setColdRemainSec( toInt());
			coldInfo_2[i].setIsLimit( getByte());
			len = toShort();
			// The trailing extra block is skipped by its own length, and 0 or less skips nothing.
			if (len > 0) 
				skipBytes(len);
		}
		
		frInfo = new ForceRefiningInfo();
		frInfo.setForceRefiningPersonalPrice( toInt());
		frInfo.setForceRefiningCorpPrice( toInt());
		frInfo.setForceRefiningCorpOfficial( toShort());
	}

	public ArtModelInfo[] getArtModelInfo() {
		return artModelInfo;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public ForceRefiningInfo getFrInfo() {
		return frInfo;
	}

	public SecInfo getSecInfo() {
		return secInfo;
	}

	public ColdInfo[] getcoldInfo_2() {
		return coldInfo_2;
	}
}
