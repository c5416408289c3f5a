/*
 * Reads two lists from one response and stores both in HandleRmsData: first index and type pairs,
 * then full equipment records. The second list starts right after the first, so the reads in the
 * first loop must match the response exactly. buildUrl sends the current session id with this
 * action id.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7010 extends RMSInfoAction {//装备信息
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7010";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        // Each type entry holds an index byte, a type byte and a skipped block.
        short equipCount = toShort();
        EquipInfo[] equipInfos = new EquipInfo[equipCount];
        for (int i = 0; i < equipInfos.length; i++) {
            equipInfos[i] = new EquipInfo();
            equipInfos[i].setIndex(getByte());
            equipInfos[i].setEquipType(getByte());
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setEquipType(equipInfos);
        // Each record holds an id, type and quality bytes, a name, a color id byte, a required
        // level, a description, an initial level, main and sub attribute text, a chip count byte
        // and a skipped block.
        short equipCount1 = toShort();
        EquipInfo[] equipInfo1 = new EquipInfo[equipCount1];
        for (int i = 0; i < equipInfo1.length; i++) {
            equipInfo1[i] = new EquipInfo();
            equipInfo1[i].setEquipID(toShort());
            equipInfo1[i].setEquipType(getByte());
            equipInfo1[i].setEquipQuality(getByte());
            equipInfo1[i].setEquipName(toString());
            equipInfo1[i].setNameColorId(getByte());
            equipInfo1[i].setEquipMustLv(toShort());
            equipInfo1[i].setEquipDesc(toString());
            equipInfo1[i].setEquipInitialLv(toShort());
            equipInfo1[i].setMainAttrDesc(toString());
            equipInfo1[i].setSubAttrDesc(toString());
            equipInfo1[i].setEquipChipNum(getByte());
            short desc1 = toShort();
            if (desc1 > 0)
                skipBytes(desc1);

        }
        HandleRmsData.getInstance().setEquipInfo(equipInfo1);
    }
}
