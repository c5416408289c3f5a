/*
 * Decodes the reward tree for action 7051 as four nested levels of CropRewardInfo. Each node holds
 * an id, a description, a child count and its children, followed by a trailing skip block. Nodes
 * at the deepest level get no child array.
 */
package cn.com.telrador;

import cn.com.jalnenex.CropRewardInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：奖励信息
 */
public class RmsAction7051 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7051";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        CropRewardInfo[] CropRewardInfo = new CropRewardInfo[toShort()];
        for (int i = 0; i < CropRewardInfo.length; i++) {
            CropRewardInfo[i] = new CropRewardInfo();
            CropRewardInfo[i].setRewardId(toShort());
            CropRewardInfo[i].setRewardDesc(toString());
            // The child count follows the parent's description, and the parent's skip length is
            // read only after all its children. For a top node with one child that itself has no
            // children, the reads are id, text, 1, id, text, 0, child length, parent length.
            CropRewardInfo[] crInfo = new CropRewardInfo[toShort()];
            for (int m = 0; m < crInfo.length; m++) {
                crInfo[m] = new CropRewardInfo();
                crInfo[m].setRewardId(toShort());
                crInfo[m].setRewardDesc(toString());
                CropRewardInfo[] crInfO2 = new CropRewardInfo[toShort()];
                for (int n = 0; n < crInfO2.length; n++) {
                    crInfO2[n] = new CropRewardInfo();
                    crInfO2[n].setRewardId(toShort());
                    crInfO2[n].setRewardDesc(toString());
                    CropRewardInfo[] crInfO3 = new CropRewardInfo[toShort()];
                    for (int p = 0; p < crInfO3.length; p++) {
                        crInfO3[p] = new CropRewardInfo();
                        crInfO3[p].setRewardId(toShort());
                        crInfO3[p].setRewardDesc(toString());
                        short destLength4 = toShort();
                        if (destLength4 > 0) {
                            skipBytes(destLength4);
                        }
                    }
                    short destLength3 = toShort();
                    if (destLength3 > 0) {
                        skipBytes(destLength3);
                    }
                    crInfO2[n].setRewardInfo(crInfO3);
                }
                short destLength2 = toShort();
                if (destLength2 > 0) {
                    skipBytes(destLength2);
                }
                crInfo[m].setRewardInfo(crInfO2);
            }
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
            // Children are attached after the parent's trailing length is consumed; attaching
            // order has no effect on what is read.
            CropRewardInfo[i].setRewardInfo(crInfo);
        }
        HandleRmsData.getInstance().setCropRewardInfo(CropRewardInfo);
    }
}
