/*
 * Reads, in order, a capacity int, a list of type entries, a list of equipment records and two
 * trailing strings, storing each part in HandleRmsData as soon as it is read. The strings follow
 * the second list, so a record with an extra or missing read shifts them too. buildUrl sends the
 * current session id with this action id.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7052 extends RMSInfoAction {
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7052";
        return getPath();
    }

    int StorageNumChipCap;

    protected void internParseResult(byte[] data) {
        // The response opens with this int, before any count.
        HandleRmsData.getInstance().setStorageNumChipCap(toInt());
        short equipCount = toShort();
        EquipInfo[] equipInfo = new EquipInfo[equipCount];
        for (int i = 0; i < equipInfo.length; i++) {
            equipInfo[i] = new EquipInfo();
            // Type entries here put the type byte first, then the name, then the index, unlike the
            // index-first entries that RMSAction7010 reads.
            equipInfo[i].setEquipType(getByte());
            equipInfo[i].setEquipTypeName(toString());
            equipInfo[i].setIndex(getByte());
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setCropsEquipType(equipInfo);
        short equipCount1 = toShort();
        EquipInfo[] equipInfo1 = new EquipInfo[equipCount1];
        // Unlike RMSAction7010's records, these have no required level or sub attribute text, and
        // they carry the chip count as an int.
        for (int i = 0; i < equipInfo1.length; i++) {
            equipInfo1[i] = new EquipInfo();
            equipInfo1[i].setEquipID(toShort());
            equipInfo1[i].setEquipType(getByte());
            equipInfo1[i].setEquipQuality(getByte());
            equipInfo1[i].setEquipName(toString());
            equipInfo1[i].setNameColorId(getByte());
            equipInfo1[i].setEquipDesc(toString());
            equipInfo1[i].setEquipInitialLv(toShort());
            equipInfo1[i].setMainAttrDesc(toString());
            equipInfo1[i].setCropEquipChipNum(toInt());
            short desc1 = toShort();
            if (desc1 > 0)
                skipBytes(desc1);
        }
        HandleRmsData.getInstance().setCropsEquipInfo(equipInfo1);
        // Two strings follow the last record, with no count or skipped block before them.
        HandleRmsData.getInstance().setLianHuaTips(toString());
        HandleRmsData.getInstance().setRefining_HelpInfo(toString());

    }
}
