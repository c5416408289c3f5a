/*
 * Decodes the color reference data for action 7042 as three consecutive counted lists: colors, SEC
 * modules and SEC levels. Each array is stored in the HandleRmsData singleton only after all three
 * are read. Each list starts with a short count, and each record ends with a short-prefixed block
 * of bytes that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.ArtInfo;
import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SECLevelInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：色彩资料
 */
public class RmsAction7042 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7042";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        ///---getArtData
        ArtInfo[] ArtInfo = new ArtInfo[toShort()];
        for (int i = 0; i < ArtInfo.length; i++) {
            ArtInfo[i] = new ArtInfo();
            ArtInfo[i].setArtID(toShort());//色彩id
            ArtInfo[i].setArtName(toString());//色彩名字
            ArtInfo[i].setArtHeadId(toString());//对应头像id
            ArtInfo[i].setSECLevel(toShort());//需要色彩中心等级SEC
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        ////---getArtModelInfo

        ArtModelInfo[] ArtModelInfo = new ArtModelInfo[toShort()];
        for (int i = 0; i < ArtModelInfo.length; i++) {
            ArtModelInfo[i] = new ArtModelInfo();
            ArtModelInfo[i].setModuleId(toShort());//sec模块id
            ArtModelInfo[i].setModuleName(toString());//sec模块名称
            ArtModelInfo[i].setSECLevel(toShort());//所属sec等级
            // A short between the SEC level and the join flag is read only to move past it.
            // Without this call the flag and every later field would be taken from the wrong
            // bytes.
            toShort();
            ArtModelInfo[i].setNeedJoinCorp(getByte());//是否必须加入军团，0不需要，1需要
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        //--getSecLevelInfo
        SECLevelInfo[] SECLevelInfo = new SECLevelInfo[toShort()];
        for (int i = 0; i < SECLevelInfo.length; i++) {
            SECLevelInfo[i] = new SECLevelInfo();
            SECLevelInfo[i].setSEC_LevelValue(toShort());//sec等级
            SECLevelInfo[i].setRequireHostLevel(toShort());//需要主角等级
            // Upgrade price is the only int in a level record; the other four numbers are shorts.
            SECLevelInfo[i].setUpgradePrice(toInt());//升级所需的金钱
            SECLevelInfo[i].setCanUseModuleNum(toShort());//sec等级可使用模块数量
            SECLevelInfo[i].setFreeJunLingNum(toShort());//提供的免费军令次数
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }

        // Storing happens after all three lists are decoded, so a failed read leaves previously
        // stored values in place.
        HandleRmsData.getInstance().setArtInfo(ArtInfo);
        HandleRmsData.getInstance().setArtModelInfo(ArtModelInfo);
        HandleRmsData.getInstance().setSecLevelInfo(SECLevelInfo);
    }
}
