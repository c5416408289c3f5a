/*
 * Fetches a list of model entries and stores it in the HandleRmsData singleton; each entry holds a
 * screen id, a name, a head id, a layer and a hidden flag. buildUrl puts the current session id
 * and this action id into the query. internParseResult reads a short count and then each entry in
 * order.
 */
package cn.com.telrador;

import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7007 extends RMSInfoAction {//模型信息
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7007";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        ModelInfo[] modelinfo = new ModelInfo[toShort()];
        for (int i = 0; i < modelinfo.length; i++) {
            modelinfo[i] = new ModelInfo();
            modelinfo[i].setScreenID(getByte());
            modelinfo[i].setScreenName(toString());
            modelinfo[i].setScreenHeadID(toString());
            modelinfo[i].setDirectLayer(getByte());
            modelinfo[i].setIsHidden(getByte());
            // A zero or negative length skips nothing.
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setModelInfo(modelinfo);
    }

}
